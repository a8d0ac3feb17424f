/*
 * Renders editable channel groups inside a scroll view: build turns each entry of the adapter's
 * LinkedHashMap into a header row and a GridGroup and keeps copies of the lists in groups, with
 * groups.get(0) as the user's own channels. Each GridGroup holds the same list object as groups,
 * so changing a list and laying the grid out again is enough to move cells; holders maps each
 * Channel to the holder the adapter created. Clicks move channels between group 0 and the others,
 * with restyling and listener callbacks; drags inside group 0 reorder it silently. setStyleAdapter
 * must be called first; nothing shows until then.
 */
package com.belbevik.sd.channel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 频道编辑控件。StyleAdapter.getChannelData() 的第一组是“我的”频道，其余是可添加的频道，
 * 每组一个标题行和一个四列的格子。
 * <ul>
 * <li>点“我的”频道：非编辑时回调 channelItemClick；编辑时回调 channelEditStateItemClick，
 * 不是固定频道且有其它分组时移回它来自的分组（delectChannelEditStateItemClick）。</li>
 * <li>点其它分组的频道：加到“我的”末尾（addChannelEditStateItemClick）。</li>
 * <li>“编辑/完成”切换编辑状态；长按“我的”频道也进入编辑。编辑时拖动非固定频道排序。</li>
 * </ul>
 * 前 channelFixedCount 个“我的”频道固定：不能移除，不能拖动，别的频道也排不到它们前面。
 */
public class ChannelView extends ScrollView {

    /**
     * Used by both GridGroup's layout and its hit test, so the two always agree.
     */
    private static final int COLUMN = 4;
    private static final String TIP_EDIT = "编辑";
    private static final String TIP_FINISH = "完成";

    private final float density;
    /**
     * Finger movement below this many pixels does not start a drag.
     */
    private final int touchSlop;

    /**
     * Stored with the wildcard cast away, since every holder passed back to it is one it created
     * itself.
     */
    private StyleAdapter<AbstractViewHolder> styleAdapter;
    private OnChannelListener onChannelListener;
    /**
     * Never negative; a value above the number of own channels just fixes them all.
     */
    private int channelFixedCount;

    private String subTitleName = "";
    private String otherSubTitleName = "";
    private int tipEditTextColor = Color.parseColor("#333333");
    private int tipFinishTextColor = Color.parseColor("#333333");
    private int platesTitleColor = Color.parseColor("#333333");
    private int subTitleTextColor = Color.parseColor("#999999");
    /**
     * Text sizes are kept in pixels; the setters convert from their given unit.
     */
    private float tipEditTextSize;
    private float tipFinishTextSize;
    private float subTitleTextSize;
    private float otherSubTitleTextSize;
    private float platesTitleSize;
    private boolean platesTitleBold;

    /**
     * The scroll view's single direct child; headers and grids stack inside it.
     */
    private final LinearLayout container;
    /**
     * 各分组的频道，下标 0 为“我的”
     */
    private final List<List<Channel>> groups = new ArrayList<>();
    /**
     * Parallel to groups: grids.get(i) shows groups.get(i) and holds the same list object.
     */
    private final List<GridGroup> grids = new ArrayList<>();
    /**
     * Keyed by identity, so each Channel object keeps its own view even if two share a name.
     */
    private final Map<Channel, AbstractViewHolder> holders = new IdentityHashMap<>();
    /**
     * One title per group, kept so the title setters can restyle views already built.
     */
    private final List<TextView> platesTitles = new ArrayList<>();
    private final List<TextView> otherSubTitles = new ArrayList<>();
    private TextView subTitle;
    private TextView tipEdit;
    /**
     * 建好时“我的”频道的顺序，isChange 与它比较
     */
    private List<Channel> originMyChannel = new ArrayList<>();
    /**
     * Reset to false by build without calling channelEditFinish.
     */
    private boolean editing;

    public ChannelView(Context context) {
        this(context, null);
    }

    public ChannelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChannelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Default sizes are in sp and converted once here; 15 sp at a scaledDensity of 2 gives 30
        // px.
        float sp = context.getResources().getDisplayMetrics().scaledDensity;
        tipEditTextSize = 15 * sp;
        tipFinishTextSize = 15 * sp;
        subTitleTextSize = 12 * sp;
        otherSubTitleTextSize = 12 * sp;
        platesTitleSize = 16 * sp;
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 频道事件
     */
    public interface OnChannelListener {
        /**
         * 非编辑状态下点击“我的”频道
         */
        void channelItemClick(int position, Channel channel);

        /**
         * 编辑结束，参数为此时“我的”频道
         */
        void channelEditFinish(List<Channel> channelList);

        void channelEditStart();
    }

    public interface OnChannelListener2 extends OnChannelListener {
        /**
         * 编辑状态下点击“我的”频道
         */
        void channelEditStateItemClick(int position, Channel channel);

        /**
         * 频道加入了“我的”，position 为它在“我的”里的位置
         */
        void addChannelEditStateItemClick(int position, Channel channel);

        /**
         * 频道移出了“我的”，position 为它原来的位置
         */
        void delectChannelEditStateItemClick(int position, Channel channel);
    }

    /**
     * A plain OnChannelListener gets only item clicks and edit start and finish; the edit-state
     * callbacks reach only an OnChannelListener2, found with instanceof.
     */
    public void setOnChannelListener(OnChannelListener onChannelListener) {
        this.onChannelListener = onChannelListener;
    }

    /**
     * 设置样式和数据并建好控件。每次调用都按 getChannelData() 重建。
     */
    @SuppressWarnings("unchecked")
    public void setStyleAdapter(StyleAdapter<? extends AbstractViewHolder> styleAdapter) {
        // Rebuilding drops any unsaved order and edit mode and takes the lists from
        // getChannelData() again.
        this.styleAdapter = (StyleAdapter<AbstractViewHolder>) styleAdapter;
        build();
    }

    /**
     * 固定前几个“我的”频道，超过“我的”数量时按全部固定
     */
    public void setChannelFixedCount(int channelFixedCount) {
        // Negative counts become 0; only styles are refreshed and no channel moves, so fixed means
        // whatever is currently first.
        this.channelFixedCount = Math.max(channelFixedCount, 0);
        if (!groups.isEmpty()) {
            refreshMyStyles();
        }
    }

    public List<Channel> getMyChannel() {
        // Returns the list the grid lays out from, not a copy; before build it is a new empty
        // list.
        return groups.isEmpty() ? new ArrayList<>() : groups.get(0);
    }

    /**
     * 其它分组，依 getChannelData() 的顺序
     */
    public List<List<Channel>> getOtherChannel() {
        // The outer list is new, but each inner list is the live group list.
        List<List<Channel>> others = new ArrayList<>();
        for (int i = 1; i < groups.size(); i++) {
            others.add(groups.get(i));
        }
        return others;
    }

    /**
     * “我的”频道的成员或顺序与建好时相比是否变了
     */
    public boolean isChange() {
        // Compares by identity in order: with [A,B,C] built, dragging C before B gives [A,C,B] and
        // true, while removing C and adding it back restores [A,B,C] and false.
        List<Channel> my = getMyChannel();
        if (my.size() != originMyChannel.size()) {
            return true;
        }
        for (int i = 0; i < my.size(); i++) {
            if (my.get(i) != originMyChannel.get(i)) {
                return true;
            }
        }
        return false;
    }

    public void setSubTitleName(String subTitleName) {
        // Null becomes an empty string; a subtitle already built updates at once.
        this.subTitleName = subTitleName == null ? "" : subTitleName;
        if (subTitle != null) {
            subTitle.setText(this.subTitleName);
        }
    }

    public void setOtherSubTitleName(String otherSubTitleName) {
        this.otherSubTitleName = otherSubTitleName == null ? "" : otherSubTitleName;
        for (TextView view : otherSubTitles) {
            view.setText(this.otherSubTitleName);
        }
    }

    public void setTipEditTextColor(int color) {
        tipEditTextColor = color;
        // Visible only while the button is in the matching state, since refreshTip picks the edit
        // or the finish values.
        refreshTip();
    }

    public void setTipFinishTextColor(int color) {
        tipFinishTextColor = color;
        refreshTip();
    }

    public void setTipEditTextSize(int unit, int size) {
        tipEditTextSize = toPx(unit, size);
        refreshTip();
    }

    public void setTipFinishTextSize(int unit, int size) {
        tipFinishTextSize = toPx(unit, size);
        refreshTip();
    }

    public void setSubTitleTextSize(int unit, int size) {
        subTitleTextSize = toPx(unit, size);
        if (subTitle != null) {
            subTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTitleTextSize);
        }
    }

    public void setOtherSubTitleTextSize(int unit, int size) {
        otherSubTitleTextSize = toPx(unit, size);
        for (TextView view : otherSubTitles) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, otherSubTitleTextSize);
        }
    }

    public void setPlatesTitleSize(int unit, int size) {
        platesTitleSize = toPx(unit, size);
        for (TextView view : platesTitles) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, platesTitleSize);
        }
    }

    public void setPlatesTitleBold(boolean bold) {
        platesTitleBold = bold;
        for (TextView view : platesTitles) {
            view.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    public void setPlatesTitleColor(int color) {
        platesTitleColor = color;
        for (TextView view : platesTitles) {
            view.setTextColor(color);
        }
    }

    private float toPx(int unit, int size) {
        // unit is a TypedValue COMPLEX_UNIT_ constant; COMPLEX_UNIT_DIP with 15 at density 3 gives
        // 45 px.
        return TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 15 dp at density 2.75 is 41.25, plus 0.5 gives 41.75,
        // truncated to 41.
        return (int) (value * density + 0.5f);
    }

    // ------------------------------------------------------------------ 建控件

    private void build() {
        // Every field that refers to old views is cleared first, so no stale view or holder
        // outlives a rebuild.
        container.removeAllViews();
        groups.clear();
        grids.clear();
        holders.clear();
        platesTitles.clear();
        otherSubTitles.clear();
        subTitle = null;
        tipEdit = null;
        editing = false;
        // Without an adapter or data the control stays empty.
        if (styleAdapter == null) {
            return;
        }
        LinkedHashMap<String, List<Channel>> data = styleAdapter.getChannelData();
        if (data == null) {
            return;
        }
        int index = 0;
        for (Map.Entry<String, List<Channel>> entry : data.entrySet()) {
            // Copies each list, so edits never change the adapter's own lists; a null list becomes
            // an empty group.
            List<Channel> channels = entry.getValue() == null ? new ArrayList<>() : new ArrayList<>(entry.getValue());
            for (Channel channel : channels) {
                // “我的”频道移出时回到第一个其它分组
                channel.channelBelong = index == 0 ? 1 : index;
            }
            groups.add(channels);
            container.addView(createHeader(entry.getKey(), index));
            // The grid gets the very list stored in groups, so later list changes show on its next
            // layout.
            GridGroup grid = new GridGroup(getContext(), channels);
            grids.add(grid);
            container.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            for (Channel channel : channels) {
                grid.addView(createChannelView(grid, channel));
            }
            index++;
        }
        // Snapshot copy for isChange, taken before any edit.
        originMyChannel = new ArrayList<>(getMyChannel());
        // Other groups always use the normal style; group 0 gets fixed, edit or normal through
        // refreshMyStyles.
        for (int i = 1; i < groups.size(); i++) {
            for (Channel channel : groups.get(i)) {
                styleAdapter.setNormalStyle(holders.get(channel));
            }
        }
        refreshMyStyles();
    }

    private View createHeader(String title, int groupIndex) {
        LinearLayout header = new LinearLayout(getContext());
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(dp(15), dp(15), dp(15), dp(8));
        header.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView plates = new TextView(getContext());
        plates.setText(title);
        plates.setTextColor(platesTitleColor);
        plates.setTextSize(TypedValue.COMPLEX_UNIT_PX, platesTitleSize);
        plates.setTypeface(platesTitleBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        platesTitles.add(plates);
        header.addView(plates);

        TextView sub = new TextView(getContext());
        sub.setTextColor(subTitleTextColor);
        // Zero width with weight 1 lets the subtitle take the remaining space, pushing the edit
        // button to the right end.
        LinearLayout.LayoutParams subParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        subParams.leftMargin = dp(10);
        header.addView(sub, subParams);
        if (groupIndex == 0) {
            sub.setText(subTitleName);
            sub.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTitleTextSize);
            subTitle = sub;

            tipEdit = new TextView(getContext());
            tipEdit.setPadding(dp(10), dp(4), 0, dp(4));
            tipEdit.setOnClickListener(v -> {
                if (editing) {
                    finishEdit();
                } else {
                    startEdit();
                }
            });
            header.addView(tipEdit);
            // Applies the initial text, colour and size, since tipEdit did not exist when the
            // setters last ran.
            refreshTip();
        } else {
            sub.setText(otherSubTitleName);
            sub.setTextSize(TypedValue.COMPLEX_UNIT_PX, otherSubTitleTextSize);
            otherSubTitles.add(sub);
        }
        return header;
    }

    private View createChannelView(ViewGroup parent, Channel channel) {
        // The adapter builds the cell view with the grid as parent and only the channel name.
        AbstractViewHolder holder = styleAdapter.createStyleView(parent, channel.getChannelName());
        holders.put(channel, holder);
        View view = holder.itemView;
        view.setOnClickListener(v -> onChannelClick(channel));
        // A long press starts editing only for own channels outside edit mode; returning false
        // elsewhere leaves the press unhandled.
        view.setOnLongClickListener(v -> {
            if (groups.get(0).contains(channel) && !editing) {
                startEdit();
                // 长按后接着拖动，不让外层滚动抢走手势
                requestDisallowInterceptTouchEvent(true);
                return true;
            }
            return false;
        });
        // Every cell gets a drag listener, but it only drags own, non-fixed channels in edit mode.
        view.setOnTouchListener(new DragListener(channel));
        return view;
    }

    private void refreshTip() {
        // Before build, or with no groups, there is no button to update.
        if (tipEdit == null) {
            return;
        }
        tipEdit.setText(editing ? TIP_FINISH : TIP_EDIT);
        tipEdit.setTextColor(editing ? tipFinishTextColor : tipEditTextColor);
        tipEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, editing ? tipFinishTextSize : tipEditTextSize);
    }

    /**
     * 按当前状态设置“我的”频道的样式：固定的为固定样式，其余编辑时为编辑样式，否则为普通样式
     */
    private void refreshMyStyles() {
        List<Channel> my = getMyChannel();
        for (int i = 0; i < my.size(); i++) {
            AbstractViewHolder holder = holders.get(my.get(i));
            // Normal style goes first to clear any earlier fixed or edit style; with 2 fixed and
            // editing, [A,B,C,D] gives A and B fixed, C and D edit.
            styleAdapter.setNormalStyle(holder);
            if (i < channelFixedCount) {
                styleAdapter.setFixedStyle(holder);
            } else if (editing) {
                styleAdapter.setEditStyle(holder);
            }
        }
    }

    // ------------------------------------------------------------------ 编辑

    private void startEdit() {
        // These guards make channelEditStart and channelEditFinish fire once per real change of
        // mode.
        if (editing) {
            return;
        }
        editing = true;
        refreshTip();
        refreshMyStyles();
        if (onChannelListener != null) {
            onChannelListener.channelEditStart();
        }
    }

    private void finishEdit() {
        if (!editing) {
            return;
        }
        editing = false;
        refreshTip();
        refreshMyStyles();
        if (onChannelListener != null) {
            // The listener receives the live list, which later edits keep changing.
            onChannelListener.channelEditFinish(getMyChannel());
        }
    }

    private void onChannelClick(Channel channel) {
        List<Channel> my = getMyChannel();
        // indexOf compares by identity because Channel does not override equals.
        int position = my.indexOf(channel);
        if (position >= 0) {
            // Outside edit mode a click on an own channel only reports; nothing moves.
            if (!editing) {
                if (onChannelListener != null) {
                    onChannelListener.channelItemClick(position, channel);
                }
                return;
            }
            if (onChannelListener instanceof OnChannelListener2) {
                ((OnChannelListener2) onChannelListener).channelEditStateItemClick(position, channel);
            }
            // Fixed channels, and all channels when there is no other group, stay put: with 1
            // fixed, [A,B] in edit mode and another group present, clicking A only reports while
            // clicking B moves it out.
            if (position >= channelFixedCount && groups.size() > 1) {
                removeFromMy(position, channel);
            }
        } else {
            // Channels of other groups are added whether or not edit mode is on.
            addToMy(channel);
        }
    }

    private void removeFromMy(int position, Channel channel) {
        View view = holders.get(channel).itemView;
        groups.get(0).remove(position);
        grids.get(0).removeView(view);
        // channelBelong is clamped to a valid other group: a value of 3 with only two other groups
        // (groups size 3) becomes 2.
        int target = Math.min(Math.max(channel.channelBelong, 1), groups.size() - 1);
        // The channel goes to the end of that group, not back to its old place.
        groups.get(target).add(channel);
        grids.get(target).addView(view);
        // Fixed and edit styles apply only in group 0, so the moved cell goes back to normal.
        styleAdapter.setNormalStyle(holders.get(channel));
        if (onChannelListener instanceof OnChannelListener2) {
            ((OnChannelListener2) onChannelListener).delectChannelEditStateItemClick(position, channel);
        }
    }

    private void addToMy(Channel channel) {
        // Searches only groups 1 and up; a channel found in none of them is ignored.
        for (int i = 1; i < groups.size(); i++) {
            int index = groups.get(i).indexOf(channel);
            if (index >= 0) {
                groups.get(i).remove(index);
                View view = holders.get(channel).itemView;
                grids.get(i).removeView(view);
                // Recorded so that removeFromMy later sends the channel back to this group.
                channel.channelBelong = i;
                groups.get(0).add(channel);
                grids.get(0).addView(view);
                AbstractViewHolder holder = holders.get(channel);
                styleAdapter.setNormalStyle(holder);
                // Index of the new last entry, fixed only while group 0 is still shorter than
                // channelFixedCount: with 3 fixed and 2 own channels, the new one at index 2 gets
                // the fixed style.
                if (groups.get(0).size() - 1 < channelFixedCount) {
                    styleAdapter.setFixedStyle(holder);
                } else if (editing) {
                    styleAdapter.setEditStyle(holder);
                }
                if (onChannelListener instanceof OnChannelListener2) {
                    ((OnChannelListener2) onChannelListener).addChannelEditStateItemClick(groups.get(0).size() - 1, channel);
                }
                return;
            }
        }
    }

    /**
     * 把“我的”里的 from 移到 to（都不小于固定数量）。只改列表，格子按列表顺序摆放。
     */
    private void moveMyChannel(int from, int to) {
        List<Channel> my = groups.get(0);
        // With [A,B,C,D], from 1 and to 3: removing B gives [A,C,D], adding at 3 gives [A,C,D,B];
        // to is at most the last index, so the add stays in range.
        my.add(to, my.remove(from));
        // Child order in the grid is unchanged; layoutNow repositions cells from the reordered
        // list.
        grids.get(0).layoutNow();
    }

    /**
     * 编辑状态下拖动“我的”里的非固定频道
     */
    private class DragListener implements OnTouchListener {
        private final Channel channel;
        private float downX;
        private float downY;
        private boolean dragging;

        DragListener(Channel channel) {
            this.channel = channel;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates, so the view's own translation while dragging does
                    // not shift them.
                    downX = event.getRawX();
                    downY = event.getRawY();
                    dragging = false;
                    if (editing && isMovable()) {
                        // Claims the gesture before the scroll view can start scrolling on the
                        // first moves.
                        requestDisallowInterceptTouchEvent(true);
                    }
                    // Returning false lets the view still detect clicks and long presses.
                    return false;
                case MotionEvent.ACTION_MOVE:
                    if (!dragging) {
                        // With touchSlop 24, a move of 15 by 20 is 25 px away and starts the drag.
                        if (!editing || !isMovable()
                                || Math.hypot(event.getRawX() - downX, event.getRawY() - downY) < touchSlop) {
                            return false;
                        }
                        dragging = true;
                        // Once dragging, the pending long press and the pressed look are
                        // cancelled.
                        v.cancelLongPress();
                        v.setPressed(false);
                        // 拖动中画在其它频道上面
                        v.setTranslationZ(dp(4));
                    }
                    drag(v, event);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Hands gestures back to the scroll view.
                    requestDisallowInterceptTouchEvent(false);
                    if (dragging) {
                        dragging = false;
                        // Clearing the translation drops the cell into its grid slot, which
                        // already reflects any swaps.
                        v.setTranslationX(0);
                        v.setTranslationY(0);
                        v.setTranslationZ(0);
                        // Consuming the up event keeps the cell's click from firing, so a drag
                        // never also removes the channel.
                        return true;
                    }
                    return false;
                default:
                    // Other events, such as extra fingers, are consumed only while dragging.
                    return dragging;
            }
        }

        private boolean isMovable() {
            int position = groups.get(0).indexOf(channel);
            // False for channels outside group 0, whose index is -1, and for fixed ones.
            return position >= channelFixedCount;
        }

        /**
         * 跟着手指移动；手指落到另一个非固定格子上时换位置
         */
        private void drag(View v, MotionEvent event) {
            GridGroup grid = grids.get(0);
            int[] location = new int[2];
            // getLocationOnScreen includes the scroll offset, so x and y are relative to the
            // grid's top-left.
            grid.getLocationOnScreen(location);
            float x = event.getRawX() - location[0];
            float y = event.getRawY() - location[1];
            List<Channel> my = groups.get(0);
            int from = my.indexOf(channel);
            int to = grid.indexAt(x, y);
            // Swaps happen only onto non-fixed cells, so nothing can move ahead of the fixed ones.
            if (to >= channelFixedCount && to != from && from >= 0) {
                moveMyChannel(from, to);
            }
            int[] cell = grid.cellOrigin(my.indexOf(channel));
            // Centers the cell under the finger: cell origin (200,100), view 80 by 40 and finger
            // at (250,130) give a translation of (10,10).
            v.setTranslationX(x - cell[0] - v.getWidth() / 2f);
            v.setTranslationY(y - cell[1] - v.getHeight() / 2f);
        }
    }

    /**
     * 四列等宽的格子，按所绑频道列表的顺序摆放子 View（拖动换位时不必移动子 View），
     * 行高取该行最高的子 View
     */
    private class GridGroup extends ViewGroup {
        /**
         * Gap in pixels between columns and between rows.
         */
        private final int spacing = dp(10);
        /**
         * The same list object as the matching entry of groups; layout always follows its order.
         */
        private final List<Channel> channels;
        /**
         * Top of each row from the last measure; cellOrigin and indexAt rely on it, so they are
         * only accurate after measuring.
         */
        private final List<Integer> rowTops = new ArrayList<>();
        private int cellWidth;

        GridGroup(Context context, List<Channel> channels) {
            super(context);
            this.channels = channels;
            setPadding(dp(15), 0, dp(15), dp(5));
            // Lets a dragged cell draw outside the grid's bounds.
            setClipChildren(false);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int content = Math.max(width - getPaddingLeft() - getPaddingRight(), 0);
            // Width 1080 with 45 px padding on each side leaves 990; minus three 30 px gaps that
            // is 900, so each cell is 225 px.
            cellWidth = Math.max((content - spacing * (COLUMN - 1)) / COLUMN, 0);
            int childWidthSpec = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY);
            // Cells get an exact width but choose their own height.
            int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            rowTops.clear();
            int top = getPaddingTop();
            int rowHeight = 0;
            for (int i = 0; i < channels.size(); i++) {
                if (i % COLUMN == 0) {
                    if (i > 0) {
                        // Each new row starts below the tallest cell of the previous row plus
                        // spacing.
                        top += rowHeight + spacing;
                    }
                    rowTops.add(top);
                    rowHeight = 0;
                }
                View child = holders.get(channels.get(i)).itemView;
                child.measure(childWidthSpec, childHeightSpec);
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            }
            // An empty grid is only its padding tall.
            int height = channels.isEmpty() ? getPaddingTop() : top + rowHeight;
            setMeasuredDimension(width, height + getPaddingBottom());
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            for (int i = 0; i < channels.size(); i++) {
                View child = holders.get(channels.get(i)).itemView;
                int[] origin = cellOrigin(i);
                // Cells shorter than their row sit at the row's top.
                child.layout(origin[0], origin[1], origin[0] + child.getMeasuredWidth(), origin[1] + child.getMeasuredHeight());
            }
        }

        /**
         * 第 index 格的左上角
         */
        int[] cellOrigin(int index) {
            int row = index / COLUMN;
            int left = getPaddingLeft() + (index % COLUMN) * (cellWidth + spacing);
            // Rows not measured yet fall back to the top padding.
            int top = row < rowTops.size() ? rowTops.get(row) : getPaddingTop();
            return new int[]{left, top};
        }

        /**
         * 坐标所在的格子，超出范围时取最近的有效格子
         */
        int indexAt(float x, float y) {
            if (channels.isEmpty() || cellWidth <= 0) {
                // -1 means no cell: nothing to hit, or not measured yet.
                return -1;
            }
            int column = (int) ((x - getPaddingLeft()) / (cellWidth + spacing));
            // With 45 px padding, 225 px cells and 30 px gaps, x 300 gives (300-45)/255 = 1,
            // column 1; an x off the grid is clamped to columns 0 to 3.
            column = Math.min(Math.max(column, 0), COLUMN - 1);
            int row = 0;
            for (int i = 0; i < rowTops.size(); i++) {
                // Picks the last row starting at or above y, so a point above the grid counts as
                // row 0.
                if (y >= rowTops.get(i)) {
                    row = i;
                }
            }
            // Empty slots after the last cell map to the last channel: with 6 channels, row 1
            // column 3 is 7, clamped to 5.
            return Math.min(row * COLUMN + column, channels.size() - 1);
        }

        /**
         * 立即按新顺序摆放，拖动时换位马上生效
         */
        void layoutNow() {
            // Measures and lays out at once with the current size, so a swap moves cells within
            // the same touch event.
            measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            layout(getLeft(), getTop(), getRight(), getBottom());
            // Then also asks for a normal layout pass, so the rest of the hierarchy is updated.
            requestLayout();
        }
    }
}
