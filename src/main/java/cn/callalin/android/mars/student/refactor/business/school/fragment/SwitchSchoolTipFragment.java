/*
 * Static tip page that takes no arguments and keeps no state. On inflation it loads the string
 * resource mars_student__switch_school_for_b, converts it with TextFormatUtils.fromHtmlText, and
 * puts it into the content TextView of the mars_switch_school_forb layout.
 */
package cn.callalin.android.mars.student.refactor.business.school.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.asynclist.BaseFragment2;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.common.utils.TextFormatUtils;

import com.quarador.jiakao.android.R;

public class SwitchSchoolTipFragment extends BaseFragment2 {

    @Override
    protected void onInflated(View rootView, Bundle savedInstanceState) {
        TextView contentView = (TextView) rootView.findViewById(cn.callalin.android.pay.R.id.content);
        contentView.setText(TextFormatUtils.fromHtmlText(StringUtils.getString(R.string.mars_student__switch_school_for_b)));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mars_switch_school_forb;
    }

    @Override
    public String getStatName() {
        return "切换驾校提示页";
    }

}
