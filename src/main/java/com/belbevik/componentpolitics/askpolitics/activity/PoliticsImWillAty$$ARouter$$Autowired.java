/*
 * Fills the fields of a PoliticsImWillAty from its launching intent when ARouter's inject is
 * called on that activity. Each string field is read from the extras under its own key, with the
 * field's current value as the default. A missing extras bundle or a missing key therefore leaves
 * the initializer value in place.
 */
package com.belbevik.componentpolitics.askpolitics.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsDeaprtNewBean;

public class PoliticsImWillAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PoliticsImWillAty substitute = (PoliticsImWillAty)target;
    substitute.mold = substitute.getIntent().getExtras() == null ? substitute.mold : substitute.getIntent().getExtras().getString("MOLD", substitute.mold);
    substitute.type = substitute.getIntent().getExtras() == null ? substitute.type : substitute.getIntent().getExtras().getString("TYPE", substitute.type);
    // The department bean is read straight from the intent with no default. An absent BEAN extra
    // sets the field to null, and the activity then leaves its department row unfilled.
    substitute.politicsDepartBean = (PoliticsDeaprtNewBean) substitute.getIntent().getParcelableExtra("BEAN");
    substitute.questId = substitute.getIntent().getExtras() == null ? substitute.questId : substitute.getIntent().getExtras().getString("QUESTID", substitute.questId);
    substitute.questTitle = substitute.getIntent().getExtras() == null ? substitute.questTitle : substitute.getIntent().getExtras().getString("QUESTTITLE", substitute.questTitle);
    substitute.zhiku = substitute.getIntent().getExtras() == null ? substitute.zhiku : substitute.getIntent().getExtras().getString("ZHIKU", substitute.zhiku);
    substitute.param = substitute.getIntent().getExtras() == null ? substitute.param : substitute.getIntent().getExtras().getString("param", substitute.param);
    substitute.cateId = substitute.getIntent().getExtras() == null ? substitute.cateId : substitute.getIntent().getExtras().getString("cateId", substitute.cateId);
  }
}
