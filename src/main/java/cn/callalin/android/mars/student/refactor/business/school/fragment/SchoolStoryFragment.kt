/*
 * Shows a JiaXiaoDetail's brand story as a recycler list with a header. onInflated reads the
 * detail from the arguments and disables refresh and load-more. It then fills the header with the
 * name, address, certification badge, logo and brand comment. The fetcher returns the story's
 * itemList with one extra item of type 1 appended, without making a request.
 */
package cn.callalin.android.mars.student.refactor.business.school.fragment

import android.os.Bundle
import android.view.View

import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolStoryActivity
import cn.callalin.android.mars.student.refactor.business.school.model.JiaXiaoDetail
import cn.callalin.android.mars.student.refactor.business.school.model.StoryItemModel
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolStoryHeaderView
import cn.callalin.android.ui.framework.fetcher.PageFetcher
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import app.page.AsyncRecyclerPage
import app.adapter.school.SchoolStoryAdapter
import listadapter.BaseListAdapter
import com.quarador.jiakao.android.R
import org.jetbrains.anko.backgroundResource


class SchoolStoryFragment : AsyncRecyclerPage<StoryItemModel>() {
    lateinit var headerView: SchoolStoryHeaderView
    var jiaxiaoDetail: JiaXiaoDetail? = null

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        findViewById(R.id.content_view).backgroundResource = R.color.mars__white

        xRecyclerView.setPullRefreshEnabled(false)
        xRecyclerView.setLoadingMoreEnabled(false)

        // The key comes from SchoolStoryActivity, so the arguments must use it; a missing value
        // makes the non-null cast throw.
        arguments?.let { jiaxiaoDetail = it.getSerializable(SchoolStoryActivity.extraKey) as JiaXiaoDetail }
        headerView = SchoolStoryHeaderView.inflate(xRecyclerView).apply { xRecyclerView.addHeaderView(this) }
        jiaxiaoDetail?.let { detail ->
            headerView.apply {
                tvSchoolName.text = detail.name
                tvAddress.text = detail.address
                // The badge shows only when certificationStatus is exactly 1; any other value
                // hides it.
                ivAuthenticate.visibility = if (detail.certificationStatus == 1) View.VISIBLE else View.GONE
                logo.loadImage(detail.logo, -1)
                // tvSchoolIntro is only ever made visible here, so without a brandStoryDetail it
                // keeps the visibility set by the layout.
                detail.brandStoryDetail?.let { brand ->
                    tvSchoolIntro.apply {
                        visibility = View.VISIBLE
                        text = brand.comment
                    }
                }
            }
        }
    }

    override fun getMode(): PageModel.PageMode {
        return PageModel.PageMode.PAGE
    }

    override fun createAdapter(): BaseListAdapter<*> {
        return SchoolStoryAdapter()
    }

    override fun newFetcher(): PageFetcher<*> {
        return object : PageFetcher<StoryItemModel>() {
            override fun fetchHttpData(pageModel: PageModel?): List<StoryItemModel>? {
                jiaxiaoDetail?.brandStoryDetail?.let { brand ->
                    // Appends a trailing item of type 1 after the story items
                    brand.itemList?.let {
                        // The item is added to the detail's own itemList and that same list is
                        // returned, so 3 story items come back as 4 entries.
                        StoryItemModel().apply {
                            type = 1
                            it.add(this)
                        }
                    }
                    return brand.itemList
                }
                // Null when there is no detail or no brandStoryDetail; a brand with a null
                // itemList also returns null.
                return null
            }
        }
    }

    override fun getStatName(): String {
        return "品牌故事"
    }

}
