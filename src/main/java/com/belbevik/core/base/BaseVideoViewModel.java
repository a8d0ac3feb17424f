package com.belbevik.core.base;

/**
 * ViewModel 基类 for the detail screens that play media (news detail, expose list).
 */
public class BaseVideoViewModel extends BaseViewModel {
}
