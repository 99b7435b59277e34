/*
 * Feeds the result pager. Each position becomes a fresh DnaResultSerialFragment built from the
 * item at that position and told its 1-based place and the total count.
 */
package com.solvino.qichebaojia.lib.app.dna.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.solvino.qichebaojia.lib.app.dna.DnaResultSerialFragment;
import com.solvino.qichebaojia.lib.app.dna.model.DnaResultItem;

import java.util.ArrayList;
import java.util.List;

/** One page per recommended series; a new list makes every page again. */
public class DnaStatePagerAdapter extends FragmentStatePagerAdapter {
    private List<DnaResultItem> resultList;

    public DnaStatePagerAdapter(FragmentManager fm, List<DnaResultItem> resultList) {
        super(fm);
        setResultList(resultList);
    }

    public void setResultList(List<DnaResultItem> resultList) {
        // Null becomes an empty list, so getCount and getItem never see null. The list is kept as
        // given, not copied. Setting it does not redraw the pager; call notifyDataSetChanged
        // afterwards.
        this.resultList = resultList == null ? new ArrayList<DnaResultItem>() : resultList;
    }

    @Override
    public Fragment getItem(int position) {
        return DnaResultSerialFragment.newInstance(resultList.get(position), position + 1, resultList.size());
    }

    @Override
    public int getCount() {
        return resultList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop every page on notifyDataSetChanged and call getItem
        // again, so no page keeps showing an item from the old list.
        return POSITION_NONE;
    }
}
