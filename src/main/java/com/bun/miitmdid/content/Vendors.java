/*
 * Names fifteen device vendors as an enum; the vendor test looks up VendorSwitchMap's case table
 * by each constant's ordinal.
 */
package com.bun.miitmdid.content;

public class Vendors {
    public enum Vendor {
        XIAOMI, BLACKSHARK, VIVO, HUA_WEI, OPPO, ONEPLUS, MOTO, LENOVO,
        ASUS, SAMSUNG, MEIZU, NUBIA, ZTE, FREEMEOS, SSUIOS
    }
}
