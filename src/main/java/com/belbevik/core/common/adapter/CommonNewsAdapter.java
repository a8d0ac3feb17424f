/*
 * Drives a multi-type RecyclerView feed of CommonNewsBean rows on the BRVAH provider adapter. The
 * constructor registers one item provider per widget layout and installs a diff callback. When the
 * list is drawn, getItemType turns each row's type string, through CommonNewsBean, into an integer
 * view type, and the library hands the row to the provider declared for that integer. Diffing
 * matches rows by their bean id and counts them unchanged only when the type code and bean
 * equality both agree, while getItemId reports plain positions.
 */
package com.belbevik.core.common.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.belbevik.core.common.adapter.widgets.WidgetNullProvider;
import com.belbevik.core.common.adapter.widgets.ad.WidgetAdImgProvider;
import com.belbevik.core.common.adapter.widgets.ad.WidgetAdMoreProvider;
import com.belbevik.core.common.adapter.widgets.ad.WidgetCardProvider;
import com.belbevik.core.common.adapter.widgets.ad.WidgetWaterFallImageProvider;
import com.belbevik.core.common.adapter.widgets.askpolitical.WidgetAskPoliticalProvider;
import com.belbevik.core.common.adapter.widgets.banner.WidgetBannerProvider;
import com.belbevik.core.common.adapter.widgets.banner.WidgetBannerVideoProvider;
import com.belbevik.core.common.adapter.widgets.city.WidgetCityProvider;
import com.belbevik.core.common.adapter.widgets.civilization.WidgetCivilizationProvider;
import com.belbevik.core.common.adapter.widgets.culture.WidgetCultureRecommendBookProvider;
import com.belbevik.core.common.adapter.widgets.edu.WidgetEduBigImageProvider;
import com.belbevik.core.common.adapter.widgets.edu.WidgetEduHorizontalClassProvider;
import com.belbevik.core.common.adapter.widgets.edu.WidgetEduLeaderProvider;
import com.belbevik.core.common.adapter.widgets.edu.WidgetEduOneImageProvider;
import com.belbevik.core.common.adapter.widgets.edu.WidgetEduProvider;
import com.belbevik.core.common.adapter.widgets.edu.WidgetEduStudyRankProvider;
import com.belbevik.core.common.adapter.widgets.edu.WidgetEduVerticalClassProvider;
import com.belbevik.core.common.adapter.widgets.leader.WidgetLeaderProvider;
import com.belbevik.core.common.adapter.widgets.live.WidgetLiveListBottomTitleProvider;
import com.belbevik.core.common.adapter.widgets.live.WidgetLiveListProvider;
import com.belbevik.core.common.adapter.widgets.live.WidgetLiveProvider;
import com.belbevik.core.common.adapter.widgets.live.WidgetLiveVedioListProvider;
import com.belbevik.core.common.adapter.widgets.livedetail.WidgetLiveHorizontalDetailProvider;
import com.belbevik.core.common.adapter.widgets.livedetail.WidgetLiveVerticalDetailProvider;
import com.belbevik.core.common.adapter.widgets.medal.WidgetMedalProvider;
import com.belbevik.core.common.adapter.widgets.nav.WidgetsNavFourProvider;
import com.belbevik.core.common.adapter.widgets.nav.WidgetsTopNavProvider;
import com.belbevik.core.common.adapter.widgets.news.WidgetBigImageProvider;
import com.belbevik.core.common.adapter.widgets.news.WidgetImgSlideNewsProvider;
import com.belbevik.core.common.adapter.widgets.news.WidgetNewsBigImageProvider;
import com.belbevik.core.common.adapter.widgets.news.WidgetNewsLeftImageProvider;
import com.belbevik.core.common.adapter.widgets.news.WidgetNewsListVideoProvider;
import com.belbevik.core.common.adapter.widgets.news.WidgetNewsOneImageProvider;
import com.belbevik.core.common.adapter.widgets.news.WidgetNewsTextProvider;
import com.belbevik.core.common.adapter.widgets.news.WidgetNewsThreeImageProvider;
import com.belbevik.core.common.adapter.widgets.news.WidgetNewsVideoProvider;
import com.belbevik.core.common.adapter.widgets.news.WidgetOneImageProvider;
import com.belbevik.core.common.adapter.widgets.news.WidgetTimelineNewsProvider;
import com.belbevik.core.common.adapter.widgets.notice.WidgetMoreLinesNoticeProvider;
import com.belbevik.core.common.adapter.widgets.notice.WidgetNoticeProvider;
import com.belbevik.core.common.adapter.widgets.notice.WidgetTwoLinesNoticeProvider;
import com.belbevik.core.common.adapter.widgets.paike.WidgetCommunityProvider;
import com.belbevik.core.common.adapter.widgets.paike.WidgetExposeProvider;
import com.belbevik.core.common.adapter.widgets.paike.WidgetPaikeProvider;
import com.belbevik.core.common.adapter.widgets.politics.WidgetJournaFireProvider;
import com.belbevik.core.common.adapter.widgets.politics.WidgetPoliticsNetProvider;
import com.belbevik.core.common.adapter.widgets.politics.WidgetPoliticsProvider;
import com.belbevik.core.common.adapter.widgets.politics.WidgetPoliticsTwoProvider;
import com.belbevik.core.common.adapter.widgets.politics.WidgetTextMoreProvider;
import com.belbevik.core.common.adapter.widgets.project.WidgetProject2Provider;
import com.belbevik.core.common.adapter.widgets.project.WidgetProjectGroupProvider;
import com.belbevik.core.common.adapter.widgets.project.WidgetProjectProvider;
import com.belbevik.core.common.adapter.widgets.project.WidgetProjectVerticlProvider;
import com.belbevik.core.common.adapter.widgets.radio.WidgetRadioProvider;
import com.belbevik.core.common.adapter.widgets.reporter.WidgetReporterProvider;
import com.belbevik.core.common.adapter.widgets.rush.WidgetShanDianRushProvider;
import com.belbevik.core.common.adapter.widgets.sdh.WidgetSdhProvider;
import com.belbevik.core.common.adapter.widgets.sdh.WidgetSdhSubscribeProvider;
import com.belbevik.core.common.adapter.widgets.sdhcolumn.WidgetNewsSdhProvider;
import com.belbevik.core.common.adapter.widgets.sea.WidgetSeaEcoNumProvider;
import com.belbevik.core.common.adapter.widgets.sea.WidgetSeaEcoNumProviderShip;
import com.belbevik.core.common.adapter.widgets.sport.WidgetSportProvider;
import com.belbevik.core.common.adapter.widgets.thinktank.WidgetThinkTankProvider;
import com.belbevik.core.common.adapter.widgets.time.WidgetDateProvider;
import com.belbevik.core.common.adapter.widgets.time.WidgetTimeAxisProvider;
import com.belbevik.core.common.adapter.widgets.tv.WidgetDocumentaryRecommandVertical;
import com.belbevik.core.common.adapter.widgets.tv.WidgetDocumentaryRecommandVideo_ShaoEr;
import com.belbevik.core.common.adapter.widgets.tv.WidgetTvProvider;
import com.belbevik.core.common.adapter.widgets.weather.WidgetWeatherAndCityProvider;
import com.belbevik.core.common.adapter.widgets.zuishipin.WidgetZuiShiPinProvider;

import java.util.List;

/**
 * Implementing LoadMoreModule is what makes the library attach its load-more module to this
 * adapter, so paging hooks are reached through that module rather than through methods declared
 * here.
 */
public class CommonNewsAdapter extends BaseProviderMultiAdapter<CommonNewsBean> implements LoadMoreModule {
    /**
     * All providers are registered once here, before any data is set, so every view type that
     * getItemType can return needs a provider added in this list; a type code with no provider
     * here has nothing to bind it.
     */
    public CommonNewsAdapter(){
        // itemCallback is declared below the constructor, but as an instance field initializer it
        // is assigned before this constructor body runs, so it is not null here. Installing it
        // lets diff-based list updates work out row changes with it.
        setDiffCallback(itemCallback);
        // Each call builds a fresh provider instance held by this adapter; rows reach a provider
        // by the view type it declares, not by where it appears in this list.
        addItemProvider(new WidgetAdMoreProvider());
        addItemProvider(new WidgetBannerProvider());
        addItemProvider(new WidgetNoticeProvider());
        addItemProvider(new WidgetsTopNavProvider());
        addItemProvider(new WidgetProjectProvider());

        addItemProvider(new WidgetSdhProvider());
        addItemProvider(new WidgetSdhSubscribeProvider());
        addItemProvider(new WidgetReporterProvider());
        addItemProvider(new WidgetThinkTankProvider());

        addItemProvider(new WidgetLeaderProvider());
        addItemProvider(new WidgetPoliticsProvider());
        addItemProvider(new WidgetSportProvider());
        addItemProvider(new WidgetNewsTextProvider());

        addItemProvider(new WidgetNewsBigImageProvider());
        addItemProvider(new WidgetBigImageProvider());

        addItemProvider(new WidgetNewsOneImageProvider());
        addItemProvider(new WidgetOneImageProvider());

        addItemProvider(new WidgetDateProvider());
        addItemProvider(new WidgetTimelineNewsProvider());
        addItemProvider(new WidgetTimeAxisProvider());

        addItemProvider(new WidgetNewsThreeImageProvider());
        addItemProvider(new WidgetNewsVideoProvider());
        addItemProvider(new WidgetNewsListVideoProvider());


        addItemProvider(new WidgetTvProvider());
        addItemProvider(new WidgetRadioProvider());
        addItemProvider(new WidgetCivilizationProvider());
        addItemProvider(new WidgetZuiShiPinProvider());
        addItemProvider(new WidgetPaikeProvider());
        addItemProvider(new WidgetAskPoliticalProvider());
        addItemProvider(new WidgetProjectGroupProvider());
        addItemProvider(new WidgetCityProvider());
        addItemProvider(new WidgetBannerVideoProvider());
        addItemProvider(new WidgetPoliticsNetProvider());
        addItemProvider(new WidgetJournaFireProvider());

        addItemProvider(new WidgetTextMoreProvider());
        addItemProvider(new WidgetLiveProvider());
        addItemProvider(new WidgetLiveListProvider());
        addItemProvider(new WidgetNewsSdhProvider());
        addItemProvider(new WidgetWeatherAndCityProvider());
        addItemProvider(new WidgetAdImgProvider());
        addItemProvider(new WidgetTwoLinesNoticeProvider());
        addItemProvider(new WidgetLiveVerticalDetailProvider());
        addItemProvider(new WidgetLiveHorizontalDetailProvider());
        addItemProvider(new WidgetMedalProvider());

        addItemProvider(new WidgetProject2Provider());
        addItemProvider(new WidgetNewsLeftImageProvider());
        addItemProvider(new WidgetCommunityProvider());
        addItemProvider(new WidgetEduProvider());
        addItemProvider(new WidgetExposeProvider());
        addItemProvider(new WidgetNullProvider());

        addItemProvider(new WidgetWaterFallImageProvider());

        addItemProvider(new WidgetProjectVerticlProvider());
        addItemProvider(new WidgetCardProvider());

        //教育
        addItemProvider(new WidgetEduHorizontalClassProvider());
        addItemProvider(new WidgetEduBigImageProvider());
        addItemProvider(new WidgetEduVerticalClassProvider());
        addItemProvider(new WidgetEduLeaderProvider());
        addItemProvider(new WidgetEduOneImageProvider());
        addItemProvider(new WidgetEduStudyRankProvider());

        addItemProvider(new WidgetsNavFourProvider());
        addItemProvider(new WidgetImgSlideNewsProvider());

        addItemProvider(new WidgetSeaEcoNumProvider());

        addItemProvider(new WidgetLiveListBottomTitleProvider());
        addItemProvider(new WidgetSeaEcoNumProviderShip());
        addItemProvider(new WidgetShanDianRushProvider());
        addItemProvider(new WidgetDocumentaryRecommandVideo_ShaoEr());
        addItemProvider(new WidgetMoreLinesNoticeProvider());
        addItemProvider(new WidgetCultureRecommendBookProvider());
        addItemProvider(new WidgetPoliticsTwoProvider());
        addItemProvider(new WidgetDocumentaryRecommandVertical());//纪录片热触区
        // Last registration: once the constructor returns, the adapter is fully configured, and
        // rows set afterwards may use any view type registered above.
        addItemProvider(new WidgetLiveVedioListProvider());
    }

    /**
     * Held in a final field, so the same stateless callback instance serves every diff the adapter
     * runs.
     */
    final DiffUtil.ItemCallback<CommonNewsBean> itemCallback = new DiffUtil.ItemCallback<CommonNewsBean>(){
        @Override
        public boolean areItemsTheSame(@NonNull CommonNewsBean oldItem, @NonNull CommonNewsBean newItem) {
            // Two rows are the same item when their ids from getCommonNewsItemId are equal
            // strings. For example, old id "12" and new id "12" match even if the row's type
            // string changed, and then areContentsTheSame reports a change. The old row's id must
            // be non-null because equals is called on it; a null new id just compares unequal.
            return oldItem.getCommonNewsItemId().equals(newItem.getCommonNewsItemId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull CommonNewsBean oldItem, @NonNull CommonNewsBean newItem) {
            // A row counts as unchanged only with the same type code and equal beans, so a row
            // whose title or items changed is rebound.
            return oldItem.getCommonNewsItemType() == newItem.getCommonNewsItemType() && oldItem.equals(newItem);
        }
    };

    /**
     * The providers are BaseItemProvider<NewsBean>, <CommonListBean> ... (subtypes of the row
     * type), which Java generics do not accept as BaseItemProvider<CommonNewsBean>. Each provider
     * only ever gets rows whose view type it declares, which are of its bean type.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public void addItemProvider(@NonNull BaseItemProvider provider) {
        // Registration itself is left to the library; this override only widens the accepted
        // parameter type.
        super.addItemProvider(provider);
    }

    @Override
    protected int getItemType(@NonNull List<? extends CommonNewsBean> data, int position) {
        // Fetches the row at the given position from the adapter's data list and casts it to
        // CommonNewsDelegate; every CommonNewsBean implements that interface, so the cast holds
        // for any row. The returned code comes from CommonNewsBean.getCommonNewsItemType; for
        // example, a row of type "article-2" yields TYPE_THREE_IAMGE_NEWS, and that code selects
        // the provider.
        return ((CommonNewsDelegate)data.get(position)).getCommonNewsItemType();
    }


    @Override
    public int getItemViewType(int position) {
        // Forwards to the library's implementation unchanged; the override adds no behaviour of
        // its own.
        return super.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal adapter positions. The row at position 3 reports id 3, and after a row is
        // inserted above it the same bean reports 4. These ids therefore follow list slots, not
        // content, unlike the diff callback, which matches rows by bean id.
        return position;
    }
}
