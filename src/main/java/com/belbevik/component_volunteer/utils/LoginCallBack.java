/*
 * Callback that receives a MemberBean; LoginCallBackUtils calls it when forwarding a bean.
 */
package com.belbevik.component_volunteer.utils;

import com.belbevik.component_volunteer.home.bean.MemberBean;

public interface LoginCallBack {
    void LoginCallBackLisener(MemberBean bean);
}
