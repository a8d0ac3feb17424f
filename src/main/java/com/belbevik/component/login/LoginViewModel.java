/*
 * Wraps the login repository's network calls for sending codes, logging in by code, password,
 * third-party app or one-key token, changing passwords, binding a phone, deleting the account,
 * push keys and server time. Each repository callback is turned into a post on one of the public
 * UnPeekLiveData fields that screens observe. Several flows share loginLiveData and codeLiveData,
 * so an observer of either sees results from more than one request. Successful logins delete any
 * user returned by the user DAO, insert the new one and set it on BaseApp. Most failures show a
 * toast and post null, 0 or an empty string so observers can reset their UI.
 */
package com.belbevik.component.login;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.bean.LoginCodeBean;
import com.belbevik.core.db.UserDao;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.net.ResponseCode;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.util.EncryptUtil;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class LoginViewModel extends BaseViewModel {

    /**
     * Null is allowed on every field, so a posted null still reaches observers. Here null means
     * failure or comes from sendCode. A non-null LoginCodeBean carries showCode "false", "true" or
     * "web" from sendCodeNew, or "false" with a token from sendLogoutCode.
     */
    public final UnPeekLiveData<LoginCodeBean> codeLiveData = new UnPeekLiveData.Builder<LoginCodeBean>().setAllowNullValue(true).create();
    public final UnPeekLiveData<String> codeFailLiveData = new UnPeekLiveData.Builder<String>().setAllowNullValue(true).create();
    /**
     * Shared by login, thirdAppLogin, bindPhone and oneKeyLogin. A non-null value is the user just
     * stored, and null signals a failed login.
     */
    public final UnPeekLiveData<UserEntity> loginLiveData = new UnPeekLiveData.Builder<UserEntity>().setAllowNullValue(true).create();
    /**
     * Raw type: forgotPasswd posts the whole response JsonObject here on SUCCESS and null on
     * error.
     */
    public final UnPeekLiveData forgotPasswdLiveData = new UnPeekLiveData.Builder().setAllowNullValue(true).create();
    public final UnPeekLiveData<Integer> setPasswdLiveData = new UnPeekLiveData.Builder<Integer>().setAllowNullValue(true).create();
    /**
     * Raw type: receives the full response JsonObject only when third-party login answers with the
     * BIND_PHONE code.
     */
    public final UnPeekLiveData thirdAppLiveData = new UnPeekLiveData.Builder().setAllowNullValue(true).create();
    public final UnPeekLiveData<String> logoutLiveData = new UnPeekLiveData.Builder<String>().setAllowNullValue(true).create();
    public final UnPeekLiveData<Long> timeData = new UnPeekLiveData.Builder<Long>().setAllowNullValue(true).create();
    /**
     * Holds one of three commands from login: "dissDialog" after success, "showDialog" for
     * SLIDE_CODE and "showWeb" for APPEAL.
     */
    public final UnPeekLiveData<String> codeLoginData = new UnPeekLiveData.Builder<String>().setAllowNullValue(true).create();
    public final UnPeekLiveData<String> smsVerifyData = new UnPeekLiveData.Builder<String>().setAllowNullValue(true).create();
    public final UnPeekLiveData<String> verifyCodeData = new UnPeekLiveData.Builder<String>().setAllowNullValue(true).create();
    public final UnPeekLiveData<JsonObject> pushLiveData = new UnPeekLiveData.Builder<JsonObject>().setAllowNullValue(true).create();

    /**
     * Whatever the response code, posts null to codeLiveData. It toasts the data string only when
     * the code is not SUCCESS. The response must carry both code and data, because get returns
     * null for an absent key and the getAs calls would then throw.
     */
    public void sendCode(String phone) {
        LoginRepository.getInstance().sendCode(phone, new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject jsonObject) {
                int code = jsonObject.get("code").getAsInt();
                String message = jsonObject.get("data").getAsString();
                if (code == ResponseCode.SUCCESS) {
                    codeLiveData.postValue(null);
                } else {
                    ToastUtils.showShort(message);
                    codeLiveData.postValue(null);
                }
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                ToastUtils.showShort(message);
                codeLiveData.postValue(null);
            }
        });
    }

    /**
     * Maps the response code to a LoginCodeBean. SUCCESS gives the data string as token with
     * showCode "false". SLIDE_CODE gives an empty token with "true", and APPEAL an empty token
     * with "web".
     */
    public void sendCodeNew(String phone, String token, String codeKey) {
        LoginRepository.getInstance().sendCodeNew(phone, token, codeKey, new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject jsonObject) {
                try {
                    int code = jsonObject.get("code").getAsInt();
                    LoginCodeBean bean = new LoginCodeBean();
                    if (code == ResponseCode.SUCCESS) {
                        bean.setToken(jsonObject.get("data").getAsString());
                        bean.setShowCode("false");
                        codeLiveData.postValue(bean);
                    } else if (code == ResponseCode.SLIDE_CODE) {
                        bean.setToken("");
                        bean.setShowCode("true");
                        codeLiveData.postValue(bean);
                    } else if (code == ResponseCode.APPEAL) {
                        bean.setToken("");
                        bean.setShowCode("web");
                        codeLiveData.postValue(bean);
                    } else {
                        // Any other code only toasts errmsg and posts nothing. A missing field
                        // here or above is swallowed by the catch, so observers get no post in
                        // that case either.
                        String message = jsonObject.get("errmsg").getAsString();
                        ToastUtils.showShort(message);
                    }
                } catch (Exception e) {
                    ;
                }
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                ToastUtils.showShort(message);
                codeLiveData.postValue(null);
                // codeFailLiveData is posted only here, after codeLiveData, and carries the raw
                // error message.
                codeFailLiveData.postValue(message);
            }
        });
    }

    /**
     * Builds one form for both code and password login. An empty flag, token or password becomes
     * "" rather than null, and a non-empty password goes through EncryptUtil.aesPassword. For
     * example, a code login with mPasswd null sends password as "".
     */
    public void login(String phone, String mCode, String mFlag, String mToken, String mPasswd) {
        Map<String, String> para = new HashMap<>(16);
        para.put("phone", phone);
        para.put("code", mCode);
        para.put("key", TextUtils.isEmpty(mFlag) ? "" : mFlag);
        para.put("codeKey", TextUtils.isEmpty(mToken) ? "" : mToken);
        para.put("password", TextUtils.isEmpty(mPasswd) ? "" : EncryptUtil.aesPassword(mPasswd));
        LoginRepository.getInstance().login(para, new BaseCallBack<ApiResponse<UserEntity>>() {
            @Override
            public void onSdSuccess(ApiResponse<UserEntity> response) {
                // Only SUCCESS stores the user. SLIDE_CODE and APPEAL post commands to
                // codeLoginData, and any other status posts nothing at all.
                if (response.getStatus() == ResponseCode.SUCCESS) {
                    // 登录
                    PointUtil.setUserUniqueId(String.valueOf(response.getData().getId()));
                    // 保存信息
                    UserEntity user = response.getData();
                    UserDao userDao = UserDatabase.getInstance().getUserDao();
                    // queryUser is called twice, once to test for a stored user and once to get
                    // the row to delete, before the new user is inserted.
                    if (userDao.queryUser() != null) {
                        userDao.delete(userDao.queryUser());
                    }
                    // setValue delivers synchronously and, as a LiveData rule, must run on the
                    // main thread. Observers see the user before it is inserted into the database
                    // and before BaseApp holds it.
                    loginLiveData.setValue(user);
                    userDao.insertUsers(user);
                    codeLoginData.postValue("dissDialog");
                    BaseApp.getInstance().setUserEntity(user);
                } else if (response.getStatus() == ResponseCode.SLIDE_CODE) {
                    codeLoginData.postValue("showDialog");
                } else if (response.getStatus() == ResponseCode.APPEAL) {
                    codeLoginData.postValue("showWeb");
                }
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                ToastUtils.showShort(message);
                loginLiveData.postValue(null);
            }
        });
    }

    /**
     * Sends the same encrypted value as password and rePassword, so the two always match; an empty
     * pwd sends "" in both. Only a SUCCESS code posts to forgotPasswdLiveData, and other codes
     * post nothing.
     */
    public void forgotPasswd(String phone, String code, String codeKey, String pwd) {
        Map<String, String> param = new HashMap<>(16);
        param.put("phone", phone);
        param.put("code", code);
        param.put("key", codeKey);
        param.put("password", TextUtils.isEmpty(pwd) ? "" : EncryptUtil.aesPassword(pwd));
        param.put("rePassword", TextUtils.isEmpty(pwd) ? "" : EncryptUtil.aesPassword(pwd));
        LoginRepository.getInstance().forgotPasswd(param, new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject jsonObject) {
                if (jsonObject.get("code").getAsInt() == ResponseCode.SUCCESS) {
                    forgotPasswdLiveData.postValue(jsonObject);
                }
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                ToastUtils.showShort(message);
                forgotPasswdLiveData.postValue(null);
            }
        });
    }

    /**
     * All three values go through EncryptUtil.aesPassword as given. On SUCCESS the server's data
     * text is toasted and 1 is posted. An error posts 0, and any other status posts nothing.
     */
    public void setPasswd(String pwd, String oldPwd) {
        Map<String, String> param = new HashMap<>(16);
        param.put("password", EncryptUtil.aesPassword(pwd));
        param.put("rePassword", EncryptUtil.aesPassword(pwd));
        param.put("oldPassword", EncryptUtil.aesPassword(oldPwd));
        LoginRepository.getInstance().setPasswd(param, new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> response) {
                if (response.getStatus() == ResponseCode.SUCCESS) {
                    ToastUtils.showShort(response.getData());
                    setPasswdLiveData.postValue(1);
                }
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                ToastUtils.showShort(message);
                setPasswdLiveData.postValue(0);
            }
        });
    }

    /**
     * Uses the same endpoint and result values as setPasswd. It sends an SMS code and codeKey in
     * place of oldPassword, and an empty pwd becomes "" before encryption.
     */
    public void setPasswdBySms(String code, String codeKey, String pwd) {
        Map<String, String> param = new HashMap<>(16);
        param.put("code", code);
        param.put("codeKey", codeKey);
        param.put("password", TextUtils.isEmpty(pwd) ? "" : EncryptUtil.aesPassword(pwd));
        param.put("rePassword", TextUtils.isEmpty(pwd) ? "" : EncryptUtil.aesPassword(pwd));
        LoginRepository.getInstance().setPasswd(param, new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> response) {
                if (response.getStatus() == ResponseCode.SUCCESS) {
                    ToastUtils.showShort(response.getData());
                    setPasswdLiveData.postValue(1);
                }
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                ToastUtils.showShort(message);
                setPasswdLiveData.postValue(0);
            }
        });
    }

    /**
     * Reads the reply as raw JSON because it can be either a bind-phone prompt or a user.
     * BIND_PHONE hands the JSON to thirdAppLiveData. SUCCESS is re-parsed as
     * ApiResponse<UserEntity> and stored as in login.
     */
    public void thirdAppLogin(Map<String, Object> param) {
        LoginRepository.getInstance().thirdAppLogin(param, new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject jsonObject) {
                int code = jsonObject.get("code").getAsInt();
                if (code == ResponseCode.BIND_PHONE) {
                    thirdAppLiveData.postValue(jsonObject);
                } else if (code == ResponseCode.SUCCESS) {
                    // TypeToken keeps the generic ApiResponse<UserEntity> type, which a plain
                    // class literal would lose to erasure.
                    Type type = new TypeToken<ApiResponse<UserEntity>>() {
                    }.getType();
                    ApiResponse<UserEntity> response = GsonUtils.fromJson(jsonObject.toString(), type);
                    // The status is checked again on the parsed response, and the user is stored
                    // only if it is also SUCCESS.
                    if (response.getStatus() == ResponseCode.SUCCESS) {
                        UserEntity user = response.getData();
                        // 保存信息
                        UserDao userDao = UserDatabase.getInstance().getUserDao();
                        if (userDao.queryUser() != null) {
                            userDao.delete(userDao.queryUser());
                        }
                        PointUtil.setUserUniqueId(String.valueOf(user.getId()));
                        loginLiveData.setValue(user);
                        userDao.insertUsers(user);
                        BaseApp.getInstance().setUserEntity(user);
                    }
                }
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                ToastUtils.showShort(message);
                loginLiveData.postValue(null);
            }
        });
    }

    /**
     * Stores the returned user as login does, but without calling PointUtil.setUserUniqueId. On
     * error it only toasts and leaves loginLiveData untouched.
     */
    public void bindPhone(Map<String, String> param) {
        LoginRepository.getInstance().bindPhone(param, new BaseCallBack<ApiResponse<UserEntity>>() {
            @Override
            public void onSdSuccess(ApiResponse<UserEntity> response) {
                if (response.getStatus() == ResponseCode.SUCCESS) {
                    // 保存信息
                    UserEntity user = response.getData();
                    UserDao userDao = UserDatabase.getInstance().getUserDao();
                    if (userDao.queryUser() != null) {
                        userDao.delete(userDao.queryUser());
                    }
                    loginLiveData.setValue(user);
                    userDao.insertUsers(user);
                    BaseApp.getInstance().setUserEntity(user);
                }
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                ToastUtils.showShort(message);
            }
        });
    }

    /**
     * Requests a code with no phone argument. A LoginCodeBean is posted only when data is a JSON
     * string. Missing or non-string data, or an error, posts nothing to codeLiveData.
     */
    public void sendLogoutCode() {
        LoginRepository.getInstance().logoutPhoneCode(new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject jsonObject) {
                // Each check guards the next call: get returns null for an absent key, and
                // getAsJsonPrimitive would throw on an object or array.
                if (jsonObject.get("data") != null) {
                    if (jsonObject.get("data").isJsonPrimitive()) {
                        JsonPrimitive jsonPrimitive = jsonObject.getAsJsonPrimitive("data");
                        if (jsonPrimitive.isString()) {
                            String token = jsonPrimitive.getAsString();
                            LoginCodeBean bean = new LoginCodeBean();
                            bean.setToken(token);
                            bean.setShowCode("false");
                            codeLiveData.postValue(bean);
                        }
                    }
                }
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                ToastUtils.showShort(message);
            }
        });
    }

    public void logout(RequestBody requestBody) {
        LoginRepository.getInstance().logout(requestBody, new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> response) {
                // Posts the data string whatever the status. LogoutAty treats a non-empty value as
                // a completed deletion and the null from onError as failure.
                logoutLiveData.postValue(response.getData());
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                ToastUtils.showShort(message);
                logoutLiveData.postValue(null);
            }
        });

    }

    public void oneKeyLogin(String token) {
        // Exchanges a one-key login token for a user. Every location field is sent as an empty
        // string.
        Map<String, Object> param = new HashMap<>(16);
        param.put("accessToken", token);
        param.put("outId", "");
        param.put("latLng", "");
        param.put("llCountry", "");
        param.put("llProvince", "");
        param.put("llCity", "");
        param.put("llDist", "");
        param.put("llAddress", "");
        LoginRepository.getInstance().oneKeyLogin(param, new BaseCallBack<ApiResponse<UserEntity>>() {
            @Override
            public void onSdSuccess(ApiResponse<UserEntity> response) {
                // Status 1 replaces the stored user the same way login does. Any other status
                // posts null, as an error does.
                if (response.getStatus() == ResponseCode.SUCCESS) {
                    UserEntity user = response.getData();
                    UserDao userDao = UserDatabase.getInstance().getUserDao();
                    if (userDao.queryUser() != null) {
                        userDao.delete(userDao.queryUser());
                    }
                    loginLiveData.setValue(user);
                    userDao.insertUsers(user);
                    BaseApp.getInstance().setUserEntity(user);
                } else {
                    loginLiveData.postValue(null);
                }
            }

            @Override
            public void onError(String message) {
                // Unlike the other callbacks, this onError does not call super.onError before
                // toasting.
                ToastUtils.showShort(message);
                loginLiveData.postValue(null);
            }
        });
    }

    /**
     * Only loginLiveData and forgotPasswdLiveData are cleared when the ViewModel is destroyed.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        loginLiveData.clear();
        forgotPasswdLiveData.clear();
    }

    public void getServiceTime() {
        LoginRepository.getInstance().getServiceTime(new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject data) {
                // data must hold a number. If the field is absent, get returns null and getAsLong
                // throws inside the callback.
                Long time = data.get("data").getAsLong();
                timeData.postValue(time);
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                ToastUtils.showShort(message);
                timeData.postValue(null);
            }
        });
    }

    /**
     * Posts the server's data to smsVerifyData, or an empty string on error without a toast.
     */
    public void verifyPhone(String phone) {
        LoginRepository.getInstance().verifyPhoneCode(phone, new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> data) {
                smsVerifyData.postValue(data.getData());
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                smsVerifyData.postValue("");
            }
        });
    }

    /**
     * This overload also sends the entered code. It posts to verifyCodeData, and on error it
     * toasts and posts an empty string.
     */
    public void verifyPhone(String phone, String code) {
        LoginRepository.getInstance().verifyPhoneCode(phone, code, new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> data) {
                verifyCodeData.postValue(data.getData());
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                ToastUtils.showShort(message);
                verifyCodeData.postValue("");
            }
        });
    }

    /**
     * Only success is handled here. A failure is left to BaseCallBack's own onError, and
     * pushLiveData gets no post.
     */
    public void setPushKey(RequestBody requestBody) {
        LoginRepository.getInstance().setPushKey(requestBody, new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject data) {
                pushLiveData.postValue(data);
            }
        });
    }
}
