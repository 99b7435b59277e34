/*
 * Opens the inquiry flow from an entry point: checkStatusAndOpen refreshes the shared inquiry
 * status from the network off the main thread, stores it and the cooperation type in
 * InquiryStatusManager, then hands over to openInquiry on the main thread. openInquiry reads that
 * shared state to pick between two inquiry pages or the consultation path, and openConsultation
 * picks a page from the stored cooperation type. The optional target type and id, set by the
 * constructor or setTarget, decide whether the inquiry page is opened for a specific target.
 */
package app.booking;

import android.app.Activity;
import android.util.Log;

import app.apply.TrackingHelper;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.mars.student.api.po.InquiryStatusData;
import cn.callalin.android.mars.student.manager.eo.InquiryStatus;
import cn.callalin.android.mars.student.manager.eo.InquiryTargetType;
import cn.callalin.android.mars.student.refactor.business.apply.activity.AdviserActivity;
import cn.callalin.android.mars.student.refactor.business.apply.activity.PriceActivity;
import cn.callalin.android.mars.student.refactor.business.inquiry.activity.InquiryActivity;
import cn.callalin.android.mars.student.refactor.business.inquiry.activity.InquiryBActivity;
import cn.callalin.android.mars.student.refactor.common.manager.InquiryStatusManager;

import city.CityManager;
import request.InquiryStatusRequest;

/**
 * 询价入口的辅助工具类
 */
public class InquiryEntranceHelper {
    private InquiryTargetType inquiryTargetType;
    /**
     * Only passed on when inquiryTargetType is non-null; otherwise ignored.
     */
    private long id;

    public InquiryEntranceHelper() {
    }

    public InquiryEntranceHelper(InquiryTargetType inquiryTargetType, long id) {
        this.inquiryTargetType = inquiryTargetType;
        this.id = id;
    }

    public void setTarget(InquiryTargetType inquiryTargetType, long id) {//设置类型和id
        this.inquiryTargetType = inquiryTargetType;
        this.id = id;
    }

    /**
     * 检测询价状态，并打开询价页面
     */
    public void checkStatusAndOpen(final Activity activity) {
        // The status request runs inside the task passed to CallalinConfig.execute. The page is
        // always opened afterwards through MainThreadUtils.post, whether or not the request
        // succeeded.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                InquiryStatusRequest request = new InquiryStatusRequest();//创建一个询价的请求
                request.setCityCode(CityManager.getInstance().getCurrentCityCode());//设置请求的城市
                // A failure here is only logged, so whatever status and cooperation type were
                // stored before stay in place and openInquiry decides from them.
                try {
                    InquiryStatusData data = request.requestStatus();//发起请求并获得返回的数据
                    InquiryStatus status = InquiryStatus.parseByInquiryStatusData(data);
                    InquiryStatusManager.getInstance().setStatus(status);//设置询价状态
                    InquiryStatusManager.getInstance().setCooperationType(data.getCooperationType());
                } catch (Exception e) {
                    Log.d("Exception", e.toString());
                }
                MainThreadUtils.post(new Runnable() {//接着就是组装跳转界面了
                    @Override
                    public void run() {//跳转去询价的界面
                        openInquiry(activity);
                    }
                });
            }
        });
    }

    /**
     * 打开询价页面
     */
    public void openInquiry(Activity activity) {//跳转到询价的界面
        // The source is set before any branch, so it is recorded even when activity is null and no
        // page opens.
        InquiryStatusManager.getInstance().setSource("homepage-entrance");//设置来源为首页入口
        //获得是否正在询价的状况
        InquiryStatus status = InquiryStatusManager.getInstance().getStatus();
        InquiryStatusData inquiryStatusData = status.getInquiryStatusData();
        // Only NONE and CANCEL count as not inquiring; every other status goes to consultation
        // with filtering not forced. Inside the inquiry branch an enabled filter flag selects
        // InquiryBActivity, otherwise InquiryActivity, e.g. status NONE with filtering enabled and
        // no target opens InquiryBActivity.launch.
        if (status == InquiryStatus.NONE || status == InquiryStatus.CANCEL) {//不在询价之中
            if (activity != null) {
                if (inquiryTargetType != null) {//询价的类型不是空的
                    if (inquiryStatusData != null && inquiryStatusData.isEnableFilter()) {
                        //如果询价的类型不为空，并且是允许筛选的则调用InquiryBActivity
                        InquiryBActivity.launchWithTarget(activity, inquiryTargetType, id);
                    } else {
                        //当询价的类型不为空，但是不允许筛选则另外调用之
                        InquiryActivity.launchWithTarget(activity, inquiryTargetType, id);
                    }
                } else {
                    //询价的类型为空时，按是否允许筛选选择页面
                    if (inquiryStatusData != null && inquiryStatusData.isEnableFilter()) {
                        InquiryBActivity.launch(activity);
                    } else {
                        InquiryActivity.launch(activity);
                    }
                }
            }
        } else {
            openConsultation(activity, false);//跳转到咨询界面
        }
        // Runs for every status, whether or not a page was opened.
        TrackingHelper.trackInquiryStatus(status);//统计询价的状况
    }

    /**
     * 打开咨询页面
     */
    public static void openConsultation(Activity activity, boolean forceFilter) {
        // Cooperation type 1 opens AdviserActivity and any other value opens PriceActivity;
        // forceFilter is passed through unchanged.
        if (InquiryStatusManager.getInstance().getCooperationType() == 1) {//合作类型为1时
            AdviserActivity.launch(activity, forceFilter);//跳转到顾问的界面
        } else {
            PriceActivity.launch(activity, forceFilter);//跳转到价格界面
        }
    }
}
