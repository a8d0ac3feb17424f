package com.belbevik.core.entity;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.blankj.utilcode.util.GsonUtils;

import java.util.List;

/**
 * 登录用户. Parsed with Gson from the login and user-info responses (and from MMKV "user_info" for
 * a sub member), and kept in UserDatabase's user table, which holds at most the logged-in user.
 * The field names are the JSON keys.
 */
@Entity(tableName = "user")
public class UserEntity {

    @PrimaryKey
    private int id;

    /**
     * 登录凭证, sent as the cq-token header
     */
    private String token;

    /**
     * 会员凭证, sent as the CQ-MEMBER-TOKEN header
     */
    private String memberToken;

    private String nickname;

    /**
     * 头像地址
     */
    private String avatar;

    private String phone;

    private String sex;

    private String birthday;

    /**
     * 个性签名
     */
    private String signature;

    /**
     * 积分
     */
    private String score;

    private int orgid;

    /**
     * 邀请码
     */
    private String invite_code;

    /**
     * 邀请页地址, ending in "share/..."
     */
    private String invite_url;

    /**
     * 是否被锁定 (locked users cannot release live content)
     */
    private boolean islock;

    /**
     * 有权限的菜单名, matched against the "priv" rows of the user center
     */
    private List<String> menu;

    /**
     * 登录后是否需要设置密码. Only meaningful in a login response, so not stored.
     */
    @Ignore
    private boolean needPassword;

    /**
     * 修改资料是否需要审核. Only meaningful in an edit response, so not stored.
     */
    @Ignore
    private boolean editNeedAudit;

    /**
     * 需要审核时的提示
     */
    @Ignore
    private String needAuditMsg;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMemberToken() {
        return memberToken;
    }

    public void setMemberToken(String memberToken) {
        this.memberToken = memberToken;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getOrgid() {
        return orgid;
    }

    public void setOrgid(int orgid) {
        this.orgid = orgid;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public String getInvite_url() {
        return invite_url;
    }

    public void setInvite_url(String invite_url) {
        this.invite_url = invite_url;
    }

    public boolean isIslock() {
        return islock;
    }

    public void setIslock(boolean islock) {
        this.islock = islock;
    }

    public List<String> getMenu() {
        return menu;
    }

    public void setMenu(List<String> menu) {
        this.menu = menu;
    }

    public boolean isNeedPassword() {
        return needPassword;
    }

    public boolean isEditNeedAudit() {
        return editNeedAudit;
    }

    public String getNeedAuditMsg() {
        return needAuditMsg;
    }

    /**
     * The JSON form, the same text the web pages receive.
     */
    @Override
    public String toString() {
        return GsonUtils.toJson(this);
    }
}
