/*
 * Static helpers that each record one fixed order or payment event through EventStatistics. log()
 * builds every name as 订单- plus a page-action suffix.
 */
package stat;

import app.booking.EventStatistics;

/**
 * 订单与支付页的打点。
 */
public class OrderStatistics {

    /**
     * log() is private, so every event gets the prefix; a new event belongs here as one more
     * helper that calls it.
     */
    private static void log(String event) {
        // For example, logPayClick records 订单-待支付-支付, and logApplyRefundClick records 订单-申请退款.
        EventStatistics.recordDefaultEvent("订单-" + event);
    }

    public static void logApplyConfirmClick() {
        log("报名确认-确认报名");
    }

    public static void logSubmitClick() {
        log("确认信息-提交");
    }

    public static void logNameChanged() {
        log("确认信息-修改姓名");
    }

    public static void logPhoneClick() {
        log("确认信息-手机号");
    }

    public static void logPayClick() {
        log("待支付-支付");
    }

    public static void logNoPayHotLineClick() {
        log("待支付-客服热线");
    }

    public static void logApplyRefundClick() {
        log("申请退款");
    }

    public static void logApplyRefundSubmit() {
        log("申请退款-提交");
    }

    public static void logCancelOrderSubmit() {
        log("取消订单-提交");
    }

    public static void logCanceledHotLineClick() {
        log("已取消-客服热线");
    }

    public static void logRefundedHotLineClick() {
        log("已退款-客服热线");
    }

    public static void logOrderSuccessShow() {
        log("交易成功-展示");
    }

    public static void logOrderSuccessHotLineClick() {
        log("交易成功-客服热线");
    }

    public static void logUnpayShow() {
        log("未支付-展示");
    }

    public static void logUnpayMyOrderClick() {
        log("未支付-我的订单");
    }

    public static void logPaySuccessShow() {
        log("已支付-展示");
    }

    public static void logPaySuccessMyOrderClick() {
        log("已支付-我的订单");
    }

    public static void logRefundShow() {
        log("退款-展示");
    }

    public static void logRefundHotLineClick() {
        log("退款-客服热线");
    }
}
