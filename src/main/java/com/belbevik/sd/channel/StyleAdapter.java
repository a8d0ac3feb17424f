/*
 * Channel view contract: create a holder per view tag, style it as normal, focused, edit or fixed,
 * and return channels grouped under ordered string keys.
 */
package com.belbevik.sd.channel;

import android.view.ViewGroup;

import java.util.LinkedHashMap;
import java.util.List;

public interface StyleAdapter<VH extends AbstractViewHolder> {
    void setNormalStyle(VH holder);

    void setFocusedStyle(VH holder);

    void setEditStyle(VH holder);

    void setFixedStyle(VH holder);

    VH createStyleView(ViewGroup parent, String viewTag);

    LinkedHashMap<String, List<Channel>> getChannelData();
}
