/*
 * Title-bar screen that hosts PayInfoConfirmFragment and passes it the ShouldCreateInfo given to
 * launch, stored under EXTRA_GOODS_INFO. The title is a fixed string resource.
 */
package cn.callalin.android.mars.student.refactor.business.pay.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.pay.fragment.PayInfoConfirmFragment;
import cn.callalin.android.mars.student.refactor.business.pay.model.ShouldCreateInfo;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

import com.quarador.jiakao.android.R;

/**
 * 确认页
 */
public class InfoConfirmActivity extends BaseTitleActivity {
    public static final String EXTRA_GOODS_INFO = "extra_goodsInfo";

    public static void launch(Context context, ShouldCreateInfo shouldCreateInfo) {
        Intent intent = new Intent(context, InfoConfirmActivity.class);
        // The whole info object goes into the intent, so the fragment gets a copy from the extras,
        // not the caller's instance.
        intent.putExtra(EXTRA_GOODS_INFO, shouldCreateInfo);
        if (!(context instanceof Activity)) {
            // NEW_TASK is needed only when the caller is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mars_student__activity_base_title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayInfoConfirmFragment fragment = new PayInfoConfirmFragment();
        // The fragment reads EXTRA_GOODS_INFO from these arguments.
        fragment.setArguments(getIntent().getExtras());
        showFragment(fragment);
    }

    @Override
    protected String getTitleText() {
        return StringUtils.getString(R.string.mars_student__pay_info_confirm);
    }
}
