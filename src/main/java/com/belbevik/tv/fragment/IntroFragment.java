/*
 * Shows the description of a channel or a selected program in one scrollable text view. The column
 * type injected from the arguments decides whether the TV or the radio channel of the
 * activity-scoped ChannelViewModel is followed. The activity-scoped TvRadioViewModel's program
 * selection writes to the same view, so whichever update comes last is shown.
 */
package com.belbevik.tv.fragment;

import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.common.TVColumnType;
import com.belbevik.tv.R2;
import com.belbevik.tv.entity.ChannelEntity;
import com.belbevik.tv.vm.ChannelViewModel;
import com.belbevik.tv.vm.TvRadioViewModel;

public class IntroFragment extends BaseFragment {

    @Autowired(name = "type")
    TVColumnType tvColumnType;

    @BindView(R2.id.intro_one)
    TextView introOne;

    @BindView(R2.id.intro_two)
    TextView introTwo;

    private ChannelViewModel channelViewModel;
    private TvRadioViewModel tvRadioViewModel;

    @Override
    protected int getContentViewId() {
        return com.belbevik.tv.R.layout.fragment_tv_intro;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initViewModel() {
        // Must run before tvColumnType is read below; until then it is null.
        ARouter.getInstance().inject(this);

        // Only introTwo is used; the scrolling movement method lets long text scroll inside the
        // view.
        introOne.setVisibility(View.GONE);
        introTwo.setMovementMethod(ScrollingMovementMethod.getInstance());

        channelViewModel = getAtyScopeVm(ChannelViewModel.class);
        // Any type other than TV, including null, follows the radio channel.
        if (tvColumnType == TVColumnType.TV) {
            channelViewModel.tvChannelEntity.observe(this, new Observer<ChannelEntity>() {
                @Override
                public void onChanged(ChannelEntity data) {
                    // A null or empty description shows a fixed placeholder; any other text is
                    // parsed as HTML.
                    if (data.getDesc() == null || data.getDesc().isEmpty()) {
                        introTwo.setText("暂无介绍");
                    } else
                        introTwo.setText(Html.fromHtml(data.getDesc()));
                }
            });

        } else {
            channelViewModel.radioChannelEntity.observe(this, new Observer<ChannelEntity>() {
                @Override
                public void onChanged(ChannelEntity data) {
                    if (data.getDesc() == null || data.getDesc().isEmpty()) {
                        introTwo.setText("暂无介绍");
                    } else
                        introTwo.setText(Html.fromHtml(data.getDesc()));
                }
            });
        }

        tvRadioViewModel = getAtyScopeVm(TvRadioViewModel.class);
        tvRadioViewModel.programSelectData.observe(this, data -> {
            // A null program selection is ignored and leaves the current text.
            if (data != null) {
                if (data.getDesc() == null || data.getDesc().isEmpty()) {
                    introTwo.setText("暂无介绍");
                } else
                    introTwo.setText(Html.fromHtml(data.getDesc()));
            }
        });
    }
}
