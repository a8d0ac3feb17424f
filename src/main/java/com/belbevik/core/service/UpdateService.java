/*
 * Foreground service that downloads an APK update through the app-wide DownloadViewModel and shows
 * its progress in an ongoing notification. When the file arrives, it stops itself and launches the
 * system installer. The service is its own LifecycleOwner so it can observe the view model's
 * LiveData. onCreate starts its lifecycle and sets up the channel, notification and both
 * observers, then onStartCommand starts a download for the url in each start intent, and stop()
 * tears everything down.
 */
package com.belbevik.core.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.util.CacheUtils;
import com.belbevik.core.util.ResourceProvider;
import com.belbevik.core.vm.DownloadViewModel;

import java.io.File;

public class UpdateService
        extends Service
        implements LifecycleOwner {
    private static final String TAG = "UpdateService";
    private static final int NOTIFICATION_ID = 2021;

    private DownloadViewModel downloadViewModel;
    private String url;
    private String path;

    /**
     * Driven by hand: it reaches STARTED in onCreate, which lets the observers receive values, and
     * DESTROYED in onDestroy, which removes them.
     */
    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    private NotificationManager manager;
    private Notification.Builder builder;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        // Fixed target file in the APK cache dir, named after the package. The completion observer
        // compares against it, so a file downloaded to another path does not trigger an install
        // here.
        path = CacheUtils.getApkCacheDir(this) + getPackageName() + ".apk";

        if (manager == null) {
            manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        // From Android O a notification needs a channel; this one has no lights, sound or
        // vibration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(mChannelID, mChannelName,
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            notificationChannel.setVibrationPattern(new long[]{0});
            notificationChannel.setSound(null, null);
            manager.createNotificationChannel(notificationChannel);
        }
        ResourceProvider resourceProvider = (ResourceProvider) ARouter.getInstance().build("/sd/component/main/resource").navigation();
        builder = new Notification.Builder(this)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("正在下载")
                .setSmallIcon(resourceProvider.getDrawableId())
                .setVibrate(new long[]{0})
                .setSound(null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(mChannelID);
        }
        Notification notification = builder.build();
        // FLAG_NO_CLEAR keeps the user from dismissing the progress notification while the
        // download runs.
        notification.flags = Notification.FLAG_NO_CLEAR;
        startForeground(NOTIFICATION_ID, notification);

        downloadViewModel = BaseVMProvider.getAppVM(DownloadViewModel.class);

        // 下载进度回调
        downloadViewModel.updateProgressData.observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long progress) {
                // mTotal is 100, so the bar treats progress as a percentage; for example, 42 fills
                // 42 of 100. mTotal is set at construction, before onCreate runs, even though it
                // is declared further down.
                updateNotification(mTotal, progress.intValue());
            }
        });

        // 下载完毕后，关闭服务，跳转到安装页面
        downloadViewModel.responseLiveData.observe(this, new Observer<File>() {
            @Override
            public void onChanged(File file) {
                if (file.getAbsolutePath().equals(path)) {
                    stop();
                    Intent intent = new Intent();
                    Uri uri;
                    // From Android N a file uri cannot be handed to another app. The APK is
                    // therefore shared through the FileProvider whose authority is the package
                    // name plus .provider, with a read grant; older versions use the file uri
                    // directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致,参数3 共享的文件,即apk包的file类
                        uri = FileProvider.getUriForFile(UpdateService.this,
                                getApplicationInfo().packageName + ".provider", file);
                        //对目标应用临时授权该Uri所代表的文件
                        intent.setAction(Intent.ACTION_INSTALL_PACKAGE);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        uri = Uri.fromFile(file);

                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as when the system restarts the service, starts nothing. Each intent with
        // a url begins a new download into the same path.
        if (intent != null) {
            url = intent.getStringExtra("url");
            //获取到 url 后，开始请求网络
            downloadViewModel.downloadApk(url, path);
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Runs on download completion and again from onDestroy, which stopSelf leads to, so every step
     * here must tolerate being repeated.
     */
    private void stop() {
        if (manager != null) {
            manager.cancel(NOTIFICATION_ID);
        }
        downloadViewModel.cancelDownloadApk();
        stopForeground(true);
        stopSelf();
    }

    private int mTotal = 100;
    private String mChannelID = "update";
    private String mChannelName = "notification";

    /**
     * Rebuilds from the shared builder with the new progress and reposts under the same id,
     * replacing the foreground notification in place.
     */
    private void updateNotification(int total, int progress) {
        builder.setProgress(total, progress,false);
        Notification notification = builder.build();
        notification.flags = Notification.FLAG_NO_CLEAR;

        if (manager == null) {
            manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        manager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * Moving the lifecycle to DESTROYED removes both observers, so the app-wide view model no
     * longer holds this service.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stop();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }
}
