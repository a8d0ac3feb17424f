/*
 * Fetches a live room's recommended goods and publishes the first item through
 * mLiveShopRecommendData. refreshShopRecommend builds the address from ApiConstance.API_CORE and
 * the recommend path, and passes the request and a callback to a private, empty BaseRepository
 * subclass that runs it.
 */
package com.belbevik.core.player.liveshop;

import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.net.ApiCore;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.net.ResponseCode;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.List;

/**
 * 直播间推荐商品
 */
public class LiveShopViewModel extends BaseViewModel {

    /**
     * 推荐商品地址，参数 id 为直播间 id；返回商品列表，第一个是当前推荐的
     */
    private static final String SHOP_RECOMMEND_URL = "v2/app/live/shop/recommend";

    /**
     * The goods now recommended in the room. A room without a recommendation posts nothing.
     */
    public final UnPeekLiveData<ShoppingBean> mLiveShopRecommendData = new UnPeekLiveData<>();

    /**
     * Asks for the room's recommended goods; the first one goes to mLiveShopRecommendData.
     */
    public void refreshShopRecommend(String liveId) {
        // Each call makes a new repository, so calls share no request state.
        new LiveShopRepository().requestData(ApiCore.init().requestShopData(ApiConstance.API_CORE + SHOP_RECOMMEND_URL, liveId),
                new BaseCallBack<ApiResponse<List<ShoppingBean>>>() {
                    @Override
                    public void onSdSuccess(ApiResponse<List<ShoppingBean>> data) {
                        // A null response or a non-success status posts nothing, and observers
                        // keep the goods they last saw.
                        if (data == null || data.getStatus() != ResponseCode.SUCCESS) {
                            return;
                        }
                        List<ShoppingBean> goods = data.getData();
                        // An empty list or a null first item is skipped as well. postValue
                        // delivers the goods to observers on the main thread, whichever thread
                        // runs the callback.
                        if (goods != null && !goods.isEmpty() && goods.get(0) != null) {
                            mLiveShopRecommendData.postValue(goods.get(0));
                        }
                    }
                }, false);
    }

    private static class LiveShopRepository extends BaseRepository {
    }
}
