package com.quarador.jiakao.android.practice_refactor.data.practice.page

import android.support.annotation.ColorInt
import android.support.annotation.ColorRes
import android.support.annotation.DrawableRes

/**
 * 练习页主题。
 */
class PracticePageTheme {
    /**
     * 页面背景色。
     */
    @ColorInt
    var backgroundColor: Int = 0

    /**
     * 标题文字颜色ID。
     */
    @ColorRes
    var titleColorRes: Int = 0

    /**
     * 副标题文字颜色ID。
     */
    @ColorRes
    var subtitleColorRes: Int = 0

    /**
     * 普通文字颜色。
     */
    @ColorInt
    var textColor: Int = 0

    /**
     * 分割线颜色。
     */
    @ColorInt
    var dividerColor: Int = 0

    /**
     * 高亮色。
     */
    @ColorInt
    var highlightColor: Int = 0

    /**
     * 图标。
     */
    @DrawableRes
    var iconRes: Int = 0

    /**
     * 背景。
     */
    @DrawableRes
    var backgroundRes: Int = 0

    /**
     * 进度颜色。
     */
    @ColorInt
    var progressColor: Int = 0

    /**
     * 按钮区域背景。
     */
    @DrawableRes
    var buttonRes: Int = 0

    /**
     * 按钮文字色。
     */
    @ColorRes
    var buttonTextColorRes: Int = 0

    /**
     * 选中图标。
     */
    @DrawableRes
    var checkedIconRes: Int = 0

    /**
     * 未选中图标。
     */
    @DrawableRes
    var uncheckedIconRes: Int = 0

    /**
     * 头部区域背景。
     */
    @DrawableRes
    var headerRes: Int = 0

    /**
     * 底部区域背景。
     */
    @DrawableRes
    var footerRes: Int = 0
}
