/*
 * Shows the service hall page, built entirely in code and driven by CountyServerVM. onCreateView
 * builds the title, the scrolling content with the 我的服务 header, the user's grid and an empty group
 * container. onViewCreated resets edit mode, wires the user's grid and its drag helper, observes
 * the user's list and the group list, then requests the servers. Each emission of the group list
 * rebuilds one title and grid per group. Each change of the user's list rebinds every grid. Edit
 * mode is one MMKV boolean that the page, the adapters and the drag callback all read, so it must
 * be written before any rebind.
 */
package com.belbevik.core.countyserver;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.util.ListUtil;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务大厅 (bottom tab "service", route /county/server/CountyServerFgt): the user's own services
 * ("我的服务") above every group of services. In edit mode services are added from the groups,
 * removed from the user's list, and the user's list is reordered by dragging; locked services
 * stay where they are. Outside edit mode a tap opens the service (the adapters do that).
 * <p>
 * The views are built in code: the tiles carry the ids the adapters look up (county_server_img,
 * county_server_name, county_server_add / county_server_del, all_item_layout / mine_item_layout).
 */
@Route(path = "/county/server/CountyServerFgt")
public class CountyServerFgt extends Fragment {

    /**
     * 编辑状态, read by the adapters on every bind
     */
    private static final String KEY_EDIT = "is_county_server_edit";

    /**
     * Four tiles per row in every grid; nine services fill rows of 4, 4 and 1.
     */
    private static final int SPAN_COUNT = 4;

    /**
     * Scoped to this fragment; the same instance is handed to every adapter through setEditVm.
     */
    private CountyServerVM mCountyServerVm;

    /**
     * Holds the user's list; it also receives each drag step and the save after a drag.
     */
    private CountyServersMineAdapter mineAdapter;

    /**
     * One adapter per group, in group order
     */
    private final List<CountyServersItemAdapter> itemAdapters = new ArrayList<>();

    /**
     * Created in onCreateView and given its adapter in onViewCreated.
     */
    private RecyclerView mineRecyclerView;

    /**
     * Container the group titles and grids are rebuilt into.
     */
    private LinearLayout groupLayout;

    /**
     * The edit switch; its text, 编辑 or 完成, follows the stored flag.
     */
    private TextView txtEdit;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // 15 dp in pixels, used for the side padding of the page and its title.
        int padding = ConvertUtils.dp2px(15);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView txtTitle = new TextView(context);
        txtTitle.setText("服务大厅");
        txtTitle.setGravity(Gravity.CENTER);
        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        txtTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        txtTitle.setTextColor(ContextCompat.getColor(context, R.color.black_333));
        txtTitle.setPadding(padding, ConvertUtils.dp2px(12), padding, ConvertUtils.dp2px(12));
        root.addView(txtTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        NestedScrollView scrollView = new NestedScrollView(context);
        // Height 0 with weight 1 lets the scroll view take all the height below the title.
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, 0, padding, padding);
        // FrameLayout params because NestedScrollView lays out its child as a FrameLayout; a
        // wrapping height lets the content grow past the screen and scroll.
        scrollView.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // 我的服务 and the edit switch
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.addView(groupTitle(context, "我的服务"), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        txtEdit = new TextView(context);
        txtEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txtEdit.setTextColor(ContextCompat.getColor(context, R.color.radio_blue));
        txtEdit.setPadding(padding, ConvertUtils.dp2px(10), 0, ConvertUtils.dp2px(10));
        // Each tap flips the stored flag rather than a field, so the page and its adapters never
        // disagree on the mode.
        txtEdit.setOnClickListener(v -> setEditMode(!isEditMode()));
        header.addView(txtEdit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        content.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mineRecyclerView = new RecyclerView(context);
        mineRecyclerView.setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
        // Nested scrolling is off so the grid does not scroll on its own; the outer
        // NestedScrollView scrolls the whole page.
        mineRecyclerView.setNestedScrollingEnabled(false);
        content.addView(mineRecyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        groupLayout = new LinearLayout(context);
        groupLayout.setOrientation(LinearLayout.VERTICAL);
        content.addView(groupLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCountyServerVm = new ViewModelProvider(this).get(CountyServerVM.class);
        // A new view starts with no group grids; showGroups fills the list again.
        itemAdapters.clear();
        // The page always opens outside edit mode, whatever was stored last time.
        MMKV.defaultMMKV().encode(KEY_EDIT, false);
        txtEdit.setText("编辑");

        // Layout id 0 because buildTile makes the tile in code instead of inflating it; these
        // tiles get the delete button.
        mineAdapter = new CountyServersMineAdapter(0) {
            @Override
            protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
                return createBaseViewHolder(buildTile(parent.getContext(), R.id.mine_item_layout, R.id.county_server_del, R.drawable.icon_delect));
            }
        };
        mineAdapter.setEditVm(mCountyServerVm);
        mineRecyclerView.setAdapter(mineAdapter);
        // The drag helper reads the same adapter to check locks and hands each move to it.
        new ItemTouchHelper(new MineServerTouchCallback(mineAdapter)).attachToRecyclerView(mineRecyclerView);

        // The user's list changed (loaded, added to, removed from): show and save it, and rebind
        // the groups so their add buttons follow.
        mCountyServerVm.mServersMine.observe(getViewLifecycleOwner(), servers -> {
            // Compared by reference: when the view model emits the very list the adapter already
            // holds, setNewInstance is skipped and only the call below runs.
            if (mineAdapter.getData() != servers) {
                mineAdapter.setNewInstance(servers);
            }
            mineAdapter.setNewServers();
            for (CountyServersItemAdapter adapter : itemAdapters) {
                adapter.notifyDataSetChanged();
            }
        });
        mCountyServerVm.mServersData.observe(getViewLifecycleOwner(), groups -> {
            // A null group list leaves the groups already shown as they are.
            if (groups != null) {
                showGroups(groups);
            }
        });
        // Requested after both observers are attached to this view's lifecycle.
        mCountyServerVm.requestCountyServers();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the adapters of the destroyed view, so nothing refers to its grids.
        itemAdapters.clear();
    }

    // One title and one grid per group; groups without services are left out.
    private void showGroups(List<CountyServerBean> groups) {
        Context context = groupLayout.getContext();
        // Each emission rebuilds everything: old titles, grids and adapters are dropped, so
        // itemAdapters holds only the grids now on screen.
        groupLayout.removeAllViews();
        itemAdapters.clear();
        for (CountyServerBean group : groups) {
            // A skipped group leaves no adapter, so an adapter's index can differ from its group's
            // index. For example, groups A, an empty B and C give adapters for A and C at indexes
            // 0 and 1.
            if (group == null || ListUtil.isNullOrEmpty(group.getItems())) {
                continue;
            }
            TextView title = groupTitle(context, group.getTitle());
            title.setPadding(0, ConvertUtils.dp2px(10), 0, ConvertUtils.dp2px(10));
            groupLayout.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            RecyclerView recyclerView = new RecyclerView(context);
            recyclerView.setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
            recyclerView.setNestedScrollingEnabled(false);
            // Layout id 0, as for the user's grid; these tiles get the add button.
            CountyServersItemAdapter adapter = new CountyServersItemAdapter(0, group.getItems()) {
                @Override
                protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
                    return createBaseViewHolder(buildTile(parent.getContext(), R.id.all_item_layout, R.id.county_server_add, R.drawable.ic_add));
                }
            };
            adapter.setEditVm(mCountyServerVm);
            recyclerView.setAdapter(adapter);
            // Kept so that edit mode and changes to the user's list can rebind this grid.
            itemAdapters.add(adapter);
            groupLayout.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private boolean isEditMode() {
        // False when nothing has been stored yet.
        return MMKV.defaultMMKV().getBoolean(KEY_EDIT, false);
    }

    /**
     * Switches edit mode; leaving it saves the user's list.
     */
    private void setEditMode(boolean edit) {
        // Written first, because every rebind below reads this value.
        MMKV.defaultMMKV().encode(KEY_EDIT, edit);
        txtEdit.setText(edit ? "完成" : "编辑");
        // The adapters read the flag when they bind, so every row is bound again.
        if (edit) {
            // Entering edit mode only rebinds the user's grid.
            mineAdapter.notifyDataSetChanged();
        } else {
            // Leaving it goes through setNewServers, the same call the observer uses to show and
            // save the user's list.
            mineAdapter.setNewServers();
        }
        for (CountyServersItemAdapter adapter : itemAdapters) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Bold 16 sp title used for 我的服务 and for each group; showGroups adds vertical padding to the
     * group titles.
     */
    private static TextView groupTitle(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView.setTextColor(ContextCompat.getColor(context, R.color.black_333));
        return textView;
    }

    /**
     * One service tile: icon over name, with the add or delete button at the top right (the
     * adapters show it in edit mode).
     */
    private static View buildTile(Context context, int rootId, int buttonId, int buttonRes) {
        // The root id, mine_item_layout or all_item_layout, lets the adapters find the tile; it
        // takes RecyclerView params because it is the item view itself.
        FrameLayout root = new FrameLayout(context);
        root.setId(rootId);
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        box.setPadding(0, ConvertUtils.dp2px(10), 0, ConvertUtils.dp2px(10));

        ImageView img = new ImageView(context);
        img.setId(R.id.county_server_img);
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int iconSize = ConvertUtils.dp2px(40);
        // The icon is a fixed 40 dp square, cropped to fill it.
        box.addView(img, new LinearLayout.LayoutParams(iconSize, iconSize));

        TextView name = new TextView(context);
        name.setId(R.id.county_server_name);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        name.setTextColor(ContextCompat.getColor(context, R.color.black_333));
        name.setGravity(Gravity.CENTER);
        name.setSingleLine(true);
        // Long names stay on one line and are cut with an ellipsis at the end.
        name.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nameParams.topMargin = ConvertUtils.dp2px(6);
        box.addView(name, nameParams);
        root.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView button = new ImageView(context);
        button.setId(buttonId);
        button.setImageResource(buttonRes);
        // Starts hidden, so a tile outside edit mode shows no button.
        button.setVisibility(View.GONE);
        int buttonSize = ConvertUtils.dp2px(18);
        // Pinned to the top end corner, 4 dp down and 8 dp in.
        FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(buttonSize, buttonSize, Gravity.TOP | Gravity.END);
        buttonParams.topMargin = ConvertUtils.dp2px(4);
        buttonParams.rightMargin = ConvertUtils.dp2px(8);
        root.addView(button, buttonParams);
        return root;
    }

    /**
     * Drag to reorder the user's list: only in edit mode, and only unlocked services move. Each
     * step goes to the adapter (MineServerOnMove); the order is saved when the drag ends.
     */
    private static final class MineServerTouchCallback extends ItemTouchHelper.Callback {

        private final CountyServersMineAdapter adapter;

        private final MineServerOnMove onMove;

        MineServerTouchCallback(CountyServersMineAdapter adapter) {
            this.adapter = adapter;
            // The same object as adapter, since CountyServersMineAdapter is a MineServerOnMove.
            this.onMove = adapter;
        }

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            // NO_POSITION (-1) fails the position < 0 test, so a holder that is being removed
            // cannot start a drag.
            int position = viewHolder.getAdapterPosition();
            if (!MMKV.defaultMMKV().getBoolean(KEY_EDIT, false)
                    || position < 0 || position >= adapter.getData().size()
                    || adapter.getData().get(position).isIslock()) {
                // Zero flags mean no drag and no swipe. For example, edit mode off, or a locked
                // tile at position 0, gives no drag.
                return makeMovementFlags(0, 0);
            }
            // All four directions because the tiles sit in a grid; swipe flags stay 0.
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            return makeMovementFlags(dragFlags, 0);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
            int from = viewHolder.getAdapterPosition();
            int to = target.getAdapterPosition();
            // A holder that is being removed or rebound has no position.
            if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) {
                return false;
            }
            // The adapter applies the step; returning true tells ItemTouchHelper the move was
            // done.
            onMove.onItemChange(from, to);
            return true;
        }

        /**
         * Never called, since no swipe flags are ever set.
         */
        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            // The base call restores the dragged tile's view before the save is queued.
            super.clearView(recyclerView, viewHolder);
            // clearView can run while the list lays out (a dragged row being detached), when it
            // may not be redrawn, so the save waits for the next frame.
            recyclerView.post(adapter::setNewServers);
        }
    }
}
