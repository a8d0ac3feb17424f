/*
 * Shows a slider captcha in a dialog and reports the verdict from codeViewModle to a
 * VerifySlideCode callback. It asks codeViewModle for a puzzle, and the slideCodeData observer
 * loads the two images and the y coordinate into SlideImageView and keeps the encrypted token.
 * Dragging the SeekBar moves the piece. Lifting the finger posts the piece's x, the stored y and
 * the token as JSON. The vertifyData observer treats a non-empty reply as success and an empty one
 * as failure, and on failure it fetches a fresh puzzle. The tag given to showSlide is passed back
 * in each callback.
 */
package com.belbevik.core.view.verificode;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.belbevik.core.R;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.HashMap;
import java.util.Map;

public class SlideVerifiCode extends Dialog {

    /**
     * Must also be a LifecycleOwner: both observers cast it to one, so any other Context throws
     * ClassCastException in onCreate.
     */
    Context context;
    private SlideImageView slideImageView;
    private OnCloseListener onCloseListener;
    private String tag = "";
    private VerifySlideCode verifySlideCode;

    private ImageView image_flush;
    private ImageView image_close;

    private SeekBar seekBar;
    private LinearLayout progressBar;

    /**
     * Vertical position from the latest puzzle, sent back unchanged with each attempt.
     */
    private int verBitmapY;

    /**
     * Token from the latest puzzle, replaced each time a new one arrives.
     */
    private String encryptData;

    private CodeViewModle codeViewModle;

    public SlideVerifiCode(Context context, CodeViewModle viewModle, VerifySlideCode verifySlideCode) {
        super(context, R.style.dialog_custom);
        this.context = context;
        codeViewModle = viewModle;
        this.verifySlideCode = verifySlideCode;
    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vercode_slide);
        // Touches outside do not close the dialog; the close button dismisses it and notifies
        // onCloseListener.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        progressBar = findViewById(R.id.slide_image_progress);
        // The loader stays visible until the first puzzle arrives and reInit hides it.
        progressBar.setVisibility(View.VISIBLE);
        image_flush = findViewById(R.id.slide_reflush);
        image_close = findViewById(R.id.slide_close);
        slideImageView = findViewById(R.id.slide_image_view);
        seekBar = findViewById(R.id.slide_seekbar);
        // The host is the lifecycle owner, so these callbacks follow the host's lifecycle rather
        // than this dialog being shown or dismissed.
        codeViewModle.slideCodeData.observe((LifecycleOwner) context, new Observer<SlideCodeBean>() {
            @Override
            public void onChanged(SlideCodeBean slideCodeBean) {
                if (slideCodeBean != null) {
                    // getData must be non-null in every response, or this observer throws.
                    verBitmapY = slideCodeBean.getData().getY();
                    encryptData = slideCodeBean.getEncryptData();
                    slideImageView.setImageBitmap(slideCodeBean.getImage(), slideCodeBean.getAddon(), verBitmapY);
                    reInit();
                }
            }
        });
        codeViewModle.getSlideCodeMessage();
        seekBar.setMax(100);
        seekBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.seekbar));
        seekBar.setThumb(ContextCompat.getDrawable(context, R.drawable.circle_jiantou));
        seekBar.setPadding(SizeUtils.dp2px(27), 0, SizeUtils.dp2px(27), 0);
        seekBar.setThumbOffset(0);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A 0–100 scale turns into a fraction here: progress 50 becomes 0.5, half-way
                // along the image.
                slideImageView.setMove(progress * 0.01);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A new drag starts from zero with the default colours, clearing the red
                        // state left by a failed try.
                        reInit();
                        break;
                    case MotionEvent.ACTION_UP:
                        //释放控件
                        int moveX = slideImageView.getMoveX();
                        // x comes from the image view's piece offset rather than the SeekBar
                        // progress; both coordinates go as strings next to the token.
                        Map<String,String> data=new HashMap<>();
                        data.put("x",moveX+"");
                        data.put("y",verBitmapY+"");
                        String slidePost = GsonUtils.toJson(new SlidePostBean(data,encryptData));
                        codeViewModle.vertifySlideCodeMessage(slidePost, "chuangqi");
                        break;
                    default:
                        break;
                }
                // Returning false leaves the SeekBar to handle the same touch, so the thumb still
                // follows the finger.
                return false;
            }
        });

        codeViewModle.vertifyData.observe((LifecycleOwner) context, new Observer<String>() {
            @Override
            public void onChanged(String vertifyData) {
                // A non-empty reply is the verification result passed on to the caller; an empty
                // one counts as a failed try.
                if (!TextUtils.isEmpty(vertifyData)) {
                    seekBar.setThumb(context.getResources().getDrawable(R.drawable.circle_green, null));
                    verifySlideCode.verifySlide(true, tag, vertifyData);
                    reInit();
                } else {
                    // Failure loads a new puzzle and colours the slider red until the next touch
                    // or the new puzzle's reInit resets it.
                    codeViewModle.getSlideCodeMessage();
                    seekBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.seekbar_red, null));
                    seekBar.setThumb(context.getResources().getDrawable(R.drawable.circle_red, null));
                    verifySlideCode.verifySlide(false, tag, "");
                }
            }
        });

        // onCloseListener is notified only from this button, not when the dialog is dismissed in
        // other ways.
        image_close.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                SlideVerifiCode.this.dismiss();
                if (onCloseListener != null) {
                    onCloseListener.close();
                }
            }
        });

        // Refresh shows the loader again; the slideCodeData observer hides it through reInit once
        // the new puzzle arrives.
        image_flush.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                progressBar.setVisibility(View.VISIBLE);
                codeViewModle.getSlideCodeMessage();
            }
        });
    }

    /**
     * Returns the slider and image to the starting state: loader hidden, image view asked to
     * redraw, progress 0 and the default slider colours.
     */
    private void reInit() {
        progressBar.setVisibility(View.GONE);
        slideImageView.setReDraw();
        seekBar.setProgress(0);
        seekBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.seekbar, null));
        seekBar.setThumb(context.getResources().getDrawable(R.drawable.circle_jiantou, null));
    }

    public interface OnCloseListener {
        void close();
    }

    /**
     * Stores the tag for the callbacks before showing; a later call replaces it.
     */
    public void showSlide(String tag) {
        this.tag = tag;
        show();
    }

    /**
     * result is true with the reply string as vertify on success, and false with an empty string
     * on failure.
     */
    public interface VerifySlideCode {
        void verifySlide(boolean result, String tag, String vertify);
    }
}
