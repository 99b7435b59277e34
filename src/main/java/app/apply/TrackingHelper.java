/*
 * Sends analytics events to EventStatistics under one fixed event id. Each label is a fixed prefix
 * plus text chosen from an enum value or a filter type. Every method is static and stateless, and
 * the switch blocks map several enum values onto one shared label.
 */
package app.apply;

import app.booking.EventStatistics;

import cn.callalin.android.mars.student.manager.eo.InquiryStatus;
import cn.callalin.android.mars.student.refactor.business.apply.model.SelectModel;

public class TrackingHelper {

    public static void trackInquiryStatus(InquiryStatus status) {
        String label = null;
        // CANCEL and NONE share one label and the three pricing states share the other, so the
        // event splits inquiries into just two groups.
        switch (status) {
            case CANCEL:
            case NONE:
                label = "一键找驾校";
                break;
            case PRICING:
            case SUCCESS:
            case PRICE_END:
                label = "报名咨询中";
                break;
        }
        EventStatistics.recordEvent("jiaxiao201605", "报名学车-" + label);
    }

    public static void trackFilterType(SelectModel.Type type) {
        // The label text comes straight from the type's getValue, so adding a filter type needs no
        // change here.
        String label = "列表-筛选-" + type.getValue();
        EventStatistics.recordEvent("jiaxiao201605", "报名学车首页-" + label);
    }

    public static void trackFavorFilter(SelectModel.Favor selectFavor) {
        String label = null;
        // Each favor value has its own label, all under the same list-filter prefix used by
        // trackFilterType.
        switch (selectFavor) {
            case DEFAULT:
                label = "列表-筛选-推荐";
                break;
            case NEAR:
                label = "列表-筛选-练车近";
                break;
            case PRICE:
                label = "列表-筛选-学费低";
                break;
            case REN_QI:
                label = "列表-筛选-人气高";
                break;
            case KOU_BEI:
                label = "列表-筛选-口碑好";
                break;
        }
        EventStatistics.recordEvent("jiaxiao201605", "报名学车首页-" + label);
    }

    public static void trackSchoolInfo() {
        EventStatistics.recordEvent("jiaxiao201605", "报名学车首页-驾校信息");
    }

    public static void trackClassInfo() {
        EventStatistics.recordEvent("jiaxiao201605", "报名学车首页-班级信息");
    }
}
