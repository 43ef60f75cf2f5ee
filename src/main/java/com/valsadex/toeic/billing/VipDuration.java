/*
 * Maps a VIP SKU id to its number of days; any other SKU gives 0, and a null sku throws
 * NullPointerException.
 */
package com.valsadex.toeic.billing;

public class VipDuration {
    public static long getVipDays(String sku) {
        switch (sku) {
            case "vip_30_day":
                return 30;
            case "vip_60_day":
                return 60;
            case "vip_120_day":
                return 120;
            case "vip_365_day":
                return 365;
        }
        return 0;
    }
}
