/*
 * Lists the statutes from SkillDataLoader in a RecyclerView, reusing the answer-skill layout and
 * AnswerSkillView for each row. The adapter builds one view class and one presenter whatever the
 * type, so every row looks the same.
 */
package com.quarador.jiakao.android.skill.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import app.asynclist.BaseFragment2
import app.skill.loader.SkillDataLoader
import skillpresenter.StatutePresenter
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import cn.callalin.android.ui.framework.mvp.BaseView
import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.skill.model.StatuteModel
import com.quarador.jiakao.android.skill.view.AnswerSkillView
import listadapter.BaseListAdapter

class StatuteFragment : BaseFragment2(){

    override fun getLayoutResId(): Int = R.layout.fragment_answer_skill

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        val recycleView= findViewById(R.id.list_view) as RecyclerView
        recycleView.layoutManager= LinearLayoutManager(context)
        val adpater= StatuteAdapter()
        recycleView.adapter=adpater
        // Unlike the answer-skill list, nothing is appended here, so the list holds only the
        // loaded statutes.
        adpater.data=SkillDataLoader.loadStatutes()
    }

    override fun getStatName(): String = "最新法规页"

    class StatuteAdapter: BaseListAdapter<StatuteModel>() {

        override fun newPresenter(view: BaseView?, type: Int): BasePresenter2<out BaseView?, StatuteModel?> {
            // The cast holds because newView returns an AnswerSkillView for every type.
            return StatutePresenter(view as AnswerSkillView)
        }

        override fun newView(parent: ViewGroup?, type: Int): BaseView {
            return AnswerSkillView.newInstance(parent)
        }

    }
}
