/*
 * A list-row view that looks up its child views once its XML layout has been inflated and keeps
 * them in public fields for other code to fill. The companion helpers inflate peilian_list_item
 * either against a parent ViewGroup or from a bare Context. The layout root must be this class for
 * their casts to succeed. The lookups run in onFinishInflate, so the fields are usable only after
 * inflation completes. getView hands the same object back through BaseView.
 */
package cn.callalin.android.mars.student.refactor.business.peilian.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.image.view.CallalinCircleImageView
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.FiveYellowStarView
import cn.callalin.android.ui.framework.mvp.BaseView

import com.quarador.jiakao.android.R

class PeilianListItemView : LinearLayout, BaseView {
    /**
     * Every lateinit field below is set only by initView. Reading one before onFinishInflate has
     * run throws. A view made with the constructors alone, without inflation, never gets them set.
     */
    lateinit var flAvatar: FrameLayout
    lateinit var ivAvatar: CallalinCircleImageView
    lateinit var authenticate: ImageView
    lateinit var tvName: TextView
    lateinit var tvTeachAge: TextView
    lateinit var ivGoldCoach: ImageView
    lateinit var tvSchoolName: TextView
    lateinit var fiveStarView: FiveYellowStarView
    lateinit var tvScore: TextView
    lateinit var tvDistance: TextView
    lateinit var tvPeilianName: TextView
    lateinit var tvPrice: TextView

    /**
     * Both constructors only pass through to LinearLayout. Inflation from XML uses the one that
     * takes an AttributeSet.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    companion object {

        fun inflateFrom(parent: ViewGroup): PeilianListItemView {
            return ViewUtils.inflateWithParent(parent, R.layout.peilian_list_item) as PeilianListItemView
        }

        fun inflate(context: Context): PeilianListItemView {
            return ViewUtils.inflateWithContext(context, R.layout.peilian_list_item) as PeilianListItemView
        }

    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    /**
     * Each id must exist in the inflated layout, because a null result from findViewById fails its
     * non-null cast.
     */
    private fun initView() {
        flAvatar = findViewById(R.id.fl_avatar) as FrameLayout
        ivAvatar = findViewById(R.id.iv_avatar ) as CallalinCircleImageView
        authenticate = findViewById(R.id.authenticate) as ImageView
        tvName = findViewById(cn.callalin.android.pay.R.id.tv_name) as TextView
        tvTeachAge = findViewById(R.id.tv_teach_age) as TextView
        ivGoldCoach = findViewById(R.id.iv_gold_coach) as ImageView
        tvSchoolName = findViewById(R.id.tv_school_name) as TextView
        fiveStarView = findViewById(R.id.five_star_view) as FiveYellowStarView
        tvScore = findViewById(R.id.tv_score) as TextView
        tvDistance = findViewById(R.id.tv_distance) as TextView
        tvPeilianName = findViewById(R.id.tv_peilian_name) as TextView
        tvPrice = findViewById(R.id.tv_price) as TextView
    }

    override fun getView(): View {
        return this
    }
}
