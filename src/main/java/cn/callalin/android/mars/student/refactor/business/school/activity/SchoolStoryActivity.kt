/*
 * Opens a page that shows a SchoolStoryFragment for one JiaXiaoDetail and gives the base title
 * screen a single solid colour. launch() packs the detail into the intent as a Serializable extra
 * under extraKey, and onCreate hands every intent extra to the fragment as its arguments before
 * replacing the content with it. onCreate then recolours the title bar, swaps in a white back
 * icon, hides the title shadow and paints the content root the same colour, so title and body read
 * as one surface.
 */
package cn.callalin.android.mars.student.refactor.business.school.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import cn.callalin.android.mars.student.refactor.business.school.fragment.SchoolStoryFragment
import cn.callalin.android.mars.student.refactor.business.school.model.JiaXiaoDetail
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity
import cn.callalin.android.mars.student.refactor.common.utils.startActivityFromContext
import cn.callalin.android.ui.framework.activity.title.CommonTitleView

import com.quarador.jiakao.android.R

import java.io.Serializable

class SchoolStoryActivity : MarsBaseTitleActivity() {

    companion object {
        var extraKey: String = "extra_model"
            private set

        /**
         * The cast to Serializable means JiaXiaoDetail must implement it, or the call fails with a
         * ClassCastException before anything starts.
         */
        fun launch(context: Context, jiaXiaoDetail: JiaXiaoDetail) {
            val intent = Intent(context, SchoolStoryActivity::class.java)
            intent.putExtra(extraKey, jiaXiaoDetail as Serializable)
            context.startActivityFromContext(intent)
        }
    }

    override fun onCreate(onSaveInstanceState: Bundle?) {
        super.onCreate(onSaveInstanceState)
        fragment = SchoolStoryFragment()
        val bundle = intent.extras
        // The whole extras bundle is passed on, so the detail reaches the fragment's arguments
        // under extraKey unchanged.
        fragment.arguments = bundle
        replaceFragment(fragment)
        // Only a CommonTitleView is recoloured and given the white back icon; any other title view
        // keeps its default look.
        if (getTitleView() is CommonTitleView) {
            val titleView = getTitleView() as CommonTitleView
            titleView.setBackgroundColor(0xff008ff8.toInt())
            val ivLeft = titleView.findViewById<ImageView>(cn.callalin.android.pay.R.id.ui_framework__common_title_view_left_button)
            ivLeft.setImageResource(R.drawable.jiakao__ic_back_white)
        }
        findViewById<View>(cn.callalin.android.pay.R.id.ui_framework__title_shadow).visibility = View.GONE

        // Child 0 of android.R.id.content is the activity's root layout, which gets the same
        // colour as the title bar.
        val contentContainer = findViewById<ViewGroup>(android.R.id.content)
        val childAt = contentContainer.getChildAt(0)
        childAt.setBackgroundColor(0xff008ff8.toInt())
    }

    override fun getTitleText(): String {
        return ""
    }

    override fun getStatName(): String {
        return "品牌故事"
    }

    override fun getStatusBarMode(): Int {
        return 0
    }
}
