/* Stand-in for the maker community SDK's my income page (cn.callalin.android.saturn.owners.income.fragment): opens the plain community page host with what was asked. */
package cn.callalin.android.saturn.owners.income.fragment;

import android.os.Bundle;
import android.app.Fragment;

import cn.callalin.android.saturn.core.activity.FragmentContainerActivity;

public class MyIncomeFragment extends Fragment {
    /** The page's arguments: the tab to show and where it was opened from. */
    public static Bundle newInstance(int tabIndex, String fromWhere) {
        Bundle args = new Bundle();
        args.putInt("tabIndex", tabIndex);
        args.putString("fromWhere", fromWhere);
        return args;
    }
}
