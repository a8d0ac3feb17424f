/*
 * Binds one practice position row in the mixed volunteer list: the name, optional phone and
 * address lines, and two counters for organizations and activities. A click opens the position
 * detail page with the position id. showNumInfo builds each counter as a styled two-line span
 * string.
 */
package com.belbevik.component_volunteer.list.addpter;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_volunteer.R;
import com.belbevik.component_volunteer.list.bean.PositionBean;
import com.belbevik.component_volunteer.utils.VolunteerConstant;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

public class PositionProvider extends BaseItemProvider<PositionBean> {

    @Override
    public int getLayoutId() {
        return R.layout.position_list_item;
    }

    @Override
    public void convert(final BaseViewHolder helper, final PositionBean bean) {
        helper.setText(R.id.position_name_tv, bean.getName());

        // An empty phone hides the line instead of clearing it, so the old text of a recycled view
        // is not seen; the address below follows the same rule.
        if (ObjectUtils.isNotEmpty(bean.getPhone())) {
            helper.setText(R.id.position_tel_tv, "联系电话:"+bean.getPhone());
            helper.setVisible(R.id.position_tel_tv,true);
        } else {
            helper.setVisible(R.id.position_tel_tv, false);
        }
        if (ObjectUtils.isNotEmpty(bean.getAddress())) {
            helper.setText(R.id.position_address_tv, "位置:"+bean.getAddress());
            helper.setVisible(R.id.position_address_tv,true);
        } else {
            helper.setVisible(R.id.position_address_tv,false);
        }

        // Set again on each bind with this bean captured, so a recycled row opens its current
        // position.
        helper.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                AtyIntent.to("web_3.0", "/pages/practice-position/position-detail?id="+bean.getId());

            }
        });

        showNumInfo(String.valueOf(bean.getTeam_num()),"组织",helper.getView(R.id.position_organization_tv));
        showNumInfo(String.valueOf(bean.getActivity_num()),"活动",helper.getView(R.id.position_activity_tv));

    }



    /**
     * Builds a label line above a number line; a null or empty number shows as 0.
     */
    private void showNumInfo(String num,String title,TextView textView){
        String tag = num;
        if(tag == null || tag.isEmpty()) tag = "0";
        SpannableString first = new SpannableString(title);
        SpannableString second = new SpannableString(tag);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(first)
               .append("\n").append(String.valueOf(second));
        // All three spans run from the end of the title to the end of the text, covering the
        // newline and the number, so only the number is bold, 1.2 times larger and red. For title
        // 组织 and num 5 the text is 组织, a newline and 5, and the spans cover indexes 2 to 4.
        builder.setSpan(new StyleSpan(Typeface.BOLD), title.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new RelativeSizeSpan(1.2f), title.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),R.color.red_FA)), title.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }


    @Override
    public int getItemViewType() {
        return VolunteerConstant.POSITION_TYPE_ID;
    }
}
