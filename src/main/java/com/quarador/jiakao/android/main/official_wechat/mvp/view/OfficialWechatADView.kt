/*
 * Builds one advert row on the topic-list layout and binds it entirely in the constructor from the
 * given AdItemHandler: the ad title, a fixed ad icon, and the image when one exists. Time and
 * label are hidden, a view statistic is fired only alongside a non-empty image, and each click
 * fires the click statistic.
 */
package com.quarador.jiakao.android.main.official_wechat.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdItemView
import cn.callalin.android.ui.framework.mvp.BaseView

import com.quarador.jiakao.android.R

class OfficialWechatADView @JvmOverloads constructor(
        context: Context ,
        adItemHandler: AdItemHandler ,
        attrs: AttributeSet? = null ,
        defStyleAttr: Int = 0
) : AdItemView(context, attrs, defStyleAttr), BaseView {

    lateinit var title: TextView
    lateinit var time: TextView
    lateinit var lable: TextView
    lateinit var img: CallalinImageView
    lateinit var icon: CallalinImageView
    lateinit var divider: View

    /**
     * Each cast with as throws if an id is missing from the layout or names a different widget
     * type.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.item_list_official_wechat_topic, this)
        title = findViewById(R.id.official_wechat_topic_title) as TextView
        time = findViewById(R.id.official_wechat_topic_time) as TextView
        lable = findViewById(R.id.official_wechat_topic_label) as TextView
        img = findViewById(R.id.official_wechat_topic_img) as CallalinImageView
        icon = findViewById(R.id.official_wechat_topic_icon) as CallalinImageView
        divider = findViewById(R.id.official_wechat_topic_divider)

        // The handler is not kept in a field, so this row cannot be rebound to another ad after
        // construction.
        title.setText(adItemHandler.adTitle)
        icon.setImageResource(R.drawable.jiakao_ic_naben_ad)
        time.visibility = View.GONE
        lable.visibility = View.GONE

        adItemHandler.adImage.let {
            // only count the view and show the image when the ad has one
            if (StringUtils.isNotEmpty(it.image)) {
                adItemHandler.fireViewStatisticAndMark()
                img.showNetworkImage(adItemHandler.adImage.image, -1)
            }
        }
        // The listener records the click statistic and nothing else here.
        setOnClickListener {
            adItemHandler.fireClickStatistic()
        }
    }

    override fun getView(): View {
        return this
    }
}
