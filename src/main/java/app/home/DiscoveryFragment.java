/*
 * Shows the discovery tab's layout, reports 发现 as its statistics name, and builds an arguments
 * Bundle that carries a page index under its own key.
 */
package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarador.jiakao.android.R;

import cn.callalin.android.ui.framework.fragment.CallalinBaseFragment;

/**
 * The 发现 tab: its own title bar over the page the tab was opened on (page index, -1 for the default).
 */
public class DiscoveryFragment extends CallalinBaseFragment {
    /**
     * The key is prefixed with the class name, so it cannot clash with other extras in the same
     * Bundle.
     */
    private static final String EXTRA_PAGE_INDEX = "DiscoveryFragment.extra_page_index";

    public static Bundle createBundle(int pageIndex) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_PAGE_INDEX, pageIndex);
        return bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.discovery_fragment, container, false);
    }

    @Override
    public String getStatName() {
        return "发现";
    }
}
