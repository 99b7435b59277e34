/*
 * Holds one topic row on the same layout as the advert row but rooted in a RelativeLayout, adding
 * a menu child. The constructor only inflates and caches children; unlike the advert row it binds
 * no data, so the code that owns it must set title, time, label, images and menu itself.
 */
package com.quarador.jiakao.android.main.official_wechat.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.ui.framework.mvp.BaseView

import com.quarador.jiakao.android.R

class OfficialWechatItemView @JvmOverloads constructor(
        context : Context ,
        attrs : AttributeSet? = null ,
        defStyleAttr : Int = 0
) : RelativeLayout(context,attrs,defStyleAttr), BaseView {

    lateinit var title: TextView
    lateinit var time: TextView
    lateinit var lable: TextView
    lateinit var img: CallalinImageView
    lateinit var icon: CallalinImageView
    lateinit var divider: View
    lateinit var menu: View

    init {
        LayoutInflater.from(context).inflate(R.layout.item_list_official_wechat_topic, this)

        title = findViewById(R.id.official_wechat_topic_title) as TextView
        time = findViewById(R.id.official_wechat_topic_time) as TextView
        lable = findViewById(R.id.official_wechat_topic_label) as TextView
        img = findViewById(R.id.official_wechat_topic_img) as CallalinImageView
        icon = findViewById(R.id.official_wechat_topic_icon) as CallalinImageView
        divider = findViewById(R.id.official_wechat_topic_divider)
        // The menu is looked up by a generic id and kept as a plain View, so no widget-type cast
        // applies to it.
        menu = findViewById(R.id.menu)
    }

    override fun getView(): View {
        return this
    }
}
