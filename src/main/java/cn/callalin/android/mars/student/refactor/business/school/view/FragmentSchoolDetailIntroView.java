/*
 * Shows a school detail introduction as a ScrollView inflated from
 * R.layout.fragment_school_detail_intro, whose layout supplies six child section views. Inflation
 * triggers onFinishInflate, which looks each child up once and caches it in a field. Callers fill
 * the sections through the getters, and getView hands this view to the MVP framework.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import cn.callalin.android.core.utils.ViewInflater;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class FragmentSchoolDetailIntroView extends ScrollView implements BaseView {

    private SchoolIntroSizeView sizeView;
    private SchoolInfoFacilityView facilityView;
    private SchoolIntroCommonView aptitudeView;
    private SchoolDetailIntroBusView busView;
    private SchoolIntroCommonView serviceView;
    private EnterView enterView;

    public FragmentSchoolDetailIntroView(Context context) {
        super(context);
    }

    public FragmentSchoolDetailIntroView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static FragmentSchoolDetailIntroView inflateFromParent(ViewGroup parent) {
        // The cast assumes the root element of the layout is this class, or ClassCastException is
        // thrown here; inflateFromContext relies on the same layout and the same rule.
        return (FragmentSchoolDetailIntroView) ViewInflater.inflate(parent, R.layout.fragment_school_detail_intro);
    }

    public static FragmentSchoolDetailIntroView inflateFromContext(Context context) {
        return (FragmentSchoolDetailIntroView) ViewInflater.inflate(context, R.layout.fragment_school_detail_intro);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This runs only after the inflater has built every child, so initView can find them; a
        // view created with the constructors alone never gets this call, and its getters return
        // null.
        initView();
    }

    private void initView() {
        // An id missing from the layout gives null, and null passes the cast, so the gap shows up
        // later as a null getter rather than here.
        sizeView = (SchoolIntroSizeView) findViewById(R.id.size);
        facilityView = (SchoolInfoFacilityView) findViewById(R.id.facility);
        aptitudeView = (SchoolIntroCommonView) findViewById(R.id.aptitude);
        busView = (SchoolDetailIntroBusView) findViewById(R.id.bus);
        serviceView = (SchoolIntroCommonView) findViewById(R.id.service);
        enterView = (EnterView) findViewById(R.id.enter);
    }

    public SchoolIntroSizeView getSize() {
        return sizeView;
    }

    public SchoolInfoFacilityView getFacility() {
        return facilityView;
    }

    public SchoolIntroCommonView getAptitude() {
        return aptitudeView;
    }

    public SchoolDetailIntroBusView getBus() {
        return busView;
    }

    public SchoolIntroCommonView getService() {
        return serviceView;
    }

    public EnterView getEnterView() {
        return enterView;
    }

    @Override
    public View getView() {
        return this;

    }
}
