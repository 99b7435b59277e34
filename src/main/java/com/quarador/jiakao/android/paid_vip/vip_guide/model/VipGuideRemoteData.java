/*
 * fastjson deserialises this set of remote switches: each flag is a boolean JSON key, and one key
 * holds a nested ExamErrorTipsData object. Keys missing from the payload keep the Java defaults,
 * which are false for the flags and null for the nested object, so callers of getExamErrorTipsData
 * must handle null. The setters return this, so several values can be set in one chained
 * expression.
 */
package com.quarador.jiakao.android.paid_vip.vip_guide.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class VipGuideRemoteData implements Serializable {

    // 刷视频弹窗
    @JSONField(name = "vip_shortvideo_popup")
    private boolean showShortVideoPop;

    /**
     * This flag is read from the key vip_pass_rate, and like the other flags it is false unless
     * the payload sets it to true.
     */
    @JSONField(name = "vip_pass_rate")
    private boolean vipPassRate;

    // 回到主页
    @JSONField(name = "vip_return")
    private boolean vipBackToMain;

    @JSONField(name = "vip_order")
    private boolean vipOrder;

    @JSONField(name = "vip_examloading")
    private boolean vipExamLoading;

    // 视频下载
    @JSONField(name = "vip_videodownload")
    private boolean vipVideoDownload;

    @JSONField(name = "vip_examfail_popup")
    private ExamErrorTipsData examErrorTipsData;

    public boolean isShowShortVideoPop() {
        return showShortVideoPop;
    }

    /**
     * Returning this instead of void allows chains such as new
     * VipGuideRemoteData().setVipOrder(true).setVipPassRate(false).
     */
    public VipGuideRemoteData setShowShortVideoPop(boolean showShortVideoPop) {
        this.showShortVideoPop = showShortVideoPop;
        return this;
    }

    public boolean isVipPassRate() {
        return vipPassRate;
    }

    public VipGuideRemoteData setVipPassRate(boolean vipPassRate) {
        this.vipPassRate = vipPassRate;
        return this;
    }

    public boolean isVipBackToMain() {
        return vipBackToMain;
    }

    public VipGuideRemoteData setVipBackToMain(boolean vipBackToMain) {
        this.vipBackToMain = vipBackToMain;
        return this;
    }

    public boolean isVipOrder() {
        return vipOrder;
    }

    public VipGuideRemoteData setVipOrder(boolean vipOrder) {
        this.vipOrder = vipOrder;
        return this;
    }

    public boolean isVipExamLoading() {
        return vipExamLoading;
    }

    public VipGuideRemoteData setVipExamLoading(boolean vipExamLoading) {
        this.vipExamLoading = vipExamLoading;
        return this;
    }

    public boolean isVipVideoDownload() {
        return vipVideoDownload;
    }

    public VipGuideRemoteData setVipVideoDownload(boolean vipVideoDownload) {
        this.vipVideoDownload = vipVideoDownload;
        return this;
    }

    public ExamErrorTipsData getExamErrorTipsData() {
        return examErrorTipsData;
    }

    /**
     * Only the reference is stored, so the caller and this object share the same ExamErrorTipsData
     * instance.
     */
    public VipGuideRemoteData setExamErrorTipsData(ExamErrorTipsData examErrorTipsData) {
        this.examErrorTipsData = examErrorTipsData;
        return this;
    }
}
