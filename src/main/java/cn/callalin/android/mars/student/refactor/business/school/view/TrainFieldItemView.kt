package cn.callalin.android.mars.student.refactor.business.school.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import cn.callalin.android.core.utils.ViewInflater
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.ui.framework.mvp.BaseView
import com.quarador.jiakao.android.R

class TrainFieldItemView : RelativeLayout, BaseView {
    
    lateinit var logo: CallalinImageView
    lateinit var tvName: TextView
    lateinit var tvDistance: TextView
    lateinit var tvAddress: TextView
    lateinit var line: View
    lateinit var ivNearest: ImageView
    lateinit var llPicNum: LinearLayout
    lateinit var tvPicNum: TextView
    lateinit var tvKeMu: TextView

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    protected override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        logo = findViewById(R.id.logo) as CallalinImageView
        tvName = findViewById(cn.callalin.android.pay.R.id.tv_name) as TextView
        tvDistance = findViewById(R.id.tv_distance) as TextView
        tvAddress = findViewById(R.id.tv_address) as TextView
        line = findViewById(cn.callalin.android.pay.R.id.line) as View
        ivNearest = findViewById(R.id.iv_nearest) as ImageView
        llPicNum = findViewById(R.id.ll_pic_num) as LinearLayout
        tvPicNum = findViewById(R.id.tv_pic_num) as TextView
        tvKeMu = findViewById(R.id.tv_kemu) as TextView
    }

    override fun getView(): View {
        return this
    }

    companion object {

        fun inflateFromParent(parent: ViewGroup): TrainFieldItemView {
            return ViewInflater.inflate(parent, R.layout.train_field_item) as TrainFieldItemView
        }

        fun inflateFromContext(context: Context): TrainFieldItemView {
            return ViewInflater.inflate(context, R.layout.train_field_item) as TrainFieldItemView
        }
    }
}
