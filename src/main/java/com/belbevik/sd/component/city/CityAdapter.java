/*
 * Shows a two-level list of provinces and their cities, with each row's view built in code. The
 * constructor registers one provider per item type, and getItemType picks the provider from the
 * node's class. A province row that has cities is told to the base adapter to expand or collapse,
 * which shows or hides its childNode entries as city cells. A click on a city, or on a province
 * with no cities, goes to select, which posts a new ProvinceBean to the application-scoped
 * CityModel.
 */
package com.belbevik.sd.component.city;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.sd.R;

import java.util.List;

/**
 * 城市列表：省份占一整行，有地市的省份点击展开或收起，地市四个一行；
 * 点地市或没有地市的省份即选中，经 CityModel.provinceBeanData 发出。
 * 应用没有这两种条目的布局文件，条目在代码里建。
 */
public class CityAdapter extends BaseNodeAdapter {

    /**
     * 省份行
     */
    public static final int TYPE_PROVINCE = 0;
    /**
     * 地市格子，CityAty 里占四列中的一列
     */
    public static final int TYPE_CITY = 1;

    /**
     * Each provider is looked up by the value its getItemViewType returns, so these values must
     * match what getItemType yields for a node.
     */
    public CityAdapter() {
        super();
        addNodeProvider(new ProvinceProvider());
        addNodeProvider(new CityProvider());
    }

    @Override
    protected int getItemType(@NonNull List<? extends BaseNode> data, int position) {
        // Any node that is not a CityBean, including a ProvinceBean, gets TYPE_PROVINCE, so the
        // list is expected to hold only these two classes.
        return data.get(position) instanceof CityBean ? TYPE_CITY : TYPE_PROVINCE;
    }

    /**
     * Both kinds of click produce the same class: a fresh ProvinceBean that carries only id and
     * catename, with children and childNode left null. It is called from click handlers on the
     * main thread, which LiveData's setValue requires.
     */
    private static void select(String id, String catename) {
        ProvinceBean selected = new ProvinceBean();
        selected.setId(id);
        selected.setCatename(catename);
        BaseVMProvider.getAppVM(CityModel.class).provinceBeanData.setValue(selected);
    }

    /**
     * A null list and an empty list both count as no cities. For example, a province whose
     * childNode has size 0 is selected when clicked rather than expanded.
     */
    private static boolean hasCities(ProvinceBean bean) {
        return bean.getChildNode() != null && !bean.getChildNode().isEmpty();
    }

    private class ProvinceProvider extends BaseNodeProvider {

        @Override
        public int getItemViewType() {
            return TYPE_PROVINCE;
        }

        @Override
        public int getLayoutId() {
            // Zero means there is no layout resource, so onCreateViewHolder below must build the
            // whole row itself.
            return 0;
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.HORIZONTAL);
            root.setGravity(Gravity.CENTER_VERTICAL);
            int padding = SizeUtils.dp2px(15);
            root.setPadding(padding, SizeUtils.dp2px(12), padding, SizeUtils.dp2px(12));
            root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView name = new TextView(context);
            // The name and label get the ids city_name and tv_more so that convert can reach them
            // through helper.setText.
            name.setId(R.id.city_name);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            name.setTypeface(Typeface.DEFAULT_BOLD);
            name.setTextColor(ContextCompat.getColor(context, R.color.title));
            // A width of 0 with weight 1 gives the name all the space the label leaves, which
            // pushes the label to the right edge.
            root.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

            // 有地市时的展开标记
            TextView arrow = new TextView(context);
            arrow.setId(R.id.tv_more);
            arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            arrow.setTextColor(ContextCompat.getColor(context, R.color.black_999));
            root.addView(arrow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseViewHolder(root);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, BaseNode item) {
            ProvinceBean bean = (ProvinceBean) item;
            helper.setText(R.id.city_name, bean.getCatename());
            // There are three outcomes: an empty label when there are no cities, "收起" when the row
            // is expanded, and "展开" when it is collapsed.
            helper.setText(R.id.tv_more, hasCities(bean) ? (bean.isExpanded() ? "收起" : "展开") : "");
        }

        @Override
        public void onClick(@NonNull BaseViewHolder helper, @NonNull View view, BaseNode data, int position) {
            ProvinceBean bean = (ProvinceBean) data;
            if (hasCities(bean)) {
                // Position is the clicked row's adapter position, and the base adapter inserts or
                // removes that province's childNode entries right after it.
                getAdapter().expandOrCollapse(position);
            } else {
                // A province with no cities is itself the selection, and it is sent with its own
                // id.
                select(bean.getId(), bean.getCatename());
            }
        }
    }

    private class CityProvider extends BaseNodeProvider {

        @Override
        public int getItemViewType() {
            return TYPE_CITY;
        }

        @Override
        public int getLayoutId() {
            return 0;
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LinearLayout root = new LinearLayout(context);
            // The 6dp padding on every side of each cell shows as the gap between neighbouring
            // cells, because only the inner text has a background.
            int margin = SizeUtils.dp2px(6);
            root.setPadding(margin, margin, margin, margin);
            root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView name = new TextView(context);
            name.setId(R.id.city_name);
            name.setGravity(Gravity.CENTER);
            // A single line keeps every cell the same height even when a city name is long.
            name.setSingleLine(true);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            name.setTextColor(ContextCompat.getColor(context, R.color.text));
            // The grey fill goes on the text view, not the root, so that the root's padding stays
            // clear and forms the gaps.
            name.setBackgroundColor(Color.parseColor("#F5F5F5"));
            int padding = SizeUtils.dp2px(8);
            name.setPadding(0, padding, 0, padding);
            root.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseViewHolder(root);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, BaseNode item) {
            helper.setText(R.id.city_name, ((CityBean) item).getCatename());
        }

        @Override
        public void onClick(@NonNull BaseViewHolder helper, @NonNull View view, BaseNode data, int position) {
            CityBean bean = (CityBean) data;
            // The city's own id and name are sent, not its province's.
            select(bean.getId(), bean.getCatename());
        }
    }
}
