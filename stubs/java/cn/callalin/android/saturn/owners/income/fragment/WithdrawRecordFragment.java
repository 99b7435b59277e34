/* Stand-in for the maker community SDK's withdraw records page (cn.callalin.android.saturn.owners.income.fragment): opens the plain community page host with what was asked. */
package cn.callalin.android.saturn.owners.income.fragment;

import android.os.Bundle;
import android.app.Fragment;

import cn.callalin.android.saturn.core.activity.FragmentContainerActivity;

public class WithdrawRecordFragment extends Fragment {
    public static void launch() {
        Bundle args = new Bundle();
        FragmentContainerActivity.launch(WithdrawRecordFragment.class, "提现记录", args);
    }
}
