/*
 * Shows eight fixed learning-need labels in a two-column grid and, on next or skip, opens
 * InquiryActivity with whichever labels are selected. Target id and type come from the fragment
 * arguments and decide which startForResult overload is used. When that activity returns RESULT_OK
 * under this fragment's request code, the fragment backs out of its host activity.
 */
package app.inquiry.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.View

import app.asynclist.BaseFragment2 as BaseFragment3
import app.booking.EventStatistics
import app.inquiry.adapter.InquiryBAdapter

import cn.callalin.android.mars.student.manager.eo.InquiryTargetType
import cn.callalin.android.mars.student.refactor.business.inquiry.activity.InquiryActivity
import cn.callalin.android.mars.student.refactor.business.inquiry.model.InquiryBLabel
import cn.callalin.android.mars.student.refactor.business.inquiry.model.InquiryBLabelModel
import cn.callalin.android.mars.student.refactor.business.inquiry.view.FragmentInquiryBView

import com.quarador.jiakao.android.R

/**
 * 描述:学车需求B
 *
 */
class InquiryBFragment :BaseFragment3(){

    lateinit var inquiryBView: FragmentInquiryBView
    lateinit var adapter : InquiryBAdapter
    lateinit var labelList : List<InquiryBLabelModel>

    var targetId:Long = 0
    var targetType: InquiryTargetType? = null

    /**
     * Matched in onActivityResult to recognise the result of the InquiryActivity launched here.
     */
    val requestCode = 0x01

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        // Labels are created unselected; selection is read back from the adapter's data in
        // collectSelectedLabels.
        labelList = listOf(createLabelModel(InquiryBLabel.NEAR),
                createLabelModel(InquiryBLabel.BIG),createLabelModel(InquiryBLabel.FAST)
                ,createLabelModel(InquiryBLabel.PICK_UP),createLabelModel(InquiryBLabel.GOOD)
                ,createLabelModel(InquiryBLabel.FAVOURABLE),createLabelModel(InquiryBLabel.HIGH)
                ,createLabelModel(InquiryBLabel.CONVENIENT))

        // The layout from getLayoutResId must contain a FragmentInquiryBView with id content_view,
        // otherwise the cast throws.
        inquiryBView = view?.findViewById<FragmentInquiryBView>(R.id.content_view) as FragmentInquiryBView

        // Without arguments, targetId stays 0 and targetType null.
        arguments?.let {
            targetId = it.getLong("inquiry_target_id",0)
            targetType = it.getSerializable("inquiry_target_type") as InquiryTargetType?
        }

        adapter = InquiryBAdapter()
        // With no context the adapter is never given data or attached, so collectSelectedLabels
        // then finds nothing.
        if (context != null) {
            inquiryBView.recyclerView.setLayoutManager(GridLayoutManager(context, 2))
            adapter.setData(labelList)
            inquiryBView.recyclerView.setAdapter(adapter)
        }

        // Next and skip both open the inquiry with the current selection; only the recorded event
        // text differs.
        inquiryBView.tvNext.setOnClickListener{
            openInquiry()
            EventStatistics.recordEvent("jiaxiao201605","学车需求AB测试-下一步")
        }
        inquiryBView.tvSkip.setOnClickListener {
            openInquiry()
            EventStatistics.recordEvent("jiaxiao201605","学车需求AB测试-跳过")
        }
    }

    private fun createLabelModel(label: InquiryBLabel): InquiryBLabelModel {
        var inquiryBLabelModel = InquiryBLabelModel()
        inquiryBLabelModel.inquiryBLabel = label
        return inquiryBLabelModel
    }

    private fun openInquiry() {
        activity?.let {
            // A null targetType uses the overload without target id and type.
            if (targetType == null) {
                InquiryActivity.startForResult(this, collectSelectedLabels(),requestCode)
            }else{
                InquiryActivity.startForResult(this, collectSelectedLabels(),targetType,targetId,requestCode)
            }

        }
    }

    /**
     * Returns a new list with the models whose isSelected is true, in grid order; an empty list
     * when none are selected or the adapter has no data.
     */
    private fun collectSelectedLabels(): List<InquiryBLabelModel> {
        var list = ArrayList<InquiryBLabelModel>()
        adapter.data?.let {
            for (model in it){
                if (model.isSelected){
                    list.add(model)
                }
            }
        }
        return list
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_inquiry_b
    }

    //需要回调后finish当前页面
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK for this request code closes the page; any other result leaves it open.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK){
            activity?.onBackPressed()
        }
    }

}
