/*
 * Keeps one static LoginCallBack and forwards a MemberBean to it; each setCallBack replaces the
 * previous one, and forwarding does nothing while none is set.
 */
package com.belbevik.component_volunteer.utils;

import com.blankj.utilcode.util.ObjectUtils;
import com.belbevik.component_volunteer.home.bean.MemberBean;

public class LoginCallBackUtils {
    private static LoginCallBack mCallBack;

    public static  void  setCallBack(LoginCallBack callBack){
        mCallBack = callBack;
    }

    public static void LoginCallBackLisener(MemberBean memberBean){
        if(ObjectUtils.isNotEmpty(mCallBack)){
            mCallBack.LoginCallBackLisener(memberBean);
        }
    }
}
