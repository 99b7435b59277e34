/*
 * Opens a titled list of the user's gift records, shown by a GiftListFragment that receives no
 * arguments, under a fixed literal title.
 */
package cn.callalin.android.mars.student.refactor.business.gift.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.mars.student.refactor.business.gift.fragment.GiftListFragment;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

import com.quarador.jiakao.android.R;

import app.booking.EventStatistics;

public class GiftListActivity extends BaseTitleActivity {
    public static void launch(Context context){
        Intent intent = new Intent(context, GiftListActivity.class);
        if (!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // startActivity only queues the request, so this statistics event is recorded once for
        // each launch call, before the new screen actually appears.
        EventStatistics.recordEvent("jiaxiao201605", "我的教练列表页-打赏记录");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mars_student__activity_base_title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        replaceFragment(new GiftListFragment());
    }

    @Override
    protected String getTitleText() {
        return "我的打赏";
    }
}
