/* Stand-in for the maker SDK's car-style enum (cn.callalin.android.synchronization.style): the licence kinds
 * (小车, 客车, 货车, 摩托) and the certificate kinds, with their question-bank keys. */
package cn.callalin.android.synchronization.style;

public enum CarStyle {
    XIAO_CHE("car", "小车", true),
    KE_CHE("bus", "客车", true),
    HUO_CHE("truck", "货车", true),
    MOTO("moto", "摩托车", true),
    KE_YUN("keyun", "客运", false),
    HUO_YUN("huoyun", "货运", false),
    WEI_XIAN("weixian", "危险品", false),
    JIAO_LIAN("jiaolian", "教练员", false),
    TAXI("chuzu", "出租车", false),
    WANG_YUE_CHE("wangyue", "网约车", false);

    private final String carStyle;
    private final String styleName;
    private final boolean normalLicense;

    CarStyle(String carStyle, String styleName, boolean normalLicense) {
        this.carStyle = carStyle;
        this.styleName = styleName;
        this.normalLicense = normalLicense;
    }

    /** The key the question bank and the API use for this style. */
    public String getCarStyle() {
        return carStyle;
    }

    public String getDbCarStyle() {
        return carStyle;
    }

    public String getStyleName() {
        return styleName;
    }

    /** The licence classes a licence style covers; certificate styles have none (""). */
    public String getLicenseType() {
        switch (this) {
            case XIAO_CHE:
                return "C1/C2/C3";
            case KE_CHE:
                return "A1/A3/B1";
            case HUO_CHE:
                return "A2/B2";
            case MOTO:
                return "D/E/F";
            default:
                return "";
        }
    }

    /** Licence styles have 科目一 to 科目四; the others only a certificate subject. */
    public boolean isNormalLicense() {
        return normalLicense;
    }

    public static CarStyle parseCarStyle(String text) {
        for (CarStyle style : values()) {
            if (style.carStyle.equals(text) || style.name().equals(text)) {
                return style;
            }
        }
        return XIAO_CHE;
    }
}
