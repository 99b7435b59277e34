/*
 * Opens news and topic screens. Topic list and detail delegate to the SaturnManager singleton,
 * while subject news builds an explicit intent for SubjectNewsActivity with category, title and
 * display options as extras.
 */
package cn.callalin.android.mars.student.refactor.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.callalin.android.qichetoutiao.lib.news.SubjectNewsActivity;

import saturn.SaturnManager;

/**
 * 驾校服务-资讯与话题模块-导航帮助类
 */
public class SubjectNewsNavigator {

    /**
     * 跳转话题列表
     */
    public static void openTopicList(Context context, long cityCode) {
        SaturnManager.getInstance().showTopicList(context, cityCode);
    }

    /**
     * 跳转到话题详情
     */
    public static void openTopicDetail(Context context, long topicId) {
        SaturnManager.getInstance().openTopicDetail(context, topicId);
    }

    /**
     * 跳转到指定分类的驾校服务资讯
     */
    public static void openSubjectNews(Context context, long categoryId, String title) {
        Intent intent = new Intent(context, SubjectNewsActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the application.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Extra keys are literal strings, so any rename must match the receiving screen.
        intent.putExtra("__top_extra_category_id__", categoryId);
        intent.putExtra("__top_extra_title__", title);
        intent.putExtra("__top_extra_product_name__", "驾校之家-学员端");
        intent.putExtra("__top_extra_show_uninterest__", false);
        context.startActivity(intent);
    }
}
