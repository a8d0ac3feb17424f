/*
 * init takes the setup from initRetrofit, builds a client with a network interceptor that wraps
 * each response body in ProgressResponseBody, and returns a NetServer on that client. Reads then
 * pass through a ForwardingSource that adds each chunk to a running total and reports it with the
 * declared length. Progress therefore follows what the caller consumes.
 */
package com.belbevik.core.net;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 文件下载。在公共的 OkHttpClient 上加一个网络拦截器，把响应体包一层，读取时通过 ProgressListener 报告进度。
 * 下载地址是完整地址（@Url），不改动共用的 BASE_URL。
 */
public class BaseDownloadApi extends BaseApi {

    public static NetServer init(final ProgressListener progressListener) {
        retrofit2.Retrofit retrofit = initRetrofit();
        // The cast needs initRetrofit to use an OkHttpClient as its call factory; newBuilder keeps
        // that client's settings and adds the interceptor only to this copy.
        OkHttpClient client = ((OkHttpClient) retrofit.callFactory()).newBuilder()
                .addNetworkInterceptor(chain -> {
                    Response response = chain.proceed(chain.request());
                    ResponseBody body = response.body();
                    // With no body there is nothing to count, so the response passes through
                    // unchanged.
                    if (body == null) {
                        return response;
                    }
                    return response.newBuilder()
                            .body(new ProgressResponseBody(body, progressListener))
                            .build();
                })
                .build();
        return retrofit.newBuilder()
                .client(client)
                .build()
                .create(NetServer.class);
    }

    /**
     * 读取时累计字节数并回调的响应体
     */
    private static final class ProgressResponseBody extends ResponseBody {
        private final ResponseBody responseBody;
        private final ProgressListener progressListener;
        private BufferedSource bufferedSource;

        ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
            this.responseBody = responseBody;
            this.progressListener = progressListener;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Wrapped once and cached, so repeated source() calls share one buffer and one running
            // total instead of restarting the count.
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(source(responseBody.source()));
            }
            return bufferedSource;
        }

        private Source source(Source source) {
            return new ForwardingSource(source) {
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // A return of -1 marks the end of the stream and is not added to the total.
                    if (bytesRead != -1) {
                        totalBytesRead += bytesRead;
                        if (progressListener != null) {
                            // contentLength is -1 when the length is unknown, such as for a
                            // chunked reply, so a listener may receive a total of -1.
                            progressListener.onProgress(totalBytesRead, responseBody.contentLength());
                        }
                    }
                    return bytesRead;
                }
            };
        }
    }
}
