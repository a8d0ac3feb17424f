/*
 * Defines the three stored coupon states: 1 unused, 2 used and 3 expired. NewCardTicketAdapter
 * switches on these values. With SOURCE retention the @IntDef annotation is dropped after
 * compilation, while the int constants remain usable.
 */
package com.belbevik.component_users.entity;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef(value = {
        CouponState.NOT_USED,
        CouponState.USED,
        CouponState.EXPIRED,
})

@Retention(RetentionPolicy.SOURCE)
public @interface CouponState {

    int NOT_USED = 1;
    int USED = 2;
    int EXPIRED = 3;

}
