/*
 * Full-screen dialog where the user reorders news channels and moves them between a "my" group and
 * a recommended group, saving the result through the channel DAO. The constructor keeps the
 * context. onCreate styles the ChannelView and creates the adapter, then initData loads liked and
 * unliked rows. init builds the titled groups, using titles from an MMKV config when one is
 * present, and registers the listeners. On dismiss, every row is deleted and rewritten in
 * on-screen order, liked rows first. The callback then receives the reread liked rows and the
 * clicked position.
 */
package com.belbevik.sd.component.main.news;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.belbevik.core.channeldao.AppDatabase;
import com.belbevik.core.channeldao.ChannelDao;
import com.belbevik.core.channeldao.ChannelData;
import com.belbevik.core.point.PointBean;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.sd.R;
import com.belbevik.sd.channel.AbstractChannelListenerAdapter;
import com.belbevik.sd.channel.AbstractViewHolder;
import com.belbevik.sd.channel.BaseStyleAdapter;
import com.belbevik.sd.channel.Channel;
import com.belbevik.sd.channel.ChannelView;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Description：频道编辑对话框
 */
public class ChannelEditDialog extends Dialog {
    /**
     * Rows loaded with isLike true; they form the first group, and the locked ones among them are
     * counted as fixed.
     */
    public List<ChannelData> channelDataIsLike;
    /**
     * Rows loaded with isLike false; when there is no recommended group, saveNotLike writes them
     * back in their loaded order.
     */
    public List<ChannelData> channelDataNotLike;
    /**
     * Maps each group title to its channels, in insertion order, so the first entry is the "my"
     * group; its size tells saveNotLike and setEditStyle whether a recommended group exists.
     */
    private LinkedHashMap<String, List<Channel>> data = new LinkedHashMap<>();
    private String tag = "qwh:";
    /**
     * Set once item edit styling has run, so the drag subtitle is set once per edit session;
     * channelEditFinish clears it.
     */
    private boolean isEditMode = false;
    ChannelDao channelDao;
    /**
     * Number of liked rows with lock equal to 1, counted in init.
     */
    int channelFixedCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_channel_edit_layout);
        // A white background and match-parent layout make the dialog cover the whole window.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        channelView = findViewById(R.id.channelView);
        title = findViewById(R.id.txt_middle_title);
        ivBack = findViewById(R.id.img_back);
        // The debounced back button closes the dialog, which runs the dismiss listener that saves
        // the edits.
        ivBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dismiss();
            }
        });
        channelView.setSubTitleName("点击进入栏目");
        channelView.setOtherSubTitleName("点击添加栏目");

        channelView.setTipEditTextColor(ContextCompat.getColor(context, R.color.primary));
        channelView.setTipFinishTextColor(ContextCompat.getColor(context, R.color.primary));
        channelView.setTipEditTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        channelView.setSubTitleTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        channelView.setTipFinishTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        channelView.setOtherSubTitleTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        channelView.setPlatesTitleSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        channelView.setPlatesTitleBold(true);
        channelView.setPlatesTitleColor(ContextCompat.getColor(context, R.color.title));

        title.setText("所有栏目");
        // The adapter must exist before initData, because init hands it to setStyleAdapter.
        channelAdapter = new ChannelAdapter();
        initData();
    }

    ImageView ivBack;
    TextView title;

    public ChannelEditDialog(@NonNull Context context) {
        super(context);
        // Kept for the colour lookups in onCreate.
        this.context = context;
    }

    Context context;
    public OnDissmissInterface onDissmissInterface;

    public void setOnDissmissInterface(OnDissmissInterface onDissmissInterface) {
        this.onDissmissInterface = onDissmissInterface;
    }

    public void initData() {
        // All rows are read only to log their count; the two groups come from separate isLike
        // queries.
        channelDao = AppDatabase.getInstance().channelDao();
        List<ChannelData> channelDataList = channelDao.getAll();
        if (channelDataList != null) {
            Log.e(tag, "channelDataList：" + channelDataList.size());
            channelDataIsLike = channelDao.loadAllIsLike(true);
            channelDataNotLike = channelDao.loadAllIsLike(false);
        }
        init();
    }
    
    /**
     * Builds the two channel lists, picks the group titles, sets the fixed count and wires the
     * click and dismiss listeners.
     */
    public void init() {

        List<Channel> myChannel = new ArrayList<>();

        List<Channel> otherChannel = new ArrayList<>();

        for (int i = 0; i < channelDataIsLike.size(); i++) {
            ChannelData channelData = channelDataIsLike.get(i);
            // Each Channel carries its ChannelData as obj, which the listeners and save methods
            // cast back.
            myChannel.add(new Channel(channelData.getCatename(), channelData));
            // Locked rows count toward the fixed prefix set on ChannelView below.
            if (channelData.getLock()==1){
                channelFixedCount++;
            }
        }
        for (int i = 0; i < channelDataNotLike.size(); i++) {
            ChannelData channelData = channelDataNotLike.get(i);
            otherChannel.add(new Channel(channelData.getCatename(), channelData));
        }


        // If no config is stored, both groups are added under the default titles.
        String configString = MMKV.defaultMMKV().getString("base_config_info", "");
        // A stored config needs a "config" object with top_title_my; the recommended group is
        // added only when top_show_recommend is 1, so any other value leaves data with one group.
        if (configString.length() > 0) {
            try {
                JSONObject configJObj = new JSONObject(configString);
                JSONObject configObj = configJObj.getJSONObject("config");
                int top_show_recommend = configObj.getInt("top_show_recommend");
                String top_title_my = configObj.getString("top_title_my");
                data.put(top_title_my, myChannel);
                if (top_show_recommend == 1) {
                    String top_title_recommend = configObj.getString("top_title_recommend");
                    data.put(top_title_recommend, otherChannel);
                }

            } catch (Exception e) {
                e.printStackTrace();
                // clear drops a "my" group that may already have been put under the configured
                // title before a later key failed, so the defaults do not sit beside it.
                data.clear();
                data.put("我的栏目", myChannel);
                data.put("推荐栏目", otherChannel);
            }
        } else {
            data.put("我的栏目", myChannel);
            data.put("推荐栏目", otherChannel);
        }

        // Example: 5 liked rows with 2 locked fix 2; 2 liked rows that are both locked reach the
        // else branch and fix both.
        if (myChannel.size() > channelFixedCount) {
            channelView.setChannelFixedCount(channelFixedCount);
        }else { //栏目数量不超过固定栏目数量，栏目全部固定
            channelView.setChannelFixedCount(myChannel.size());
        }

        channelView.setStyleAdapter(channelAdapter);

        // One event bean is shared by the add and delete listeners; each sets one name and nulls
        // the other before sending EDIT_TAB.
        PointBean bean = new PointBean();


        //各种点击监听
        channelView.setOnChannelListener(new AbstractChannelListenerAdapter() {
            @Override
            public void channelItemClick(int position, Channel channel) {
                Log.i(tag + "点击", position + ".." + channel);
                // Stored so the dismiss callback can report which channel was opened.
                posit = position;
                dismiss();   //点击了 关闭 栏目编辑dialog
            }

            @Override
            public void channelEditStateItemClick(int position, Channel channel) {
                Log.i(tag + "编辑中:", position + ".." + channel);
            }

            @Override
            public void addChannelEditStateItemClick(int position, Channel channel) {
                Log.i(tag + "增加了:", position + ".." + channel);
                ChannelData channelData = (ChannelData) channel.getObj();
                bean.setAdd_button_name(channelData.getCatename());
                bean.setDelete_button_name(null);
                PointUtil.onEvent(PointConstant.EDIT_TAB, bean);
            }

            @Override
            public void delectChannelEditStateItemClick(int position, Channel channel) {
                Log.i(tag + "减少了:", position + ".." + channel);
                ChannelData channelData = (ChannelData) channel.getObj();

                bean.setAdd_button_name(null);
                bean.setDelete_button_name(channelData.getCatename());
                PointUtil.onEvent(PointConstant.EDIT_TAB, bean);
            }


            @Override
            public void channelEditFinish(List<Channel> edited) {
                channelView.setSubTitleName("点击进入栏目");
                Log.i(tag, "finish" + channelView.isChange());
                // Lets the next edit session set the drag subtitle again in setEditStyle.
                isEditMode = false;
            }

            @Override
            public void channelEditStart() {

                channelView.setSubTitleName("拖拽可以排序");
                Log.i(tag, "channelEditStart");
            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //更新数据库
                List<ChannelData> channelDataAll = channelDao.getAll();
                // Every row is deleted first, so afterwards the table holds only what the two save
                // methods insert, with positions renumbered from 0.
                for (ChannelData channelData : channelDataAll) {
                    channelDao.delete(channelData);
                }
                savaLike();
                saveNotLike();
                if (onDissmissInterface != null) {
                    // The callback gets the liked rows reread from the DAO, and posit, which is
                    // -20 unless an item was clicked; posit is reset only when a callback is set.
                    onDissmissInterface.onDissmiss(channelDao.loadAllIsLike(true), posit);
                    posit = -20;
                }

            }
        });
    }


    /**
     * Position of the clicked channel, or -20 when none was clicked since the last report.
     */
    public int posit = -20;

    public interface OnDissmissInterface {
        void onDissmiss(List<ChannelData> channelDataIsLike, int position);
    }

    /**
     * Inflates one item view per channel and switches its background, text colour and delete icon
     * between the normal, fixed and edit states.
     */
    class ChannelAdapter extends BaseStyleAdapter<ChannelAdapter.MyViewHolder> {

        @Override
        public MyViewHolder createStyleView(ViewGroup parent, String tag) {
            // The tag parameter here is the channel name shown in the item, not the log tag field.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_channel_item, null);
            MyViewHolder holder = new MyViewHolder(view);
            holder.tv.setText(tag);
            return holder;
        }

        @Override
        public LinkedHashMap<String, List<Channel>> getChannelData() {
            return data;
        }


        @Override
        public void setNormalStyle(MyViewHolder holder) {
            //普通状态
            holder.tv.setBackgroundResource(R.drawable.channel_item_back);
            holder.iv.setVisibility(View.INVISIBLE);
        }


        @Override
        public void setFixedStyle(MyViewHolder holder) {
            //固定状态
            holder.tv.setTextColor(Color.parseColor("#999999"));
            holder.tv.setBackgroundResource(R.drawable.channel_item_blue_back);
        }


        @Override
        public void setEditStyle(MyViewHolder holder) {
            //编辑状态
            holder.tv.setBackgroundResource(R.drawable.channel_item_back);
            // The delete icon appears only when a second group exists to move channels into.
            if (data.size() > 1) {
                holder.iv.setVisibility(View.VISIBLE);
            }
            // Runs for each item that enters edit state; isEditMode makes the subtitle change
            // happen once per session.
            if (channelView != null && !isEditMode) {
                channelView.setSubTitleName("拖拽可以排序");
            }
            isEditMode = true;
            Log.e(tag, holder.tv.getText().toString());

        }

        @Override
        public void setFocusedStyle(MyViewHolder holder) {
        }

        class MyViewHolder extends AbstractViewHolder {
            TextView tv;
            ImageView iv;
            ImageView ivAdd;

            public MyViewHolder(View itemView) {
                super(itemView);

                tv = itemView.findViewById(R.id.tv_channel);
                iv = itemView.findViewById(R.id.iv_delete);
                ivAdd = itemView.findViewById(R.id.iv_add);
            }
        }
    }

    private ChannelAdapter channelAdapter;
    private ChannelView channelView;


    /**
     * Writes the first group in its current on-screen order, marking each row liked with a
     * position equal to its index.
     */
    private void savaLike() {
        for (int i = 0; i < channelView.getMyChannel().size(); i++) {
            ChannelData channelData = (ChannelData) channelView.getMyChannel().get(i).getObj();
            channelData.setLike(true);
            channelData.setPosition(i);
            channelDao.insertAll(channelData);
        }

    }

    private void saveNotLike() {
        // With no recommended group, the unliked rows are written back as loaded, after the "my" channels.
        if (data.size() <= 1) {
            for (int i = 0; i < channelDataNotLike.size(); i++) {
                ChannelData channelData = channelDataNotLike.get(i);
                channelData.setLike(false);
                channelData.setPosition(channelView.getMyChannel().size() + i);
                channelDao.insertAll(channelData);
            }
            return;
        }
        // Only the first other group is saved, with positions continuing after the "my" channels:
        // with 5 "my" channels and 3 others, the others get 5, 6 and 7.
        List<Channel> otherChannels = channelView.getOtherChannel().get(0);

        for (int i = 0; i < otherChannels.size(); i++) {
            ChannelData channelData = (ChannelData) otherChannels.get(i).getObj();
            channelData.setLike(false);
            channelData.setPosition(channelView.getMyChannel().size() + i);
            channelDao.insertAll(channelData);
        }
    }

}
