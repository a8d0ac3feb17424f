/*
 * Builds a multi-type "me" page from UserConfigEntity items, where each item's type string picks
 * one of seven layouts through a delegate set up in the constructor. convert looks up the view
 * type again by the holder's binding position and fills that row. The login header reads a top
 * background URL and a sign flag from the default MMKV store and the current user from BaseApp.
 * Banner and config rows load images through Glide, the invite row hides the keyboard on Done, and
 * the list row nests a CommonNewsAdapter. Types 2 and 5 have layouts but bind nothing.
 */
package com.belbevik.component_users.adapter;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_users.R;
import com.belbevik.component_users.entity.UserConfigEntity;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.common.adapter.CommonNewsAdapter;
import com.belbevik.core.entity.UserEntity;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class MyConfigAdapter extends BaseDelegateMultiAdapter<UserConfigEntity, BaseViewHolder> {

    public MyConfigAdapter() {
        super();
        setMultiTypeDelegate(new BaseMultiTypeDelegate<UserConfigEntity>() {
            @Override
            public int getItemType(@NonNull List<? extends UserConfigEntity> data, int position) {
                String itemType = data.get(position).getType();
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
                return 0;
            }
        });

        // These numbers must stay equal to those returned by getItemType; each one selects the
        // layout inflated for that type.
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
    protected void convert(@NonNull BaseViewHolder helper, UserConfigEntity item) {
        // Reading the type by binding position gives the same number the delegate returned for
        // this row.
        int itemViewType = getItemViewType(helper.getBindingAdapterPosition());

        switch (itemViewType) {
            case 1:
                // 头像
                MMKV user = MMKV.defaultMMKV();
                // An empty string, also the default when the key is missing, means no stored
                // background, so the bundled drawable is loaded instead. Both paths fit the image
                // with FitCenter.
                String bgTop = user.getString("bg_my_top", "");
                if (!TextUtils.isEmpty(bgTop)) {
                    Glide.with(getContext())
                            .load(bgTop)
                            .dontAnimate()
                            .placeholder(R.drawable.my_top_background)
                            .transform(new FitCenter())
                            .into((ImageView) helper.getView(R.id.img_bg_top));
                } else {
                    Glide.with(getContext())
                            .load(R.drawable.my_top_background)
                            .transform(new FitCenter())
                            .into((ImageView) helper.getView(R.id.img_bg_top));
                }

                ImageView imageView = helper.getView(R.id.img_header);
                UserEntity userEntity = BaseApp.getInstance().getUserEntity();
                // A null user entity is treated as logged out.
                if (userEntity != null) {
                    Glide.with(getContext())
                            .load(userEntity.getAvatar())
                            .dontAnimate()
                            .placeholder(R.drawable.placeholder_account)
                            .transform(new CenterCrop(), new CircleCrop())
                            .into(imageView);

                    // The displayed name comes from the item's title, not from the user entity.
                    helper.setText(R.id.txt_username, item.getTitle());
                    // An empty signature falls back to the introduce_self string.
                    helper.setText(R.id.txt_user_profile, TextUtils.isEmpty(userEntity.getSignature()) ? getContext().getString(R.string.introduce_self) : userEntity.getSignature());
                    String rightSign = user.getString("right_sign", "0");
                    // The sign layout is hidden only when right_sign is "0", which is also the
                    // default for a missing key; any other stored value shows it.
                    helper.setGone(R.id.layout_sign, "0".equals(rightSign));
                } else {
                    Glide.with(getContext())
                            .load(R.drawable.placeholder_account)
                            .into(imageView);

                    helper.setText(R.id.txt_username, R.string.click_login);
                    helper.setText(R.id.txt_user_profile, R.string.login_hint);
                    // Logged-out headers always hide the sign layout.
                    helper.setGone(R.id.layout_sign,true);
                }

                break;
            case 3:
                // The same loading drawable serves as placeholder and error image.
                // RoundedCorners(10) rounds the centre-cropped banner with a 10-pixel radius.
                Glide.with(getContext())
                        .load(item.getAdUrl())
                        .placeholder(R.drawable.img_loading_709x400)
                        .error(R.drawable.img_loading_709x400)
                        .transform(new CenterCrop(), new RoundedCorners(10))
                        .into((ImageView) helper.getView(R.id.img_banner));
                break;
            case 4:
                // 设置
                helper.setText(R.id.txt_config_name, item.getTitle());
                String icon = item.getIcon();
                // Config rows with no icon URL use the bundled shezhi drawable.
                if (!TextUtils.isEmpty(icon)) {
                    Glide.with(getContext()).load(icon).into((ImageView) helper.getView(R.id.img_left));
                } else {
                    helper.setImageResource(R.id.img_left, R.drawable.shezhi);
                }
                break;
            case 6:
                EditText txtInviteCode = helper.getView(R.id.txt_code);
                // Each bind replaces the previous listener. Returning true for Done consumes the
                // action; other actions return false and get default handling.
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
            case 7:
                // 普通文章列表
                RecyclerView recyclerView = helper.getView(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                CommonNewsAdapter adapter = new CommonNewsAdapter();
                adapter.setNewInstance(item.getFunctionsList());
                recyclerView.setAdapter(adapter);
                break;
        }
    }
}
