/*
 * Holds the parameters of one tracking event as a mutable bean. Callers fill only the fields an
 * event needs through setters and read them back through getters, with no validation and no state
 * beyond the instance. Most accessors copy a value straight in or out, so an unset String reads as
 * null and an unset int or long reads as zero. A few accessors reshape data on the way:
 * setTab_type swaps known tab keys for fixed labels, setPlay_duration and setRead_duration store
 * milliseconds as whole seconds, and getVerify_way turns null into an empty string. No method
 * depends on another having been called first.
 */
package com.belbevik.core.point;

/**
 * 埋点参数类
 */

public class PointBean {
    private String id;
    private String name;
    /**
     * Several fields share one declaration statement, so all names on such a line have the same
     * type; moving one to another type means splitting the line.
     */
    private String pv, media_name, banner_name, banner_id;

    /**
     * Plain int with no range check, so any value passed to setRead_percent is kept as is, and
     * zero is also what an unset bean reports.
     */
    private int read_percent;
    /**
     * rank_num is a String, not a number, so ordering or arithmetic on it is left to whoever reads
     * it.
     */
    private String enter_time, rank_num;
    private String account_name, forward_type;
    private String title, articleid, catename, publish_at, author;
    /**
     * Mixed naming styles (camelCase here, snake_case elsewhere) sit side by side; each getter and
     * setter follows its own field's spelling exactly.
     */
    private String commentContent, commentKey, classifyKey,copyfrom;
    private String type;
    private String createTime;
    //推送统计
    private String push_id, channel_id, push_classify, push_content;
    private String add_button_name, delete_button_name, button_name, sub_button_name;
    //搜索字段
    private String key_word, hot_word;
    private String page_title, module_source;
    private String registerType, nickname, real_name, phone, get_scene;
    /**
     * The only public field, so it can be read or written directly as well as through getCode and
     * setCode, and both routes see the same value.
     */
    public String code;

    private String verify_way;
    private String tab_type, login_type, classify_name, tab_name, question_time, topic;

    private String publish_time, loginName;
    /**
     * These flags are ints rather than booleans, so their getters, though named isIs_auto and
     * isIs_renew, return int and callers compare against numbers.
     */
    private int is_auto, is_renew;
    private String set_type;
    private String answer;
    private String answer_content, answer_time;
    private String tips_name, tips_place, service_name, tips_content, cash_number;
    private int is_anonymity;
    private String tips_upload_content, pay_type;
    private String politics_title, politics_content, politics_type, question_content;
    private int is_open;
    private String task_number, task_time, task_name, task_id;
    private String politics_upload_content, member_id, member_identity;

    public String getMember_identity() {
        return member_identity;
    }

    public void setMember_identity(String member_identity) {
        this.member_identity = member_identity;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    /**
     * The backing field click_time is declared further down; Java allows a field to be used before
     * its declaration inside the class body.
     */
    public String getClick_time() {
        return click_time;
    }

    public void setClick_time(String click_time) {
        this.click_time = click_time;
    }

    private String click_time;

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getTab_type() {
        return tab_type;
    }

    public void setTab_type(String tab_type) {
        // Switching on a String needs a non-null argument: passing null throws
        // NullPointerException before any case is tried, and tab_type keeps its previous value.
        switch (tab_type) {
            // Matching is exact and case-sensitive, so "Detail" or " detail" misses every case and
            // falls through to the default branch.
            case "detail":
                this.tab_type = "图文直播";
                break;
            case "desc":
                this.tab_type = "直播介绍";
                break;
            case "comment":
                this.tab_type = "评论";
                break;
            case "barrage":
                this.tab_type = "边看边聊";
                break;
            case "interaction":
                this.tab_type = "互动";
                break;
            case "about":
                this.tab_type = "相关视频";
                break;
            // Unknown keys are stored unchanged, which also means a label that was already
            // translated passes through as is if it is set again.
            default:
                this.tab_type = tab_type;
                break;
        }

    }

    public String getTab_name() {
        return tab_name;
    }

    public void setTab_name(String tab_name) {
        this.tab_name = tab_name;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getCash_number() {
        return cash_number;
    }

    public void setCash_number(String cash_number) {
        this.cash_number = cash_number;
    }

    public String getLogin_type() {
        return login_type;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    /**
     * Unset reads as 0, the same as an explicit 0, so a reader cannot tell "not reported" from a
     * stored zero.
     */
    private int is_success;

    public int getIs_success() {
        return is_success;
    }

    public void setIs_success(int is_success) {
        this.is_success = is_success;
    }

    public String getTips_name() {
        return tips_name;
    }

    public void setTips_name(String tips_name) {
        this.tips_name = tips_name;
    }

    public String getTips_content() {
        return tips_content;
    }

    public void setTips_content(String tips_content) {
        this.tips_content = tips_content;
    }

    public String getClassify_name() {
        return classify_name;
    }

    public void setClassify_name(String classify_name) {
        this.classify_name = classify_name;
    }

    public String getTips_place() {
        return tips_place;
    }

    public void setTips_place(String tips_place) {
        this.tips_place = tips_place;
    }

    /**
     * Stored as an int like the other is_ fields; the setter accepts any int, not only 0 and 1.
     */
    public int getIs_anonymity() {
        return is_anonymity;
    }

    public void setIs_anonymity(int is_anonymity) {
        this.is_anonymity = is_anonymity;
    }

    public String getTips_upload_content() {
        return tips_upload_content;
    }

    public void setTips_upload_content(String tips_upload_content) {
        this.tips_upload_content = tips_upload_content;
    }

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public String getPolitics_title() {
        return politics_title;
    }

    public void setPolitics_title(String politics_title) {
        this.politics_title = politics_title;
    }

    public String getPolitics_content() {
        return politics_content;
    }

    public void setPolitics_content(String politics_content) {
        this.politics_content = politics_content;
    }

    /**
     * The getter returns long while the field and setter use int, so the value is widened on the
     * way out and never exceeds the int range.
     */
    public long getIs_open() {
        return is_open;
    }

    public void setIs_open(int is_open) {
        this.is_open = is_open;
    }

    public String getPolitics_upload_content() {
        return politics_upload_content;
    }

    public void setPolitics_upload_content(String politics_upload_content) {
        this.politics_upload_content = politics_upload_content;
    }

    /**
     * Backed by question_user_name, which is declared just below this pair of accessors.
     */
    public String getQuestion_user_name() {
        return question_user_name;
    }

    public void setQuestion_user_name(String question_user_name) {
        this.question_user_name = question_user_name;
    }

    private String question_user_name;

    public String getQuestion_content() {
        return question_content;
    }

    public void setQuestion_content(String question_content) {
        this.question_content = question_content;
    }

    public String getQuestion_time() {
        return question_time;
    }

    public void setQuestion_time(String question_time) {
        this.question_time = question_time;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAnswer_content() {
        return answer_content;
    }

    public void setAnswer_content(String answer_content) {
        this.answer_content = answer_content;
    }

    public String getAnswer_time() {
        return answer_time;
    }

    public void setAnswer_time(String answer_time) {
        this.answer_time = answer_time;
    }

    public String getPolitics_type() {
        return politics_type;
    }

    public void setPolitics_type(String politics_type) {
        this.politics_type = politics_type;
    }

    /**
     * Returns the raw int; the "is" prefix does not turn it into a boolean.
     */
    public int isIs_auto() {
        return is_auto;
    }

    public void setIs_auto(int is_auto) {
        this.is_auto = is_auto;
    }

    public String getSet_type() {
        return set_type;
    }

    public void setSet_type(String set_type) {
        this.set_type = set_type;
    }

    /**
     * Like isIs_auto, this returns the stored int unchanged, zero until setIs_finish is called.
     */
    public int isIs_finish() {
        return is_finish;
    }

    public void setIs_finish(int is_finish) {
        this.is_finish = is_finish;
    }

    /**
     * Returns whole seconds, because setPlay_duration divides before storing; the milliseconds
     * originally passed cannot be recovered.
     */
    public long getPlay_duration() {
        return play_duration;
    }

    /**
     * 毫秒转成秒
     *
     * @param duration 视频时长
     */
    public void setPlay_duration(long duration) {
        // Integer division truncates toward zero rather than rounding: 2500 ms stores 2, 999 ms
        // stores 0, and -1500 ms stores -1.
        this.play_duration = duration / 1000;
    }

    public String getPlay_time() {
        return play_time;
    }

    /**
     * Holds seconds, not milliseconds; code that writes the field directly must divide by 1000
     * itself to stay consistent with the setter.
     */
    private long play_duration;
    private int is_finish;

    public void setPlay_time(String play_time) {
        this.play_time = play_time;
    }

    private String play_time;

    /**
     * Returns the int given to setIs_renew, zero when it has not been set.
     */
    public int isIs_renew() {
        return is_renew;
    }

    public void setIs_renew(int is_renew) {
        this.is_renew = is_renew;
    }


    public String getExit_time() {
        return exit_time;
    }

    public void setExit_time(String exit_time) {
        this.exit_time = exit_time;
    }

    /**
     * Reports whole seconds, zero until setRead_duration has been called.
     */
    public long getRead_duration() {
        return read_duration;
    }

    private String exit_time;

    /**
     * 毫秒转成秒
     *
     * @param duration 阅读时间
     */
    public void setRead_duration(long duration) {
        // Same truncating division as setPlay_duration: 61999 ms becomes 61, so up to 999 ms of
        // reading time is dropped.
        this.read_duration = duration / 1000;
    }

    /**
     * Holds seconds after the setter's conversion; both duration fields are long, so large
     * millisecond inputs do not overflow before the division.
     */
    private long read_duration;

    /**
     * Returns whatever was stored, so values above 100 or below zero come back unchanged.
     */
    public int getRead_percent() {
        return read_percent;
    }

    public void setRead_percent(int read_percent) {
        this.read_percent = read_percent;
    }

    public String getEnter_time() {
        return enter_time;
    }

    public void setEnter_time(String enter_time) {
        this.enter_time = enter_time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * pv is kept as a String, so counts are stored in whatever text form the caller supplies.
     */
    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public String getMedia_name() {
        return media_name;
    }

    public void setMedia_name(String media_name) {
        this.media_name = media_name;
    }

    public String getBanner_name() {
        return banner_name;
    }

    public void setBanner_name(String banner_name) {
        this.banner_name = banner_name;
    }

    public String getBanner_id() {
        return banner_id;
    }

    public void setBanner_id(String banner_id) {
        this.banner_id = banner_id;
    }

    /**
     * The caller's text is kept verbatim, with no parsing into a number.
     */
    public String getRank_num() {
        return rank_num;
    }

    public void setRank_num(String rank_num) {
        this.rank_num = rank_num;
    }

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public String getForward_type() {
        return forward_type;
    }

    public void setForward_type(String forward_type) {
        this.forward_type = forward_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArticleid() {
        return articleid;
    }

    public void setArticleid(String articleid) {
        this.articleid = articleid;
    }

    public String getCatename() {
        return catename;
    }

    public void setCatename(String catename) {
        this.catename = catename;
    }

    public String getPublish_at() {
        return publish_at;
    }

    public void setPublish_at(String publish_at) {
        this.publish_at = publish_at;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getCommentKey() {
        return commentKey;
    }

    public void setCommentKey(String commentKey) {
        this.commentKey = commentKey;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getClassifyKey() {
        return classifyKey;
    }

    public void setClassifyKey(String classifyKey) {
        this.classifyKey = classifyKey;
    }

    /**
     * The time is an opaque String; no format is enforced, so callers must agree on one among
     * themselves.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCopyfrom() {
        return copyfrom;
    }

    public void setCopyfrom(String copyfrom) {
        this.copyfrom = copyfrom;
    }

    /**
     * loginName is declared alongside publish_time and, like it, is a plain pass-through String.
     */
    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    /**
     * The push fields are independent; setting push_id does not touch channel_id, push_classify or
     * push_content.
     */
    public String getPush_id() {
        return push_id;
    }

    public void setPush_id(String push_id) {
        this.push_id = push_id;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getPush_classify() {
        return push_classify;
    }

    public void setPush_classify(String push_classify) {
        this.push_classify = push_classify;
    }

    public String getPush_content() {
        return push_content;
    }

    public void setPush_content(String push_content) {
        this.push_content = push_content;
    }

    /**
     * Each button name field is set separately; none of these setters clears or derives another.
     */
    public String getAdd_button_name() {
        return add_button_name;
    }

    public void setAdd_button_name(String add_button_name) {
        this.add_button_name = add_button_name;
    }

    public String getDelete_button_name() {
        return delete_button_name;
    }

    public void setDelete_button_name(String delete_button_name) {
        this.delete_button_name = delete_button_name;
    }

    public String getButton_name() {
        return button_name;
    }

    public void setButton_name(String button_name) {
        this.button_name = button_name;
    }

    public String getSub_button_name() {
        return sub_button_name;
    }

    public void setSub_button_name(String sub_button_name) {
        this.sub_button_name = sub_button_name;
    }

    /**
     * key_word and hot_word are stored separately, so a search event may fill one, both or
     * neither.
     */
    public String getKey_word() {
        return key_word;
    }

    public void setKey_word(String key_word) {
        this.key_word = key_word;
    }

    public String getHot_word() {
        return hot_word;
    }

    public void setHot_word(String hot_word) {
        this.hot_word = hot_word;
    }

    public String getPage_title() {
        return page_title;
    }

    public void setPage_title(String page_title) {
        this.page_title = page_title;
    }

    public String getModule_source() {
        return module_source;
    }

    public void setModule_source(String module_source) {
        this.module_source = module_source;
    }

    public String getRegisterType() {
        return registerType;
    }

    public void setRegisterType(String registerType) {
        this.registerType = registerType;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Stored exactly as given, with no formatting or validation of the number.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getGet_scene() {
        return get_scene;
    }

    public void setGet_scene(String get_scene) {
        this.get_scene = get_scene;
    }

    public String getVerify_way() {
        // Null is turned into an empty string only on read, so this getter never returns null even
        // when the field itself is null.
        return verify_way == null ? "" : verify_way;
    }

    /**
     * The setter keeps null as is; only getVerify_way normalizes it, so code reading the field
     * directly can still see null.
     */
    public void setVerify_way(String verify_way) {
        this.verify_way = verify_way;
    }

    /**
     * Reads the same public field that outside code may also assign directly.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
