package com.quarador.jiakao.android.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.ui.framework.fragment.CallalinBaseFragment;

import com.quarador.jiakao.android.R;

/**
 * The 我的 tab.
 */
public class MineFragment extends CallalinBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.discovery_fragment, container, false);
    }

    @Override
    public String getStatName() {
        return "我的";
    }
}
