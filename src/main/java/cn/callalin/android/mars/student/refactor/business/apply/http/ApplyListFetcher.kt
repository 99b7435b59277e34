/*
 * Supplies paged list rows for the apply screen through fetchHttpData, choosing between two
 * sources on the footprintOnly flag. In footprint mode it loads footprint entries and puts a
 * header row first on page 1. Otherwise it fetches schools using the shared selection in
 * SelectModelManager and hands the raw result to the header presenter. It then wraps each school
 * item as a row and splices in extra cards. Any exception is logged and the page comes back as
 * null.
 */
package cn.callalin.android.mars.student.refactor.business.apply.http

import android.support.annotation.WorkerThread

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.mars.student.refactor.business.apply.model.ListSchoolModel
import cn.callalin.android.mars.student.refactor.business.apply.model.SchoolListItemModel
import cn.callalin.android.mars.student.refactor.business.apply.model.SelectModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.BaseListModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.ListLabelModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.ListRecommendModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.SchoolListModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.ApplyHeaderPresenter
import cn.callalin.android.mars.student.refactor.common.manager.InquiryStatusManager as QueryPriceManager
import cn.callalin.android.mars.student.manager.eo.InquiryStatus
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import cn.callalin.android.ui.framework.fetcher.PageFetcher

import app.apply.SelectModelHolder as SelectModelManager
import app.booking.EventStatistics

class ApplyListFetcher(
        private val homepageHeaderPresenter: ApplyHeaderPresenter
) : PageFetcher<BaseListModel>() {

    /**
     * It is read by fetchHttpData on the loading thread, so it is volatile to make a change from
     * another thread visible to the next page fetch.
     */
    @Volatile var footprintOnly: Boolean = false

    override fun fetchHttpData(pageModel: PageModel): List<BaseListModel>? {
        return try {
            if (footprintOnly) {
                loadFootprints(pageModel.page).apply {
                    if (pageModel.page == 1) {
                        // This runs after loadFootprints, so on page 1 the header sits at index 0,
                        // ahead of any placeholder row that call appended.
                        add(0, BaseListModel.createModel(BaseListModel.FOOTPRINT_HEADER))
                    }
                }
            } else {
                val listSchoolModel = ApplyHttpHelper.fetchSchools(pageModel, SelectModelManager.selectModel)
                // It is called before any rows are built, with the result as fetched, which may be
                // null.
                homepageHeaderPresenter.onPageLoaded(pageModel, listSchoolModel)
                buildSchoolList(pageModel, listSchoolModel)
            }
        } catch (e: Exception) {
            // A failure anywhere yields null rather than a partial list, including a failed cast
            // in buildSchoolList.
            Logger.d("Exception", e)
            null
        }

    }

    @WorkerThread
    private fun loadFootprints(page: Int): MutableList<BaseListModel> {
        return ApplyHttpApi().fetchFootprints(page).apply {
            // Only an empty first page gets the placeholder row and the statistics event; an empty
            // later page stays empty.
            if (page == 1 && CollectionUtils.isEmpty(this)) {
                add(BaseListModel.createModel(10))
                EventStatistics.recordEvent("jiaxiao201605", "页面-足迹无结果")
            }
        }
    }

    @WorkerThread
    private fun buildSchoolList(pageModel: PageModel, listSchoolModel: ListSchoolModel?): MutableList<BaseListModel>? {
        if (listSchoolModel != null) {
            return ArrayList<BaseListModel>().apply {
                if (CollectionUtils.isNotEmpty(listSchoolModel.itemList)) {
                    for (i in 0 until listSchoolModel.itemList.size) {
                        val itemModel: SchoolListItemModel = listSchoolModel.itemList.get(i) as SchoolListItemModel
                        // 如果当前选中的是智能推荐，则设置列表位置信息
                        if (SelectModelManager.selectModel.favor == SelectModel.Favor.RECOMMEND) {
                            // This gives a position counted across pages at 20 per page, so index
                            // 3 on page 2 gives 3 + 1 + 20 = 24.
                            itemModel.recommendListPosition = i + 1 + (pageModel.page - 1) * 20
                            itemModel.isRecommendList = true
                        }

                        add(itemModel.toSchoolListModel())
                    }

                    // Both insertions run after all school rows are added, so their indices count
                    // school rows, and each acts on one page only.
                    insertHelpFindSchool(pageModel, this)
                    insertRecommendCard(pageModel, this)
                } else {
                    if (pageModel.page == 1) {// 第一页若数据为空，显示缺省页面
                        add(BaseListModel.createModel(BaseListModel.NO_DATA))
                    }
                }
            }
        }
        // This is reached only when the fetch returned no model; a non-null model returns from the
        // branch above, possibly as an empty list on later pages.
        return null
    }

    private fun SchoolListItemModel.toSchoolListModel(): SchoolListModel {
        return SchoolListModel().apply {
            schoolListItemModel = this@toSchoolListModel
            selectModel = SelectModelManager.selectModel
            isSignUpHomepage = true
            from = "JKBD_RECOMMEND"
        }
    }

    /**
     * This runs on page 1 only and is skipped while the inquiry status is PRICING. With 20 rows
     * the card lands at index 17; with 17 or fewer rows it is appended.
     */
    private fun insertHelpFindSchool(pageModel: PageModel, it: MutableList<BaseListModel>) {
        if (pageModel.page == 1) {
            val status = QueryPriceManager.getInstance().status
            if (status != InquiryStatus.PRICING) {
                val helpFindSchool = BaseListModel.createModel(11)
                if (it.size > 17) {
                    it.add(17, helpFindSchool)
                } else {
                    it.add(helpFindSchool)
                }
            }
        }
    }

    /**
     * This runs on page 2 only: the card goes at index 7 when more than 7 rows exist, otherwise at
     * the end, so 5 rows puts it at index 5.
     */
    private fun insertRecommendCard(pageModel: PageModel, it: MutableList<BaseListModel>) {
        if (pageModel.page == 2) {
            val model = ListRecommendModel()
            model.setListLabelModels(getListLabelModels())
            if (it.size > 7) {
                it.add(7, model)
            } else {
                it.add(model)
            }
        }
    }

    /**
     * Each call builds a new list in a fixed order, pairing each code with its title.
     */
    private fun getListLabelModels(): List<ListLabelModel> {
        return ArrayList<ListLabelModel>().apply {
            add(ListLabelModel().setCode(-1).setTitle("距离近的"))
            add(ListLabelModel().setCode(1).setTitle("规模大的"))
            add(ListLabelModel().setCode(2).setTitle("拿本快的"))
            add(ListLabelModel().setCode(3).setTitle("有接送的"))
            add(ListLabelModel().setCode(5).setTitle("有优惠的"))
            add(ListLabelModel().setCode(6).setTitle("驾校对比"))
        }
    }
}
