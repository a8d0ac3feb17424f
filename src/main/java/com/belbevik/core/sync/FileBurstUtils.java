package com.belbevik.core.sync;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.belbevik.core.base.BaseApp;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.net.ApiCore;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.NetServer;
import com.belbevik.core.net.ResponseCode;
import com.google.gson.JsonObject;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

/**
 * 分片上传媒体文件（图片、视频、音频）。每个文件按 BURST_SIZE 切片，逐片 POST 到
 * v1/app/upload/burst，全部传完后 POST v1/app/upload/merge 合并，得到线上地址。
 * 一批文件依次上传，结果经 upLoadFileResultData 发出：全部成功为与 paths 同序的列表，
 * 任何一个失败为 null。
 */
public class FileBurstUtils {

    private static final String TAG = "FileBurstUtils";

    /**
     * 每片 1 MB
     */
    private static final int BURST_SIZE = 1024 * 1024;
    private static final String URL_BURST = "v1/app/upload/burst";
    private static final String URL_MERGE = "v1/app/upload/merge";
    private static final String PLATFORM = "android";

    /**
     * 一批上传的结果；null 表示失败。只发给上传开始后仍在观察的页面，不回放旧结果。
     */
    public static final UnPeekLiveData<List<UpLoadMediaBody>> upLoadFileResultData =
            new UnPeekLiveData.Builder<List<UpLoadMediaBody>>().setAllowNullValue(true).create();

    /**
     * 一次只传一批，后来的批次排队
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private FileBurstUtils() {
    }

    /**
     * 上传单个文件
     *
     * @param business 业务类型，如 politics、snapshot、newsclue，可为空
     */
    public static void uploadFile(String path, Context context, String business) {
        uploadFile(Collections.singletonList(path), context, business);
    }

    /**
     * 依次上传多个文件。path 可以是本地路径或 content:// 地址。
     */
    public static void uploadFile(List<String> paths, Context context, String business) {
        final List<String> files = paths == null ? new ArrayList<>() : new ArrayList<>(paths);
        final Context appContext = context.getApplicationContext();
        EXECUTOR.execute(() -> {
            List<UpLoadMediaBody> result = new ArrayList<>();
            try {
                for (String path : files) {
                    result.add(uploadOne(appContext, path, business));
                }
            } catch (Exception e) {
                Log.e(TAG, "upload failed: " + e);
                result = null;
            }
            upLoadFileResultData.postValue(result);
        });
    }

    /**
     * 传一个文件：逐片上传后合并。任何一步失败都抛出异常。
     */
    private static UpLoadMediaBody uploadOne(Context context, String path, String business) throws IOException {
        if (TextUtils.isEmpty(path)) {
            throw new IOException("empty path");
        }
        NetServer server = ApiCore.init();
        String identifier = UUID.randomUUID().toString().replace("-", "");
        String fileName = getFileName(path);
        String token = getToken();
        String uploadParam = business == null ? "" : business;

        int chunks = 0;
        InputStream in = openStream(context, path);
        try {
            byte[] buffer = new byte[BURST_SIZE];
            while (true) {
                int length = readFully(in, buffer);
                // 空文件也传一片
                if (length <= 0 && chunks > 0) {
                    break;
                }
                byte[] part = new byte[Math.max(length, 0)];
                System.arraycopy(buffer, 0, part, 0, part.length);
                RequestBody body = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("identifier", identifier)
                        .addFormDataPart("filename", fileName)
                        .addFormDataPart("chunk", String.valueOf(chunks))
                        .addFormDataPart("file", fileName,
                                RequestBody.create(part, MediaType.parse("application/octet-stream")))
                        .build();
                Response<ApiResponse<JsonObject>> response = server.requestFileResult(
                        ApiConstance.API_CORE + URL_BURST, uploadParam, PLATFORM, token, body).execute();
                checkResponse(response, "chunk " + chunks);
                chunks++;
                if (length < BURST_SIZE) {
                    break;
                }
            }
        } finally {
            in.close();
        }

        RequestBody mergeBody = new FormBody.Builder()
                .add("identifier", identifier)
                .add("filename", fileName)
                .add("chunks", String.valueOf(chunks))
                .add("business", uploadParam)
                .build();
        Response<ApiResponse<UpLoadMediaBody>> response = ApiCore.init()
                .requestMediaResult(ApiConstance.API_CORE + URL_MERGE, mergeBody).execute();
        checkResponse(response, "merge");
        UpLoadMediaBody media = response.body().getData();
        if (media == null || TextUtils.isEmpty(media.getMediaOnlineUrl())) {
            throw new IOException("merge returned no url");
        }
        // 页面用本地路径把结果对回所选的媒体
        media.setMediaPath(path);
        return media;
    }

    private static void checkResponse(Response<? extends ApiResponse<?>> response, String step) throws IOException {
        if (!response.isSuccessful() || response.body() == null) {
            throw new IOException(step + ": HTTP " + response.code());
        }
        if (response.body().getStatus() != ResponseCode.SUCCESS) {
            throw new IOException(step + ": " + response.body().getMsg());
        }
    }

    private static InputStream openStream(Context context, String path) throws IOException {
        if (path.startsWith("content://")) {
            InputStream in = context.getContentResolver().openInputStream(Uri.parse(path));
            if (in == null) {
                throw new IOException("cannot open " + path);
            }
            return in;
        }
        return new FileInputStream(new File(path));
    }

    /**
     * 读满 buffer，除非到了文件尾；返回读到的字节数，文件尾时为 0
     */
    private static int readFully(InputStream in, byte[] buffer) throws IOException {
        int total = 0;
        while (total < buffer.length) {
            int read = in.read(buffer, total, buffer.length - total);
            if (read == -1) {
                break;
            }
            total += read;
        }
        return total;
    }

    private static String getFileName(String path) {
        String name = Uri.parse(path).getLastPathSegment();
        if (!path.startsWith("content://")) {
            name = new File(path).getName();
        }
        return TextUtils.isEmpty(name) ? "file" : name;
    }

    private static String getToken() {
        UserEntity user = BaseApp.getInstance().getUserEntity();
        return user == null || user.getToken() == null ? "" : user.getToken();
    }
}
