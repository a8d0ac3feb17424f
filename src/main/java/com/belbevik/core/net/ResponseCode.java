/*
 * Response status codes gathered into an IntDef, so lint checks that ints marked @ResponseCode
 * hold one of them.
 */
package com.belbevik.core.net;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source retention keeps the annotation out of the compiled classes. A code left out of this value
 * list would be flagged by lint wherever it is used.
 */
@IntDef(value = {ResponseCode.SUCCESS, ResponseCode.FAILURE, ResponseCode.NOT_LOGIN, ResponseCode.COMMENT_ME, ResponseCode.BIND_PHONE,ResponseCode.APPEAL,ResponseCode.SLIDE_CODE,ResponseCode.QUANZI})
@Retention(RetentionPolicy.SOURCE)
public @interface ResponseCode {
    /**
     * code success
     */
    int SUCCESS = 1;

    /**
     * code fail
     */
    int FAILURE = 0;

    /**
     * 未登录状态
     */
    int NOT_LOGIN = -1;

    /**
     * 自己评论自己
     */
    int COMMENT_ME = -12;

    /**
     * 登录用户手机未绑定
     */
    int BIND_PHONE = 3;

    /**
     * 密码申诉
     */
    int APPEAL = 4;

    /**
     * 图形验证码
     */
    int SLIDE_CODE = 5;

    /**
     * 圈子兼容
     */
    int QUANZI=200;
}
