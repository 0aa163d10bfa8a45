/*
 * Stand-in for the promotion SDK's entry point (com.lorretec.basis, not served). It is an SDK that
 * has not reached its server: every switch is off, there are no entries, and reports keep nothing.
 * initBasis stores the builder's values, as the SDK does before its first request.
 */
package com.lorretec.basis;

import android.content.Context;

import com.lorretec.basis.fore.ent.BasisBuilder;

import lib.base.core.util.Logger.AppContextHolder;

public class BasisTask {
    private static boolean agree;

    public static void initBasis(Context context, BasisBuilder builder) {
        AppContextHolder.activity = context.getApplicationContext();
        builder.setValues();
    }

    /** The task switches come from the server: none has arrived, so each is off. */
    public static boolean exeTaskEventResultBoolen(Object event, int type) {
        return false;
    }

    public static void setAgree(boolean agree) {
        BasisTask.agree = agree;
    }
}
