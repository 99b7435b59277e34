/*
 * Builds the booking schedule screen from a BookingCourseModel. Two horizontal day strips, view
 * and topView, each get one date item per day, and a white vertical list below them shows the
 * classes of the selected day. Scrolling either strip scrolls the other to the same x offset.
 * Selecting a day in one strip selects the same index in the other, updates the selected flags and
 * rebuilds the class list, with currentPosition tracking which day is shown. showSchedule must run
 * first, because it fills the item lists and presenters that selection and selectCourseById read.
 */
package cn.callalin.android.mars.student.refactor.business.course.presenter

import android.widget.LinearLayout
import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.student.refactor.business.course.model.BookingCourseModel
import cn.callalin.android.mars.student.refactor.business.course.view.BookingCourseItemView
import cn.callalin.android.mars.student.refactor.business.course.view.BookingCourseScrollItemView
import cn.callalin.android.mars.student.refactor.business.course.view.BookingCourseScrollView
import cn.callalin.android.mars.student.refactor.business.course.view.MyHorizontalScrollView
import cn.callalin.android.mars.student.ui.select.OnItemSelectListener
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import cn.callalin.android.ui.framework.mvp.BaseModel
import com.quarador.jiakao.android.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Both strips are filled from the same day list, so their children and the two item lists stay
 * index-aligned; llContent only receives classListLayout.
 */
class BookingCoursePresenter2(
        view: BookingCourseScrollView,
        llContent: LinearLayout,
        topView: BookingCourseScrollView) : BasePresenter2<BookingCourseScrollView, BaseModel>(view) {

    private val topView: BookingCourseScrollView
    private val contentLayout: LinearLayout

    /**
     * Day item views in insertion order, one per day, for view and topView respectively; index i
     * in either list matches dayScheduleList[i].
     */
    private var scrollItemViews: ArrayList<BookingCourseScrollItemView> = ArrayList()
    private var topItemViews: ArrayList<BookingCourseScrollItemView> = ArrayList()
    private val dateFormat = SimpleDateFormat("MM月dd日", Locale.CHINA)
    /**
     * addDayItem overwrites this shared Calendar for each date; todayWeekDay is read right after
     * creation, before any overwrite, so it holds the weekday current when the presenter was
     * built.
     */
    private val calendar = Calendar.getInstance()
    private val weekDayNames = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")
    private val todayWeekDay = calendar.get(Calendar.DAY_OF_WEEK)

    /**
     * Index of the day whose classes are shown; showSchedule resets it to 0, and only
     * updateSelection changes it otherwise.
     */
    var currentPosition = 0



    /**
     * Created once and reused; its children are replaced on every day change.
     */
    var classListLayout: LinearLayout = LinearLayout(view.context).apply {
        setBackgroundColor(0xffffffff.toInt())
        orientation = LinearLayout.VERTICAL
    }

    /**
     * Presenters for the rows currently in classListLayout, so selectCourseById only searches the
     * selected day.
     */
    var classItemPresenters = ArrayList<BookingCoursePresenter>()


    init {
        this.topView = topView
        this.contentLayout = llContent
    }


    /**
     * Any model other than BookingCourseModel throws ClassCastException here.
     */
    override fun bind(model: BaseModel) {
        this.showSchedule(model as BookingCourseModel)
    }

    /**
     * 显示课程安排模型
     */
    fun showSchedule(model: BookingCourseModel?) {
        if (model != null) {
            (view as BookingCourseScrollView).setOnScrollChangedListener(object : MyHorizontalScrollView.OnScrollChangedListener {
                // Only the horizontal offset is mirrored, with y pinned to 0; the listener below
                // does the reverse, so both strips stay aligned whichever one the user drags.
                override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
                    topView.scrollTo(l, 0)
                }
            })

            topView.setOnScrollChangedListener(object : MyHorizontalScrollView.OnScrollChangedListener {
                override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
                    (view as BookingCourseScrollView).scrollTo(l, 0)
                }
            })


            // 清空原有数据
            scrollItemViews.clear()
            topItemViews.clear()
            (view as BookingCourseScrollView).ll.removeAllViews()
            topView.ll.removeAllViews()
            // Strips and lists are emptied first so repeated calls do not stack old days, and the
            // selection restarts at the first day to match the items selected below.
            currentPosition = 0

            // 添加每天时间项
            model.dayScheduleList?.let { dayScheduleList ->
                for (dayModel in dayScheduleList) {
                    // Each day goes into both strips in the same order, which keeps positions
                    // comparable between them.
                    addDayItem(dayModel, view as BookingCourseScrollView, scrollItemViews)
                    addDayItem(dayModel, topView, topItemViews)
                }

                // 默认选中第一个作为开始, 显示该模型的所有课程
                if (dayScheduleList.isNotEmpty()) {
                    showClassItems(dayScheduleList[0])
                }

                // Both strips mark item 0 as selected, matching currentPosition 0.
                if (scrollItemViews.isNotEmpty()) {
                    (view as BookingCourseScrollView).ll.selectItem(scrollItemViews[0])
                    topView.ll.selectItem(topItemViews[0])
                }

                // Android rejects adding a view that already has a parent, so the list is attached
                // only on the first call.
                if (classListLayout.parent == null) {
                    contentLayout.addView(classListLayout)
                }

                // 设置item选中监听
                bindItemSelect(view as BookingCourseScrollView, dayScheduleList)
                bindItemSelect(topView, dayScheduleList)
            }
        }
    }

    /**
     * A selection reported by topView is copied to view, and the selected flags of view's items
     * are updated; any other selection is copied to topView and updates topView's items. Both
     * branches share the class list switch and currentPosition.
     */
    private fun bindItemSelect(scrollView: BookingCourseScrollView, list: List<BookingCourseModel.DayScheduleListModel>) {
        scrollView.ll.setupChildren()
        scrollView.ll.onItemSelectListener = OnItemSelectListener { model ->
            if (scrollView == topView &&
                    model.position < (view as BookingCourseScrollView).ll.childCount &&
                    model.position < topView.ll.childCount) {
                (view as BookingCourseScrollView).ll.selectItem((view as BookingCourseScrollView).ll.getChildAt(model.position))
                updateSelection(model.position, scrollItemViews, list)
            } else {
                topView.ll.selectItem(topView.ll.getChildAt(model.position))
                updateSelection(model.position, topItemViews, list)
            }
        }
    }

    /**
     * 添加日期项
     */
    private fun addDayItem(
            model: BookingCourseModel.DayScheduleListModel,
            v: BookingCourseScrollView,
            listItems: ArrayList<BookingCourseScrollItemView>) {
        // Inflates one day item into v.ll and records it in listItems, then fills the date label
        // and the bookable-count label.
        val bookingScrollItemView = BookingCourseScrollItemView.inflate(v.ll)
        v.ll.addView(bookingScrollItemView)
        listItems.add(bookingScrollItemView)

        // 计算时间
        val date = Date(model.courseDate)

        val mDateTime = dateFormat.format(date)
        var dayStr: String

        calendar.time = date
        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        // Calendar numbers Sunday 1 to Saturday 7, so a Tuesday gives 3 and weekDayNames[2]; a
        // weekday equal to todayWeekDay takes the today label instead.
        if (dayOfWeek == todayWeekDay) {
            dayStr = "今天"
        } else {
            dayStr = weekDayNames[dayOfWeek - 1]
        }

        bookingScrollItemView.tvDate.setText(dayStr + " " + mDateTime)

        // There are three outcomes: no classes shows the resting label, classes with
        // bookingAbleNum 0 show the nothing-bookable label, and otherwise the count is shown, e.g.
        // 3 gives "3节可约".
        if (model.classList != null && !model.classList!!.isEmpty()) {
            if (model.bookingAbleNum == 0) {
                bookingScrollItemView.tvNum.setText("无可约课程")
            } else {
                bookingScrollItemView.tvNum.setText(model.bookingAbleNum.toString() + "节可约")
            }
        } else {
            bookingScrollItemView.tvNum.setText("教练休息")
        }
    }

    /**
     * 添加课程项
     */
    private fun showClassItems(model: BookingCourseModel.DayScheduleListModel) {
        // Old rows and their presenters are dropped together, so classItemPresenters matches the
        // rows on screen.
        classListLayout.removeAllViews()
        classItemPresenters.clear()

        // 添加所有项
        if (model.classList != null && !model.classList!!.isEmpty()) {

            for (classModel in model.classList!!) {
                // Each class gets its own row view and BookingCoursePresenter, which is kept for
                // selectCourseById.
                val bookingCourseItemView = BookingCourseItemView.inflate(classListLayout)
                classListLayout.addView(bookingCourseItemView)
                val presenter = BookingCoursePresenter(bookingCourseItemView)
                classItemPresenters.add(presenter)
                presenter.bindClass(classModel)
            }
        } else {
            // A day with a null or empty class list shows a single placeholder row instead.
            classListLayout.addView(ViewUtils.inflate(classListLayout, R.layout.no_class_to_about))
        }
    }

    private fun updateSelection(position: Int, list: ArrayList<BookingCourseScrollItemView>, scheduleList: List<BookingCourseModel.DayScheduleListModel>) {
        // Nothing happens when the position is already shown, so choosing the same day again does
        // not rebuild the list. Example: with currentPosition 0 and position 2, item 0 is cleared,
        // item 2 is set, day 2's classes are shown, and 2 is stored.
        if (currentPosition != position) {
            // 先将原来选中的设置为非选中状态
            list[currentPosition].setSelected(false)
            // 将当前位置设置为选中状态
            list[position].setSelected(true)
            // 显示该天的课程
            showClassItems(scheduleList[position])
            currentPosition = position
        }
    }

    /**
     * 根据课程id！！！选中该课程
     */
    fun selectCourseById(courseId: Long) {
        // Applies status on the first presenter whose courseId matches and stops there; with no
        // match nothing changes.
        for (presenter in classItemPresenters) {
            if (presenter.courseId == courseId) {
                presenter.applyStatus()
                return
            }
        }
    }
}
