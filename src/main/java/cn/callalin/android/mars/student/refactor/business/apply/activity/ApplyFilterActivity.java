/*
 * Shows the more-filters page for a result. A fragment calls launchForResult with the current
 * SelectModel, and onCreate hands that model to a new ApplyFilterFragment through its arguments. A
 * clear button added to the title bar resets the fragment's selection. Because the activity is
 * started through the fragment's own startActivityForResult, the result comes back to that
 * fragment's onActivityResult with the given request code.
 */
package cn.callalin.android.mars.student.refactor.business.apply.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.mars.student.refactor.business.apply.fragment.ApplyFilterFragment;
import cn.callalin.android.mars.student.refactor.business.apply.model.SelectModel;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

import com.quarador.jiakao.android.R;

/**
 * 更多筛选页：承载 ApplyFilterFragment，标题栏右侧“清空”清掉已选条件
 */
public class ApplyFilterActivity extends BaseTitleActivity {
    private static final String EXTRA_SELECT_MODEL = "select_model";
    /**
     * Set in onCreate and read by the clear button's listener.
     */
    private ApplyFilterFragment filterFragment;

    public static void launchForResult(Fragment fragment, SelectModel selectModel, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), ApplyFilterActivity.class);
        intent.putExtra(EXTRA_SELECT_MODEL, selectModel);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filterFragment = new ApplyFilterFragment();
        Bundle arguments = new Bundle();
        // The model is copied into the arguments under the same key; a launch without the extra
        // puts null there.
        arguments.putSerializable(EXTRA_SELECT_MODEL, getIntent().getSerializableExtra(EXTRA_SELECT_MODEL));
        filterFragment.setArguments(arguments);
        showContentFragment(filterFragment);

        TextView clear = new TextView(this);
        clear.setId(R.id.apply_filter_clear);
        clear.setText(R.string.apply_filter_clear);
        clear.setTextColor(getResources().getColor(R.color.core__title_bar_text_color));
        // The 32 is in pixels and keeps the text off the title bar's right edge.
        clear.setPadding(0, 0, 32, 0);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterFragment.clearFilter();
            }
        });
        // END with CENTER_VERTICAL pins the button to the right of the title bar and centers it in
        // the bar's full height.
        getTitleBar().addView(clear, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.apply_activity_host;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.apply_filter_title);
    }

    @Override
    public String getStatName() {
        return "更多筛选";
    }
}
