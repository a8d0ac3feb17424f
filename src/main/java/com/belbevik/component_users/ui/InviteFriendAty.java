/*
 * Invite-a-friend screen: two tabs in a ViewPager2 driven by a MagicIndicator, plus the signed-in
 * user's avatar and invite code. The copy button puts the shown code on the clipboard. The
 * face-to-face button opens the user's invite page in the in-app web screen, with the part before
 * the page path rewritten. Both buttons also send an analytics event labelled with the button's
 * text.
 */
package com.belbevik.component_users.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.belbevik.component_users.FriendsFragment;
import com.belbevik.component_users.InviteFriendFragment;
import com.belbevik.component_users.R;
import com.belbevik.component_users.R2;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.base.BaseViewPager2Adapter;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.point.PointBean;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class InviteFriendAty extends BaseAty {

    @BindView(R2.id.titleBar)
    TitleBar titleBar;
    @BindView(R2.id.indicator)
    MagicIndicator indicator;
    @BindView(R2.id.viewPager)
    ViewPager2 viewPager;
    @BindView(R2.id.img_header)
    ImageView imgHeader;
    @BindView(R2.id.txt_invite_code)
    TextView txtInviteCode;
    @BindView(R2.id.txt_face_to_invite)
    TextView txtFaceToInvite;
    @BindView(R2.id.txt_copy_code)
    TextView txtCopyCode;

    /**
     * Tab titles; title i labels fragment i, so both lists must stay in the same order.
     */
    private List<String> titles = new ArrayList<>();

    private UserEntity user;

    @Override
    protected int getContentViewId() {
        return R.layout.aty_invite_friend;
    }

    @Override
    protected void init() {
        super.init();
        initStatusBar();
        titleBar.setMiddleTitle(getString(R.string.invite_friend));

        titles.add(getString(R.string.invite_friend));
        titles.add(getString(R.string.invited_friends));
        BaseViewPager2Adapter baseViewPager2Adapter = new BaseViewPager2Adapter(this);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new InviteFriendFragment());
        fragments.add(new FriendsFragment());
        baseViewPager2Adapter.setFragments(fragments);
        initIndicatorAndViewPager2(titles, indicator, viewPager, baseViewPager2Adapter, false);

        // With no stored user, the code and avatar keep their layout defaults.
        user = BaseApp.getInstance().getUserEntity();
        if (user != null) {
            txtInviteCode.setText(user.getInvite_code());
            Glide.with(this)
                    .load(user.getAvatar())
                    .error(R.drawable.placeholder_account)
                    .transform(new CircleCrop())
                    .into(imgHeader);
        }
    }

    @OnClick(R2.id.txt_copy_code)
    void txtCopyCode() {
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Copies the code as displayed in txtInviteCode, not as read from the user object.
        cmb.setPrimaryClip(ClipData.newPlainText("code", txtInviteCode.getText()));
        ToastUtils.showShort(R.string.already_copy_clipboard);
        toPoint(txtCopyCode.getText().toString());
    }

    @OnClick(R2.id.txt_face_to_invite)
    void txtFaceToInvite() {
        if (user != null) {
            // Everything before "share/" in the invite URL is replaced with ApiConstance.API_CORE,
            // and ?inapp=1 is appended. For a prefix P, the URL P + "share/abc" becomes API_CORE +
            // "share/abc?inapp=1". If "share/" is absent, indexOf returns -1 and substring throws.
            int end = user.getInvite_url().indexOf("share/");
            String apiUrl = user.getInvite_url().substring(0, end);
            AtyIntent.to("web", user.getInvite_url().replace(apiUrl, ApiConstance.API_CORE) + "?inapp=1");
        }
        // The click event is sent even when there is no user.
        toPoint(txtFaceToInvite.getText().toString());
    }

    /**
     * Logs an INVITATION_PAGEVIEW_CLICK event carrying the given button label as its name.
     */
    private void toPoint(String name) {
        PointBean pointBean = new PointBean();
        pointBean.setButton_name(name);
        PointUtil.onEvent(PointConstant.INVITATION_PAGEVIEW_CLICK, pointBean);
    }

}
