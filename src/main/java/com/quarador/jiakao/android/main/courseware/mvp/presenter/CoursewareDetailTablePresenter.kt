/*
 * Shows the knowledge points listed in a model as a table that can be collapsed. bind fills the
 * table through updateTable and then sets the arrow to hide or show the table, tracking an event
 * each time it expands. updateTable parses the model's comma-separated ids. It looks each id up
 * among the knowledge details loaded for the current car and subject styles, and hands the matches
 * to the table view with fixed padding and background.
 */
package com.quarador.jiakao.android.main.courseware.mvp.presenter

import android.view.View

import androidx.core.util.forEach

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter2

import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.main.courseware.mvp.model.CoursewareDetailTableModel
import com.quarador.jiakao.android.main.courseware.mvp.view.CoursewareDetailTableView
import com.quarador.jiakao.android.utils.EventTracker

import knowledge.KnowledgeDetailData
import exam.ErrorPairUtils
import style.CarStyleManager
import style.KemuStyleManager
import theme.ThemeManager

class CoursewareDetailTablePresenter(view: CoursewareDetailTableView) : BasePresenter2<CoursewareDetailTableView, CoursewareDetailTableModel>(view) {
    private var sourceName: String? = "课程页"
    /**
     * Records whether the table is expanded. The arrow's click handler reads and flips it, setting
     * rotation 180 when open and 0 when closed.
     */
    private var isOpen = true

    override fun bind(model: CoursewareDetailTableModel) {
        updateTable(model)

        view.jiantou.setOnClickListener {
            if (isOpen) {
                this@CoursewareDetailTablePresenter.isOpen = false
                view.jiantou.rotation = 0f
                view.tableView.visibility = View.GONE
            } else {
                val kemuStyle = KemuStyleManager.getInstance().kemuStyle
                EventTracker.onEvent("课程页-" + kemuStyle!!.kemuName + "-展开知识点")
                this@CoursewareDetailTablePresenter.isOpen = true
                view.jiantou.rotation = 180f
                view.tableView.visibility = View.VISIBLE
            }
        }
    }

    fun updateTable(model: CoursewareDetailTableModel) {
        // When the id string is empty, the whole view is hidden rather than showing an empty
        // table.
        if (StringUtils.isEmpty(model.knowledgeList)) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE

            val carStyle = CarStyleManager.getInstance().carStyle
            val kemuStyle = KemuStyleManager.getInstance().kemuStyle
            val allKnowledgeDetailList = ErrorPairUtils.loadKnowledgeDetails(carStyle, kemuStyle)

            val tableIds = ArrayList<Int>()
            val tableData = ArrayList<KnowledgeDetailData>()

            // Each comma-separated piece must be a bare integer. "3,7" gives ids 3 and 7, while a
            // space or a trailing comma makes parseInt throw NumberFormatException.
            val items = model.knowledgeList!!.split(",")
            for (item in items) {
                tableIds.add(Integer.parseInt(item))
            }

            if (CollectionUtils.isNotEmpty(tableIds)) {
                // Matches keep the order of the ids, not of the loaded details. An id listed twice
                // adds its detail twice, and each id scans every loaded detail.
                for (i in tableIds) {
                    allKnowledgeDetailList.forEach { _, knowledgeDetailData ->
                        if (i.toInt() == knowledgeDetailData.id) {
                            tableData.add(knowledgeDetailData)
                        }
                    }
                }
            }

            view.tableView.source = sourceName
            view.tableView.setSingleChildBackgroundId(R.drawable.courseware__round_corner_white_shape)
            view.tableView.setKnowledgeList(tableData, ThemeManager.getInstance().themeStyle)
            view.tableView.setChildPadding(
                    EventTracker.dpToPx(13f).toInt(),
                    EventTracker.dpToPx(4f).toInt(),
                    EventTracker.dpToPx(13f).toInt(),
                    EventTracker.dpToPx(4f).toInt())
        }
    }
}
