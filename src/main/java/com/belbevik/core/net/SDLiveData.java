/*
 * Turns a Retrofit Call into LiveData. The CallAdapterFactory answers only for return types whose
 * raw type is SDLiveData, and its Adapter wraps each Call in a new SDLiveData. The call is
 * enqueued on the first onActive and never again, so a later observer gets the last posted value
 * rather than a new request. Every outcome goes out through postValue, success as the body and
 * failure through postFailure, so the Retrofit callback may run off the main thread.
 */
package com.belbevik.core.net;

import androidx.lifecycle.LiveData;

import com.belbevik.core.net.gson.ResultException;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Retrofit 接口直接返回的 LiveData（Retrofit 需加上 SDLiveData.CallAdapterFactory）。
 * 第一次有活跃的观察者时才发出请求，且只发一次。成功时发送返回体；失败时，返回类型是
 * ApiResponse 的发送一个带状态码和错误信息的 ApiResponse，其他类型发送 null。
 *
 * @param <T> 返回体的类型
 */
public class SDLiveData<T> extends LiveData<T> {

    private final Call<T> call;
    /**
     * 返回类型是否为 ApiResponse，决定失败时发送什么
     */
    private final boolean apiResponse;
    /**
     * Becomes true on the first activation. compareAndSet lets only one onActive enqueue the call,
     * even when activation comes back after all observers have left.
     */
    private final AtomicBoolean started = new AtomicBoolean(false);

    SDLiveData(Call<T> call, boolean apiResponse) {
        this.call = call;
        this.apiResponse = apiResponse;
    }

    @Override
    protected void onActive() {
        super.onActive();
        if (started.compareAndSet(false, true)) {
            call.enqueue(new Callback<T>() {
                @Override
                public void onResponse(Call<T> call, Response<T> response) {
                    if (response.isSuccessful()) {
                        postValue(response.body());
                    } else {
                        // A non-2xx response: the HTTP status code and reason phrase become the
                        // failure.
                        postFailure(response.code(), response.message());
                    }
                }

                @Override
                public void onFailure(Call<T> call, Throwable t) {
                    // The converter throws this when the envelope code is unrecognised. Its server
                    // code and errmsg are passed on instead of HTTP values.
                    if (t instanceof ResultException) {
                        ResultException e = (ResultException) t;
                        postFailure(e.getErrorCode(), e.getErrmsg());
                    } else {
                        // A network or parse failure has no server code, so it reports FAILURE
                        // with the exception message, which may be null.
                        postFailure(ResponseCode.FAILURE, t.getMessage());
                    }
                }
            });
        }
    }

    /**
     * The unchecked cast holds only when apiResponse is true, that is, when the factory found
     * ApiResponse as the raw body type.
     */
    @SuppressWarnings("unchecked")
    private void postFailure(int code, String msg) {
        if (apiResponse) {
            postValue((T) new ApiResponse<>(code, msg));
        } else {
            postValue(null);
        }
    }

    /**
     * 让 Retrofit 接口可以返回 SDLiveData&lt;T&gt;
     */
    public static final class CallAdapterFactory extends CallAdapter.Factory {

        public static CallAdapterFactory create() {
            return new CallAdapterFactory();
        }

        private CallAdapterFactory() {
        }

        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // Returning null lets Retrofit try the next adapter factory for any other return type.
            if (getRawType(returnType) != SDLiveData.class) {
                return null;
            }
            if (!(returnType instanceof ParameterizedType)) {
                throw new IllegalStateException("SDLiveData return type must be parameterized as SDLiveData<Foo>");
            }
            // For SDLiveData<ApiResponse<User>> this is ApiResponse<User>, so apiResponse is true.
            // For SDLiveData<User> it is false.
            Type bodyType = getParameterUpperBound(0, (ParameterizedType) returnType);
            return new Adapter<>(bodyType, getRawType(bodyType) == ApiResponse.class);
        }
    }

    private static final class Adapter<R> implements CallAdapter<R, SDLiveData<R>> {
        private final Type responseType;
        private final boolean apiResponse;

        Adapter(Type responseType, boolean apiResponse) {
            this.responseType = responseType;
            this.apiResponse = apiResponse;
        }

        @Override
        public Type responseType() {
            // Tells Retrofit which type the body converter must produce.
            return responseType;
        }

        @Override
        public SDLiveData<R> adapt(Call<R> call) {
            return new SDLiveData<>(call, apiResponse);
        }
    }
}
