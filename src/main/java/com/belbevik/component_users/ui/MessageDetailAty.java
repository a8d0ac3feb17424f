/*
 * Displays one notice passed in the intent under the key "item" and, when its read flag is 0, asks
 * the server to mark it read. The reply arrives through the app-scoped UsersViewModel's
 * readMessageLiveData. On a success code the notice id is posted to the app-scoped
 * MessageViewModel, where any screen sharing that model can see it. Without an item, no view is
 * filled and no request is sent.
 */
package com.belbevik.component_users.ui;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.JsonObject;
import com.belbevik.component_users.MessageViewModel;
import com.belbevik.component_users.R;
import com.belbevik.component_users.R2;
import com.belbevik.component_users.UsersViewModel;
import com.belbevik.component_users.entity.MessageIcon;
import com.belbevik.component_users.entity.NoticeEntity;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.net.ResponseCode;
import com.belbevik.core.view.TitleBar;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MessageDetailAty extends BaseAty {

    @BindView(R2.id.imgIcon)
    ImageView imgIcon;
    @BindView(R2.id.txtTitle)
    TextView txtTitle;
    @BindView(R2.id.txtContent)
    TextView txtContent;
    @BindView(R2.id.txtTime)
    TextView txtTime;
    @BindView(R2.id.titleBar)
    TitleBar titleBar;
    private UsersViewModel usersViewModel;
    private MessageViewModel messageViewModel;
    private NoticeEntity noticeEntity;

    @Override
    protected int getContentViewId() {
        return R.layout.aty_message_detail;
    }

    @Override
    protected void init() {
        super.init();
        titleBar.setMiddleTitle(getString(R.string.message_detail));
        usersViewModel = getAppScopeVm(UsersViewModel.class);
        messageViewModel = getAppScopeVm(MessageViewModel.class);

        noticeEntity = (NoticeEntity) getIntent().getSerializableExtra("item");
        // The app-scoped LiveData may already hold a reply from an earlier notice, and observe
        // replays it at once. Remembering that object lets the observer ignore it and react only
        // to a newer reply.
        final JsonObject previousReply = usersViewModel.readMessageLiveData.getValue();
        usersViewModel.readMessageLiveData.observe(this, new Observer<JsonObject>() {
            @Override
            public void onChanged(JsonObject jsonObject) {
                if (jsonObject != null && jsonObject != previousReply && noticeEntity != null
                        && jsonObject.get("code").getAsInt() == ResponseCode.SUCCESS) {
                    messageViewModel.messageIsReadData.postValue(noticeEntity.getId());
                }
            }
        });

        if (noticeEntity != null) {
            if (noticeEntity.getRead() == 0) {
                JsonObject params = new JsonObject();
                params.addProperty("id", noticeEntity.getId());
                RequestBody body = RequestBody.create(params.toString(), MediaType.parse("application/json"));
                usersViewModel.readMessage(body);
            }
            // Taking the icon code modulo each array's length keeps the index inside the array for
            // non-negative codes; for example, icon 5 with 4 entries picks entry 1.
            imgIcon.setImageResource(MessageIcon.imgs[noticeEntity.getIcon() % MessageIcon.imgs.length]);
            txtTitle.setText(MessageIcon.iconTitle[noticeEntity.getIcon() % MessageIcon.iconTitle.length]);
            txtContent.setText(noticeEntity.getBody());

            // createAt is treated as seconds; multiplying by 1000L converts it to milliseconds in
            // long arithmetic before formatting.
            txtTime.setText(TimeUtils.millis2String(noticeEntity.getCreateAt() * 1000L, "MM-dd HH:mm:ss"));
        }
    }
}
