/*
 * Hosts OrderListFragment under a fixed title. launch adds no extras, so the fragment's arguments
 * are null when it is started through launch.
 */
package cn.callalin.android.mars.student.refactor.business.pay.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.pay.fragment.OrderListFragment;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

import com.quarador.jiakao.android.R;

/**
 * 订单列表页面
 */
public class OrderListActivity extends BaseTitleActivity {
    public static void launch(Context context) {
        Intent intent = new Intent(context, OrderListActivity.class);

        // NEW_TASK is added only when the caller is not an Activity, where startActivity requires
        // it.
        if (!(context instanceof Activity)) {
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
        OrderListFragment fragment = new OrderListFragment();
        // getExtras returns null here when launch started the activity.
        fragment.setArguments(getIntent().getExtras());
        showFragment(fragment);
    }

    @Override
    protected String getTitleText() {
        // A fixed title string, independent of the intent.
        return StringUtils.getString(R.string.mars_student__my_order_list);
    }
}
