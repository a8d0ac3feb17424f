/*
 * Sends user feedback made of required text and at most one image. Tapping the add image previews
 * the picked image or, with none, opens a one-image gallery after a permission check; the delete
 * button clears the pick. Submitting shows a progress dialog whose dismissal finishes the screen.
 * It then either uploads the image, letting the upload observer send the feedback with a one-item
 * JSON attachment, or sends the text alone. The feedback result toasts and dismisses the dialog,
 * which closes the screen.
 */
package com.belbevik.component_users.ui;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belbevik.component_users.R;
import com.belbevik.component_users.R2;
import com.belbevik.component_users.UsersViewModel;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.callback.OnPictureCallback;
import com.belbevik.core.sync.FileBurstUtils;
import com.belbevik.core.util.GlideEngine;
import com.belbevik.core.util.MyPermissionDialogUtils;
import com.belbevik.core.view.EpProgressDialog;
import com.belbevik.core.view.TitleBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.List;

public class FeedbackAty extends BaseAty {

    @BindView(R2.id.titleBar)
    TitleBar titleBar;
    @BindView(R2.id.txt_content)
    EditText txtContent;
    @BindView(R2.id.img_add)
    ImageView imgAdd;
    @BindView(R2.id.img_delete)
    ImageView imgDelete;

    private UsersViewModel usersViewModel;
    /**
     * Recreated on each submit; dismissing it is what finishes the activity, both on success and
     * on an empty upload result.
     */
    private EpProgressDialog progressDialog;

    /**
     * Result list from the gallery, null until the first pick; its first item also supplies the
     * width and height sent with the attachment.
     */
    private List<LocalMedia> images;


    @Override
    protected int getContentViewId() {
        return R.layout.aty_feedback;
    }

    @Override
    protected void init() {
        super.init();
        initStatusBar();
        titleBar.setMiddleTitle(getString(R.string.user_feedback));
        titleBar.setRightText(getString(R.string.submit));

        usersViewModel = getAtyScopeVm(UsersViewModel.class);
        usersViewModel.feedbackLiveData.observe(this, s -> {
            ToastUtils.showShort(s);
            progressDialog.dismiss();
        });

        FileBurstUtils.upLoadFileResultData.observe(this, list -> {
            if (list != null && list.size() > 0) {

                // The attachment is a JSON array holding one Photo object, with the online URL and
                // attachId from the upload and the size of the locally picked image.
                JsonArray jsonArray = new JsonArray();
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("poster", list.get(0).getMediaOnlineUrl());
                jsonObject.addProperty("type", "Photo");
                jsonObject.addProperty("width", images.get(0).getWidth());
                jsonObject.addProperty("height", images.get(0).getHeight());
                jsonObject.addProperty("from", "app");
                jsonObject.addProperty("attachId", list.get(0).getAttachId());
                jsonArray.add(jsonObject);

                usersViewModel.feedback(txtContent.getText().toString(), jsonArray.toString());
            } else if (progressDialog != null) {
                progressDialog.dismiss();
            }
        });
    }

    @OnClick(R2.id.img_add)
    void imgAdd() {
        showDialog();
    }

    @OnClick(R2.id.img_delete)
    void imgDelete() {
        // Clears the picked list in place, so selectPicture then sees it as empty and opens the
        // gallery again instead of the preview.
        images.clear();
        imgDelete.setVisibility(View.GONE);
        imgAdd.setImageResource(R.drawable.ic_add);
    }

    @OnClick(R2.id.txt_right)
    void txtRight() {
        if (TextUtils.isEmpty(txtContent.getText())) {
            ToastUtils.showShort(R.string.please_input_content);
        } else {
            // Shown before the request, so the dismiss listener set next ends the screen once
            // feedbackLiveData or the upload observer dismisses it.
            progressDialog = EpProgressDialog.createDialog(this);
            progressDialog.show();
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
            if (images != null && images.size() > 0) {
                // Only the first image is uploaded; the feedback itself is sent later from the
                // upload observer.
                FileBurstUtils.uploadFile(images.get(0).getRealPath(), this, "");
            } else {
                // Without an image, the attachment argument is an empty string rather than a JSON
                // array.
                usersViewModel.feedback(txtContent.getText().toString(), "");
            }
        }
    }

    private void showDialog() {
        MyPermissionDialogUtils.checkPermission(this, 1, "", new MyPermissionDialogUtils.CheckPermissionInterface() {
            @Override
            public void havePermission() {
                selectPicture();
            }

            @Override
            public void dialogDismiss() {

            }
        });
    }

    private void selectPicture() {
        // An existing pick opens a full preview at index 0 rather than a new gallery, so replacing
        // an image needs a delete first.
        if (images != null && images.size() > 0) {
            PictureSelector.create(this)
                    .themeStyle(R.style.select_picture_style)
                    .imageEngine(GlideEngine.createGlideEngine()).openExternalPreview(0, images);
        } else {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(1)
                    .theme(R.style.select_picture_style)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .forResult(new OnPictureCallback() {
                        @Override
                        public void onResult(List<LocalMedia> result) {
                            // Replaces the list even with an empty result; the thumbnail and
                            // delete button change only when an image came back.
                            images = result;
                            Log.i("image", "onResult: " + String.valueOf(images));
                            if (images != null && images.size() > 0) {
                                // The picked image replaces the add icon as a center-cropped
                                // thumbnail with 3-pixel rounded corners; imgDelete restores
                                // ic_add.
                                Glide.with(FeedbackAty.this)
                                        .load(new File(images.get(0).getRealPath()))
                                        .transform(new CenterCrop(),
                                                new RoundedCorners(3)).into(imgAdd);
                                imgDelete.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        }

    }
}
