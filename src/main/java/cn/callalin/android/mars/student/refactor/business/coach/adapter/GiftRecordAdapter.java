/*
 * Fills the reward record list. newView always inflates a RewardRecordItemView, and newPresenter
 * wraps that view in a presenter whose bind writes one record into it. viewType is ignored in
 * both, since all rows look the same.
 */
package cn.callalin.android.mars.student.refactor.business.coach.adapter;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.DateUtils2;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.coach.model.GiftRecordModel;
import cn.callalin.android.mars.student.refactor.business.coach.view.RewardRecordItemView;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;
import cn.callalin.android.ui.framework.mvp.BaseView;
import listadapter.BaseListAdapter;

import com.quarador.jiakao.android.R;

/**
 * 打赏记录列表：one row per gift, with the coach, the gift, its price, the date and the coach's reply.
 */
public class GiftRecordAdapter extends BaseListAdapter<GiftRecordModel> {

    @Override
    protected BaseView newView(ViewGroup parent, int viewType) {
        return RewardRecordItemView.inflateFromParent(parent);
    }

    @Override
    protected BasePresenter2 newPresenter(BaseView view, int viewType) {
        // The cast holds because newView returns only RewardRecordItemView.
        return new BasePresenter2<RewardRecordItemView, GiftRecordModel>((RewardRecordItemView) view) {
            @Override
            public void bind(GiftRecordModel model) {
                view.getTvTitle().setText(StringUtils.getString(R.string.mars_student__gift_record_title, model.getCoachName()));
                view.getTvGift().setText(model.getGiftName());
                // A money of 0 or less shows the free text, while a money of 5 shows the pay
                // string filled with 5.
                view.getTvPrice().setText(model.getMoney() > 0
                        ? StringUtils.getString(R.string.mars_student__pay, model.getMoney())
                        : StringUtils.getString(R.string.mars_student__gift_free));
                view.getTvDate().setText(DateUtils2.formatDateTime(model.getCreateTime()));
                // Visibility is set on every bind, so a recycled row that showed a reply hides it
                // when this record has none.
                view.getTvReply().setVisibility(StringUtils.isEmpty(model.getReply()) ? View.GONE : View.VISIBLE);
                view.getTvReply().setText(StringUtils.getString(R.string.mars_student__gift_reply, model.getReply()));
            }
        };
    }
}
