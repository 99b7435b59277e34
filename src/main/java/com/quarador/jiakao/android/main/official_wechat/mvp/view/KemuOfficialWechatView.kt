/*
 * Inflates a layout into itself as a LinearLayout, looks up its title, description, "more" text,
 * icon and list children once, and keeps them in public fields so a presenter can fill them;
 * getView hands this same view to the MVP framework.
 */
package com.quarador.jiakao.android.main.official_wechat.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.ui.framework.mvp.BaseView

import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.ui.common.BogusListView

class KemuOfficialWechatView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), BaseView {

    lateinit var title: TextView
    lateinit var desc: TextView
    lateinit var more: TextView
    lateinit var icon: CallalinImageView
    lateinit var listview: BogusListView

    init {
        // Passing this as the root attaches the layout's children directly to this view, so every
        // lookup below must run after this call.
        LayoutInflater.from(context).inflate(R.layout.item_official_wechat_view, this)
        title = findViewById(R.id.official_wechat_title) as TextView
        desc = findViewById(R.id.official_wechat_desc) as TextView
        more = findViewById(R.id.official_wechat_more) as TextView
        icon = findViewById(R.id.official_wechat_icon) as CallalinImageView
        listview = findViewById(R.id.official_wechat_list) as BogusListView
    }

    override fun getView(): View {
        return this
    }
}
