package com.belbevik.core.common.adapter.widgets.sdhcolumn;

import com.belbevik.core.common.adapter.CommonWidgetBean;
import com.belbevik.core.common.adapter.widgets.news.Tips;

/**
 * One news entry of the site column list (widget_subs_lists, article-101), headed by the
 * official account that published it. id, type, opentype and param come from CommonWidgetBean.
 */
public class WidgetSdhBean extends CommonWidgetBean {

    private String title;
    private String thumbnail;//封面
    private OfficialAccountBean officialAccount;//发布的闪电号, 可为空
    private Tips tips;//底部标签

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public OfficialAccountBean getOfficialAccount() {
        return officialAccount;
    }

    public Tips getTips() {
        return tips;
    }

    /**
     * The publishing account; tapping the header opens it by opentype and param.
     */
    public static class OfficialAccountBean {
        private String catename;//名称
        private String avatar;
        private String opentype;
        private String param;

        public String getCatename() {
            return catename;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getOpentype() {
            return opentype;
        }

        public String getParam() {
            return param;
        }
    }
}
