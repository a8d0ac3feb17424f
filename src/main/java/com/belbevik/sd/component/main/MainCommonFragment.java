/*
 * Hosts one child page picked from a JSON string held in param. initView parses param, optionally
 * sets the title bar text, derives a type key, then builds the page for that key: through ARouter
 * paths for video and web pages, or as a TopFragment for article lists. The page is added to
 * layout_container. A null param, a missing type or an unknown type leave the container empty.
 */
package com.belbevik.sd.component.main;

import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.channeldao.ChannelData;
import com.belbevik.core.view.TitleBar;
import com.belbevik.sd.R;
import com.belbevik.sd.R2;
import com.belbevik.sd.component.main.top.TopFragment;

public class MainCommonFragment extends BaseFragment {
    @BindView(R2.id.titleBar)
    TitleBar titleBar;

    /**
     * JSON text set through the constructor or setParam; it must be in place before initView reads
     * it.
     */
    String param;

    public MainCommonFragment() {
    }

    public MainCommonFragment(String param) {
        this.param = param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    @Override
    protected void initView() {
        JsonObject jsonObject = null;
        Fragment fragment = null;
        ARouter.getInstance().inject(this);
        // A null param gives null here, which stops the method before anything is shown.
        jsonObject = GsonUtils.fromJson(param, JsonObject.class);
        if (jsonObject == null) {
            return;
        }
        if (jsonObject.has("title")) {
            // When a title is given, the left button is hidden and the text goes in the middle of
            // the bar.
            titleBar.setLeftGone();
            titleBar.setMiddleTitle(jsonObject.get("title").getAsString());
        }

        String type = null;
        // A primitive "type" wins. "cate_type" is the fallback, and choosing it also hides the
        // title bar; "opentype" comes last.
        if (jsonObject.has("type") && jsonObject.get("type").isJsonPrimitive()) {
            type = jsonObject.get("type").getAsString();
        } else if (jsonObject.has("cate_type")) {
            type = jsonObject.get("cate_type").getAsString();
            titleBar.setVisibility(View.GONE);//所有列表隐藏顶部 留出状态栏
        } else if (jsonObject.has("opentype") && jsonObject.get("opentype").isJsonPrimitive()) {
            // MainAty sends its bottom-tab entry, which names the type "opentype".
            type = jsonObject.get("opentype").getAsString();
        }
        if (type == null) {
            return;
        }
        // Example: for {"cate_type":"article_list","param":"42"} the title bar is hidden, type
        // becomes article_list, and a TopFragment is built for an article channel with param 42.
        switch (type) {
            case "article_video":
                // A JSON null param counts as absent, so the video page opens without one.
                if (jsonObject.has("param") && !jsonObject.get("param").isJsonNull()) {
                    fragment = (Fragment) ARouter.getInstance().build("/short/video")
                            .withString("param", jsonObject.get("param").getAsString()).navigation();
                } else {
                    fragment = (Fragment) ARouter.getInstance().build("/short/video").navigation();
                }
                break;
            case "url":
            // Both keys open the same web page, always with ifHashParentTitle true; without a
            // param the user gets a short toast and the page opens with no param.
            case "webapp":
                if (jsonObject.has("param") && !jsonObject.get("param").isJsonNull()) {
                    fragment = (Fragment) ARouter.getInstance().build("/main/openurl")
                            .withString("param", jsonObject.get("param").getAsString())
                            .withBoolean("ifHashParentTitle", true).navigation();
                } else {
                    ToastUtils.showShort("参数未配置");
                    fragment = (Fragment) ARouter.getInstance().build("/main/openurl").withBoolean("ifHashParentTitle", true).navigation();
                }
                break;
            case "article_list":
                ChannelData channelData = new ChannelData(1, "新闻");
                channelData.setType("article");
                // param is read with no presence check, so this type needs a string param in the
                // JSON.
                channelData.setParam(jsonObject.get("param").getAsString());
                fragment = new TopFragment(channelData);
                break;
            default:
                // Unknown types return before the transaction, so no page is added.
                return;
        }
        // Added through the child fragment manager, so the page lives and ends with this fragment.
        getChildFragmentManager().beginTransaction().add(R.id.layout_container, fragment).commit();
    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.frag_main_common;
    }
}
