package com.bun.miitmdid.core;

import com.bun.miitmdid.content.Vendors;

/**
 * 厂商枚举的 switch 映射表
 */
public class VendorSwitchMap {
    /**
     * Indexed by Vendor ordinal and sized from values(), so every vendor has a slot. Unset slots
     * stay 0, which matches no numbered case, so a vendor added to the enum without an entry here
     * is treated as unmapped.
     */
    public static final int[] $SwitchMap$com$bun$miitmdid$content$Vendors$Vendor = new int[Vendors.Vendor.values().length];

    static {
        // Case numbers 1 to 15 must stay distinct. Ordinals are read at class load, so reordering
        // the enum keeps each mapping correct.
        $SwitchMap$com$bun$miitmdid$content$Vendors$Vendor[Vendors.Vendor.XIAOMI.ordinal()] = 1;
        $SwitchMap$com$bun$miitmdid$content$Vendors$Vendor[Vendors.Vendor.BLACKSHARK.ordinal()] = 2;
        $SwitchMap$com$bun$miitmdid$content$Vendors$Vendor[Vendors.Vendor.VIVO.ordinal()] = 3;
        $SwitchMap$com$bun$miitmdid$content$Vendors$Vendor[Vendors.Vendor.HUA_WEI.ordinal()] = 4;
        $SwitchMap$com$bun$miitmdid$content$Vendors$Vendor[Vendors.Vendor.OPPO.ordinal()] = 5;
        $SwitchMap$com$bun$miitmdid$content$Vendors$Vendor[Vendors.Vendor.ONEPLUS.ordinal()] = 6;
        $SwitchMap$com$bun$miitmdid$content$Vendors$Vendor[Vendors.Vendor.MOTO.ordinal()] = 7;
        $SwitchMap$com$bun$miitmdid$content$Vendors$Vendor[Vendors.Vendor.LENOVO.ordinal()] = 8;
        $SwitchMap$com$bun$miitmdid$content$Vendors$Vendor[Vendors.Vendor.ASUS.ordinal()] = 9;
        $SwitchMap$com$bun$miitmdid$content$Vendors$Vendor[Vendors.Vendor.SAMSUNG.ordinal()] = 10;
        $SwitchMap$com$bun$miitmdid$content$Vendors$Vendor[Vendors.Vendor.MEIZU.ordinal()] = 11;
        $SwitchMap$com$bun$miitmdid$content$Vendors$Vendor[Vendors.Vendor.NUBIA.ordinal()] = 12;
        $SwitchMap$com$bun$miitmdid$content$Vendors$Vendor[Vendors.Vendor.ZTE.ordinal()] = 13;
        $SwitchMap$com$bun$miitmdid$content$Vendors$Vendor[Vendors.Vendor.FREEMEOS.ordinal()] = 14;
        $SwitchMap$com$bun$miitmdid$content$Vendors$Vendor[Vendors.Vendor.SSUIOS.ordinal()] = 15;
    }
}
