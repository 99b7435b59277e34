/*
 * Sets up a title row for an error list. The right title opens the error list screen. The left
 * title opens a dropdown that picks how errors are grouped: by chapter, by specific topic or by
 * courseware. The dropdown only exists for the XIAO_CHE car style; other styles hide the more
 * indicator and stop there. Picking an option sets the title text, sends a broadcast with the
 * matching action string, saves it through ErrorSortUtils and logs an event. renderModel fills the
 * fields that onClick and updateItemVisibility read later, so it must run before either of them.
 */
package app.myerror.presenter

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.PopupWindow

import style.CarStyleManager
import app.errorlist.ErrorSortUtils
import app.navigation.ErrorListNavigator
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.ResourceUtils
import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.download.ConfigHelper
import cn.callalin.android.synchronization.style.CarStyle
import cn.callalin.android.ui.framework.mvp.BasePresenter2

import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.my_error.model.ErrorListItemTitleModel
import com.quarador.jiakao.android.my_error.view.ErrorListItemTitleView
import com.quarador.jiakao.android.ui.common.GuideView
import com.quarador.jiakao.android.utils.EventTracker

class ErrorListItemTitlePresenter(view: ErrorListItemTitleView) : BasePresenter2<ErrorListItemTitleView, ErrorListItemTitleModel>(view), View.OnClickListener

{

    // These are filled from the popup layout in renderModel and stay null until then, which is why
    // every use goes through ?.
    var chapterPracticeView: View? = null
    var specificPracticeView: View? = null
    var coursewarePracticeView: View? = null
    var chapterDivider: View? = null
    var specialDivider: View? = null
    var popupWindow: PopupWindow? = null
    // Decides both the popup height and whether the courseware row is ever shown.
    var showCoursewareEntry = false
    override

    fun bind(model: ErrorListItemTitleModel?){
        renderModel(model)
    }

    fun renderModel(model: ErrorListItemTitleModel?){
        // This listener is attached before the car-style check, so the right title opens the error
        // list for every style.
        view.itemRightTitle.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                ErrorListNavigator.open(CallalinConfig.getCurrentActivity())
            }
        })
        showGuideIfNeeded()

        if (CarStyleManager.getInstance().getCarStyle() != CarStyle.XIAO_CHE) {
            view.itemTitleMore.setVisibility(View.GONE)
            return
        }


        val sortTypeName: String = ErrorSortUtils.getSortTypeName()
        // There is no else branch, so an unrecognised saved name leaves the title text as the
        // layout set it.
        when (sortTypeName) {
            "__action_error_chapter__" -> view.itemTitle.setText("按章节练习")
            "__action_error_specific__" -> view.itemTitle.setText("按专项练习")
            "__action_error_course_ware__" -> view.itemTitle.setText("按课件练习")
        }


        // Past the early return the car-style test always holds, so the jk_show_kejian flag
        // decides, with true passed as the default.
        showCoursewareEntry = CarStyleManager.getInstance().getCarStyle() == CarStyle.XIAO_CHE && ConfigHelper.getBoolean("jk_show_kejian", true)
        // The cast requires the presenter's view to be a ViewGroup and throws otherwise.
        val layoutView: View = ViewUtils.inflate(view as ViewGroup, R.layout.error_list_item_popwindow)
        this.chapterPracticeView = layoutView.findViewById<View>(R.id.chapter_practice)
        this.specificPracticeView = layoutView.findViewById<View>(R.id.special_practice)
        this.coursewarePracticeView = layoutView.findViewById<View>(R.id.courseware_practice)
        this.chapterDivider = layoutView.findViewById<View>(R.id.chapter_divider)
        this.specialDivider = layoutView.findViewById<View>(R.id.special_divider)
        chapterPracticeView?.setOnClickListener(this@ErrorListItemTitlePresenter)
        specificPracticeView?.setOnClickListener(this@ErrorListItemTitlePresenter)
        coursewarePracticeView?.setOnClickListener(this@ErrorListItemTitlePresenter)
        this.popupWindow = PopupWindow(layoutView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // A transparent background is paired with outside-touchable so that taps outside the popup
        // close it.
        popupWindow?.setBackgroundDrawable(ColorDrawable())
        popupWindow?.setOutsideTouchable(true)
        popupWindow?.setTouchable(true)
        popupWindow?.setWidth(EventTracker.dpToPx(157f).toInt())
        // Without courseware, one option row is visible at a time, so a fixed 56dp fits it. For
        // example, with chapter saved, only the specific row remains.
        if (!showCoursewareEntry) {
            // Courseware sorting is unavailable, so fall back to chapter sorting
            if ("__action_error_course_ware__" == sortTypeName) {
                // A saved courseware choice cannot be shown here, so chapter is broadcast and
                // saved so that listeners and later reads agree.
                sendChapterAction()
                view.itemTitle.setText("按章节练习")
            }
            popupWindow?.setHeight(EventTracker.dpToPx(56f).toInt())
        } else {
            popupWindow?.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        popupWindow?.setFocusable(true)
        view.itemLeftTitle.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Row visibility is refreshed before each show because the saved sort type may
                // have changed since the last opening.
                if (popupWindow?.isShowing() == true) {
                    popupWindow?.dismiss()
                } else {
                    updateItemVisibility()
                    popupWindow?.showAsDropDown(view, EventTracker.dpToPx(15f).toInt(), 0)
                }
            }

        })
    }



    override
    // Views are matched by reference against the stored popup rows. Any other view only dismisses
    // the popup.
    fun onClick(v: View?){
        if (v == chapterPracticeView) {
            view.itemTitle.setText("按章节练习")
            sendChapterAction()
            EventTracker.onEvent("按章节练习")
        } else if (v == specificPracticeView) {
            view.itemTitle.setText("按专项练习")
            // The broadcast goes out before the save, the same order sendChapterAction uses.
            CallalinConfig.getContext().sendBroadcast(Intent("__action_error_specific__"))
            ErrorSortUtils.saveSortType("__action_error_specific__")
            EventTracker.onEvent("按专项练习")
        } else if (v == coursewarePracticeView) {
            view.itemTitle.setText("按课件练习")
            CallalinConfig.getContext().sendBroadcast(Intent("__action_error_course_ware__"))
            ErrorSortUtils.saveSortType("__action_error_course_ware__")
            EventTracker.onEvent("按课件练习")
        }
        popupWindow?.dismiss()
    }

    private

    // Shared by the chapter row click and the courseware fallback in renderModel.
    fun sendChapterAction(){
        CallalinConfig.getContext().sendBroadcast(Intent("__action_error_chapter__"))
        ErrorSortUtils.saveSortType("__action_error_chapter__")
    }

    private

    fun showGuideIfNeeded(){
        if (EventTracker.checkFlag("showErrorListGuideViewIfNeed", true)) {
            val tempView: View = view.itemRightTitle
            // Waits for a layout pass so the right title has a position before the guide is
            // anchored to it. A new listener is added each time renderModel runs while the flag
            // check passes.
            tempView.getViewTreeObserver().addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val guideView = GuideView(CallalinConfig.getCurrentActivity())
                    guideView.setType(1)
                    guideView.setBg(BitmapFactory.decodeResource(ResourceUtils.getResources(), R.drawable.jiakao__error_guide))
                    guideView.show(CallalinConfig.getCurrentActivity(), view.itemRightTitle, "")


                    val itemRightTitle: View = view.itemRightTitle
                    // Removing the listener after its first call stops the guide from being
                    // rebuilt on every later layout pass.
                    itemRightTitle.getViewTreeObserver().removeGlobalOnLayoutListener(this)
                }
            })
        }
    }

    private

    // Shows every row, then hides the currently saved choice and its adjacent divider. For
    // example, with specific saved and courseware on, the specific row and the special divider are
    // hidden, and the chapter divider still separates chapter from courseware. With courseware
    // off, the chapter divider is hidden too.
    fun updateItemVisibility(){
        chapterPracticeView?.setVisibility(View.VISIBLE)
        specificPracticeView?.setVisibility(View.VISIBLE)
        specialDivider?.setVisibility(View.VISIBLE)
        chapterDivider?.setVisibility(View.VISIBLE)
        if (showCoursewareEntry) {
            coursewarePracticeView?.setVisibility(View.VISIBLE)
        } else {
            coursewarePracticeView?.setVisibility(View.GONE)
        }
        val sortTypeName: String = ErrorSortUtils.getSortTypeName()
        when (sortTypeName) {
            "__action_error_chapter__" -> {
                chapterPracticeView?.setVisibility(View.GONE)
                chapterDivider?.setVisibility(View.GONE)
                if (!showCoursewareEntry) {
                    specialDivider?.setVisibility(View.GONE)
                }
            }
            "__action_error_specific__" -> {
                specificPracticeView?.setVisibility(View.GONE)
                specialDivider?.setVisibility(View.GONE)
                if (!showCoursewareEntry) {
                    chapterDivider?.setVisibility(View.GONE)
                }
            }
            "__action_error_course_ware__" -> {
                // This case only arises when the courseware entry is enabled, since renderModel
                // switches to chapter otherwise.
                coursewarePracticeView?.setVisibility(View.GONE)
                specialDivider?.setVisibility(View.GONE)
            }
        }
    }
}
