/*
 * A single shared factory that tells the host screen which Fragment class to use for the 报名 tab.
 * It returns a class, so the caller does the instantiating.
 */
package signup;

import android.support.v4.app.Fragment;

import cn.callalin.android.mars.student.refactor.business.apply.fragment.ApplyHomeFragment;

/**
 * Names the fragment of the 报名 tab.
 */
public final class SignUpFragmentFactory {
    private static final SignUpFragmentFactory INSTANCE = new SignUpFragmentFactory();

    private SignUpFragmentFactory() {
    }

    public static SignUpFragmentFactory getInstance() {
        return INSTANCE;
    }

    /**
     * The 报名 page: the sign-up home with its school list.
     */
    public Class<? extends Fragment> getFragmentClass() {
        return ApplyHomeFragment.class;
    }
}
