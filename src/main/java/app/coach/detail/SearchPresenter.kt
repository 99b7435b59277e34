/*
 * Searches one school's coaches as the user types. Each text change runs search with the trimmed
 * text, which loads the school's coach ranking through CallalinConfig.execute, keeps the names
 * containing the keyword and posts them with MainThreadUtils.post. There, the results list behind
 * ResultAdapter is replaced, and either the result overlay or the no-data text is shown. Each
 * row's bind button binds that coach through CoachApi and reports the outcome in a toast.
 */
package app.coach.detail

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import api.CoachApi
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.ui.ToastUtils
import cn.callalin.android.core.utils.MainThreadUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.student.refactor.business.apply.model.CoachItemModel
import cn.callalin.android.mars.student.refactor.business.coach.view.SchoolCoachSearchItemView
import cn.callalin.android.mars.student.refactor.business.coach.view.SchoolCoachSearchView
import app.ranking.api.CoachRankApi
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.RankType
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshListView
import com.quarador.jiakao.android.R

/**
 * 驾校教练搜索：typing a name searches the school's coaches and shows the matches over the list,
 * each with a 绑定 button; 取消 clears the search.
 */
class SearchPresenter(view: SchoolCoachSearchView,
                      private val listView: PullToRefreshListView,
                      private val flSearchList: FrameLayout,
                      private val schoolId: Long) : BasePresenter2<SchoolCoachSearchView, BaseModel>(view) {

    /**
     * Only this many ranked coaches are loaded, so a coach beyond the first 100 of the ranking is
     * never matched.
     */
    private val SEARCH_SIZE = 100
    private val results = ArrayList<CoachItemModel>()
    private val adapter = ResultAdapter()

    override fun bind(model: BaseModel?) {
        listView.refreshableView.adapter = adapter
        view.edtSearchQ.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                search(s?.toString()?.trim() ?: "")
            }
        })
        // Both buttons only clear the text; the watcher then calls search with an empty keyword,
        // which hides the results.
        view.ivDelete.setOnClickListener { view.edtSearchQ.setText("") }
        view.tvCancel.setOnClickListener { view.edtSearchQ.setText("") }
    }

    private fun search(keyword: String) {
        // An empty keyword makes no request and hides the no-data text as well as the list.
        if (keyword.isEmpty()) {
            results.clear()
            adapter.notifyDataSetChanged()
            flSearchList.visibility = View.GONE
            view.tvNoData.visibility = View.GONE
            return
        }
        CallalinConfig.execute {
            val found = try {
                CoachRankApi().loadCoachRank(RankType.JIAXIAO, 1, SEARCH_SIZE, "", schoolId.toString()).itemList
                        ?.filter { it.name?.contains(keyword) == true }
            } catch (e: Exception) {
                // A failed request is treated as an empty result, so the user sees the no-data
                // text rather than an error.
                null
            }
            MainThreadUtils.post {
                // Drops answers to older keywords: after typing 王 and then 王明, a late answer for 王
                // is ignored and only the 王明 answer fills the list.
                if (keyword != view.edtSearchQ.text.toString().trim()) {
                    return@post
                }
                results.clear()
                found?.let { results.addAll(it) }
                adapter.notifyDataSetChanged()
                flSearchList.visibility = if (results.isEmpty()) View.GONE else View.VISIBLE
                view.tvNoData.visibility = if (results.isEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    private fun bindCoach(coach: CoachItemModel) {
        CallalinConfig.execute {
            val bound = try {
                // Any non-null answer counts as bound, and an exception counts as a failure.
                CoachApi().bindCoachById(coach.coachId) != null
            } catch (e: Exception) {
                false
            }
            MainThreadUtils.post {
                ToastUtils.showToast(StringUtils.getString(if (bound) R.string.coach_bind_success else R.string.coach_bind_failed))
            }
        }
    }

    private inner class ResultAdapter : BaseAdapter() {
        override fun getCount(): Int = results.size

        override fun getItem(position: Int): CoachItemModel = results[position]

        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Rows are reused when convertView is already a search row, so the click listener is
            // set again on every call to bind the coach now in that row.
            val row = convertView as? SchoolCoachSearchItemView ?: SchoolCoachSearchItemView.inflateFromParent(parent)
            val coach = getItem(position)
            row.tvName.text = coach.name
            row.tvBindCoach.setOnClickListener { bindCoach(coach) }
            return row
        }
    }
}
