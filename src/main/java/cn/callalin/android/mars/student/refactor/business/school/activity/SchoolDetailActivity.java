/*
 * Host screen for a school's detail. It takes a school id and an optional source from the intent
 * extras, or else from saved state, and loadFragment chooses a page by id. Ids -2 and 0 open an
 * AddSchoolFragment; any other id is recorded as a visit and shown in a SchoolDetailInfoFragment.
 * onSaveInstanceState writes both values back, and the back key goes to the add-school fragment
 * when one was created.
 */
package cn.callalin.android.mars.student.refactor.business.school.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.callalin.android.mars.student.refactor.business.school.fragment.AddSchoolFragment;
import cn.callalin.android.mars.student.refactor.business.school.fragment.SchoolDetailInfoFragment;
import cn.callalin.android.mars.student.refactor.common.utils.UserPrefsHelper;
import cn.callalin.android.mars.uicore.base.MarsBaseFragmentActivity;

import com.quarador.jiakao.android.system.MyApplication;

/**
 * 驾校详情
 */
public class SchoolDetailActivity extends MarsBaseFragmentActivity {

    private String jiaxiaoId;
    private String from;
    private AddSchoolFragment detailFragment;

    /**
     * source is stored only when from is non-null. jiaxiao_id must parse as an int, because
     * loadFragment calls Integer.parseInt on it.
     */
    public static void launch(Context context, String jiaxiaoId, String from) {
        Intent intent = new Intent(context, SchoolDetailActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        bundle.putString("jiaxiao_id", jiaxiaoId);
        if (from != null) {
            bundle.putString("source", from);
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void launch(Context context, String jiaxiaoId) {
        launch(context, jiaxiaoId, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupFragmentContainer();

        // Intent extras win over saved state. launch always supplies extras, so saved state is
        // read only when the intent carries none.
        Bundle bundle = getIntent().getExtras() != null ? getIntent().getExtras() : savedInstanceState;

        this.jiaxiaoId = bundle.getString("jiaxiao_id");
        from = bundle.getString("source");

        loadFragment(this.jiaxiaoId, MyApplication.getInstance().getSetting().getSchoolName());
    }

    /**
     * Throws NumberFormatException for ids that are not integers. Example: "-2" or "0" opens the
     * add-school page with inquirySchoolName. "1024" is recorded through UserPrefsHelper and opens
     * the detail fragment with the stored source.
     */
    public void loadFragment(String jiaxiaoId, String inquirySchoolName) {
        int schoolId = Integer.parseInt(jiaxiaoId);
        // 特殊驾校id进入添加驾校页
        if (schoolId == -2 || schoolId == 0) {
            detailFragment = AddSchoolFragment.newInstance(jiaxiaoId, inquirySchoolName);
            // commitAllowingStateLoss lets the replace go ahead even after state has been saved.
            // The cost is that the transaction may be lost on restore.
            getSupportFragmentManager().beginTransaction().replace(fragmentContainer.getId(), detailFragment).commitAllowingStateLoss();
        } else {
            // 记录学员浏览的是哪所驾校
            UserPrefsHelper.recordSchoolVisit(Integer.parseInt(jiaxiaoId));
            SchoolDetailInfoFragment schoolDetailFragment = SchoolDetailInfoFragment.newInstance(jiaxiaoId, from);
            getSupportFragmentManager().beginTransaction().replace(fragmentContainer.getId(), schoolDetailFragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected boolean isFitsSystemWindow() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public String getStatName() {
        return "驾校详情";
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("jiaxiao_id", jiaxiaoId);
        outState.putString("source", from);
        super.onSaveInstanceState(outState);
    }

    /**
     * Only the back key is intercepted, and only when detailFragment is set, which happens solely
     * in the add-school branch. In every other case the default key handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                if (detailFragment != null) {
                    detailFragment.onBackPressed();
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
