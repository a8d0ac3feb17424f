/*
 * Binds each category row: a title, an optional advert banner, and a two-column grid of broadcast
 * entries shown itemCount at a time, with a change button that pages through them. convert builds
 * a fresh BroadcastListAdapter for each row. It keeps the row's page in a one-element array that
 * the click listener captures. The shared index field carries the page into changeContent and back
 * out after it wraps. A partial bind with a payload refreshes only the advert banner from the
 * payload's entity and leaves the title and grid untouched.
 */
package com.belbevik.tv.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.bean.AdvertBean;
import com.belbevik.core.entity.BroadcastListEntity;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.ListUtil;
import com.belbevik.core.view.GridItemDecoration;
import com.belbevik.tv.R;
import com.belbevik.tv.entity.ClassifyContentEntity;

import java.util.ArrayList;
import java.util.List;

public class ClassifyContentAdapter extends BaseQuickAdapter<ClassifyContentEntity, BaseViewHolder> {
    /**
     * This is the page that changeContent works on. Each row keeps its own page and sets this
     * value before each call.
     */
    private int index = 0;
    /**
     * Number of broadcast entries per page; six fills three rows of the two-column grid.
     */
    private int itemCount = 6;

    public ClassifyContentAdapter() {
        super(R.layout.item_classify_content);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @Nullable List<Object> payloads) {
        // Without payloads the full bind runs through convert; with payloads only the first one is
        // read, and it must be a ClassifyContentEntity or the cast fails.
        if (ListUtil.isNullOrEmpty(payloads)) {
            onBindViewHolder(holder, position);
        } else {
            AdvertBean advertBean = ((ClassifyContentEntity)payloads.get(0)).getAd();
            if (advertBean != null && !ListUtil.isNullOrEmpty(advertBean.getAdvertVoList())) {
                holder.setGone(R.id.img_ad, false);
                // Only the first advert in the list is shown; the loading image is used both while
                // loading and on error.
                Glide.with(getContext()).load(advertBean.getAdvertVoList().get(0).getAdvertUrl())
                        .placeholder(R.drawable.img_loading_709x400)
                        .error(R.drawable.img_loading_709x400)
                        .transform(new CenterCrop(), new RoundedCorners(10))
                        .into((ImageView) holder.getView(R.id.img_ad));

                holder.getView(R.id.img_ad).setOnClickListener(v -> {
                    AdvertBean.AdvertVoListBean.LinkAddressBean linkAddressBean = advertBean.getAdvertVoList().get(0).getLinkAddressObj();
                    // Here the jump also needs a non-empty param, while the full bind checks only
                    // that the link is non-null.
                    if (linkAddressBean != null && !TextUtils.isEmpty(linkAddressBean.getParam())) {
                        AtyIntent.jumpTo(linkAddressBean);
                    }
                });
            } else {
                holder.setGone(R.id.img_ad, true);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, ClassifyContentEntity item) {
        holder.setText(R.id.txt_title, item.getCatename());

        AdvertBean advertBean = item.getAd();
        if (advertBean != null && !ListUtil.isNullOrEmpty(advertBean.getAdvertVoList())) {
            holder.setGone(R.id.img_ad, false);
            Glide.with(getContext()).load(advertBean.getAdvertVoList().get(0).getAdvertUrl())
                    .placeholder(R.drawable.img_loading_709x400)
                    .error(R.drawable.img_loading_709x400)
                    .transform(new CenterCrop(), new RoundedCorners(10))
                    .into((ImageView) holder.getView(R.id.img_ad));

            holder.getView(R.id.img_ad).setOnClickListener(v -> {
                AdvertBean.AdvertVoListBean.LinkAddressBean linkAddressBean = advertBean.getAdvertVoList().get(0).getLinkAddressObj();
                if (linkAddressBean != null) {
                    AtyIntent.jumpTo(linkAddressBean);
                }
            });

        } else {
            holder.setGone(R.id.img_ad, true);
        }

        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        GridItemDecoration decoration = new GridItemDecoration.Builder(getContext())
                .setHorizontalSpan(R.dimen.dp_15)
                .setVerticalSpan(R.dimen.dp_5)
                .build();
        // Removing the old decoration first keeps a recycled row from stacking extra spacing each
        // time it is rebound.
        if (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(gridLayoutManager);
        BroadcastListAdapter broadcastListAdapter = new BroadcastListAdapter();
        broadcastListAdapter.setFromShow(false);
        // The page lives in an array so the click listener below can update it; it restarts at 0
        // on every full bind, so rebinding a row shows its first page again.
        final int[] page = {0};
        index = page[0];
        broadcastListAdapter.setNewInstance(changeContent(item.getItems()));
        recyclerView.setAdapter(broadcastListAdapter);
        broadcastListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The listener's adapter is untyped, so the item is cast before it is handed to
                // AtyIntent.
                BroadcastListEntity entity = (BroadcastListEntity) adapter.getItem(position);
                AtyIntent.jumpTo(entity);
            }
        });

        holder.getView(R.id.txt_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for the next page, then stores index back, because changeContent resets it
                // to 0 once it passes the last page.
                index = page[0] + 1;
                broadcastListAdapter.setNewInstance(changeContent(item.getItems()));
                page[0] = index;
            }
        });
    }

    // Returns the current page of itemCount entries, wrapping back to the first page past the end.
    private List<BroadcastListEntity> changeContent(ArrayList<BroadcastListEntity> list) {
        List<BroadcastListEntity> stringList;

        // span is the page count, the size divided by itemCount rounded up: 14 entries give 14 / 6
        // = 2 remainder 2, so span is 3.
        int span = 0;
        if (list.size() % itemCount == 0) {
            span = list.size() / itemCount;
        } else {
            span = (list.size() / itemCount) + 1;
        }

        // With span 3, a request for page 3 wraps to 0; an empty list gives span 0, so index
        // becomes 0 and the sublist below is empty.
        if (index >= span) {
            index = 0;
        }

        // The last page may be short: page 2 of 14 entries is subList(12, 14), two entries. The
        // result is a view over the entity's list, not a copy.
        if ((index + 1) * itemCount > list.size()) {
            stringList = list.subList(index * itemCount, list.size());
        } else {
            stringList = list.subList(index * itemCount, (index + 1) * itemCount);
        }

        return stringList;
    }
}
