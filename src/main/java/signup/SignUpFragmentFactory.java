package signup;

import android.support.v4.app.Fragment;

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
     * The 报名 page (ApplyHomeFragment) is not in the build yet (its area, issue 6); until it is, the tab shows
     * a plain page.
     */
    public Class<? extends Fragment> getFragmentClass() {
        return Fragment.class;
    }
}
