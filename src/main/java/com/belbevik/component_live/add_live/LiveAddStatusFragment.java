/*
 * Shows one of three authentication states for joining a live broadcast, chosen by an int argument
 * read in onCreate and applied once the view is built. onCreate stores the "status" argument in
 * mLiveAddStatus, and initView passes it to initStatus, which sets the description, image, and
 * which buttons appear along with their click actions. Two of the buttons navigate within the
 * navigation graph to the authentication fragment, and the back button closes the hosting
 * activity.
 */
package com.belbevik.component_live.add_live;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.navigation.Navigation;

import butterknife.BindView;

import com.belbevik.component_live.R;
import com.belbevik.component_live.R2;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.util.NoDoubleClickListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LiveAddStatusFragment extends BaseFragment {

    /**
     * Defaults to LIVE_AUTH_ADD, so a fragment created without arguments, or without a "status"
     * key, shows the add-authentication screen.
     */
    @LiveAddStatus
    private int mLiveAddStatus = LiveAddStatus.LIVE_AUTH_ADD;

    @BindView(R2.id.live_status_img)
    ImageView mLiveStatusImg;
    @BindView(R2.id.live_status_des)
    TextView mLiveStatusDes;
    @BindView(R2.id.live_status_back)
    Button mLiveStatusBack;
    @BindView(R2.id.live_status_auth)
    Button mLiveStatusAuth;
    @BindView(R2.id.live_status_change)
    Button mLiveStatusChange;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments is null when the fragment is created without a Bundle, and the field then
        // keeps its default.
        if (getArguments() != null) {
            mLiveAddStatus = getArguments().getInt("status", LiveAddStatus.LIVE_AUTH_ADD);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.live_fragment_add_status;
    }

    @Override
    protected void initView() {
        initStatus(mLiveAddStatus);
    }

    @Override
    protected void initViewModel() {

    }

    /**
     * A value outside the three constants matches no case, so no text, image or listener is set by
     * this method.
     */
    private void initStatus(@LiveAddStatus int liveAddStatus) {
        switch (liveAddStatus) {
            case LiveAddStatus.LIVE_AUTH_ADD:
                mLiveStatusDes.setText("抱歉，认证后才能参与直播");
                mLiveStatusImg.setImageResource(R.drawable.live_add_auth);
                mLiveStatusAuth.setVisibility(View.VISIBLE);
                // The action is resolved from the view's NavController, so this fragment must be
                // hosted in a navigation graph that defines this action.
                mLiveStatusAuth.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        Navigation.findNavController(v).navigate(R.id.action_live_add_status_fragment_to_live_add_auth_fragment);
                    }
                });
                break;
            case LiveAddStatus.LIVE_AUTHING:
                mLiveStatusDes.setText("您的认证正在审核中...");
                mLiveStatusImg.setImageResource(R.drawable.live_add_auth_verty);
                break;
            case LiveAddStatus.LIVE_AUTHED:
                mLiveStatusDes.setText("成功提交认证信息，请耐心等待");
                mLiveStatusImg.setImageResource(R.drawable.live_add_authing);
                // Only this state reveals the back and change buttons: back ends the whole hosting
                // activity, while change reopens the authentication form.
                mLiveStatusBack.setVisibility(View.VISIBLE);
                mLiveStatusChange.setVisibility(View.VISIBLE);
                mLiveStatusBack.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        getActivity().finish();
                    }
                });
                mLiveStatusChange.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        Navigation.findNavController(v).navigate(R.id.action_live_add_status_fragment_to_live_add_auth_fragment);
                    }
                });
                break;
        }
    }

    /**
     * Source retention means the annotation only lets lint check that ints given to annotated
     * fields and parameters are 1, 2 or 3; it has no runtime effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({LiveAddStatus.LIVE_AUTH_ADD, LiveAddStatus.LIVE_AUTHING, LiveAddStatus.LIVE_AUTHED})
    public @interface LiveAddStatus {
        int LIVE_AUTH_ADD = 1, LIVE_AUTHING = 2, LIVE_AUTHED = 3;
    }
}
