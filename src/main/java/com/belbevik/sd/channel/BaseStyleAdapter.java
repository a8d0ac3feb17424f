/*
 * Makes all four style setters no-ops; subclasses still implement createStyleView and
 * getChannelData and override only the styles they change.
 */
package com.belbevik.sd.channel;

public abstract class BaseStyleAdapter<VH extends AbstractViewHolder> implements StyleAdapter<VH> {

    @Override
    public void setNormalStyle(VH holder) {

    }

    @Override
    public void setFocusedStyle(VH holder) {

    }

    @Override
    public void setEditStyle(VH holder) {

    }

    @Override
    public void setFixedStyle(VH holder) {

    }
}
