/*
 * Holds the main screen's data and runs its four requests through MainRepository. Results reach
 * the UI through UnPeekLiveData fields: the navigation list, the logged-in user, a media key
 * string, and a loading flag that request() sets true before its call and false after it. The
 * white list goes instead into MMKV storage under "whiteList". Every update uses postValue, so the
 * callbacks may run on any thread.
 */
package com.belbevik.sd.component.main;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.db.UserDao;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.entity.MainNavigationEntity;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.net.ResponseCode;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class MainViewModel extends BaseViewModel {
    public final UnPeekLiveData<ApiResponse<List<MainNavigationEntity>>> mainNavsData = new UnPeekLiveData<>();
    /**
     * Built to accept null values, unlike the other LiveData fields.
     */
    public final UnPeekLiveData<UserEntity> loginLivedata = new UnPeekLiveData.Builder<UserEntity>().setAllowNullValue(true).create();
    public final UnPeekLiveData<String> tvKeyLivedata = new UnPeekLiveData<>();
    MMKV mmkv = MMKV.defaultMMKV();
    /**
     * Only request() drives this flag; the other calls leave it alone.
     */
    public final UnPeekLiveData<Boolean> loadMutableLiveData = initLoadLiveData();


    public void request() {
        MainRepository.instance().requestMain(new BaseCallBack<ApiResponse<List<MainNavigationEntity>>>() {
            @Override
            public void onSdSuccess(ApiResponse<List<MainNavigationEntity>> data) {
                mainNavsData.postValue(data);
                // The flag goes false on both success and error, so a loading indicator does not
                // stay on after this call ends.
                loadMutableLiveData.postValue(false);
            }

            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true);
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                loadMutableLiveData.postValue(false);
            }
        });
    }

    public void isLogin() {
        MainRepository.instance().isLogin(new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject data) {
                // The response arrives as raw JSON and is parsed again with a TypeToken, which
                // keeps the generic UserEntity type that erasure would otherwise lose.
                ApiResponse<UserEntity> userDataApiResponse = GsonUtils.fromJson(data.toString(),
                        new TypeToken<ApiResponse<UserEntity>>() {
                        }.getType());
                // Only a SUCCESS status changes anything; any other status leaves the stored user,
                // the LiveData and the app-wide user as they were.
                if (userDataApiResponse.getStatus() == ResponseCode.SUCCESS) {
                    UserDatabase userDatabase = UserDatabase.getInstance();
                    UserDao userDao = userDatabase.getUserDao();
                    UserEntity entity = userDataApiResponse.getData();
                    // The local database is written before observers hear about the user, and the
                    // app-wide copy is set last.
                    userDao.updateUser(entity);
                    loginLivedata.postValue(entity);
                    BaseApp.getInstance().setUserEntity(entity);
                }
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                if (TextUtils.isEmpty(errorMsg))
                    return;
                if ("error".equals(errorMsg)) {
                }
            }
        });
    }

    public void getWhiteList() {
        MainRepository.instance().getWhiteList(new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject data) {
                // Stores only when data is a JSON object; otherwise the previously stored white
                // list stays.
                if(data.has("data") && data.get("data").isJsonObject()){
                    // Saved as JSON text, so readers must parse it again.
                    mmkv.encode("whiteList",data.get("data").getAsJsonObject().toString());
                }
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
            }
        });
    }
    public void getMediaKey() {
        MainRepository.instance().getMediaKey(new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject data) {
                // Posts the key only when data is a single value such as a string or number; any
                // other shape posts nothing.
                if (data.get("data").isJsonPrimitive())
                    tvKeyLivedata.postValue(data.get("data").getAsString());
            }
        });
    }
}
