/*
 * Fills a RecyclerView with hot search entries. Each row shows a colored rank number before the
 * title: the first three rows use one color, and later rows use another. Tapping a row opens the
 * entry and records a hot-word click event.
 */
package com.belbevik.search;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.component_search.R;
import com.belbevik.core.point.PointBean;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

public class HotSpotAdapter extends RecyclerView.Adapter<HotSpotAdapter.ViewHolder> {
    private List<SearchBean> data;
    private Context context;

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;//热点名称

        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.hotspot_tv);
        }
    }

    public HotSpotAdapter(Context context, List<SearchBean> data) {
        this.context = context;
        // The given list is kept as is, not copied, so changing it later needs a notify call
        // before the rows update.
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.component_list_item_search_hot_spot, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SearchBean searchBean = data.get(position);
        // Ranks start at 1: position 0 shows "1.", and position 4 falls to the last branch and
        // shows "5.".
        if (position == 0) {
            // The title is joined into the HTML string, so tags or entities inside it are parsed
            // as markup too.
            holder.name.setText(Html.fromHtml("<font color = \"" + "#E6302F" + "\">" + "1." + "</font>" +
                    searchBean.getTitle()));
        } else if (position == 1) {
            holder.name.setText(Html.fromHtml("<font color = \"" + "#E6302F" + "\">" + "2." + "</font>" +
                    searchBean.getTitle()));
        } else if (position == 2) {
            holder.name.setText(Html.fromHtml("<font color = \"" + "#E6302F" + "\">" + "3." + "</font>" +
                    searchBean.getTitle()));
        } else {
            holder.name.setText(Html.fromHtml("<font color = \"" + "#F0AC1A" + "\">" + (position + 1) + "." +
                    "</font>" +
                    searchBean.getTitle()));
        }
        // Click handling goes through NoDoubleClickListener's onNoDoubleClick. The captured
        // searchBean is the item bound at this position.
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                AtyIntent.jumpTo(searchBean);
                PointBean pointBean = new PointBean();
                pointBean.setHot_word(searchBean.getTitle());
                // The event is sent after the jump, and it records the clicked title as the hot
                // word.
                PointUtil.onEvent(PointConstant.SEARCH_CLICK_HOT, pointBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return null == data ? 0 : data.size();
    }
}
