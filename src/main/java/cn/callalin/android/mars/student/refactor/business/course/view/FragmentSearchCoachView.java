/*
 * Looks up the search-coach screen's widgets after inflation so a caller can switch between the
 * intro, the result list and the no-result panel. It keeps no state beyond those references and
 * sets no listeners or visibility itself.
 */
package cn.callalin.android.mars.student.refactor.business.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * Root of fragment_search_coach: the search box, the intro shown before any search, the result
 * list and the no-result panel, each with a way to invite a coach.
 */
public class FragmentSearchCoachView extends RelativeLayout implements BaseView {
    private EditText edtSearch;
    private ImageView ivIntro;
    private RelativeLayout rlListView;
    /**
     * rlListView and rlNoData are separate panels, and showing one while hiding the other is left
     * to the caller.
     */
    private RelativeLayout rlNoData;
    private TextView tvToInviteCoach;
    private TextView tvInviteCoach;

    public FragmentSearchCoachView(Context context) {
        super(context);
    }

    public FragmentSearchCoachView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        edtSearch = findViewById(R.id.edt_search);
        ivIntro = findViewById(R.id.iv_intro);
        rlListView = findViewById(R.id.rl_list_view);
        rlNoData = findViewById(R.id.rl_no_data);
        // The two invite entries are found by separate ids, so swapping those ids in the layout
        // would swap what the two getters return.
        tvToInviteCoach = findViewById(R.id.tv_to_invite_coach);
        tvInviteCoach = findViewById(R.id.tv_invite_coach);
    }

    public EditText getEdtSearch() {
        return edtSearch;
    }

    public ImageView getIvIntro() {
        return ivIntro;
    }

    public RelativeLayout getRlListView() {
        return rlListView;
    }

    public RelativeLayout getRlNoData() {
        return rlNoData;
    }

    public TextView getTvToInviteCoach() {
        return tvToInviteCoach;
    }

    public TextView getTvInviteCoach() {
        return tvInviteCoach;
    }

    @Override
    public View getView() {
        return this;
    }
}
