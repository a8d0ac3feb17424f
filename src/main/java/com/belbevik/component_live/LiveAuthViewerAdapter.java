package com.belbevik.component_live;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间观众头像: a row of round avatars, newest first. It starts with the room's recent viewers;
 * a viewer who joins (websocket "userInfo") is put in front. No more avatars are shown than
 * there are viewers online.
 */
public class LiveAuthViewerAdapter extends RecyclerView.Adapter<LiveAuthViewerAdapter.ViewerHolder> {

    private final Context mContext;
    private final List<String> mAvatars = new ArrayList<>();
    /**
     * Viewers online; -1 until the first count arrives
     */
    private int mViewersCount = -1;

    public LiveAuthViewerAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<String> avatars) {
        mAvatars.clear();
        if (avatars != null) {
            mAvatars.addAll(avatars);
        }
        notifyDataSetChanged();
    }

    /**
     * Puts a joining viewer in front; an avatar already in the row moves to the front.
     */
    public void addData(String avatar) {
        if (avatar == null) {
            avatar = "";
        }
        if (!TextUtils.isEmpty(avatar)) {
            mAvatars.remove(avatar);
        }
        mAvatars.add(0, avatar);
        notifyDataSetChanged();
    }

    /**
     * The row shows at most this many avatars
     */
    public void refreshViewersCount(int count) {
        mViewersCount = count;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView avatar = new ImageView(mContext);
        int size = SizeUtils.dp2px(28);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.rightMargin = SizeUtils.dp2px(4);
        avatar.setLayoutParams(params);
        return new ViewerHolder(avatar);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewerHolder holder, int position) {
        Glide.with(holder.itemView)
                .load(mAvatars.get(position))
                .placeholder(R.drawable.placeholder_account)
                .error(R.drawable.placeholder_account)
                .transform(new CenterCrop(), new CircleCrop())
                .into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return mViewersCount < 0 ? mAvatars.size() : Math.min(mViewersCount, mAvatars.size());
    }

    static class ViewerHolder extends RecyclerView.ViewHolder {
        ViewerHolder(ImageView itemView) {
            super(itemView);
        }
    }
}
