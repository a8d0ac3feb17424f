/*
 * Null-safe emptiness check for any collection.
 */
package com.belbevik.core.util;

import java.util.Collection;

public class ListUtil {

    /**
     * 集合为 null 或没有元素
     */
    public static boolean isNullOrEmpty(Collection<?> list) {
        // The short-circuit keeps isEmpty from running on null.
        return list == null || list.isEmpty();
    }
}
