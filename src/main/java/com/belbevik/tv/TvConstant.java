package com.belbevik.tv;

/**
 * Description: 常量类
 */
public class TvConstant {
    //正常状态下字体
    public static int DEFAULT_FONT_SIZE = 16;
    //选中状态下字体
    public static int SELECT_FONT_SIZE = 17;

    //向上滑动时的触发距离
    public static int UP_SLIDING_DISTANCE = -200;
    //向下滑动时的触发距离
    public static int DOWN_SLIDING_DISTANCE = -100;
}
