/*
 * Groups font sizes as int constants plus two config level codes; with source retention, only the
 * constants survive compilation.
 */
package com.belbevik.core.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(value = RetentionPolicy.SOURCE)
public @interface FontSize {
    int SMALL = 15;
    int NORMAL_BIG = 18;
    int NORMAL = 16;
    int BIG = 19;
    int LARGE = 21;
    int CONFIG_STANDARD = 1;
    int CONFIG_OVERSIZE = 2;
}
