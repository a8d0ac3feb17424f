package com.belbevik.sd.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belbevik.core.util.ResourceProvider;
import com.belbevik.sd.R;

/**
 * 宿主 App 提供给组件的资源 (the update service's notification icon).
 */
@Route(path = "/sd/component/main/resource")
public class ResourceProviderImpl implements ResourceProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public int getDrawableId() {
        return R.drawable.ic_launcher;
    }
}
