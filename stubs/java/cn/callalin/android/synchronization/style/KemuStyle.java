/* Stand-in for the maker SDK's subject enum (cn.callalin.android.synchronization.style): 科目一 to 科目四, 拿本
 * and the certificate subject of non-licence car styles. */
package cn.callalin.android.synchronization.style;

public enum KemuStyle {
    KEMU_1(1, "科目一"),
    KEMU_2(2, "科目二"),
    KEMU_3(3, "科目三"),
    KEMU_4(4, "科目四"),
    KEMU_5(5, "拿本"),
    KEMU_CERTIFICATE(6, "资格证");

    private final int value;
    private final String kemuName;

    KemuStyle(int value, String kemuName) {
        this.value = value;
        this.kemuName = kemuName;
    }

    public int getValue() {
        return value;
    }

    /** The subject's key, as question banks and stored flags name it ("kemu1" ...). */
    public String getKemuStyle() {
        return "kemu" + value;
    }

    public String getKemuName() {
        return kemuName;
    }

    /** Parses a value or enum name; anything else gives KEMU_1. */
    public static KemuStyle parseKemuStyle(String text) {
        if (text != null) {
            for (KemuStyle style : values()) {
                if (style.name().equals(text) || String.valueOf(style.value).equals(text)) {
                    return style;
                }
            }
        }
        return KEMU_1;
    }

    public static KemuStyle parseKemuStyle(int value) {
        for (KemuStyle style : values()) {
            if (style.value == value) {
                return style;
            }
        }
        return KEMU_1;
    }
}
