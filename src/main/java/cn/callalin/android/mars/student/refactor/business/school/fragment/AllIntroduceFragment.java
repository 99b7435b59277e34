/*
 * Shows one block of introduction text, passed in the "intro" argument, in the tv_content view
 * after converting it with TextFormatUtils.fromHtmlText.
 */
package cn.callalin.android.mars.student.refactor.business.school.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.asynclist.BaseFragment2;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.common.utils.TextFormatUtils;
import cn.callalin.android.pay.R;

public class AllIntroduceFragment extends BaseFragment2 {

    private String introduce;
    private TextView introduceView;

    public static AllIntroduceFragment newInstance(Bundle bundle) {
        AllIntroduceFragment fragment = new AllIntroduceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public AllIntroduceFragment() {
    }

    @Override
    protected void onInflated(View rootView, Bundle savedInstanceState) {
        // Without arguments or without "intro", introduce stays null and the view keeps whatever
        // text the layout gives it.
        if (getArguments() != null) {
            introduce = getArguments().getString("intro");
        }
        introduceView = (TextView) rootView.findViewById(R.id.tv_content);
        // Null or empty text is skipped; any other string is converted before display rather than
        // shown raw.
        if (StringUtils.isNotEmpty(introduce)) {
            introduceView.setText(TextFormatUtils.fromHtmlText(introduce));
        }
    }

    @Override
    protected int getLayoutResId() {
        return com.quarador.jiakao.android.R.layout.fragment_show_all_introduce;
    }

    @Override
    public String getStatName() {
        return "全部简介";
    }
}
