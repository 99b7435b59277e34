/*
 * Fixed set of eight requirements, each carrying the text shown for it; InquiryActivity prints
 * these texts through getDesc.
 */
package cn.callalin.android.mars.student.refactor.business.inquiry.model;

/**
 * 学车需求B页可选的学车要求
 */
public enum InquiryBLabel {
    NEAR("离家近"),
    BIG("规模大"),
    FAST("拿本快"),
    PICK_UP("有接送"),
    GOOD("口碑好"),
    FAVOURABLE("价格优惠"),
    HIGH("通过率高"),
    CONVENIENT("练车方便");

    private final String desc;

    InquiryBLabel(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
