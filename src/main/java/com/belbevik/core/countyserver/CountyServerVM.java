package com.belbevik.core.countyserver;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.ApiCore;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务大厅: the service groups from the server and the user's own list ("我的服务"). The user's
 * list holds every locked service first, then the services the user added, in the order saved
 * under "is_county_server_mine" (CountyServersMineAdapter.setNewServers writes it).
 */
public class CountyServerVM extends BaseViewModel {

    /**
     * 全部服务, one entry per group; null when the request failed
     */
    public final UnPeekLiveData<List<CountyServerBean>> mServersData = new UnPeekLiveData.Builder<List<CountyServerBean>>().setAllowNullValue(true).create();

    /**
     * 我的服务. Always the same list object: it is changed in place (also by dragging in the
     * adapter that shows it) and posted again after each change.
     */
    public final MutableLiveData<List<CountyServerBean.ItemsBean>> mServersMine = new MutableLiveData<>();

    /**
     * 我的服务的数量. The add button checks it against the cap of 8.
     */
    public final MutableLiveData<Integer> mServersMineCount = new MutableLiveData<>();

    private final List<CountyServerBean.ItemsBean> mineServers = new ArrayList<>();

    /**
     * Every service of every group, the instances shown in the group lists
     */
    private final List<CountyServerBean.ItemsBean> allServers = new ArrayList<>();

    private final CountyServerRepository repository = new CountyServerRepository();

    /**
     * 服务大厅 v1/app/icongrid/index
     */
    public void requestCountyServers() {
        repository.requestCountyServers(new BaseCallBack<ApiResponse<List<CountyServerBean>>>() {
            @Override
            public void onSdSuccess(ApiResponse<List<CountyServerBean>> data) {
                List<CountyServerBean> groups = data == null ? null : data.getData();
                if (groups != null) {
                    // The list shown may be the one just changed in place, so it is handed over at
                    // once (answers arrive on the main thread) rather than posted.
                    initServers(groups);
                    mServersMine.setValue(mineServers);
                    mServersMineCount.setValue(mineServers.size());
                }
                mServersData.postValue(groups);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                mServersData.postValue(null);
            }
        });
    }

    /**
     * 添加到或移出我的服务. Locked services are never removed. The group lists show the change
     * through the selected flag of their items.
     *
     * @param itemsBean a service of a group list (add) or of the user's list (remove)
     * @param add       true to add, false to remove
     */
    public void editMineServers(CountyServerBean.ItemsBean itemsBean, boolean add) {
        int index = indexOf(mineServers, itemsBean);
        if (add) {
            if (index < 0) {
                mineServers.add(itemsBean);
            }
        } else if (index >= 0 && !mineServers.get(index).isIslock()) {
            mineServers.remove(index);
        }
        for (CountyServerBean.ItemsBean item : allServers) {
            item.setSelected(indexOf(mineServers, item) >= 0);
        }
        mServersMine.setValue(mineServers);
        mServersMineCount.setValue(mineServers.size());
    }

    // Builds the user's list from the groups and the saved list, and marks what it holds.
    private void initServers(List<CountyServerBean> groups) {
        allServers.clear();
        for (CountyServerBean group : groups) {
            if (group != null && group.getItems() != null) {
                allServers.addAll(group.getItems());
            }
        }
        mineServers.clear();
        for (CountyServerBean.ItemsBean item : allServers) {
            if (item.isIslock() && indexOf(mineServers, item) < 0) {
                mineServers.add(item);
            }
        }
        // Saved services that the server no longer offers are dropped; the others are taken from
        // the groups, so their title and icon are current.
        String json = MMKV.defaultMMKV().getString("is_county_server_mine", "");
        if (!TextUtils.isEmpty(json)) {
            List<CountyServerBean.ItemsBean> saved = GsonUtils.fromJson(json, new TypeToken<List<CountyServerBean.ItemsBean>>() {
            }.getType());
            if (saved != null) {
                for (CountyServerBean.ItemsBean item : saved) {
                    int index = indexOf(allServers, item);
                    if (index >= 0 && indexOf(mineServers, item) < 0) {
                        mineServers.add(allServers.get(index));
                    }
                }
            }
        }
        for (CountyServerBean.ItemsBean item : allServers) {
            item.setSelected(indexOf(mineServers, item) >= 0);
        }
    }

    // Services have no id: the same service is the one with the same title, opentype and param.
    private static int indexOf(List<CountyServerBean.ItemsBean> list, CountyServerBean.ItemsBean itemsBean) {
        for (int i = 0; i < list.size(); i++) {
            CountyServerBean.ItemsBean item = list.get(i);
            if (TextUtils.equals(item.getTitle(), itemsBean.getTitle())
                    && TextUtils.equals(item.getOpentype(), itemsBean.getOpentype())
                    && TextUtils.equals(item.getParam(), itemsBean.getParam())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 接口在核心服务 NetServer (API_CORE)
     */
    private static final class CountyServerRepository extends BaseRepository {

        void requestCountyServers(BaseCallBack<ApiResponse<List<CountyServerBean>>> callBack) {
            requestData(ApiCore.init().requestCountyServers(), callBack);
        }
    }
}
