/*
 * Fetches a school's introduction model by id and fills the sections of
 * `FragmentSchoolDetailIntroView` from it. `BaseLoadingFragment` drives the flow: `requestData`
 * calls `CourseApi` with the `schoolId` read in `onInflated`, and `bindData` hands the result to
 * `bindModel`. `bindModel` binds each section only when its sub-model is non-null. Sections built
 * from flags turn each flag into an `IntroItem` (label plus selected state), which `bindItem`
 * copies onto an inflated `SchoolDetailIntroItemView`. So `onInflated` must set `view` and the ids
 * before any binding or request happens.
 */
package cn.callalin.android.mars.student.refactor.business.school.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import cn.callalin.android.core.utils.WebPageLauncher
import cn.callalin.android.core.utils.DisplayUtils
import cn.callalin.android.core.webview.HtmlExtra
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolDetailIntroActivity
import cn.callalin.android.mars.student.refactor.business.school.model.SchoolIntroModel
import cn.callalin.android.mars.student.refactor.business.school.view.FragmentSchoolDetailIntroView
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailIntroItemView
import cn.callalin.android.mars.uicore.activity.PhotoGalleryActivity
import app.booking.EventStatistics
import page.BaseLoadingFragment
import com.quarador.jiakao.android.R
import api.CourseApi

class SchoolDetailIntroFragment : BaseLoadingFragment<SchoolIntroModel>() {
    /**
     * Remains 0 until `onInflated` reads the arguments, and that value is what `requestIntroModel`
     * sends.
     */
    private var schoolId: Long = 0
    private var schoolName: String? = null
    /**
     * Appended to the enter-page URL through a string template, so a null value is written as the
     * text "null".
     */
    private var cityCode: String? = null
    /**
     * The order must match the index branches in `bindFacility`; index 6, and anything past it,
     * reads `bathroom`.
     */
    private val facilityNames = arrayOf("食堂", "免费WiFi", "商店", "储物箱", "网吧", "咖啡厅", "浴室")
    /**
     * Indices 0 and 1 pair with `hasOwnExamField` and `kemu34OneDay` in `bindModel`.
     */
    private val examNames = arrayOf("自有考场", "科三科四同天考试")
    private val serviceNames = arrayOf("分期付款", "代办居住证")
    internal lateinit var view:FragmentSchoolDetailIntroView
    override fun requestData(): SchoolIntroModel? {
        return requestIntroModel()
    }

    override fun bindData(data: SchoolIntroModel?) {
        bindModel(data)
    }

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        // The lateinit field is assigned here, and every bind method depends on it; reading it
        // before this point throws.
        view = findViewById(R.id.content_view) as FragmentSchoolDetailIntroView
        val arguments = arguments
        if (arguments != null) {
            schoolId = arguments.getLong(SchoolDetailIntroActivity.schoolIdKey)
            schoolName = arguments.getString(SchoolDetailIntroActivity.schoolNameKey)
            cityCode = arguments.getString(SchoolDetailIntroActivity.EXTRA_CITY_CODE)
        }
        view.service.divider.visibility = View.INVISIBLE
    }

    private fun setupEnterView() {
        view.enterView.titleTv.text = "我是驾校，入驻宝典完善驾校信息"
        view.enterView.setOnClickListener(object: View.OnClickListener{
           override fun onClick(view: View) {
               EventStatistics.recordDefaultEvent("引导驾校入驻-驾校介绍页")
               val extra = HtmlExtra.Builder()
                       .setUrl("http://share.m.example/activity.example/jiakaobaodian-ruzhu?" +
                               "shareProduct=jiakaobaodian&" +
                               "shareKey=jiakaobaodian-ruzhu&" +
                               "placeKey=jiakaobaodian-ruzhu&" +
                               "cityCode=$cityCode")
                       .build()
               WebPageLauncher.launch(this@SchoolDetailIntroFragment.view.context, extra)
           }
        })
    }

    private fun bindShuttleBus(bus: SchoolIntroModel.ShuttleBus) {
        view.bus.title.text = "驾校班车"
        val introItem = IntroItem()
        introItem.text = "提供班车"
        introItem.isSelected = bus.hasShuttleBus

        bindItem(introItem, view.bus.introItem)

        val busImages = bus.shuttleBusList
        // The look button is shown only when there is at least one image; each tap records an
        // event and opens the gallery at position 0.
        if (busImages != null && busImages.isNotEmpty()) {
            view.bus.llLook.visibility = View.VISIBLE
            view.bus.llLook.setOnClickListener {
                EventStatistics.recordDefaultEvent("驾校介绍-班车路线")
                val list = ArrayList(busImages.map{ image -> image.url })
                PhotoGalleryActivity.launch(view.context, 0, "班车路线", list)
            }
        } else {
            view.bus.llLook.visibility = View.GONE
        }
    }

    /**
     * Each call appends new cells to `group` without removing existing children. Every cell but
     * the last gets a 35dp right margin; with two items, the first gets the margin and the second
     * none.
     */
    private fun bindItems(items: Array<IntroItem>, group: ViewGroup) {
        for (i in items.indices) {
            val item = items[i]
            val cellView = SchoolDetailIntroItemView.inflate(group)

            if (i != items.size - 1) {
                val layoutParams = cellView.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.rightMargin = DisplayUtils.dip2px(35f)
            }

            group.addView(cellView)
            bindItem(item, cellView)
        }
    }

    private fun bindFacility(facility: SchoolIntroModel.Facility) {
        view.facility.title.text = "驾校设施"

        for (i2 in facilityNames.indices) {
            val introItem = IntroItem()
            introItem.text = facilityNames[i2]
            // Index i2 selects the model flag matching `facilityNames[i2]`.
            introItem.isSelected = when (i2) {
                0 -> {
                    facility.diningHall
                }
                1 -> {
                    facility.freeWifi
                }
                2 -> {
                    facility.shop
                }
                3 -> {
                    facility.storageBox
                }
                4 -> {
                    facility.netBar
                }
                5 -> {
                    facility.cafe
                }
                else -> {
                    facility.bathroom
                }
            }

            // the first four facilities go in the top row, the rest in the bottom row
            val llTop = if (i2 < 4) view.facility.llTop else view.facility.llBottom
            val cellView = SchoolDetailIntroItemView.inflate(llTop)

            // Weight 1 with zero width makes the cells share their row equally: four cells of a
            // quarter each on top, three of a third each below.
            val layoutParams = cellView.layoutParams as LinearLayout.LayoutParams
            layoutParams.weight = 1f
            layoutParams.width = 0

            llTop.addView(cellView, layoutParams)

            bindItem(introItem, cellView)
        }
    }

    private fun bindScale(scale: SchoolIntroModel.Scale) {
        view.size.title.text = "驾校规模"
        // For example, `coachCount` 12 and `studentCount` 300 yield "教练：12名      学员：300名".
        view.size.tvContent.text = "教练：" + scale.coachCount.toString() + "名" + "      " + "学员：" + scale.studentCount.toString() + "名"
    }

    private fun bindItem(item: IntroItem, view: SchoolDetailIntroItemView) {
        view.tv.text = item.text
        // The item's flag is applied directly to the cell view's selected state.
        view.isSelected = item.isSelected
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_school_detail_intro
    }

    /**
     * Calls the API synchronously with whatever `schoolId` currently holds.
     */
    protected fun requestIntroModel(): SchoolIntroModel?{
        return CourseApi().getSchoolIntro(schoolId)
    }

    protected fun bindModel(model: SchoolIntroModel?) {
        // A null model binds nothing at all, including the enter view.
        if (model != null) {
            val scale = model.scale
            if (scale != null) {
                bindScale(scale)
            }
            val facility = model.facility
            if (facility != null) {
                bindFacility(facility)
            }
            val exam = model.exam
            if (exam != null) {
                view.aptitude.title.text = "考试资质"
                val examItem1 = IntroItem()
                examItem1.text = examNames[0]
                examItem1.isSelected = exam.hasOwnExamField

                val examItem2 = IntroItem()
                examItem2.text = examNames[1]
                examItem2.isSelected = exam.kemu34OneDay

                bindItems(arrayOf(examItem1, examItem2), view.aptitude.ll)
            }
            val shuttleBus = model.shuttleBus
            if (shuttleBus != null) {
                bindShuttleBus(shuttleBus)
            }
            val extra = model.extra
            if (extra != null) {
                view.service.title.text = "附加服务"
                val serviceItem1 = IntroItem()
                serviceItem1.text = serviceNames[0]
                serviceItem1.isSelected = extra.installment

                val serviceItem2 = IntroItem()
                serviceItem2.text = serviceNames[1]
                serviceItem2.isSelected = extra.residencePermitAgent

                bindItems(arrayOf(serviceItem1, serviceItem2), view.service.ll)
            }
            // The enter view is configured for every non-null model, whichever sections were
            // present.
            setupEnterView()
    }
    }
    /**
     * Carries one label and its on/off flag from `bindModel` or the section binders to `bindItem`.
     */
    class IntroItem {
        var text: String? = null
        var isSelected: Boolean = false
    }
}
