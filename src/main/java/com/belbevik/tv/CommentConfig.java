package com.belbevik.tv;

public class CommentConfig {

    /**
     * Visibility flags for comments: 1 shows them, 0 hides them.
     */
    public final static  int SHOW = 1;
    public final static  int HIDE = 0;
}
