/*
 * Shows cast devices as a list, building each row's name label in code once per view holder and
 * refilling its text on every bind. onItemViewHolderCreated adds a tagged TextView to the row
 * root. convert finds that view by the tag and writes the device's friendly name, adding a check
 * mark when the item is selected.
 */
package com.belbevik.core.player.castscreen;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.player.castscreen.dlnasevice.entity.ClingDevice;

/**
 * 投屏设备列表：one row per device with its name, the picked one marked.
 * <p>
 * The row's name view is added in code to the item layout's root.
 */
public class ClingDeviceAdapter extends BaseQuickAdapter<ClingDevice, BaseViewHolder> {

    /**
     * Shared by both methods: the label is found by this tag rather than by a layout id.
     */
    private static final String TAG_NAME = "cling_device_name";

    public ClingDeviceAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void onItemViewHolderCreated(@NonNull BaseViewHolder viewHolder, int viewType) {
        super.onItemViewHolderCreated(viewHolder, viewType);
        // A row whose root is not a ViewGroup gets no label, so convert's tag lookup finds nothing
        // and it returns early.
        if (!(viewHolder.itemView instanceof ViewGroup)) {
            return;
        }
        ViewGroup root = (ViewGroup) viewHolder.itemView;
        // Converts dp to pixels; at density 2.0 the 48 dp minimum height becomes 96 px.
        float density = root.getResources().getDisplayMetrics().density;
        TextView name = new TextView(root.getContext());
        name.setTag(TAG_NAME);
        name.setTextColor(Color.BLACK);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        name.setGravity(Gravity.CENTER_VERTICAL);
        name.setMinHeight((int) (48 * density));
        name.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
        root.addView(name, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ClingDevice item) {
        TextView name = holder.itemView.findViewWithTag(TAG_NAME);
        if (name == null) {
            return;
        }
        // A missing device or missing details shows an empty name, still marked if selected.
        String friendlyName = item.getDevice() == null || item.getDevice().getDetails() == null
                ? "" : item.getDevice().getDetails().getFriendlyName();
        name.setText(item.isSelected() ? friendlyName + "  ✓" : friendlyName);
    }
}
