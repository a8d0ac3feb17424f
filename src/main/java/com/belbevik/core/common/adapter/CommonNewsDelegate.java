/*
 * Gives list rows an integer view type and a string identity key.
 */
package com.belbevik.core.common.adapter;

public interface CommonNewsDelegate {

    int getCommonNewsItemType();
    String getCommonNewsItemId();
}
