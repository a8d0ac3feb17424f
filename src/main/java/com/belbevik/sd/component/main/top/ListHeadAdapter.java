/*
 * Draws the row of sub-channel buttons for a menu channel, one rounded text chip per ChildrenDate,
 * with the chip at thisPosition filled in the primary color and all others grey. The owner sets
 * the selected index through setThisPosition and receives taps through OnItemClickLitener; the
 * adapter does not change its own selection on a tap. Chip widths come from the screen width, so
 * four or fewer chips share the row and more than four overflow it and scroll.
 */
package com.belbevik.sd.component.main.top;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.belbevik.core.channeldao.ChildrenDate;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.SDTypeFaces;
import com.belbevik.sd.R;

import java.util.List;

public class ListHeadAdapter extends RecyclerView.Adapter<ListHeadAdapter.MyViewHolder> {
    Context context;
    /**
     * Selected chip index; it starts at 0, so the first chip is highlighted before any tap.
     */
    private int thisPosition = 0;
    List<ChildrenDate> list;
    GradientDrawable readStroke;
    GradientDrawable grayStroke;

    public ListHeadAdapter(Context context, List<ChildrenDate> list) {
        this.context = context;
        this.list = list;
        readStroke = new GradientDrawable();
        // The corner radius is 15 pixels for both backgrounds, and the two drawables are made once
        // and shared by every row.
        readStroke.setCornerRadius(15);
        readStroke.setColor(ContextCompat.getColor(context, R.color.primary));
        grayStroke = new GradientDrawable();
        grayStroke.setCornerRadius(15);
        grayStroke.setColor(Color.parseColor("#F3F3F3"));
    }

    public int getThisPosition() {
        return thisPosition;
    }

    public void setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
        // A full rebind is needed because both the old and the new selected rows must redraw.
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        LinearLayout layout;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tophead_item_text);
            SDTypeFaces.setTitleTypeface(textView);
            layout = itemView.findViewById(R.id.tophead_item_layout);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public ListHeadAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.topheadlist_item_layout, parent,
                false);
        return new ListHeadAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        if (position == getThisPosition()) {
            holder.textView.setBackground(readStroke);
            holder.textView.setTextColor(Color.WHITE);
        } else {
            holder.textView.setBackground(grayStroke);
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.black_999));
        }
        // More than four chips each get a quarter of the screen less 100 px, e.g. a 1080 px screen
        // gives (1080-100)/4 = 245 px, so the row overflows and scrolls; up to four chips share
        // the screen less 60 px, e.g. three on 1080 px get 340 px each. The height is 97 px in
        // both cases.
        if (list.size() > 4) {
            int newSize = (ScreenUtils.getScreenWidth() - 100) / 4;
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(newSize, 97);
            holder.layout.setLayoutParams(linearParams);
        } else {
            // list.size() cannot be zero here, since getItemCount returns it and no row is bound
            // for an empty list.
            int newSize = (ScreenUtils.getScreenWidth() - 60) / list.size();
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(newSize, 97);
            holder.layout.setLayoutParams(linearParams);
        }
        holder.textView.setText(list.get(position).getCatename());
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The position is read at click time rather than taken from the bound position, so
                // a tap reports where the row is when it is tapped.
                int pos = holder.getLayoutPosition();
                mOnItemClickLitener.onItemClick(holder.textView, pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

}
