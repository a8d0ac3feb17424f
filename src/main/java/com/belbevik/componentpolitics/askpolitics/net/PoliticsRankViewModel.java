package com.belbevik.componentpolitics.askpolitics.net;

import com.belbevik.core.base.BaseViewModel;

/**
 * 担当作为排行榜. The rank page is a web page (PoliticsRankAty loads it directly), so this
 * ViewModel has no requests of its own.
 */
public class PoliticsRankViewModel extends BaseViewModel {
}
