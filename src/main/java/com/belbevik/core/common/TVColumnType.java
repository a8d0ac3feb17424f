package com.belbevik.core.common;

/**
 * 电视/广播栏目类型. Passed between screens as a Serializable extra under "type", so the constant
 * names must stay stable.
 */
public enum TVColumnType {
    /**
     * 电视
     */
    TV,
    /**
     * 广播
     */
    RADIO
}
