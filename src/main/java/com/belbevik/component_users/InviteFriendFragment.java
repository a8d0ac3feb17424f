/*
 * Shows the invite-friend screen. Its button opens the current user's invite link in the in-app
 * web route after moving the link onto the API_CORE host. Nothing happens when no user is stored.
 */
package com.belbevik.component_users;

import butterknife.OnClick;

import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.util.AtyIntent;

/**
 * @Description 邀请好友
 */
public class InviteFriendFragment extends BaseFragment {
    @Override
    protected int getContentViewId() {
        return R.layout.fragment_invite_friend;
    }

    @OnClick(R2.id.bt_invite)
    void btInvite() {
        UserEntity userEntity = BaseApp.getInstance().getUserEntity();
        String inviteUrl;
        if (userEntity != null) {
            // Everything before "share/" is replaced by ApiConstance.API_CORE, so
            // "prefix/share/code" becomes API_CORE + "share/code".
            int index = userEntity.getInvite_url().indexOf("share/");
            inviteUrl = userEntity.getInvite_url().replace(userEntity.getInvite_url().substring(0, index), ApiConstance.API_CORE);
            // "?inapp=0" is appended to the link before it is opened.
            AtyIntent.to("web", inviteUrl + "?inapp=0");
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initViewModel() {

    }
}
