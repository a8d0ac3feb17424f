package com.belbevik.componentpolitics.askpolitics.bean;

import java.util.List;

/**
 * 问政直播间 ("v1/osps/app/govask/history/info"): the programme, the departments on it, related
 * articles and the share card. JSON names are the field names.
 */
public class PoliticsReviewBean {

    private String id;
    private String title;
    /**
     * 直播地址; empty before the broadcast, when the banner is shown instead.
     */
    private String url;
    private String banner;
    /**
     * 投票页地址, opened in the big vote dialog.
     */
    private String question_url;
    /**
     * "1" while voting is open.
     */
    private String question_state;
    private List<DepartmentsBean> departments;
    private List<ArticleListBean> article_list;
    private ShareBean share;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getBanner() {
        return banner;
    }

    public String getQuestion_url() {
        return question_url;
    }

    public String getQuestion_state() {
        return question_state;
    }

    public List<DepartmentsBean> getDepartments() {
        return departments;
    }

    public List<ArticleListBean> getArticle_list() {
        return article_list;
    }

    public ShareBean getShare() {
        return share;
    }

    /**
     * 参与部门
     */
    public static class DepartmentsBean {
        private String id;
        private String department;//部门名称
        private String avatar;
        /**
         * 回复率, a fraction as text, e.g. "0.85".
         */
        private String reply_percent;
        /**
         * 评分 as text, e.g. "4.5".
         */
        private String score;

        public String getId() {
            return id;
        }

        public String getDepartment() {
            return department;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getReply_percent() {
            return reply_percent;
        }

        public String getScore() {
            return score;
        }
    }

    /**
     * 相关文章, opened by opentype and param.
     */
    public static class ArticleListBean {
        private String title;
        private String thumbnail;
        private String opentype;
        private String param;

        public String getTitle() {
            return title;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getOpentype() {
            return opentype;
        }

        public String getParam() {
            return param;
        }
    }

    /**
     * 分享
     */
    public static class ShareBean {
        private String title;
        private String image;
        private String url;
        private String desc;

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }

        public String getDesc() {
            return desc;
        }
    }
}
