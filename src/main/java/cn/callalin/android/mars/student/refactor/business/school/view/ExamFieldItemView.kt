/*
 * Row view for the exam-field list, exposing its logo, name, address, distance, subject and
 * picture-count views as public fields. It is built through the companion inflate methods, which
 * cast the inflated layout root to this class. After inflation, onFinishInflate finds each child
 * and stores it in a lateinit field. Code outside this class fills those fields when it shows
 * data.
 */
package cn.callalin.android.mars.student.refactor.business.school.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.ui.framework.mvp.BaseView
import com.quarador.jiakao.android.R

/**
 * @description：考场列表item
 */
class ExamFieldItemView : RelativeLayout, BaseView {

    /**
     * Reading any of these before onFinishInflate has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var logo: CallalinImageView
    lateinit var tvName: TextView
    lateinit var ivZiyoukaochang: ImageView
    lateinit var tvAddress: TextView
    lateinit var tvDistance: TextView
    lateinit var tvKemu: TextView
    lateinit var llPicNum: LinearLayout
    lateinit var tvPicNum: TextView

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    override fun getView(): View = this

    private fun initView() {
        logo = findViewById(R.id.logo) as CallalinImageView
        // The name lookup uses the id from the pay module's R class, so the item layout must
        // contain a view with that id.
        tvName = findViewById(cn.callalin.android.pay.R.id.tv_name) as TextView
        ivZiyoukaochang = findViewById(R.id.iv_ziyoukaochang) as ImageView
        tvAddress = findViewById(R.id.tv_address) as TextView
        tvDistance = findViewById(R.id.tv_distance) as TextView
        tvKemu = findViewById(R.id.tv_kemu) as TextView
        llPicNum = findViewById(R.id.ll_pic_num) as LinearLayout
        tvPicNum = findViewById(R.id.tv_pic_num) as TextView
    }
    companion object Inflater{

        /**
         * Both overloads inflate the same layout; the cast requires this class as its root.
         */
        fun inflate(parent: ViewGroup): ExamFieldItemView =
                ViewUtils.inflate(parent, R.layout.exam_field_item) as ExamFieldItemView

        fun inflate(context: Context): ExamFieldItemView =
                ViewUtils.inflate(context, R.layout.exam_field_item) as ExamFieldItemView
    }
}
