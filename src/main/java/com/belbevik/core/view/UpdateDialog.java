/*
 * Builds the update prompt in code from the UpdateBean given to the constructor, and links its
 * buttons to either skipping this version or starting the download. onCreate sets the dialog style
 * and uses the bean's isForce flag to decide whether the back key may cancel. onStart applies the
 * same flag to outside touches and sizes the window. The view is a white rounded card holding a
 * title, a release note that can scroll, and a row of buttons of equal width. isForce reads the
 * bean on every call, so the cancel rules, the button row and the download behaviour always agree
 * with each other.
 */
package com.belbevik.core.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.core.CoreStringType;
import com.belbevik.core.R;
import com.belbevik.core.bean.UpdateBean;
import com.belbevik.core.common.Constant;
import com.belbevik.core.service.UpdateService;
import com.belbevik.core.util.NoDoubleClickListener;
import com.tencent.mmkv.MMKV;

/**
 * 版本更新提示。"立即更新" starts UpdateService with the apk url, which downloads it with a
 * progress notification and opens the installer. "以后再说" remembers the skipped version, so
 * MainAty only prompts again for a newer one. A forced update (isForce 1) has no cancel button and
 * cannot be closed.
 */
public class UpdateDialog extends DialogFragment {

    /**
     * Null only for an instance made through the no-arg constructor. In that case onCreateView
     * returns an empty card, so no button that reads the bean is ever built.
     */
    private UpdateBean updateBean;

    /**
     * For the fragment manager only: a dialog it recreates has no bean and closes itself.
     */
    public UpdateDialog() {
    }

    public UpdateDialog(UpdateBean updateBean) {
        this.updateBean = updateBean;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.dialog_custom);
        // onCreateView checks for a null bean on its own as well, and then returns only the empty
        // card.
        if (updateBean == null) {
            dismissAllowingStateLoss();
            return;
        }
        // A forced update cannot be closed with the back key. onStart blocks outside touches
        // separately.
        setCancelable(!isForce());
    }

    private boolean isForce() {
        return updateBean != null && updateBean.getIsForce() == 1;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        int padding = SizeUtils.dp2px(20);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, SizeUtils.dp2px(12));
        GradientDrawable background = new GradientDrawable();
        background.setColor(ContextCompat.getColor(context, R.color.white));
        background.setCornerRadius(SizeUtils.dp2px(8));
        root.setBackground(background);
        // Without a bean only the bare card is returned, since onCreate has already started
        // dismissing the dialog.
        if (updateBean == null) {
            return root;
        }

        TextView txtTitle = new TextView(context);
        txtTitle.setTextSize(18);
        txtTitle.setTypeface(Typeface.DEFAULT_BOLD);
        txtTitle.setTextColor(ContextCompat.getColor(context, R.color.black_333));
        txtTitle.setGravity(Gravity.CENTER);
        // e.g. "发现新版本 V1.2.0"
        txtTitle.setText(TextUtils.isEmpty(updateBean.getVersion()) ? "发现新版本" : "发现新版本 V" + updateBean.getVersion());
        root.addView(txtTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView txtIntro = new TextView(context);
        txtIntro.setTextSize(15);
        txtIntro.setTextColor(ContextCompat.getColor(context, R.color.black_333));
        txtIntro.setLineSpacing(0, 1.2f);
        txtIntro.setText(updateBean.getIntro());
        // Long notes scroll inside the dialog instead of pushing the buttons off screen.
        txtIntro.setMaxHeight((int) (ScreenUtils.getScreenHeight() * 0.4));
        // Without this movement method, text taller than the height cap would be cut off instead
        // of scrolling inside the view.
        txtIntro.setMovementMethod(new ScrollingMovementMethod());
        txtIntro.setVisibility(TextUtils.isEmpty(updateBean.getIntro()) ? View.GONE : View.VISIBLE);
        LinearLayout.LayoutParams introParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        introParams.topMargin = SizeUtils.dp2px(14);
        root.addView(txtIntro, introParams);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // The row has a fixed height of 44dp. Each button gets zero width and weight 1, so two
        // buttons split the row evenly and a lone forced-update button fills it.
        LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(44));
        buttonsParams.topMargin = SizeUtils.dp2px(16);
        root.addView(buttons, buttonsParams);

        // The cancel button is left out entirely for a forced update, which is what makes that
        // dialog impossible to close from inside.
        if (!isForce()) {
            TextView txtCancel = createButton(context, "以后再说", R.color.black_999);
            buttons.addView(txtCancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            txtCancel.setOnClickListener(v -> {
                // MainAty skips the prompt while the server still offers this same version.
                MMKV mmkv = MMKV.defaultMMKV();
                // The flag and the version string are written together before dismiss, so both are
                // stored even though the view then goes away.
                mmkv.encode(CoreStringType.CANCEL_UPDATE, true);
                mmkv.encode(Constant.ONLINE_APP_VERSION, updateBean.getVersion());
                dismiss();
            });
        }
        TextView txtUpdate = createButton(context, "立即更新", R.color.primary);
        buttons.addView(txtUpdate, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        txtUpdate.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                startDownload(txtUpdate);
            }
        });
        return root;
    }

    private TextView createButton(Context context, String text, int colorRes) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(ContextCompat.getColor(context, colorRes));
        return button;
    }

    /**
     * A normal update closes the dialog once the service runs. A forced one keeps it open, with
     * the button disabled, until the installer takes over.
     */
    private void startDownload(TextView txtUpdate) {
        // The application context does not depend on this fragment's activity, so the service
        // start does not tie itself to a dialog that is about to close.
        Context context = requireContext().getApplicationContext();
        Intent intent = new Intent(context, UpdateService.class);
        // The service reads the apk address from the "url" extra.
        intent.putExtra("url", updateBean.getUrl());
        // UpdateService goes to the foreground itself in onCreate.
        ContextCompat.startForegroundService(context, intent);
        ToastUtils.showShort("正在后台下载新版本");
        // A forced dialog cannot be closed, so the button is disabled and relabelled instead. This
        // keeps a second tap from starting another download while the first one runs.
        if (isForce()) {
            txtUpdate.setEnabled(false);
            txtUpdate.setText("正在下载...");
            txtUpdate.setTextColor(ContextCompat.getColor(context, R.color.black_999));
        } else {
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Outside touches follow the same force rule that onCreate applied through
            // setCancelable.
            dialog.setCanceledOnTouchOutside(!isForce());
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // 80% of the screen width, e.g. 864 px on a 1080 px screen.
            lp.width = (int) (ScreenUtils.getScreenWidth() * 0.8);
            // The window is centred on screen. Only its width is set here, while its height
            // follows the card's content.
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
    }
}
