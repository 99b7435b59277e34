/*
 * Decides which confirmation screen to show for a goods item. It reads the goods id from the
 * launch intent, asks the order API in the background whether an order should be created for it
 * with the "alipay" channel, and then shows one of two fragments. A null result from a failed call
 * is treated like "should create" and opens ApplyConfirmFragment; only an explicit false opens
 * NotCreateOrderFragment. The task starts in onCreate and is cancelled in onDestroy so that no
 * fragment is shown after the activity has gone.
 */
package cn.callalin.android.mars.student.refactor.business.pay.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import api.OrderApi;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.pay.fragment.ApplyConfirmFragment;
import cn.callalin.android.mars.student.refactor.business.pay.fragment.NotCreateOrderFragment;
import cn.callalin.android.mars.student.refactor.business.pay.model.ShouldCreateInfo;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

import com.quarador.jiakao.android.R;

/**
 * 确认信息页
 */
public class ApplyConfirmActivity extends BaseTitleActivity {
    /**
     * Key written by launch and read back in onCreate.
     */
    private static final String EXTRA_GOODS_ID = "extra_goodsId";
    /**
     * Null when the activity starts without extras; it is passed to the API unchanged.
     */
    private String goodsId;
    private CreateInfoTask createInfoTask;

    public static void launch(Context context, String goodsId) {
        Intent intent = new Intent(context, ApplyConfirmActivity.class);
        intent.putExtra(EXTRA_GOODS_ID, goodsId);
        // Starting an activity from a non-Activity context requires NEW_TASK.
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
        // Both intent and extras are checked; otherwise goodsId stays null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            goodsId = getIntent().getExtras().getString(EXTRA_GOODS_ID);
        }
        createInfoTask = new CreateInfoTask();
        // doInBackground runs off the main thread, and its result comes back to onPostExecute on
        // the main thread.
        createInfoTask.execute();
    }

    @Override
    protected String getTitleText() {
        return StringUtils.getString(R.string.mars_student__pay_apply_confirm);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (createInfoTask != null) {
            // cancel(true) interrupts the running request; after cancellation AsyncTask calls
            // onCancelled instead of onPostExecute.
            createInfoTask.cancel(true);
        }
    }

    private class CreateInfoTask extends AsyncTask<Void, Void, ShouldCreateInfo> {

        @Override
        protected ShouldCreateInfo doInBackground(Void... params) {
            return loadCreateInfo(params);
        }

        @Override
        protected void onPostExecute(ShouldCreateInfo androidBugFixCreateInfo) {
            showResult(androidBugFixCreateInfo);
        }

        protected void showResult(ShouldCreateInfo result) {
            // Checked again so no fragment is shown for a task that was cancelled.
            if (!isCancelled()) {
                // A null result, e.g. after a network error, takes the create path with a null
                // info in the arguments.
                if (result == null || result.isShouldCreate()) {
                    ApplyConfirmFragment fragment = new ApplyConfirmFragment();
                    Bundle args = new Bundle();
                    // Both fragments read the info under this key, and it may be null here.
                    args.putSerializable("extra_should_create_info", result);
                    fragment.setArguments(args);
                    showFragment(fragment);
                } else {
                    NotCreateOrderFragment fragment = new NotCreateOrderFragment();
                    Bundle args = new Bundle();
                    args.putSerializable("extra_should_create_info", result);
                    fragment.setArguments(args);
                    showFragment(fragment);
                }
            }
        }

        protected ShouldCreateInfo loadCreateInfo(Void... params) {
            OrderApi orderApi = new OrderApi();
            try {
                return orderApi.getShouldCreateInfo(goodsId, "alipay");
            } catch (Exception e) {
                return null;
            }
        }
    }
}
