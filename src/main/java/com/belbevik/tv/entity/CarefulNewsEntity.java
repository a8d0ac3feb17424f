/*
 * Wraps a list of ShanDianHaoEntity; getSdh returns a new empty list while none is set, so callers
 * never get null.
 */
package com.belbevik.tv.entity;

import java.util.ArrayList;

public class CarefulNewsEntity               {

    private ArrayList<ShanDianHaoEntity> sdh;

    public ArrayList<ShanDianHaoEntity> getSdh() {
        if (sdh == null) return new ArrayList<>();
        return sdh;
    }

    public void setSdh(ArrayList<ShanDianHaoEntity> sdh) {
        this.sdh = sdh;
    }
}
