/*
 * Reads a SelectModel from the "select_model" argument and binds it to a RankApplyFilterPresenter,
 * which drives the filter content view. It then titles the filter section by the model's subject
 * and records a page event. Without arguments, nothing is bound, titled or recorded.
 */
package cn.callalin.android.mars.student.refactor.business.apply.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.mars.student.refactor.business.apply.model.SelectModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.RankApplyFilterPresenter;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.RankApplyFilterContentView;

import app.asynclist.BaseFragment2;
import app.booking.EventStatistics;

import com.quarador.jiakao.android.R;

public class RankApplyFilterFragment extends BaseFragment2{

    @Override
    protected int getLayoutResId() {
        return R.layout.rank_apply_filter_activity;
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        Bundle bundle=getArguments();
        if(bundle!=null){
            SelectModel model = (SelectModel) bundle.getSerializable("select_model");
            RankApplyFilterContentView filterView=(RankApplyFilterContentView)contentView.findViewById(R.id.filter_view);
            TextView title=(TextView)filterView.findViewById(R.id.title_type);
            RankApplyFilterPresenter presenter=new RankApplyFilterPresenter(filterView,getActivity());
            // The presenter is held only in this local variable once bound to the view and
            // activity.
            presenter.bind(model);
            // The SPARRING subject titles the section as sparring type. Every other subject titles
            // it as license type.
            if(model.getSubject()== SelectModel.Subject.SPARRING){
                title.setText("陪练类型");
            }else {
                title.setText("驾照类型");
            }
            EventStatistics.recordEvent("jiaxiao201605","片段-筛选页");
        }

    }

    @Override
    public String getStatName() {
        // A fixed statistics name meaning "filter", unlike the other fragment, which reads its
        // name from a resource.
        return "筛选";
    }
}
