/*
 * One shared instance turns login-related calls into ApiLogin requests and passes each request,
 * with the caller's callback, to BaseRepository.requestData. Most methods pass maps or bodies
 * built by the caller straight through. sendCode, sendCodeNew and both verifyPhoneCode overloads
 * build their own string maps, and logoutPhoneCode sends an empty JSON body. No method returns a
 * result; outcomes reach the caller only through the callback.
 */
package com.belbevik.component.login;

import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.util.EncryptUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LoginRepository extends BaseRepository {

    /**
     * Created eagerly when the class loads, and the private constructor prevents any other
     * instance, so every caller shares this one.
     */
    private final static LoginRepository LOGIN_REPOSITORY = new LoginRepository();

    private LoginRepository() {
    }

    public static LoginRepository getInstance() {
        return LOGIN_REPOSITORY;
    }

    /**
     * 发送短信验证码
     */
    public void sendCode(String phone, BaseCallBack<JsonObject> callBack) {
        Map<String, String> params = new HashMap<>(16);
        params.put("phone", phone);
        requestData(ApiLogin.getInstance().sendCode(params), callBack);
    }

    /**
     * phone, tokenCode and codeKey are put as given; a HashMap accepts null values, so nothing
     * here checks them.
     */
    public void sendCodeNew(String phone, String tokenCode, String codeKey, BaseCallBack<JsonObject> callBack) {
        Map<String, String> params = new HashMap<>(16);
        params.put("phone", phone);
        params.put("tokenCode", tokenCode);
        params.put("senderName", EncryptUtil.aesPassword(""));
        params.put("codeKey", codeKey);

        requestData(ApiLogin.getInstance().sendCodeNew(params), callBack);
    }

    /**
     * 登录
     */
    public void login(Map<String, String> params, BaseCallBack<ApiResponse<UserEntity>> callBack) {
        requestData(ApiLogin.getInstance().login(params), callBack);
    }

    /**
     * 忘记密码
     */
    public void forgotPasswd(Map<String, String> params, BaseCallBack<JsonObject> callBack) {
        requestData(ApiLogin.getInstance().forgotPasswd(params), callBack);
    }

    /**
     * 设置新密码
     */
    public void setPasswd(Map<String, String> params, BaseCallBack<ApiResponse<String>> callBack) {
        requestData(ApiLogin.getInstance().setPasswd(params), callBack);
    }

    /**
     * 第三方Code登录
     */
    public void thirdAppLogin(Map<String, Object> params, BaseCallBack<JsonObject> callBack) {
        requestData(ApiLogin.getInstance().thirdAppLogin(params), callBack);
    }

    /**
     * 绑定手机号
     */
    public void bindPhone(Map<String, String> params, BaseCallBack<ApiResponse<UserEntity>> callBack) {
        requestData(ApiLogin.getInstance().bindPhone(params), callBack);
    }

    /**
     * 注销， 获取验证码
     */
    public void logoutPhoneCode(BaseCallBack<JsonObject> callBack) {
        // An empty JsonObject serializes to "{}", so this request always carries an empty JSON
        // object body with an application/json type.
        JsonObject params = new JsonObject();
        RequestBody requestBody = RequestBody.create(params.toString(), MediaType.parse("application/json"));
        requestData(ApiLogin.getInstance().logoutPhoneCode(requestBody), callBack);
    }

    /**
     * 账号注销
     */
    public void logout(RequestBody requestBody, BaseCallBack<ApiResponse<String>> callBack) {
        requestData(ApiLogin.getInstance().logout(requestBody), callBack);
    }

    /**
     * 获取服务器时间
     */
    public void getServiceTime(BaseCallBack<JsonObject> callBack) {
        requestData(ApiLogin.getInstance().getServiceTime(), callBack);
    }

    /**
     * 一键登录
     */
    public void oneKeyLogin(Map<String, Object> params, BaseCallBack<ApiResponse<UserEntity>> callBack) {
        requestData(ApiLogin.getInstance().oneKeyLogin(params), callBack);
    }

    /**
     * 短信验证码 认证
     */
    public void verifyPhoneCode(String codeKey, BaseCallBack<ApiResponse<String>> callBack) {
        // This overload sends only codeKey plus a fixed senderName to the verifyPhoneCode call.
        // The three-argument overload sends code and codeKey to the separate verifyCode call.
        Map<String, String> params = new HashMap<>(16);
        params.put("codeKey", codeKey);
        params.put("senderName", "aliyun");
        requestData(ApiLogin.getInstance().verifyPhoneCode(params), callBack);
    }

    /**
     * 短信验证码 认证
     */
    public void verifyPhoneCode(String code, String codeKey, BaseCallBack<ApiResponse<String>> callBack) {
        // The caller picks the overload by argument count; passing code as well switches both the
        // parameters and the API call used.
        Map<String, String> params = new HashMap<>(16);
        params.put("code", code);
        params.put("codeKey", codeKey);
        requestData(ApiLogin.getInstance().verifyCode(params), callBack);
    }

    /**
     * 上传pushKey
     */
    public void setPushKey(RequestBody requestBody, BaseCallBack<JsonObject> callBack) {
        // The caller builds the body, including its media type; it is forwarded unchanged.
        requestData(ApiLogin.getInstance().setPushKey(requestBody), callBack);
    }
}
