/*
 * Stand-in for the promotion SDK's entry point (com.lorretec.basis, not served). It is an SDK that
 * has not reached its server: every switch is off, there are no position or price entries, and
 * its reports keep nothing. initBasis stores the builder's values, as the SDK does before its
 * first request. Only a test's own call sets price rules. decryption decodes nothing: it hands its input back.
 */
package com.lorretec.basis;

import android.content.Context;
import android.util.Log;

import com.lorretec.basis.fore.ent.BasisBuilder;
import com.lorretec.basis.fore.ent.BasisEntry;
import com.lorretec.basis.fore.ent.BasisPricEntry;

import java.util.Map;

import lib.base.core.util.AppContextHolder;

public class BasisTask {
    /** The SDK's position ids, as its server would name them. */
    public static final String BASIS_ZERO = "basis_zero", BASIS_ONE = "basis_one", BASIS_TWO = "basis_two",
            BASIS_THREE = "basis_three", BASIS_FOUR = "basis_four", BASIS_FIVE = "basis_five", BASIS_SIX = "basis_six",
            BASIS_SEVEN = "basis_seven", BASIS_EIGHT = "basis_eight", BASIS_NINE = "basis_nine",
            BASIS_ELEVEN = "basis_eleven", BASIS_TWELVE = "basis_twelve", BASIS_THIRTEEN = "basis_thirteen",
            BASIS_FOURTEEN = "basis_fourteen";

    private static boolean agree;
    private static boolean vip;
    private static final BasisPricEntry[] priceEntries = new BasisPricEntry[2];

    public static void initBasis(Context context, BasisBuilder builder) {
        AppContextHolder.activity = context.getApplicationContext();
        builder.setValues();
    }

    public static BasisBuilder obBasisBuilder() {
        return BasisBuilder.instance();
    }

    /** The task switches come from the server: none has arrived, so each is off. */
    public static boolean exeTaskEventResultBoolen(Object event, int type) {
        return false;
    }

    public static boolean isTotalWOnoff() {
        return false;
    }

    public static boolean isInsideLOnoff() {
        return false;
    }

    public static int getPayAgreeIsDefault() {
        return 0;
    }

    public static int getLuckGGSSource() {
        return 0;
    }

    public static int getPreKaiPSwitch() {
        return 0;
    }

    public static int getUseGroMediation() {
        return 0;
    }

    public static String getHarmonyVersion() {
        return "";
    }

    public static String getFinger() {
        return "";
    }

    public static String getBlobalBlack() {
        return "";
    }

    public static BasisEntry getBasisEntryByPID(String pid) {
        return null;
    }

    /** 0 the app's price rules, 1 the "arou" ones; none until the server sends them. */
    public static BasisPricEntry getPriceEntry(int type) {
        return priceEntries[type];
    }

    /** For a test: the price rules the server would send. */
    public static void setPriceEntry(int type, BasisPricEntry entry) {
        priceEntries[type] = entry;
    }

    public static String decryption(String text) {
        return text;
    }

    public static void setAgree(boolean agree) {
        BasisTask.agree = agree;
    }

    public static void setVip(boolean vip) {
        BasisTask.vip = vip;
    }

    public static void setVipOpenTime(Object time) {
    }

    public static void uploadGjEvent(String event) {
    }

    public static void uploadJhCountEvent() {
    }

    public static void uploadClickPriAgree() {
    }

    /** An ad report: there is no server to take it, so it is only logged. */
    public static void uploadProgree(Map<String, Object> map) {
        Log.i("BasisTask", "uploadProgree " + map);
    }
}
