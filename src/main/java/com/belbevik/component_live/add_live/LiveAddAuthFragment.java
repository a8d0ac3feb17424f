/*
 * Identity verification form for going live: the user enters a name and an 18-digit ID number and
 * picks one photo of the ID card. The submit button validates these, shows a progress dialog and
 * uploads the photo through FileBurstUtils. The upload result, observed on the shared
 * upLoadFileResultData, sends the name, the number and the photo's online URL to
 * LiveAddVM.addAuth. When mAuthLiveData then emits, the dialog closes and navigation moves to the
 * status fragment with status LIVE_AUTHED.
 */
package com.belbevik.component_live.add_live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.navigation.Navigation;

import butterknife.BindView;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.belbevik.component_live.R;
import com.belbevik.component_live.R2;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.sync.FileBurstUtils;
import com.belbevik.core.util.GlideEngine;
import com.belbevik.core.util.MyPermissionDialogUtils;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.view.EpProgressDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.List;

/**
 * 直播认证
 */
public class LiveAddAuthFragment extends BaseFragment {
    @BindView(R2.id.live_add_auth_name)
    EditText mLiveAddAuthName;
    @BindView(R2.id.live_add_auth_card_name)
    EditText mLiveAddAuthCardName;
    @BindView(R2.id.live_add_auth_img)
    ImageView mLiveAddAuthImg;
    @BindView(R2.id.live_add_auth_release)
    Button mLiveAddAuthRelease;

    /**
     * Local path of the picked ID photo; it stays empty until a photo is chosen, and submission is
     * blocked while it is empty.
     */
    private String mSelectedCard;
    private LiveAddVM mLiveAddVM;
    private EpProgressDialog epProgressDialog;
    /**
     * Stored at submit time so that the upload observer, which runs later, can send the same
     * values.
     */
    private String authName, authCard;

    @Override
    protected int getContentViewId() {
        return R.layout.live_fragment_add_auth;
    }

    @Override
    protected void initView() {
        // upLoadFileResultData is a static LiveData on FileBurstUtils, so a result posted to it
        // while this fragment observes triggers addAuth with the first media's online URL; a null
        // or empty list is ignored.
        FileBurstUtils.upLoadFileResultData.observe(this, resultMediaBeans -> {
            if (resultMediaBeans != null && resultMediaBeans.size() > 0) {
                mLiveAddVM.addAuth(authName, authCard, resultMediaBeans.get(0).getMediaOnlineUrl());
            }
        });
        mLiveAddAuthImg.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The gallery opens only from havePermission, after
                // MyPermissionDialogUtils.checkPermission reports access; dismissing the dialog
                // does nothing.
                MyPermissionDialogUtils.checkPermission(getActivity(), 1, "用于上传或存储图片、音视频等内容以及更新APP等场景。", new MyPermissionDialogUtils.CheckPermissionInterface() {
                    @Override
                    public void havePermission() {
                        PictureSelector.create(getActivity())
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(1)
                                .imageEngine(GlideEngine.createGlideEngine())
                                .forResult(new OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(List<LocalMedia> result) {
                                        // maxSelectNum(1) limits the pick to one image, so only
                                        // the first entry is read; picking again replaces both the
                                        // path and the preview.
                                        mSelectedCard = result.get(0).getRealPath();
                                        Glide.with(getContext()).load(mSelectedCard).into(mLiveAddAuthImg);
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
        });
        mLiveAddAuthRelease.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The checks run in order and stop at the first failure with a toast: empty name,
                // empty ID number, an ID number that RegexUtils.isIDCard18 rejects, and then no
                // photo.
                authName = mLiveAddAuthName.getText().toString().trim();
                authCard = mLiveAddAuthCardName.getText().toString().trim();
                if (TextUtils.isEmpty(authName)) {
                    ToastUtils.showShort("姓名不能为空");
                    return;
                }
                if (TextUtils.isEmpty(authCard)) {
                    ToastUtils.showShort("身份证号码不能为空");
                    return;
                }
                if (!RegexUtils.isIDCard18(authCard)) {
                    ToastUtils.showShort("身份证号码格式错误");
                    return;
                }
                if (TextUtils.isEmpty(mSelectedCard)) {
                    ToastUtils.showShort("请上传身份证照片");
                    return;
                }
                // A new dialog is created on each valid submit, and the field keeps the latest one
                // for the result observer to dismiss.
                epProgressDialog = EpProgressDialog.newInstance(getContext());
                epProgressDialog.show();
                FileBurstUtils.uploadFile(mSelectedCard, getActivity(), "");

            }
        });
    }

    @Override
    protected void initViewModel() {
        mLiveAddVM = getFragmentScopeVm(LiveAddVM.class);
        // Any emitted value counts as success, because s is not checked before navigating.
        mLiveAddVM.mAuthLiveData.observe(this, s -> {
            if (epProgressDialog != null) {
                epProgressDialog.dismiss();
            }
            Bundle bundle = new Bundle();
            bundle.putInt("status", LiveAddStatusFragment.LiveAddStatus.LIVE_AUTHED);
            // The NavController is looked up from the submit button, which sits inside the
            // NavHostFragment's view hierarchy.
            Navigation.findNavController(mLiveAddAuthRelease).navigate(R.id.action_live_add_auth_fragment_to_live_add_status_fragment, bundle);
        });
    }
}
