/*
 * Loads the gift list from CoachApi and lets the student give one to the coach whose id and name
 * come in the fragment arguments. onInflated wires the row click and starts the load, and
 * showGifts refills the shared gifts list that backs both the rows and the click lookup by
 * position. give puts the coach on the picked GiftModel. It then either hands the gift to
 * PayDialogFragment, or sends it through the API and, on success, opens CommentGuideActivity and
 * closes the host activity.
 */
package cn.callalin.android.mars.student.refactor.business.gift.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import api.CoachApi;
import app.asynclist.BaseFragment2;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.coach.dialog.PayDialogFragment;
import cn.callalin.android.mars.student.refactor.business.coach.model.GiftModel;
import cn.callalin.android.mars.student.refactor.business.gift.activity.ChooseGiftActivity;
import cn.callalin.android.mars.student.refactor.business.gift.activity.CommentGuideActivity;

import com.quarador.jiakao.android.R;

import task.ApiCallback;
import task.AsyncTaskRunner;

/**
 * 选择礼物：the gifts a student can give the coach; a free one is sent at once and leads to the gift
 * success page, a paid one opens the pay dialog.
 */
public class ChooseGiftFragment extends BaseFragment2 {

    /**
     * Read with getLong, so a bundle without the key leaves 0, and it also stays 0 when there are
     * no arguments at all.
     */
    private long coachId;
    private String coachName;
    private ListView listView;
    private TextView emptyView;
    /**
     * Holds the gifts in the same order as the adapter rows, so a row position indexes straight
     * into this list; each showGifts call replaces its whole content.
     */
    private final List<GiftModel> gifts = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            coachId = getArguments().getLong(ChooseGiftActivity.EXTRA_COACH_ID);
            coachName = getArguments().getString(ChooseGiftActivity.EXTRA_COACH_NAME);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mars_student__gift_list_page;
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        listView = (ListView) contentView.findViewById(R.id.gift_list);
        emptyView = (TextView) contentView.findViewById(R.id.gift_empty);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // showGifts builds exactly one row per entry of gifts, in order, so the clicked
                // position picks the matching GiftModel.
                give(gifts.get(position));
            }
        });
        AsyncTaskRunner.execute(new ApiCallback<List<GiftModel>>() {
            @Override
            public List<GiftModel> request() throws Exception {
                return new CoachApi().getGiftList();
            }

            @Override
            public void onSuccess(List<GiftModel> data) {
                showGifts(data);
            }

            @Override
            public void onError(int code, String message, ApiResponse response) {
                // Errors and exceptions both pass null, which leaves gifts empty and so shows the
                // empty view.
                showGifts(null);
            }

            @Override
            public void onException(Exception exception) {
                showGifts(null);
            }
        });
    }

    private void showGifts(List<GiftModel> result) {
        // The load can finish after the fragment has detached; with no context the adapter can't
        // be built, so the result is dropped.
        if (getContext() == null) {
            return;
        }
        gifts.clear();
        if (result != null) {
            gifts.addAll(result);
        }
        List<String> rows = new ArrayList<>();
        for (GiftModel gift : gifts) {
            // Charged gifts fill the paid row format with name and money, and free ones fill the
            // free format with the name only; e.g. a charged gift with money 10 yields the paid
            // text built from its name and 10.
            rows.add(gift.getCharge()
                    ? StringUtils.getString(R.string.mars_student__gift_row_paid, gift.getName(), gift.getMoney())
                    : StringUtils.getString(R.string.mars_student__gift_row_free, gift.getName()));
        }
        listView.setAdapter(new ArrayAdapter<>(getContext(), R.layout.mars_student__gift_row, rows));
        emptyView.setText(R.string.mars_student__gift_load_failed);
        // Visible exactly when no gift ended up in the list.
        emptyView.setVisibility(gifts.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void give(final GiftModel gift) {
        // The coach is written onto the listed GiftModel instance itself, so the pay dialog
        // receives a gift that already names this coach.
        gift.setCoachId(coachId);
        gift.setCoachName(coachName);
        if (gift.getCharge()) {
            // Charged gifts stop here; payment and whatever follows it are left to
            // PayDialogFragment.
            PayDialogFragment.Companion.newInstance(gift).show(getFragmentManager(), "支付");
            return;
        }
        AsyncTaskRunner.execute(new ApiCallback<Boolean>() {
            @Override
            public Boolean request() throws Exception {
                return new CoachApi().sendGift(coachId, gift.getId());
            }

            @Override
            public void onSuccess(Boolean sent) {
                // Only an explicit TRUE counts as sent; FALSE or a null body goes to the same
                // failure toast as an exception.
                if (!Boolean.TRUE.equals(sent)) {
                    onException(null);
                } else if (getActivity() != null) {
                    CommentGuideActivity.launch(getActivity(), String.valueOf(coachId), coachName, gift.getImageUrl());
                    // Finishing the host removes the gift list from the back stack, so going back
                    // from the guide page does not return here.
                    getActivity().finish();
                }
            }

            @Override
            public void onError(int code, String message, ApiResponse response) {
                // Server-side errors share the exception path; the null argument is never read
                // there.
                onException(null);
            }

            @Override
            public void onException(Exception exception) {
                ToastUtils.showToast(StringUtils.getString(R.string.mars_student__gift_send_failed));
            }
        });
    }

    @Override
    public String getStatName() {
        return "选择礼物";
    }
}
