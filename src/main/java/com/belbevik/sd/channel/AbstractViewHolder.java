/*
 * Keeps the item view that StyleAdapter's style methods work on.
 */
package com.belbevik.sd.channel;

import android.view.View;

public abstract class AbstractViewHolder {
    View itemView;

    public AbstractViewHolder(View itemView) {
        this.itemView = itemView;
    }
}
