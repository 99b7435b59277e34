/*
 * Holds the broadcast action string that PaidVipGuideDialogManager.backToMainIfNeeded sends.
 */
package app.vip.guide

object PracticeActions {

    /**
     * 练习界面, 返回首页
     */
    const val ACTION_PRACTICE_BACK_TO_MAIN = "__action_practice_back_to_main__"

}
