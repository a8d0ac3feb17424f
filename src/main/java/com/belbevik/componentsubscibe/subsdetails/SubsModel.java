/*
 * Holds two observable subscription-detail results and fills them from the two requests in
 * SubsRepository. requestDetail posts the typed response body to mutableLiveData and posts null on
 * error. requestDetailNew gets an untyped body. It re-parses the body as JSON, maps it to
 * SubsDetailNew, converts its "lists" array into CommonNewsBean items and then posts the result to
 * subsDetailNewData. For that request, null is the single failure signal for an error, a null body
 * or a parse failure. Values are sent with postValue, so the callbacks need not run on the main
 * thread.
 */
package com.belbevik.componentsubscibe.subsdetails;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.belbevik.componentsubscibe.SubsDetail;
import com.belbevik.componentsubscibe.SubsDetailNew;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.util.AnalyUtils;
import com.belbevik.core.util.JSONUtils;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.ArrayList;

import org.json.JSONObject;

public class SubsModel extends BaseViewModel {
    public final MutableLiveData<SubsDetail> mutableLiveData = new MutableLiveData<>();
    /**
     * Null values are allowed here so that each failure path below can post null.
     */
    public final UnPeekLiveData<SubsDetailNew> subsDetailNewData = new UnPeekLiveData.Builder<SubsDetailNew>()
            .setAllowNullValue(true).create();

    /**
     * 老的订阅详情接口
     */
    public void requestDetail(String app_id) {
        SubsRepository.instance().requestDetail(new BaseCallBack<ApiResponse<SubsDetail>>() {
            @Override
            public void onPreLoad() {

            }

            @Override
            public void onSdSuccess(ApiResponse<SubsDetail> data) {
                // A null body posts nothing, so observers keep their previous value; only onError
                // posts null on this path.
                if(data.getData() != null){
                    mutableLiveData.postValue(data.getData());
                }
            }

            @Override
            public void onError(String error_msg) {
                super.onError(error_msg);
                // Null tells observers that the request failed.
                mutableLiveData.postValue(null);
            }
        }, app_id);
    }

    /**
     * 新的订阅详情接口
     */
    public void requestDetailNew(String app_id) {
        SubsRepository.instance().requestDetailNew(new BaseCallBack<ApiResponse>() {
            @Override
            public void onPreLoad() {

            }

            @Override
            public void onSdSuccess(ApiResponse data) {
                try{
                    if(data.getData() != null){
                        Gson gson = new Gson();
                        // The raw body is serialized with Gson and re-read as a JSONObject so that
                        // it can be edited. JSONUtils.filterObject is applied with the key "infos"
                        // before the object is mapped to SubsDetailNew.
                        JSONObject jsonObject = JSONUtils.filterObject(new JSONObject(gson.toJson(data.getData())),"infos");
                        SubsDetailNew subsDetailNew = gson.fromJson(jsonObject.toString(),SubsDetailNew.class);

                        //处理infos->lists这个部分  处理成 List<CommonNewsBean> 列表
                        JSONObject infosJson = new JSONObject();
                        // getJSONArray throws JSONException if "lists" is missing or is not an
                        // array. The catch below then posts null instead of a partial object.
                        infosJson.put("infos", jsonObject.getJSONArray(LISTS));
                        ArrayList<CommonNewsBean> lists = new ArrayList<>();
                        // The array is re-wrapped under the key "infos" and passed to
                        // AnalyUtils.analysisList as a string, which fills the empty lists.
                        AnalyUtils.analysisList(infosJson.toString(),lists);
                        subsDetailNew.setLists(lists);
                        subsDetailNewData.postValue(subsDetailNew);
                    }else{
                        subsDetailNewData.postValue(null);
                    }
                }catch (Exception e){
                    // Any failure in the conversion above, including a bad cast or bad JSON, ends
                    // here and is reported as null.
                    e.printStackTrace();
                    subsDetailNewData.postValue(null);
                }
            }

            @Override
            public void onError(String error_msg) {
                super.onError(error_msg);
                subsDetailNewData.postValue(null);
            }
        }, app_id);
    }

    /**
     * This key names the array in the new response that becomes the SubsDetailNew list.
     */
    private static final String LISTS = "lists";
}
