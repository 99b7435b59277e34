/*
 * Integer codes for the intent page's two questions, sign-up status and car status; the two groups
 * reuse 0 and both use -1 for no choice.
 */
package app.intent.page

object SelectIntentCodes {
    /**
     * 已报名
     */
    const val SIGNED_UP = 0

    /**
     *  未报名
     */
    const val NOT_SIGNED_UP = 1

    /**
     *  未选择
     */
    const val UNSELECTED = -1


    /**
     * 有车，没有本
     */
    const val HAVE_CAR = 0

    /**
     * 计划买车
     */
    const val PLAN_BUY_CAR = 1

    /**
     * 纯为拿本
     */
    const val PURE_LICENSE = 2

    /**
     * 未选择
     */
    const val NO_SELECTION = -1
}
