/*
 * Shows DeleteOrderFragment for one PayInfo passed through the intent, and closes with no exit
 * animation.
 */
package cn.callalin.android.mars.student.refactor.business.pay.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.pay.fragment.DeleteOrderFragment;
import cn.callalin.android.mars.student.refactor.business.pay.model.PayInfo;
import cn.callalin.android.ui.framework.activity.BaseActivity;

import com.quarador.jiakao.android.R;

/**
 * 删除订单页面
 */
public class DeleteOrderWindowActivity extends BaseActivity {
    public static final String EXTRA_DELETE_ITEM = "extra_delete_item";
    public static final String EXTRA_DELETE_ORDER = "extra_delete_order";

    public static void launch(Context context, PayInfo payInfo) {
        Intent intent = new Intent(context, DeleteOrderWindowActivity.class);
        // The fragment gets this extra through its arguments under EXTRA_DELETE_ITEM.
        intent.putExtra(EXTRA_DELETE_ITEM, payInfo);
        // No NEW_TASK flag is added here, so callers must pass an Activity context.
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeleteOrderFragment fragment = new DeleteOrderFragment();
        fragment.setArguments(getIntent().getExtras());
        showFragment(fragment);
    }

    @Override
    public String getStatName() {
        return StringUtils.getString(R.string.mars_student__delete_order);
    }

    @Override
    public void finish() {
        super.finish();
        // Calling overridePendingTransition(0, 0) right after finish removes the exit animation,
        // so the window disappears at once.
        overridePendingTransition(0,0);
    }
}
