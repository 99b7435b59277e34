/* Stand-in for the maker community SDK's withdraw page (cn.callalin.android.saturn.owners.income.fragment). */
package cn.callalin.android.saturn.owners.income.fragment;

import android.app.Fragment;

public class WithdrawFragment extends Fragment {
}
