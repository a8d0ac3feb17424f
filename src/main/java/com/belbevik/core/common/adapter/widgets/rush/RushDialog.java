/*
 * Shows a coupon claim dialog whose views are built in code: onCreate builds the content, sizes
 * the window and loads the first captcha, and a tap on the image or a failed exchange loads
 * another. captchaSign and captchaTimestamp are the state shared by loadCaptcha, which fills them
 * only after an image decodes, and exchange, which will not send while the sign is empty. The
 * exchanging flag blocks a second request while one is in flight and dims the confirm button.
 * Every exchange outcome reaches the caller's ExChangeRush with the coupon id and adapter, and
 * only a success closes the dialog.
 */
package com.belbevik.core.common.adapter.widgets.rush;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.net.ApiCore;
import com.belbevik.core.net.ResponseCode;
import com.belbevik.core.net.gson.ResultException;
import com.belbevik.core.util.NoDoubleClickListener;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 闪电优惠券领取弹窗。The user types the picture captcha from v1/app/store/captcha/get, then the
 * coupon is exchanged through v1/app/store/platform/coupon/exchange.
 * <p>
 * The captcha answer carries {"image", "sign", "timestamp"}: sign and timestamp are the server's
 * signature of that captcha and are sent back unchanged with the exchange, together with the
 * coupon id and the typed code, so the server checks the code. A captcha is good for one try;
 * after a failed exchange a new one is loaded.
 */
public class RushDialog extends Dialog {

    /**
     * The exchange body is sent as UTF-8 JSON with this media type.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final String BUTTON_COLOR = "#FE4226";

    /**
     * The coupon id, sent as couponId and passed back through exChangeRush.
     */
    private final String id;
    private final ExChangeRush exChangeRush;
    /**
     * The dialog does not use this adapter itself; it only passes it back through exChangeRush.
     */
    private final WidgetShanDianRushProvider.ShanDianRushItemAdapter adapter;

    /**
     * Created in createContentView, which onCreate runs before loadCaptcha, so these views exist
     * by the time loadCaptcha and exchange use them.
     */
    private EditText codeEt;
    private ImageView captchaIv;
    private TextView captchaTipTv;
    private TextView confirmTv;

    /**
     * Signature and time of the captcha on screen, empty until one has loaded.
     */
    private String captchaSign = "";
    private String captchaTimestamp = "";
    /**
     * Set to true from sending an exchange until its answer arrives; while it is true, further
     * confirm taps return at once.
     */
    private boolean exchanging = false;

    /**
     * 领取结果回调
     */
    public interface ExChangeRush {
        /**
         * @param id         优惠券 id
         * @param exChangeOk true when the coupon was exchanged
         * @param adapter    the list that opened the dialog
         */
        void exChangeRush(String id, boolean exChangeOk, WidgetShanDianRushProvider.ShanDianRushItemAdapter adapter);
    }

    /**
     * @param id           优惠券 id
     * @param exChangeRush told the result of each exchange
     * @param adapter      handed back to exChangeRush
     */
    public static RushDialog createDialog(Context context, String id, ExChangeRush exChangeRush,
                                          WidgetShanDianRushProvider.ShanDianRushItemAdapter adapter) {
        RushDialog dialog = new RushDialog(context, id, exChangeRush, adapter);
        // Only outside touches are blocked; the back key can still cancel, because setCancelable
        // keeps its default.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private RushDialog(@NonNull Context context, String id, ExChangeRush exChangeRush,
                       WidgetShanDianRushProvider.ShanDianRushItemAdapter adapter) {
        super(context, R.style.dialog_custom);
        this.id = id;
        this.exChangeRush = exChangeRush;
        this.adapter = adapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before loadCaptcha, because loadCaptcha writes to codeEt,
        // captchaIv and captchaTipTv, which are created here.
        setContentView(createContentView());
        Window window = getWindow();
        if (window != null) {
            // 80% of the screen width, e.g. 1080 px gives 864 px.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = (int) (ScreenUtils.getScreenWidth() * 0.8);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        // A captcha is requested each time the dialog is created, so the sign is empty only until
        // this answer arrives.
        loadCaptcha();
    }

    private View createContentView() {
        Context context = getContext();
        // Stacked top to bottom: title, input and image row, tip text, button row.
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = SizeUtils.dp2px(20);
        root.setPadding(padding, padding, padding, SizeUtils.dp2px(16));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(SizeUtils.dp2px(10));
        root.setBackground(background);

        TextView titleTv = new TextView(context);
        titleTv.setText("领取优惠券");
        titleTv.setTextColor(Color.parseColor("#333333"));
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleTv.setTypeface(Typeface.DEFAULT_BOLD);
        titleTv.setGravity(Gravity.CENTER);
        root.addView(titleTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        //验证码输入和图片
        LinearLayout codeLayout = new LinearLayout(context);
        codeLayout.setOrientation(LinearLayout.HORIZONTAL);
        codeLayout.setGravity(Gravity.CENTER_VERTICAL);
        // The row is a fixed 44dp high; the input and the image both fill that height.
        LinearLayout.LayoutParams codeLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(44));
        codeLayoutParams.topMargin = SizeUtils.dp2px(18);
        root.addView(codeLayout, codeLayoutParams);

        codeEt = new EditText(context);
        codeEt.setHint("请输入验证码");
        codeEt.setSingleLine(true);
        // The visible-password variation gives a plain text keyboard without word suggestions, so
        // the typed code is not auto-corrected.
        codeEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        codeEt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        codeEt.setTextColor(Color.parseColor("#333333"));
        codeEt.setHintTextColor(Color.parseColor("#999999"));
        codeEt.setPadding(SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10), 0);
        GradientDrawable editBackground = new GradientDrawable();
        editBackground.setColor(Color.parseColor("#F5F5F5"));
        editBackground.setCornerRadius(SizeUtils.dp2px(4));
        codeEt.setBackground(editBackground);
        // Zero width with weight 1 gives the input all the width left after the 100dp image and
        // its 10dp margin, that is the row width minus 110dp.
        codeLayout.addView(codeEt, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));

        captchaIv = new ImageView(context);
        // FIT_XY stretches the captcha to the 100dp by 44dp box, whatever the image's own aspect.
        captchaIv.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams captchaParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(100), ViewGroup.LayoutParams.MATCH_PARENT);
        captchaParams.leftMargin = SizeUtils.dp2px(10);
        codeLayout.addView(captchaIv, captchaParams);
        // 点击图片换一张
        captchaIv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                loadCaptcha();
            }
        });

        captchaTipTv = new TextView(context);
        captchaTipTv.setText("看不清？点击图片换一张");
        captchaTipTv.setTextColor(Color.parseColor("#999999"));
        captchaTipTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        captchaTipTv.setGravity(Gravity.END);
        LinearLayout.LayoutParams tipParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tipParams.topMargin = SizeUtils.dp2px(6);
        root.addView(captchaTipTv, tipParams);

        //按钮
        LinearLayout buttonLayout = new LinearLayout(context);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(40));
        buttonLayoutParams.topMargin = SizeUtils.dp2px(20);
        root.addView(buttonLayout, buttonLayoutParams);

        TextView cancelTv = createButton(context, "取消", Color.parseColor("#666666"), Color.parseColor("#EEEEEE"));
        buttonLayout.addView(cancelTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        // Cancel only dismisses; exChangeRush is not called.
        cancelTv.setOnClickListener(v -> dismiss());

        // The confirm button is the one setExchanging dims while a request runs.
        confirmTv = createButton(context, "确认领取", Color.WHITE, Color.parseColor(BUTTON_COLOR));
        LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        confirmParams.leftMargin = SizeUtils.dp2px(12);
        buttonLayout.addView(confirmTv, confirmParams);
        confirmTv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                exchange();
            }
        });
        return root;
    }

    /**
     * With 20dp corners on a 40dp-high button row, the corner radius is half the height, so both
     * ends are fully rounded.
     */
    private TextView createButton(Context context, String text, int textColor, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(textColor);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setGravity(Gravity.CENTER);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(SizeUtils.dp2px(20));
        button.setBackground(drawable);
        return button;
    }

    /**
     * 获取图形验证码. The previous captcha is dropped first, so a failed load leaves nothing to send.
     */
    private void loadCaptcha() {
        captchaSign = "";
        captchaTimestamp = "";
        // The typed code belonged to the old image, so it is cleared along with it.
        codeEt.setText("");
        captchaIv.setImageDrawable(null);
        captchaTipTv.setText("验证码加载中…");
        // Retrofit on Android delivers these callbacks on the main thread, so the views are
        // updated directly.
        ApiCore.initShanDian().getShanDianRushScore(BaseApp.orgid).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject body = response.body();
                // data is set only when the HTTP status is 2xx, a body exists, its code is SUCCESS
                // and data is a JSON object; any other case shows the failure tip.
                JsonObject data = response.isSuccessful() && body != null && isSuccess(body)
                        && body.has("data") && body.get("data").isJsonObject() ? body.getAsJsonObject("data") : null;
                // Sign and timestamp are stored only after the image decodes, so a captcha the
                // user cannot see is never sent.
                Bitmap bitmap = data == null ? null : decodeImage(getString(data, "image"));
                if (bitmap == null) {
                    captchaTipTv.setText("验证码加载失败，点击图片重试");
                    return;
                }
                captchaIv.setImageBitmap(bitmap);
                captchaSign = getString(data, "sign");
                captchaTimestamp = getString(data, "timestamp");
                captchaTipTv.setText("看不清？点击图片换一张");
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                captchaTipTv.setText("验证码加载失败，点击图片重试");
            }
        });
    }

    /**
     * 兑换优惠券: body {"couponId", "captcha"}, with the captcha's sign and timestamp as query.
     */
    private void exchange() {
        if (exchanging) {
            return;
        }
        // Surrounding spaces are removed, so "  ab12 " is sent as "ab12".
        String code = codeEt.getText().toString().trim();
        // The sign is checked before the code, so without a loaded captcha the user gets the
        // reload hint even after typing something.
        if (TextUtils.isEmpty(captchaSign)) {
            ToastUtils.showShort("验证码未加载，请点击图片重试");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort("请输入验证码");
            return;
        }
        JsonObject json = new JsonObject();
        json.addProperty("couponId", id);
        json.addProperty("captcha", code);
        // For example, id "15" and code "ab12" give {"couponId":"15","captcha":"ab12"}.
        RequestBody body = RequestBody.create(json.toString(), JSON);
        // The flag is set before enqueue, so a tap that comes before the answer is ignored.
        setExchanging(true);
        ApiCore.initShanDian().postShanDianRushCoupon(body, BaseApp.orgid, captchaSign, captchaTimestamp).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject result = response.body();
                // Success needs a 2xx status, a body and code SUCCESS; the server's errmsg, if
                // any, is shown in place of the default toast.
                if (response.isSuccessful() && result != null && isSuccess(result)) {
                    exchangeEnd(true, getString(result, "errmsg"));
                } else {
                    // Retrofit returns a null body for non-2xx responses, so in that case msg is
                    // "" and the default failure text is shown.
                    exchangeEnd(false, result != null ? getString(result, "errmsg") : "");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // An envelope code outside ResponseCode (e.g. a wrong captcha) arrives here with
                // the server's errmsg.
                exchangeEnd(false, t instanceof ResultException ? ((ResultException) t).getErrmsg() : "");
            }
        });
    }

    /**
     * Tells the list the result. On success the dialog closes; otherwise the used captcha is
     * replaced by a new one.
     */
    private void exchangeEnd(boolean ok, String msg) {
        // The flag is cleared on both paths so that the next confirm tap is accepted.
        setExchanging(false);
        if (ok) {
            ToastUtils.showShort(TextUtils.isEmpty(msg) ? "领取成功" : msg);
            // The callback runs before dismiss, on success as on failure.
            exChangeRush.exChangeRush(id, true, adapter);
            dismiss();
        } else {
            ToastUtils.showShort(TextUtils.isEmpty(msg) ? "领取失败，请稍后再试" : msg);
            exChangeRush.exChangeRush(id, false, adapter);
            // If the dialog was closed while the request ran, no new captcha is loaded.
            if (isShowing()) {
                loadCaptcha();
            }
        }
    }

    private void setExchanging(boolean exchanging) {
        this.exchanging = exchanging;
        // The alpha is only visual; the exchanging check in exchange is what blocks repeat
        // requests.
        confirmTv.setAlpha(exchanging ? 0.5f : 1f);
    }

    private static boolean isSuccess(JsonObject body) {
        JsonElement code = body.get("code");
        try {
            // code must be a JSON primitive whose int value equals SUCCESS; a non-numeric string
            // such as "abc" throws NumberFormatException and counts as failure.
            return code != null && code.isJsonPrimitive() && code.getAsInt() == ResponseCode.SUCCESS;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static String getString(JsonObject object, String key) {
        JsonElement element = object.get(key);
        // A missing key, a JSON null, an object or an array gives ""; a number comes back as text,
        // e.g. 12345 gives "12345".
        return element != null && element.isJsonPrimitive() ? element.getAsString() : "";
    }

    /**
     * The image is base64 PNG/JPEG, with or without a "data:image/...;base64," prefix.
     */
    private static Bitmap decodeImage(String image) {
        if (TextUtils.isEmpty(image)) {
            return null;
        }
        int comma = image.indexOf(",");
        // For a data URI only the text after the first comma is kept; a plain base64 string has no
        // "data:" start and is decoded whole.
        if (image.startsWith("data:") && comma >= 0) {
            image = image.substring(comma + 1);
        }
        try {
            // Bad base64 throws IllegalArgumentException and gives null; decodeByteArray also
            // gives null for bytes that are not an image. Either way loadCaptcha shows the failure
            // tip.
            byte[] bytes = Base64.decode(image, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

}
