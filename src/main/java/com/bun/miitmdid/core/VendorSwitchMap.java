/*
 * Builds a lookup table that gives each listed Vendors.Vendor constant a fixed case number from 1
 * to 15, indexed by that constant's ordinal.
 */
package com.bun.miitmdid.core;

import com.bun.miitmdid.content.Vendors;

/**
 * 厂商枚举的 switch 映射表
 */
public class VendorSwitchMap {
    /**
     * Sized from values() so every ordinal is a valid index; any constant not assigned below keeps
     * Java's default of 0.
     */
    public static final int[] VENDOR_CASES = new int[Vendors.Vendor.values().length];

    static {
        // Numbers follow the order of these lines, not the enum's declaration order.
        VENDOR_CASES[Vendors.Vendor.XIAOMI.ordinal()] = 1;
        VENDOR_CASES[Vendors.Vendor.BLACKSHARK.ordinal()] = 2;
        VENDOR_CASES[Vendors.Vendor.VIVO.ordinal()] = 3;
        VENDOR_CASES[Vendors.Vendor.HUA_WEI.ordinal()] = 4;
        VENDOR_CASES[Vendors.Vendor.OPPO.ordinal()] = 5;
        VENDOR_CASES[Vendors.Vendor.ONEPLUS.ordinal()] = 6;
        VENDOR_CASES[Vendors.Vendor.MOTO.ordinal()] = 7;
        VENDOR_CASES[Vendors.Vendor.LENOVO.ordinal()] = 8;
        VENDOR_CASES[Vendors.Vendor.ASUS.ordinal()] = 9;
        VENDOR_CASES[Vendors.Vendor.SAMSUNG.ordinal()] = 10;
        VENDOR_CASES[Vendors.Vendor.MEIZU.ordinal()] = 11;
        VENDOR_CASES[Vendors.Vendor.NUBIA.ordinal()] = 12;
        VENDOR_CASES[Vendors.Vendor.ZTE.ordinal()] = 13;
        VENDOR_CASES[Vendors.Vendor.FREEMEOS.ordinal()] = 14;
        // The last assignment gives 15, the highest case number in the table.
        VENDOR_CASES[Vendors.Vendor.SSUIOS.ordinal()] = 15;
    }
}
