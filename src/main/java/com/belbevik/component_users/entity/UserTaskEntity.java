package com.belbevik.component_users.entity;

import androidx.annotation.DrawableRes;

/**
 * 新手任务: one task row, shown by its icon drawable.
 */
public class UserTaskEntity {

    @DrawableRes
    private final int icon;

    public UserTaskEntity(@DrawableRes int icon) {
        this.icon = icon;
    }

    @DrawableRes
    public int getIcon() {
        return icon;
    }
}
