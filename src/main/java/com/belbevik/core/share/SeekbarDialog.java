package com.belbevik.core.share;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseDialogFragment;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.view.SizeSeekbar;
import com.belbevik.core.vm.FontSizeViewModel;
import com.tencent.mmkv.MMKV;

/**
 * 分享面板里的“调整字号”：底部弹出的四档滑杆（小号、标准、大号、特大号）。
 * 选定的档位存为 "fontTheme"（Text_Small ... Text_Large 样式），并通过应用级
 * FontSizeViewModel 发给打开着的网页正文，后打开的网页读 "fontTheme"。
 */
public class SeekbarDialog extends BaseDialogFragment {

    private static final String FONT_THEME = "fontTheme";

    /**
     * 滑杆档位对应的样式，档位 1 为标准
     */
    private static final int[] THEMES = {R.style.Text_Small, R.style.Text_Normal, R.style.Text_Big, R.style.Text_Large};

    private MMKV mmkv;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.fragment_dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mmkv = MMKV.defaultMMKV();
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int padding = SizeUtils.dp2px(20);
        root.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(context);
        title.setText("调整字号");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTextColor(ContextCompat.getColor(context, R.color.title));
        title.setGravity(Gravity.CENTER);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        SizeSeekbar seekBar = new SizeSeekbar(context);
        seekBar.setId(R.id.seekBar);
        seekBar.setMax(THEMES.length - 1);
        seekBar.setProgress(getCurrentIndex());
        LinearLayout.LayoutParams seekParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(60));
        seekParams.topMargin = SizeUtils.dp2px(15);
        root.addView(seekBar, seekParams);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    applyTheme(THEMES[progress]);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        TextView cancel = new TextView(context);
        cancel.setText("完成");
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        cancel.setTextColor(ContextCompat.getColor(context, R.color.text));
        cancel.setGravity(Gravity.CENTER);
        int cancelPadding = SizeUtils.dp2px(10);
        cancel.setPadding(0, cancelPadding, 0, 0);
        cancel.setOnClickListener(v -> dismiss());
        root.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 没存过或存的不是这四档之一时为标准
     */
    private int getCurrentIndex() {
        int theme = mmkv.decodeInt(FONT_THEME);
        for (int i = 0; i < THEMES.length; i++) {
            if (THEMES[i] == theme) {
                return i;
            }
        }
        return 1;
    }

    private void applyTheme(int theme) {
        mmkv.encode(FONT_THEME, theme);
        BaseVMProvider.getAppVM(FontSizeViewModel.class).sizeLiveData.postValue(theme);
    }
}
