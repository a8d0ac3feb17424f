package com.belbevik.component.login;

import android.content.Context;

import com.blankj.utilcode.util.GsonUtils;
import com.belbevik.core.db.UserDao;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.util.LoginProvider;

/**
 * Holds the user loaded in init. Every getter answers from this cached copy, not from the
 * database.
 */
public class LoginProviderImpl implements LoginProvider {
    private Context context;

    private UserEntity userEntity;

    @Override
    public String getAvatar() {
        return userEntity != null ? userEntity.getAvatar() : null;
    }

    @Override
    public String getToken() {
        // Unlike the other getters, this returns "" rather than null when no user is loaded.
        return userEntity != null ? userEntity.getToken() : "";
    }

    @Override
    public String getNickname() {
        return userEntity != null ? userEntity.getNickname() : null;
    }

    @Override
    public String getUserJson() {
        return userEntity != null ? GsonUtils.toJson(userEntity) : null;
    }

    @Override
    public void deleteUser() {
        UserDatabase.getInstance().getUserDao().deleteAll();
        // Clears the PointUtil unique id along with the stored users.
        PointUtil.setUserUniqueId(null);
    }

    @Override
    public void init(Context context) {
        this.context = context;
        // 获取用户信息
        UserDao userDao = UserDatabase.getInstance().getUserDao();
        // With no stored user, userEntity keeps its previous value, which is null before any load.
        if (userDao.queryUser() != null) {
            userEntity = userDao.queryUser();
        }
    }
}
