/*
 * Shows the answer-skill list: the loaded skill models get one extra item of type 1 appended at
 * the end. The adapter uses each model's itemType to choose the view and presenter pair for its
 * row. Type 1 rows get the ad view and ad presenter, and every other type gets the skill view and
 * skill presenter.
 */
package com.quarador.jiakao.android.skill.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import app.asynclist.BaseFragment2
import app.skill.loader.SkillDataLoader
import skillpresenter.AnswerSkillAdPresenter
import skillpresenter.AnswerSkillPresenter
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import cn.callalin.android.ui.framework.mvp.BaseView
import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.skill.model.BaseAnswerSkillModel
import com.quarador.jiakao.android.skill.view.AnswerSkillAdView
import com.quarador.jiakao.android.skill.view.AnswerSkillView
import listadapter.BaseListAdapter

class AnswerSkillFragment : BaseFragment2(){

    override fun getLayoutResId(): Int = R.layout.fragment_answer_skill

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        val recycleView = findViewById(R.id.list_view) as RecyclerView
        recycleView.layoutManager = LinearLayoutManager(context)
        val adapter = AnswerSkillAdapter()
        recycleView.adapter = adapter
        // The cast to ArrayList is what lets the ad item be appended below, so the loader result
        // must be an ArrayList at runtime or this line throws ClassCastException.
        val data = SkillDataLoader.loadMijiSkills() as ArrayList<BaseAnswerSkillModel>
        // 列表末尾追加一个广告条目
        data.add(object : BaseAnswerSkillModel {
            override fun getItemType(): Int {
                return 1
            }
        })
        adapter.data = data
    }

    class AnswerSkillAdapter : BaseListAdapter<BaseAnswerSkillModel>() {

        /**
         * newView and newPresenter must branch on the same type value, because each presenter
         * casts the view it receives to its own view class.
         */
        override fun newPresenter(view: BaseView?, type: Int): BasePresenter2<out BaseView?, BaseAnswerSkillModel?> {
            if (type == 1)
                return AnswerSkillAdPresenter(view as AnswerSkillAdView)
            else
                return AnswerSkillPresenter(view as AnswerSkillView)
        }

        override fun newView(parent: ViewGroup, type: Int): BaseView {
            if (type == 1)
                return AnswerSkillAdView.newInstance(parent)
            else
                return AnswerSkillView.newInstance(parent)
        }

        /**
         * The value returned here is passed as type to newView and newPresenter for this position.
         */
        override fun getItemViewType(position: Int): Int {
            return getItem(position).itemType
        }
    }

    override fun getStatName(): String = "答题技巧页"
}
