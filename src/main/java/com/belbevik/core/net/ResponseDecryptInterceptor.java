/*
 * Decrypts response bodies that carry the header encrypt: aes and swaps in the plain text;
 * responses without that header pass through untouched. The body is Base64 AES/CBC with PKCS7
 * padding. It is decrypted under two keys derived from fixed strings, EncryptUtil values and the
 * organisation id, and the first result that is not null is used.
 */
package com.belbevik.core.net;

import android.util.Log;

import com.blankj.utilcode.util.EncryptUtils;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.util.EncryptUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ResponseDecryptInterceptor implements Interceptor {

    private static final String PRIVATE_KEY = "PRIVATE_KEY_PLACEHOLDER";       //密钥
    private static final String PRIVATE_KEYNEW = "PRIVATE_KEYNEW_PLACEHOLDER";       //新密钥
    private static final String PRIVATE_IV = "0000000000000000";//偏移量

    /**
     * Computed once, when the class initialises: the MD5 string of the concatenation is used as
     * raw key bytes. BaseApp.orgid must therefore already be set at that point, and later changes
     * to it are not seen.
     */
    private static final String KEY = EncryptUtil.getMD5(PRIVATE_KEY + EncryptUtil.getSecret() + BaseApp.orgid);

    private static final String KEYNEW = EncryptUtil.getMD5(PRIVATE_KEYNEW + EncryptUtil.getSecretNew() + BaseApp.orgid);


    @SuppressWarnings("ConstantConditions")
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        ResponseBody originResponseBody = response.body();
        String encrypt = response.headers().get("encrypt");
        // equals is case-sensitive, so only the lowercase value triggers decryption. A missing
        // body or header returns the response as received.
        if (null != originResponseBody && null != encrypt && "aes".equals(encrypt)) {
            try {
                // bytes() reads the whole body into memory and consumes the stream, which is why
                // every branch below attaches a new body.
                byte[] bytes = originResponseBody.bytes();

                byte[] decrypted=EncryptUtils.decryptBase64AES(
                        bytes,
                        KEY.getBytes(),
                        "AES/CBC/PKCS7Padding",
                        PRIVATE_IV.getBytes()
                );

                // Both keys are applied before one is chosen, so each marked response is decrypted
                // twice; a null result means that key failed.
                byte[] decryptedNew=EncryptUtils.decryptBase64AES(
                        bytes,
                        KEYNEW.getBytes(),
                        "AES/CBC/PKCS7Padding",
                        PRIVATE_IV.getBytes()
                );

                // 先用旧密钥解密，失败再用新密钥
                if (decrypted!=null) {
                    ResponseBody decryptResoponseBody = ResponseBody.create(decrypted, MediaType.parse("text/plain;charset=UTF-8"));
                    response = response.newBuilder()
                            .body(decryptResoponseBody)
                            .build();
                    decryptResoponseBody.close();
                }else if (decryptedNew!=null){
                    ResponseBody decryptResoponseBody = ResponseBody.create(decryptedNew, MediaType.parse("text/plain;charset=UTF-8"));
                    response = response.newBuilder()
                            .body(decryptResoponseBody)
                            .build();
                    decryptResoponseBody.close();
                }else {
                    // Neither key worked, so the raw bytes, still encrypted, are put back with the
                    // original content type.
                    response = response.newBuilder()
                            .body(ResponseBody.create(bytes, originResponseBody.contentType()))
                            .build();
                }
                originResponseBody.close();
            } catch (Exception e) {
              Log.e("11", String.valueOf(e.getMessage()), e);
              originResponseBody.close();
              // Any failure is rethrown as IOException, so OkHttp reports it as a failed call.
              throw new IOException(e);
            }
        }
        return response;
    }
}
