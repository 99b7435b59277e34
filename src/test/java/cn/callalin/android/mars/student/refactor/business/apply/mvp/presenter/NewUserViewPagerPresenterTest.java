/*
 * Inflates ApplyNewUserViewPagerView into an activity's content frame and passes
 * NewUserViewPagerPresenter a MarketActivityModel. One test builds three coupons, two waiting and
 * one acquired. It expects a two-page pager whose first page shows 300, and a CouponInfoDialog
 * added when that page's get button is tapped. The other test expects a model with no coupons to
 * hide the whole block. Only local views and the fragment manager are checked; StubBackend is not
 * started.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.student.refactor.business.apply.dialog.CouponInfoDialog;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.CouponModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.MarketActivityModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyNewUserFavourableView;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyNewUserViewPagerView;

/** 新用户福利 on the 报名 home header: open coupons page by page, 立即领取 opens the claim form. */
@RunWith(RobolectricTestRunner.class)
public class NewUserViewPagerPresenterTest {
    private FragmentActivity activity;
    private ApplyNewUserViewPagerView view;

    @Before
    public void setUp() {
        CallalinConfig.setApplicationConfig(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = activity.findViewById(android.R.id.content);
        view = ApplyNewUserViewPagerView.inflate(root);
        // Attaches the inflated view to the activity's content frame, so it sits in the activity's
        // window.
        root.addView(view);
    }

    /**
     * Builds a coupon whose text and activity id follow from privilege: 300 gives "报名立减300元" and
     * activity id 800. The remaining time is fixed at one hour.
     */
    private static CouponModel coupon(int privilege, int status) {
        CouponModel coupon = new CouponModel();
        coupon.setPrivilege(privilege);
        coupon.setPrivilegeInfo("报名立减" + privilege + "元");
        coupon.setStatus(status);
        coupon.setRemainingTime(3600_000L);
        coupon.setActivityId(500 + privilege);
        return coupon;
    }

    @Test
    public void openCouponsArePagedAndOneCanBeClaimed() {
        MarketActivityModel model = new MarketActivityModel();
        model.setCouponList(Arrays.asList(coupon(300, CouponModel.WATTING), coupon(200, CouponModel.ACQUIRED),
                coupon(100, CouponModel.WATTING)));

        new NewUserViewPagerPresenter(view).showActivities(model);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, view.getVisibility());
        // Of the three coupons, only the two with status WATTING are paged: the acquired 200 is
        // dropped.
        assertEquals(2, view.getViewPager().getAdapter().getCount());
        ApplyNewUserFavourableView first = (ApplyNewUserFavourableView) view.getViewPager().getChildAt(0);
        // Pages keep the list order, so the first page holds the 300 coupon.
        assertEquals("300", first.getTvPrivilege().getText().toString());

        first.getTvGet().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        boolean shown = false;
        // Checks every attached fragment, because the claim dialog is added to the activity's
        // support fragment manager.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            shown |= fragment instanceof CouponInfoDialog;
        }
        assertTrue(shown);
    }

    @Test
    public void noCouponsHideTheBlock() {
        // The model's coupon list is never set, and that alone must set the view to GONE.
        new NewUserViewPagerPresenter(view).showActivities(new MarketActivityModel());
        assertEquals(View.GONE, view.getVisibility());
    }
}
