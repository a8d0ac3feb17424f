/*
 * Binds each gallery page: it loads the image into a zoomable PhotoView, shows the page position,
 * and wires the long-press and download actions. Loaded bitmaps are cached in bitmapMaps by URL so
 * that a long press can try to decode a QR code from them. The decode result goes into the shared
 * qrMessage field, which the share dialog's QR item later passes to alertQrcodeMessage to open a
 * route or a web page, or to copy the text. The download button checks storage permission and then
 * asks for confirmation before saving.
 */
package com.belbevik.componentcommon.discuss.gallery;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.chrisbanes.photoview.PhotoView;
import com.belbevik.componentcommon.R;
import com.belbevik.core.bean.GalleryImage;
import com.belbevik.core.entity.ShareEntity;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.ImageUtil;
import com.belbevik.core.util.MyPermissionDialogUtils;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.view.CommonDialog;
import com.belbevik.core.view.InputTextFragment;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GalleryListAdapter extends BaseQuickAdapter<GalleryImage, BaseViewHolder> {
    private static final String PLEASE_SELECT = "请选择";
    /**
     * Marker that comes before the Base64 payload in app QR links; its 13 characters are why
     * alertQrcodeMessage skips index + 13.
     */
    private static final String QE_CODE_PARAM = "qrcode?param=";
    /**
     * Holds the decode result of the latest long press on any page; the share dialog reads it only
     * when its QR item is clicked.
     */
    String  qrMessage = "";
    /**
     * Keyed by image URL and filled only when Glide finishes a load, so a page that is
     * long-pressed before its image loads has no entry.
     */
    private Map<String, Bitmap> bitmapMaps = new HashMap<>();
    GalleryListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, GalleryImage item) {
        PhotoView pv  = holder.getView(R.id.gallery_pv);
        Glide.with(getContext())
                .asBitmap()
                .load(item.getUrl()).addListener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                // Returning false from both callbacks lets Glide handle the result itself, so the
                // bitmap is still set into the PhotoView.
                return false;
            }
            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                bitmapMaps.put(item.getUrl(),resource);
                return false;
            }
        }).into(pv);
        // The label counts from one: layout position 0 with 5 images shows 1/5.
        int position = holder.getLayoutPosition();
        int oneIndex = position + 1;
        holder.setText(R.id.gallery_tv,oneIndex+"/"+getData().size());
        pv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Bitmap bitmap = bitmapMaps.get(item.getUrl());
                // Reset first, so a failed decode does not leave the previous page's text in
                // place.
                qrMessage = "";
                try {
                    // Images taller than 360 px are halved on both sides before decoding, so
                    // 1080x1920 becomes 540x960; a missing bitmap throws here, the exception is
                    // caught, and qrMessage stays empty.
                    if (bitmap.getHeight()>360){
                        int width = bitmap.getWidth()/2;
                        int hei = bitmap.getHeight()/2;
                        Bitmap bitmapHei = ImageUtils.compressByScale(bitmap, width, hei);
                        qrMessage = QRCodeDecoder.syncDecodeQRCode(bitmapHei);
                    }else {
                        qrMessage = QRCodeDecoder.syncDecodeQRCode(bitmap);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A null decode result also counts as empty, so the dialog is told not to show its
                // QR item.
                boolean  isQrcode = !TextUtils.isEmpty(qrMessage);
                ShareDialog shareDialog = new ShareDialog();
                shareDialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(),"share");
                ShareParam param = new ShareParam();
                param.setImage(item.getUrl());
                param.setUrl(item.getUrl());
                param.setType("snapshot");
                shareDialog.setShareParam(param);
                shareDialog.setShowQRCode(isQrcode);
                shareDialog.setOnShareItemClickListener(new ShareDialog.OnShareItemClickListener() {
                    @Override
                    public void onItemClick(ShareEntity entity) {
                        // Item 12 opens an InputTextFragment with the title and hint set below and
                        // then closes the share dialog.
                        if (entity.getId() == 12){
                            InputTextFragment f = new InputTextFragment();
                            f.show(((FragmentActivity) getContext()).getSupportFragmentManager(),"input");
                            f.setTitle("举报");
                            f.setContentHint("请说明举报原因");
                            shareDialog.dismiss();
                        }
                        // 识别二维码
                        else if (entity.getId() == 20){
                            alertQrcodeMessage(qrMessage);
                        }
                    }
                });
                return false;
            }
        });
        ImageView downView  = holder.getView(R.id.gallery_down);
        downView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(@Nullable View v) {
                // Uses request code 1; the save confirmation appears only through havePermission.
                MyPermissionDialogUtils.checkPermission(getContext(), 1, "您要下载图片到本地需要存储权限", new MyPermissionDialogUtils.CheckPermissionInterface() {
                    @Override
                    public void havePermission() {
                        showAlert(item.getUrl());

                    }

                    @Override
                    public void dialogDismiss() {

                    }
                });
            }
        });
    }

    /**
     * Routes decoded QR text: URLs that carry the marker are app routes, other URLs open in the
     * "web" route, and any other text is copied to the clipboard.
     */
    private void alertQrcodeMessage(String qrMessage) {
        if (qrMessage.contains("http://") || qrMessage.contains("https://")){
            if (qrMessage.contains(QE_CODE_PARAM)) {
                int index = qrMessage.indexOf(QE_CODE_PARAM);
                String codeArgs = qrMessage.substring(index +13);
                String message = "";
                try {
                    // The payload must be Base64 of a JSON object with the string keys opentype
                    // and param; a decode or key failure is caught, and no route is opened.
                    byte[] decode = Base64.decode(codeArgs.getBytes(), Base64.DEFAULT);
                    message = new String(decode);
                    JSONObject jsonObject = new JSONObject(message);
                    String opentype = jsonObject.getString("opentype");
                    String param = jsonObject.getString("param");
                    AtyIntent.to(opentype,param);

                }catch (Exception e){

                }

                Log.e("1111",message);
            }else {
                AtyIntent.to("web", qrMessage);
            }
        }else {
            // Plain text replaces the current clip under the label "qrcode", and a toast follows.
            ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            //创建ClipData对象
            ClipData clipData = ClipData.newPlainText("qrcode", qrMessage);
// 添加clipData 到剪贴板中
            cmb.setPrimaryClip(clipData);
            ToastUtils.showShort("已复制到剪贴板");
        }
    }
    /**
     * Asks for confirmation before saving imgUrl; only the positive button saves and dismisses the
     * dialog.
     */
    private void showAlert(String imgUrl){
        CommonDialog dialog = new CommonDialog(getContext());
        dialog.setTitle("保存图片").setPositive("确定").setNegtive("取消")
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                ImageUtil.saveImg2Local(imgUrl,getContext());
                dialog.dismiss();
            }

            @Override
            public void onNegativeClick() {

            }

            @Override
            public void onDialogDismiss() {

            }
        }).show();
    }

    /**
     * Decodes a QR code from bitmap and acts only when the result is non-null and out is
     * non-empty. If the code equals out, it offers to save out; otherwise it offers a choice
     * between saving out and opening the code in the "web" route.
     */
    private void scan(Bitmap bitmap, String out) {
        String url = QRCodeDecoder.syncDecodeQRCode(bitmap);
        if (url == null){
            return;
        }
        if (!TextUtils.isEmpty(out)){
            if (url.equals(out)){
                showAlert(out);
            }else {
                showSelectAlert(out,url);
            }
        }
    }

    /**
     * The positive button saves out locally; the negative button opens url through the "web"
     * route.
     */
    private void showSelectAlert(String out, String url) {
        CommonDialog dialog = new CommonDialog(getContext());
        dialog.setTitle(PLEASE_SELECT).setPositive("保存图片").setNegtive("识别二维码")
                .setNegtiveColor().setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                ImageUtil.saveImg2Local(out,getContext());
                dialog.dismiss();
            }

            @Override
            public void onNegativeClick() {
                AtyIntent.to("web", url);

            }

            @Override
            public void onDialogDismiss() {

            }
        }).show();
    }
}
