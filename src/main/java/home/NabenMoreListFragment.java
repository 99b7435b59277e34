/*
 * Builds a fixed list screen by hand. onInflated adds the ad row first, then one row per article
 * id, each bound by its own presenter. buildModels pairs every id with the title at the same index
 * of a string-array resource. It also attaches a click listener that logs an event and opens that
 * article.
 */
package home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.main.model.NabenMoreModel;
import com.quarador.jiakao.android.main.presenter.NabenAdPresenter;
import com.quarador.jiakao.android.main.presenter.NabenMoreItemPresenter;
import com.quarador.jiakao.android.main.view.NabenListItemView;
import com.quarador.jiakao.android.utils.ActivityRouter;
import com.quarador.jiakao.android.utils.EventTracker;

import app.asynclist.BaseFragment2;
import event.EventKeyBuilder;

/**
 * 拿本更多: the ad row (ad 297, hidden until an ad arrives), then the 领照须知 articles, each opening
 * its page.
 */
public class NabenMoreListFragment extends BaseFragment2 {
    /** The 领照须知 articles: those of the 领照须知 card, then the one of the 拿本技巧 card. */
    private static final long[] NOTICE_ARTICLES = {488421L, 488420L, 488419L, 488417L};

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_naben_more_list;
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        // Rows are added in code rather than through an adapter, so the order of the addView calls
        // is the order on screen.
        LinearLayout list = (LinearLayout) contentView.findViewById(R.id.naben_more_list);
        NabenListItemView adRow = NabenListItemView.newInstance(list);
        list.addView(adRow);
        // Bound with a null model; the row's content comes from the presenter, not from this
        // fragment.
        new NabenAdPresenter(adRow).bind(null);
        for (NabenMoreModel model : buildModels()) {
            NabenListItemView row = NabenListItemView.newInstance(list);
            list.addView(row);
            new NabenMoreItemPresenter(row).bind(model);
        }
    }

    private List<NabenMoreModel> buildModels() {
        // The array needs at least as many titles as there are article ids, four, or titles[i]
        // throws, and its order must match the order of the ids.
        String[] titles = getResources().getStringArray(R.array.home2_naben_notice_titles);
        List<NabenMoreModel> models = new ArrayList<>();
        for (int i = 0; i < NOTICE_ARTICLES.length; i++) {
            // Copied into a final local so each anonymous listener captures its own row's id.
            final long articleId = NOTICE_ARTICLES[i];
            models.add(new NabenMoreModel(R.drawable.naben_ic_lingzhao, titles[i], getString(R.string.jiakao_naben_notice),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventTracker.onEvent(EventKeyBuilder.build("领照须知-子项"));
                            // Opens the captured article id, using the clicked view's context cast
                            // to Activity.
                            ActivityRouter.openPage((Activity) v.getContext(), articleId);
                        }
                    }));
        }
        return models;
    }

    @Override
    public String getStatName() {
        return "拿本-更多页";
    }
}
