/*
 * Implements the four channel listener callbacks as empty methods, so a subclass overrides only
 * the click or edit events it handles.
 */
package com.belbevik.sd.channel;

import java.util.List;

public abstract class AbstractChannelListenerAdapter implements ChannelView.OnChannelListener2 {
    @Override
    public void channelItemClick(int position, Channel item) {

    }

    @Override
    public void channelEditStart() {

    }

    @Override
    public void channelEditFinish(List<Channel> editList) {

    }

    @Override
    public void channelEditStateItemClick(int position, Channel item) {

    }
}
