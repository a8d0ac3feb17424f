/*
 * Builds the "me" page menu from UserMenuEntity items, mapping each item type string to one of
 * seven layouts with the same numbering as MyConfigAdapter. convert binds the login header from
 * the BaseApp user, or logged-out texts when there is none. Config rows get an icon, label text
 * and colour, and a right arrow, and the invite row hides the keyboard on Done. The other types
 * bind nothing.
 */
package com.belbevik.component_users.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_users.R;
import com.belbevik.component_users.entity.UserMenuEntity;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.entity.UserEntity;

import java.util.List;

public class MyMenuConfigAdapter extends BaseDelegateMultiAdapter<UserMenuEntity, BaseViewHolder> {

    public MyMenuConfigAdapter() {
        super();
        setMultiTypeDelegate(new BaseMultiTypeDelegate<UserMenuEntity>() {
            @Override
            public int getItemType(@NonNull List<? extends UserMenuEntity> data, int position) {
                // A null type string makes the String switch throw NullPointerException.
                String itemType = data.get(position).getItemType();
                switch (itemType) {
                    case "login_header":
                        return 1;
                    case "quick":
                        return 2;
                    case "banner":
                        return 3;
                    case "config":
                        return 4;
                    case "divider":
                        return 5;
                    case "invite":
                        return 6;
                    case "list":
                        // 普通文章列表
                        return 7;
                    default:
                        break;
                }
                // Falling back to 1 means any unrecognized type string is drawn as the login
                // header.
                return 1;
            }
        });

        getMultiTypeDelegate()
                .addItemType(1, R.layout.item_me_login_header)
                .addItemType(2, R.layout.item_me_quick_in)
                .addItemType(3, R.layout.item_me_banner)
                .addItemType(4, R.layout.item_me_config)
                .addItemType(5, R.layout.item_me_gray_devider)
                .addItemType(6, R.layout.item_me_invite_friend)
                .addItemType(7, R.layout.item_me_list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, UserMenuEntity item) {
        // The view type is found from the item's position in the data list rather than from the
        // holder.
        int itemType = getItemViewType(getItemPosition(item));
        switch (itemType) {
            case 1:
                UserEntity userEntity = BaseApp.getInstance().getUserEntity();
                ImageView imageView = holder.getView(R.id.img_header);
                if (userEntity != null) {
                    Glide.with(getContext())
                            .load(userEntity.getAvatar())
                            .error(R.drawable.avatar)
                            .transform(new CenterCrop(), new CircleCrop())
                            .into(imageView);

                    holder.setText(R.id.txt_username, userEntity.getNickname());
                    holder.setText(R.id.txt_user_profile,
                            TextUtils.isEmpty(userEntity.getSignature()) ? "一句话介绍下自己" : userEntity.getSignature());
                    // Logged-in profile text is white; the logged-out branch uses #62AEF1 instead.
                    holder.setTextColorRes(R.id.txt_user_profile, R.color.white);
                    // The sign layout is shown whenever a user is logged in, and hidden otherwise.
                    holder.setGone(R.id.layout_sign,false);
                } else {
                    imageView.setImageResource(R.drawable.avatar);
                    holder.setText(R.id.txt_username, "点击登录");
                    holder.setText(R.id.txt_user_profile, R.string.login_hint);
                    holder.setTextColor(R.id.txt_user_profile, Color.parseColor("#62AEF1"));
                    holder.setGone(R.id.layout_sign,true);
                }
                break;
            case 4:
                UserMenuEntity.IconBean icon = item.getIcon();
                // Icons of type "font" skip image loading and leave img_left untouched. Other icon
                // names are loaded as image sources, with shezhi on error.
                if (!"font".equals(icon.getType())) {
                    Glide.with(getContext())
                            .load(icon.getName())
                            .error(R.drawable.shezhi)
                            .into((ImageView) holder.getView(R.id.img_left));
                }
                holder.setText(R.id.txt_config_name, item.getLabel().getText());
                // The label colour must be a string Color.parseColor accepts, such as "#333333";
                // otherwise it throws IllegalArgumentException.
                holder.setTextColor(R.id.txt_config_name, Color.parseColor(item.getLabel().getColor()));

                // Only the tail "none" hides the right arrow; any other value, null included,
                // shows it.
                if ("none".equals(item.getTail())) {
                    holder.setGone(R.id.img_right, true);
                } else {
                    holder.setGone(R.id.img_right, false);
                }
                break;
            case 6:
                EditText txtInviteCode = holder.getView(R.id.txt_code);
                // Each bind replaces the listener. Done hides the keyboard and consumes the
                // action, and other actions return false.
                txtInviteCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            //隐藏键盘
                            KeyboardUtils.hideSoftInput(txtInviteCode);
                            return true;
                        }
                        return false;
                    }
                });
                break;
        }
    }
}
