package com.belbevik.component.login;

import android.content.Context;

import com.blankj.utilcode.util.GsonUtils;
import com.belbevik.core.db.UserDao;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.util.LoginProvider;

/**
 * Holds the user loaded in init, or loaded later once one is stored. Every getter answers from
 * this held copy; deleteUser drops it.
 */
public class LoginProviderImpl implements LoginProvider {
    private Context context;

    private UserEntity userEntity;

    @Override
    public String getAvatar() {
        return user() != null ? user().getAvatar() : null;
    }

    @Override
    public String getToken() {
        // Unlike the other getters, this returns "" rather than null when no user is loaded.
        return user() != null ? user().getToken() : "";
    }

    @Override
    public String getNickname() {
        return user() != null ? user().getNickname() : null;
    }

    @Override
    public String getUserJson() {
        return user() != null ? GsonUtils.toJson(user()) : null;
    }

    @Override
    public void deleteUser() {
        UserDatabase.getInstance().getUserDao().deleteAll();
        // The held copy goes with the stored user, or the getters would still report it.
        userEntity = null;
        // Clears the PointUtil unique id along with the stored users.
        PointUtil.setUserUniqueId(null);
    }

    /**
     * The held user; a login made after init is only in the database, so it is loaded when
     * nothing is held.
     */
    private UserEntity user() {
        if (userEntity == null && context != null) {
            init(context);
        }
        return userEntity;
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
