/*
 * Copies intent extras into a PoliticsDepartmentAty's fields when ARouter injection runs, so each
 * field keeps its current value when its extra is absent.
 */
package com.belbevik.componentpolitics.askpolitics.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PoliticsDepartmentAty$$ARouter$$Autowired implements ISyringe{
        private SerializationService serializationService;
        @Override
        public void inject(Object o) {
            serializationService = ARouter.getInstance().navigation(SerializationService.class);
            PoliticsDepartmentAty t = (PoliticsDepartmentAty) o;
                    // A null extras bundle keeps the existing value, and getString also falls back
                    // to the field when the key is missing.
                    t.type = (t.getIntent().getExtras() == null ? t.type : t.getIntent().getExtras().getString("TYPE",t.type));
                    t.mold = (t.getIntent().getExtras() == null ? t.mold : t.getIntent().getExtras().getString("param",t.mold));
                    // getBooleanExtra returns the field's current value when "Come" is absent, so
                    // no null check is needed.
                    t.iWillCome = (boolean) t.getIntent().getBooleanExtra("Come",t.iWillCome);
        }
        }
