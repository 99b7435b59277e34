package cn.callalin.android.mars.student.refactor.business.gift.fragment;

import cn.callalin.android.mars.student.refactor.business.coach.fragment.GiftRecordFragment;

/**
 * 我的打赏：the gifts the student has given coaches, as the gift-record list shows them.
 */
public class GiftListFragment extends GiftRecordFragment {
}
