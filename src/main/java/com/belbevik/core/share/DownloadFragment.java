/*
 * Builds the dialog view in code, then in onViewCreated gets a DownloadViewModel scoped to this
 * fragment. It observes progress and the finished file, and then starts the download. The URL has
 * to be set before the view is created, because it is read only at that point. The dialog cannot
 * be cancelled by the user, so it closes only through the cancel button, completion or an empty
 * URL.
 */
package com.belbevik.core.share;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseDialogFragment;
import com.belbevik.core.vm.DownloadViewModel;

import java.io.File;

/**
 * 分享面板里“下载”确认后弹出的下载进度框：把 downloadUrl 下载到公共 Download 目录，
 * 显示已下载的大小，完成后提示保存位置并关闭；“取消”停止下载。
 * setDownloadUrl 可以在 show 之后调用，下载在视图建好后开始。
 */
public class DownloadFragment extends BaseDialogFragment {

    /**
     * Read once in onViewCreated; a change after that does not restart the download.
     */
    private String downloadUrl;
    private DownloadViewModel downloadViewModel;
    private TextView txtProgress;

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.fragment_dialog);
        // Back and outside taps do not close the dialog, so the download cannot be left running
        // without a way to cancel it.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int padding = SizeUtils.dp2px(20);
        root.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(context);
        title.setText("正在下载");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTextColor(ContextCompat.getColor(context, R.color.title));
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // 下载只报告已读字节数，没有总长度，所以进度条是不确定的
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setId(R.id.progressBar);
        progressBar.setIndeterminate(true);
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        barParams.topMargin = SizeUtils.dp2px(15);
        root.addView(progressBar, barParams);

        txtProgress = new TextView(context);
        txtProgress.setId(R.id.txtProgress);
        txtProgress.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        txtProgress.setTextColor(ContextCompat.getColor(context, R.color.black_999));
        txtProgress.setText("已下载 0B");
        root.addView(txtProgress, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancel = new TextView(context);
        cancel.setId(R.id.txt_cancel);
        cancel.setText("取消");
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        cancel.setTextColor(ContextCompat.getColor(context, R.color.primary));
        cancel.setGravity(Gravity.END);
        cancel.setPadding(0, SizeUtils.dp2px(15), 0, 0);
        cancel.setOnClickListener(v -> {
            // Stops the download before closing, because the view model ends with this fragment.
            downloadViewModel.cancelDownloadApk();
            dismiss();
        });
        root.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to this fragment, so the view model and its observers go away when the dialog
        // does.
        downloadViewModel = new ViewModelProvider(this).get(DownloadViewModel.class);
        // Bound to the view lifecycle, so no update reaches txtProgress after the view is
        // destroyed.
        downloadViewModel.progressLiveData.observe(getViewLifecycleOwner(), bytesRead ->
                txtProgress.setText("已下载 " + ConvertUtils.byte2FitMemorySize(bytesRead)));
        downloadViewModel.responseLiveData.observe(getViewLifecycleOwner(), file -> {
            ToastUtils.showShort("文件保存到" + file.getAbsolutePath());
            dismiss();
        });
        // The observers are already registered, but no download starts when the URL is empty.
        if (TextUtils.isEmpty(downloadUrl)) {
            ToastUtils.showShort("下载链接为空");
            dismiss();
            return;
        }
        downloadViewModel.downloadFile(downloadUrl, getSavePath(downloadUrl));
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(SizeUtils.dp2px(300), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * 公共 Download 目录下，文件名取地址的最后一段
     */
    private static String getSavePath(String url) {
        // Only the last path segment is used; the query is not part of the path, so a path ending
        // in /files/report.pdf gives report.pdf.
        String name = Uri.parse(url).getLastPathSegment();
        if (name != null) {
            // Keeps only the final name part, so any separator left in the segment cannot move the
            // file out of the Download directory.
            name = new File(name).getName();
        }
        // Empty, "." and ".." are replaced with a timestamped name, so the result is always a file
        // inside the directory.
        if (TextUtils.isEmpty(name) || ".".equals(name) || "..".equals(name)) {
            name = "download_" + System.currentTimeMillis();
        }
        // The public Download directory on shared storage.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        return new File(dir, name).getAbsolutePath();
    }
}
