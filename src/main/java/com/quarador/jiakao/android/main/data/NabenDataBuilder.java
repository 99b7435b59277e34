/*
 * Builds the page's card list. buildModelList creates four fixed cards from strings, a string
 * array and drawables every time it is called. convert calls it afresh and places the loaded items
 * around those cards, so the local cards always appear whether or not a load brought anything.
 * Each call returns a new mutable list that the caller owns.
 */
package com.quarador.jiakao.android.main.data;

import java.util.ArrayList;
import java.util.List;

import com.quarador.jiakao.android.main.model.BaseJiaKaoModel;
import cn.callalin.android.synchronization.style.KemuStyle;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.main.model.FourButtonsModel;
import com.quarador.jiakao.android.main.model.NabenHomeModel;
import com.quarador.jiakao.android.main.model.NabenMaicheTopModel;
import com.quarador.jiakao.android.main.model.NabenMijiModel;

/** The card list of the 拿本 page. */
public final class NabenDataBuilder {
    private NabenDataBuilder() {
    }

    /** The local cards, shown before and after every load: 买车, 拿本技巧, 领照须知 and 拿本秘籍. */
    public static List<BaseJiaKaoModel> buildModelList() {
        List<BaseJiaKaoModel> list = new ArrayList<>();
        list.add(new NabenMaicheTopModel());
        FourButtonsModel skill = new FourButtonsModel();
        skill.setTitle("拿本技巧");
        skill.setKemuStyle(KemuStyle.KEMU_5);
        skill.setNames("新手上路", "买车宝典", "有奖试驾", "领照须知");
        skill.setDrawables(R.drawable.naben_ic_xinshou, R.drawable.naben_ic_maiche, R.drawable.naben_ic_shijia,
                R.drawable.naben_ic_lingzhao);
        skill.setJiaKaoType(BaseJiaKaoModel.JiaKaoItemType.NABEN_SKILL);
        list.add(skill);
        FourButtonsModel notice = new FourButtonsModel();
        notice.setTitle(StringUtils.getString(R.string.jiakao_naben_notice));
        notice.setKemuStyle(KemuStyle.KEMU_5);
        // The array must hold at least three titles, or the indexing throws
        // ArrayIndexOutOfBoundsException. The fourth button always uses a fixed label instead.
        String[] titles = CallalinConfig.getContext().getResources().getStringArray(R.array.home2_naben_notice_titles);
        notice.setNames(titles[0], titles[1], titles[2], StringUtils.getString(R.string.home2_naben_more));
        notice.setDrawables(R.drawable.naben_ic_lingzhao, R.drawable.naben_ic_lingzhao, R.drawable.naben_ic_lingzhao,
                R.drawable.naben_ic_xinshou);
        notice.setJiaKaoType(BaseJiaKaoModel.JiaKaoItemType.NABEN_NOTICE);
        list.add(notice);
        list.add(new NabenMijiModel());
        return list;
    }

    /** What the load brought (the ad slot, then the official topics) around the local cards. */
    public static List<BaseJiaKaoModel> convert(NabenHomeModel model) {
        List<BaseJiaKaoModel> list = new ArrayList<>();
        List<BaseJiaKaoModel> local = buildModelList();
        // For example, loaded items [A, B, C] with secondary items [S] give A, the four local
        // cards, B, C, S. A null model or an empty item list gives only the four local cards, and
        // any secondary items are dropped.
        if (model != null && !model.getItems().isEmpty()) {
            list.add(model.getItems().get(0));
            list.addAll(local);
            // subList(1, size) is empty when there is only one item, so a lone item just comes
            // before the local cards, followed by the secondary ones.
            list.addAll(model.getItems().subList(1, model.getItems().size()));
            list.addAll(model.getSecondaryItems());
        } else {
            list.addAll(local);
        }
        return list;
    }
}
