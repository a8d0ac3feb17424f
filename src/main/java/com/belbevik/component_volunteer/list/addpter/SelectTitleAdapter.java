/*
 * Binds filter tab titles, each with an expand or retract arrow chosen by click state and red or
 * black text chosen by selection state. Each title is fitted into a quarter of the screen width by
 * measuring one glyph, and long titles are cut with an ellipsis.
 */
package com.belbevik.component_volunteer.list.addpter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_volunteer.R;
import com.belbevik.component_volunteer.list.bean.SelectBean;

public class SelectTitleAdapter extends BaseQuickAdapter<SelectBean, BaseViewHolder> {


    int number;
    int width;

    public SelectTitleAdapter() {
        super(R.layout.select_title_list_item);
        // Screen width less 40dp, split four ways, less 20dp: at 1080px and density 3, (1080 -
        // 120) / 4 - 60 = 180px.
        width = (ScreenUtils.getAppScreenWidth()-ConvertUtils.dp2px(40))/4  - ConvertUtils.dp2px(20);

    }

    @Override
    protected void convert(BaseViewHolder helper, SelectBean item) {
        TextView textView = helper.getView(R.id.select_item_tv);


        // setWidth fixes both minimum and maximum, which also undoes a maximum raised on an
        // earlier bind of this recycled view.
        textView.setWidth(width);

        //控制换行后,最多显示几个字符
        float v = textView.getPaint().measureText("金");
        // Count of glyphs of that width that fit; a 42px glyph in 180px gives 4.
        number = (int) (width / v);

        if (item.getClickState()==0) {
            Glide.with(getContext())
                    .load(R.drawable.expand_icon)
                    .into((ImageView) helper.getView(R.id.select_item_iv));
        }
        else {
            Glide.with(getContext())
                    .load(R.drawable.retract_icon)
                    .into((ImageView) helper.getView(R.id.select_item_iv));
        }

        if (item.getState() == 0) {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.black_33));

        } else {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.red_FA));

        }


        // With fewer than four titles, a title of at least number characters may widen to nine
        // glyphs and is cut to 8 plus ... when longer than 9. Otherwise a title longer than number
        // is cut to number - 1 plus ..., so with number 4 a 6-character title shows 3 characters
        // and ....
        if (helper.getBindingAdapter().getItemCount() < 4 && item.getTitle().length() >= number) {
            if (item.getTitle().length()>9) {
                textView.setText(item.getTitle().substring(0, 8) + "...");
            }
            else {
                textView.setText(item.getTitle());
            }

            textView.setMaxWidth((int) (v * 9));
        } else if (item.getTitle().length() > number) {
            textView.setText(item.getTitle().substring(0, number - 1) + "...");
        } else {
            textView.setText(item.getTitle());
        }



    }
}
