/*
 * Form for publishing a live session with a title, whose counter counts down from 20, and a cover
 * image. Picking an image stores its path and shows a preview. Pressing the button with a
 * non-empty title and a chosen image shows a progress dialog and uploads the image through
 * FileBurstUtils. The upload result, observed on the shared upLoadFileResultData, passes the title
 * and the image's online URL to LiveAddVM.addLive. When mAddLiveData emits, the dialog closes, a
 * toast confirms the post and the host activity finishes.
 */
package com.belbevik.component_live.add_live;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.belbevik.component_live.R;
import com.belbevik.component_live.R2;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.sync.FileBurstUtils;
import com.belbevik.core.util.GlideEngine;
import com.belbevik.core.util.MyPermissionDialogUtils;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.SDTypeFaces;
import com.belbevik.core.view.EpProgressDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.List;

public class LiveAddFragment extends BaseFragment {
    @BindView(R2.id.live_add_title)
    TextView mTitle;
    @BindView(R2.id.live_add_bg)
    ImageView mLiveAddBG;
    @BindView(R2.id.live_add_edit)
    EditText mLiveAddEdit;
    @BindView(R2.id.live_add_edit_count)
    TextView mLiveAddEditCount;
    @BindView(R2.id.live_add)
    Button mLiveAdd;

    private LiveAddVM mLiveAddVM;
    /**
     * mLastMediaPath is the picked cover's local path and stays empty until a pick; liveTitle is
     * captured on click and used when the upload result arrives.
     */
    private String mLastMediaPath, liveTitle;
    private EpProgressDialog epProgressDialog;

    @Override
    protected int getContentViewId() {
        return R.layout.live_fragment_add;
    }

    @Override
    protected void initView() {
        SDTypeFaces.setTitleTypeface(mTitle);
        // Any non-empty upload result calls addLive with the first media's online URL, and a null
        // or empty list is ignored.
        FileBurstUtils.upLoadFileResultData.observe(this, resultMediaBeans -> {
            if (resultMediaBeans != null && resultMediaBeans.size() > 0) {
                mLiveAddVM.addLive(liveTitle, resultMediaBeans.get(0).getMediaOnlineUrl());
            }
        });
        mLiveAdd.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                liveTitle = mLiveAddEdit.getText().toString().trim();
                // An empty title ends the click with no message.
                if (!TextUtils.isEmpty(liveTitle)) {
                    // The upload, and the dialog that waits for it, start only once a cover image
                    // has been picked.
                    if (!TextUtils.isEmpty(mLastMediaPath)) {
                        // The returned dialog is kept in the field so that the result observer can
                        // dismiss it.
                        epProgressDialog = EpProgressDialog.getInstance(getContext());
                        epProgressDialog.show();
                        FileBurstUtils.uploadFile(mLastMediaPath, getActivity(), "");
                    }
                }
            }
        });
        mLiveAddBG.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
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
                                        // Only one image can be picked, so the first result is the
                                        // cover; a later pick replaces it.
                                        mLastMediaPath = result.get(0).getRealPath();
                                        Glide.with(getContext()).load(mLastMediaPath).into(mLiveAddBG);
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
        mLiveAddEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows how many characters are left out of 20. Example: a 7-character title gives
                // "剩余13字".
                mLiveAddEditCount.setText("剩余" + (20 - editable.length()) + "字");
            }
        });
    }

    @Override
    protected void initViewModel() {
        // Taken from app scope, while the verification form uses fragment scope and LiveAddAty
        // uses activity scope.
        mLiveAddVM = getAppScopeVm(LiveAddVM.class);
        mLiveAddVM.mAddLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (epProgressDialog != null) {
                    epProgressDialog.dismiss();
                }
                Toast.makeText(getContext(), "发布成功", Toast.LENGTH_SHORT).show();
                // Finishing the host activity closes this form together with the rest of its
                // navigation graph.
                getActivity().finish();
            }
        });
    }
}
