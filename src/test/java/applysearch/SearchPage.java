/*
 * Opens the search page the way a user reaches it. It inflates the apply title view, binds an
 * ApplyTitlePresenter with null and clicks the search entry. It then builds ApplySearchActivity
 * from the intent the host recorded and drains the main looper so the page's startup work has run
 * before the page is returned. box reaches the search field through the search button's parent
 * view.
 */
package applysearch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.EditText;

import org.robolectric.Robolectric;

import cn.callalin.android.mars.student.refactor.business.apply.activity.ApplySearchActivity;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.ApplyTitlePresenter;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplySearchRightView;
import cn.callalin.android.mars.student.refactor.business.apply.view.ApplyTitleView;
import com.quarador.jiakao.android.R;

/** The 报名 search page as its title's search entry opens it, and its search box. */
final class SearchPage {
    private SearchPage() {
    }

    static ApplySearchActivity openFromTitle(Activity host) {
        ApplyTitleView title = (ApplyTitleView) LayoutInflater.from(host).inflate(R.layout.apply_title_view, null);
        new ApplyTitlePresenter(title).bind(null);
        title.getLlApplySearch().performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        ApplySearchActivity page = Robolectric.buildActivity(ApplySearchActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    static EditText box(Activity page) {
        // The button's parent is cast to ApplySearchRightView, so this holds only while the button
        // is a direct child of that view.
        return ((ApplySearchRightView) page.findViewById(R.id.search_btn).getParent()).getEdtSearchQ();
    }
}
