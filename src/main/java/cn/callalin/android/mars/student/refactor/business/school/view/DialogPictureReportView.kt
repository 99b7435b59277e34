/*
 * Report dialog view that exposes its option rows, close icon, submit button and select layout as
 * public fields. A caller gets an instance from the companion inflate methods, which inflate the
 * layout and cast its root to this class. Inflation ends in onFinishInflate, which looks up every
 * child into the lateinit fields. The caller then reads those fields to attach listeners.
 */
package cn.callalin.android.mars.student.refactor.business.school.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.student.ui.select.SelectLinearLayout
import cn.callalin.android.ui.framework.mvp.BaseView
import com.quarador.jiakao.android.R

/**
 * 图片举报弹窗
 */
class DialogPictureReportView : LinearLayout, BaseView {

    /**
     * These fields are assigned only in initView, so reading one before inflation finishes throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ivClose: ImageView
    lateinit var llNotTheSchool: LinearLayout
    lateinit var llAdvert: LinearLayout
    lateinit var llIllegal: LinearLayout
    lateinit var llVulgar: LinearLayout
    lateinit var llPolitics: LinearLayout
    lateinit var tvSubmit: TextView
    lateinit var selectLayout: SelectLinearLayout

    /**
     * Children from XML exist only after inflation finishes, so the lookups run here rather than
     * in a constructor.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    constructor(context: Context) : super(context) {}
    /**
     * Inflation from XML calls this two-argument constructor; neither constructor does any setup
     * itself.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    override fun getView(): View = this

    private fun initView() {
        // Each lookup casts to a non-null type, so a missing id or a view of another type throws
        // here.
        ivClose = findViewById(R.id.iv_close) as ImageView
        llNotTheSchool = findViewById(R.id.ll_not_the_school) as LinearLayout
        llAdvert = findViewById(R.id.ll_advert) as LinearLayout
        llIllegal = findViewById(R.id.ll_illegal) as LinearLayout
        llVulgar = findViewById(R.id.ll_vulgar) as LinearLayout
        llPolitics = findViewById(R.id.ll_politics) as LinearLayout
        tvSubmit = findViewById(R.id.tv_submit) as TextView
        selectLayout = findViewById(R.id.select_layout) as SelectLinearLayout
    }

    companion object Inflater {

        /**
         * The cast only succeeds if the layout's root element is this class.
         */
        fun inflate(parent: ViewGroup): DialogPictureReportView =
                ViewUtils.inflate(parent, R.layout.dialog_picture_report) as DialogPictureReportView

        fun inflate(context: Context): DialogPictureReportView =
                ViewUtils.inflate(context, R.layout.dialog_picture_report) as DialogPictureReportView
    }
}
