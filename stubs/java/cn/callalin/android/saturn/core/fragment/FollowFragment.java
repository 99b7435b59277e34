/* Stand-in for the maker community SDK's following list page (cn.callalin.android.saturn.core.fragment). */
package cn.callalin.android.saturn.core.fragment;

import android.app.Fragment;

public class FollowFragment extends Fragment {
}
