/*
 * Lets the user edit a live item's title and poster. init reads the item and its orientation from
 * the intent, sizes the poster by orientation and fills in the title. It also subscribes to two
 * results: the edit result, which toasts and closes the screen, and the file-upload result, which
 * sends the edit with the uploaded poster's online URL. The title is capped at MAX_COUNT
 * characters, with a live label showing how many remain. On confirm, a newly picked image is
 * uploaded first and the edit is sent from the upload observer. Without a new image, the edit
 * reuses the existing poster, or the screen just closes when the title is unchanged.
 */
package com.belbevik.component_users.ui;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.belbevik.component_users.R;
import com.belbevik.component_users.R2;
import com.belbevik.component_users.UsersViewModel;
import com.belbevik.component_users.entity.LiveInfoEntity;
import com.belbevik.component_users.entity.LiveType;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.sync.FileBurstUtils;
import com.belbevik.core.util.GlideEngine;
import com.belbevik.core.util.MyPermissionDialogUtils;
import com.belbevik.core.view.TitleBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.File;
import java.util.List;

public class EditLiveAty extends BaseAty {

    @BindView(R2.id.titleBar)
    TitleBar titleBar;
    @BindView(R2.id.txt_words)
    TextView txtWords;
    @BindView(R2.id.txt_title)
    EditText txtTitle;
    @BindView(R2.id.img_poster)
    ImageView imgPoster;
    @BindView(R2.id.layout_container)
    ConstraintLayout layoutContainer;

    private UsersViewModel usersViewModel;

    /**
     * Title length cap; both the remaining-count label and the truncation in txtTitle count
     * against it.
     */
    private static final int MAX_COUNT = 30;
    private LiveInfoEntity liveInfoEntity;
    /**
     * Local path of a newly picked poster, null until the gallery returns a result; btEnsure uses
     * its emptiness to choose between uploading and reusing the old poster.
     */
    private String imagePath;
    private LiveType liveType;

    @Override
    protected int getContentViewId() {
        return R.layout.aty_edit_live;
    }

    @Override
    protected void init() {
        super.init();
        titleBar.setMiddleTitle(getString(R.string.my_live_title));

        liveType = (LiveType) getIntent().getSerializableExtra("type");
        liveInfoEntity = (LiveInfoEntity) getIntent().getSerializableExtra("item");
        usersViewModel = getAtyScopeVm(UsersViewModel.class);
        usersViewModel.editLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                ToastUtils.showShort(s);
                finish();
            }
        });
        // Only the first uploaded file's online URL is used, paired with the title as it reads
        // when the upload finishes; a null or empty list sends nothing.
        FileBurstUtils.upLoadFileResultData.observe(this, list -> {
            if (list != null && list.size() > 0) {
                usersViewModel.editLiveInfo(liveInfoEntity.getId(), txtTitle.getText().toString(), list.get(0).getMediaOnlineUrl());
            }
        });
        // The set is cloned from the layout, changed and then applied, so only the poster's ratio
        // and width differ from the XML.
        ConstraintSet set = new ConstraintSet();
        set.clone(layoutContainer);
        if (liveType == LiveType.LANDSCAPE) {
            set.setDimensionRatio(R.id.img_poster, "16:9");
        } else {
            // Portrait posters use 2:3 with a match-constraint width (0) at 30% of the parent, so
            // their height follows from that width; landscape keeps the XML width and only sets
            // 16:9.
            set.setDimensionRatio(R.id.img_poster, "2:3");
            set.constrainWidth(R.id.img_poster, 0);
            set.constrainPercentWidth(R.id.img_poster, 0.3f);
        }
        set.applyTo(layoutContainer);
        if (liveInfoEntity != null) {
            txtTitle.setText(liveInfoEntity.getTitle());
            Glide.with(this).load(liveInfoEntity.getPoster())
                    .placeholder(R.drawable.img_loading_709x400)
                    .error(R.drawable.img_loading_709x400).into(imgPoster);
            // Counted after setText, so a 12-character title shows 18 remaining.
            txtWords.setText(getString(R.string.words_count, MAX_COUNT - txtTitle.getText().length()));
        }
    }

    /**
     * Runs from the binding's text watcher on every change. For a 35-character paste the label
     * first shows 0; the delete of characters 30 to 35 then re-enters this method with exactly 30
     * characters, which again yields 0.
     */
    @OnTextChanged(value = R2.id.txt_title)
    void txtTitle(CharSequence s) {
        if (TextUtils.isEmpty(s)) {
            txtWords.setText(getString(R.string.words_count, MAX_COUNT));
        } else {
            if (s.length() > MAX_COUNT) {
                txtWords.setText(getString(R.string.words_count, 0));
                txtTitle.getText().delete(MAX_COUNT, s.length());
            } else {
                txtWords.setText(getString(R.string.words_count, MAX_COUNT - s.length()));
            }
        }
    }

    @OnClick(R2.id.txt_change_poster)
    void txtChangePoster() {
        // The one-image gallery opens only after the permission check passes; cancel and dismiss
        // do nothing.
        MyPermissionDialogUtils.checkPermission(this, 1, "", new MyPermissionDialogUtils.CheckPermissionInterface() {
            @Override
            public void havePermission() {
                PictureSelector.create(EditLiveAty.this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .maxSelectNum(1)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                if (result != null && result.size() > 0) {
                                    // The pick is only previewed here; nothing is uploaded until
                                    // btEnsure.
                                    imagePath = result.get(0).getRealPath();
                                    Glide.with(EditLiveAty.this).load(new File(imagePath)).into(imgPoster);
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            }

            @Override
            public void dialogDismiss() {

            }
        });
    }

    /**
     * With no new image, an empty title is rejected, an unchanged title closes without a request,
     * and any other title is sent with the current poster URL. With a new image, only the upload
     * starts here, and the empty-title check does not run on that path.
     */
    @OnClick(R2.id.bt_ensure)
    void btEnsure() {
        if (TextUtils.isEmpty(imagePath)) {
            if (TextUtils.isEmpty(txtTitle.getText())) {
                ToastUtils.showShort("标题不能为空");
            } else {
                if (liveInfoEntity.getTitle().equals(txtTitle.getText().toString())){
                    finish();
                }else {
                    usersViewModel.editLiveInfo(liveInfoEntity.getId(), txtTitle.getText().toString(), liveInfoEntity.getPoster());
                }

            }
        } else {
            FileBurstUtils.uploadFile(imagePath, this, "");
        }
    }
}
