/*
 * Shows the user's DNA profile header above a pager of recommended car series, and offers a menu
 * to retake the test or share it. initViews inflates the layout, creates a DnaResultPresenter and
 * fills the header from UserDnaInfoPrefs. When name, mobile and birthday are all present and
 * OtherPrefs has no free assurance recorded, it also posts insurance data through DnaPresenter.
 * initData asks the presenter for recommendations, and its callbacks set the load view status and
 * pass the list to bindDnaResultData. A UserInfoChangedBroadcastEvent rebuilds the header and
 * reloads the data, while maxSelected records the farthest page reached for statistics.
 */
package com.solvino.qichebaojia.lib.app.dna;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.image.view.CallalinImageView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.app.common.AreaContext;
import com.solvino.qichebaojia.lib.app.dna.adapter.DnaStatePagerAdapter;
import com.solvino.qichebaojia.lib.app.dna.event.UserInfoChangedBroadcastEvent;
import com.solvino.qichebaojia.lib.app.dna.model.DnaResultItem;
import com.solvino.qichebaojia.lib.app.dna.presenter.DnaPresenter;
import com.solvino.qichebaojia.lib.app.dna.presenter.DnaResultPresenter;
import com.solvino.qichebaojia.lib.app.dna.sharepref.OtherPrefs;
import com.solvino.qichebaojia.lib.app.dna.sharepref.UserDnaInfoPrefs;
import com.solvino.qichebaojia.lib.app.dna.view.IDnaResultView;
import com.solvino.qichebaojia.lib.app.dna.view.IDnaView;
import com.solvino.qichebaojia.lib.thirdpartyclue.TpcManager;
import com.solvino.qichebaojia.lib.thirdpartyclue.TpcPrepareTiming;
import com.solvino.qichebaojia.lib.userbehavior.PropertiesBuilder;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.event.Event;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;
import com.solvino.qichebaojia.lib.widget.loadview.RefreshableView;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;
import java.util.Map;

public class DnaResultFragment extends BaseFragment implements IDnaResultView, IDnaView {

    private CallalinImageView topTitleImageView;
    private RelativeLayout layoutInfo;
    private ImageView ivAvatar;

    private TextView tvName;
    private CallalinImageView userGenderImageView;
    private TextView tvAttributes;
    private ViewPager resultViewPager;
    private CirclePageIndicator indicatorResult;
    private LoadView loadView;

    private DnaStatePagerAdapter dnaStatePagerAdapter;
    private DnaResultPresenter mDnaResultPresenter;

    public static DnaResultFragment newInstance() {
        return new DnaResultFragment();
    }

    /**
     * The highest pager position the user has selected, starting at 0; it only grows, and
     * getStatisticsKeyProperties reports it as "position".
     */
    private int maxSelected = 0;

    /** The first onResume reports TPC timing as ON_CREATE; later resumes use the timing TpcManager holds. */
    private boolean firstResume = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the more menu never appears.
        setHasOptionsMenu(true);
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mcbd__dna_result_fragment, container, false);
        // Created with true here, where the dialog passes false; requests go out only from
        // initData.
        mDnaResultPresenter = new DnaResultPresenter(true);
        mDnaResultPresenter.setView(this);
        loadView = (LoadView) rootView.findViewById(R.id.loadView);
        topTitleImageView = (CallalinImageView) rootView.findViewById(R.id.top_title_image_view);
        layoutInfo = (RelativeLayout) rootView.findViewById(R.id.layoutInfo);
        ivAvatar = (ImageView) rootView.findViewById(R.id.ivAvatar);
        tvName = (TextView) rootView.findViewById(R.id.tvName);
        userGenderImageView = (CallalinImageView) rootView.findViewById(R.id.user_gender_image_view);
        tvAttributes = (TextView) rootView.findViewById(R.id.tvAtributes);
        resultViewPager = (ViewPager) rootView.findViewById(R.id.resultViewPager);
        indicatorResult = (CirclePageIndicator) rootView.findViewById(R.id.indicatorResult);
        layoutInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UserBehaviorStatisticsUtils.onEvent(DnaResultFragment.this, "点击DNA详情");
                // The activity may already be detached when the click arrives, so it is checked
                // before the summary screen is started.
                if (getActivity() != null) {
                    getActivity().startActivity(DnaSummaryActivity.newIntent(getActivity()));
                }
            }
        });

        // Registered on the indicator rather than on the pager; bindDnaResultData attaches the
        // indicator to the pager when it first creates the adapter.
        indicatorResult.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                UserBehaviorStatisticsUtils.onEvent(DnaResultFragment.this, "滑动查看推荐车");
                // Keeps the farthest page reached: swiping to page 3 and back to 1 leaves
                // maxSelected at 3.
                maxSelected = Math.max(position, maxSelected);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        topTitleImageView.setImageResource(R.drawable.bitauto__dna_result_top_title);
        initUserInfo();

        String userName = UserDnaInfoPrefs.from().getUserName();
        String mobile = UserDnaInfoPrefs.from().getMobile();
        // Insurance data is posted only when the profile has a name, mobile and birthday and no
        // free assurance is recorded yet. postInsuranceDataSuccess records it, so a later
        // initViews skips the post.
        if (StringUtils.isNotEmpty(userName) && StringUtils.isNotEmpty(mobile) && !OtherPrefs.from().getGotFreeAssurance()
                && StringUtils.isNotEmpty(UserDnaInfoPrefs.from().getBirthday())) {
            new DnaPresenter(this).postInsuranceData();
        }
        if (getLoadView() != null) {
            getLoadView().setOnRefreshListener(new RefreshableView.OnRefreshListener() {

                @Override
                public void onRefresh() {
                    // A refresh puts the load view back into loading before initData sends the
                    // request again; the callbacks then replace that status.
                    getLoadView().setStatus(LoadView.Status.ON_LOADING);
                    initData();
                }
            });
        }
        setUserVisibleHint(true);
        return rootView;
    }

    @Override
    public LoadView getLoadView() {
        return loadView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
            TpcManager.getInstance().prepare(0, 0, null,
                    AreaContext.getInstance().getCurrentAreaCode(), getPageId(),
                    TpcPrepareTiming.ON_CREATE);
        } else {
            TpcManager.getInstance().prepare(0, 0, null,
                    AreaContext.getInstance().getCurrentAreaCode(), getPageId(),
                    TpcManager.getInstance().getTpcPrepareTiming());
        }
    }

    @Override
    public void initData() {
        mDnaResultPresenter.loadRecommendSerialsByUserProfile();
    }

    private void bindDnaResultData(List<DnaResultItem> items) {
        // The first result builds the adapter and attaches pager and indicator. Later results, for
        // example after a user-info change, reuse the adapter by swapping its list and notifying
        // it. The indicator is invalidated so its dots redraw for the new page count.
        if (dnaStatePagerAdapter == null) {
            dnaStatePagerAdapter = new DnaStatePagerAdapter(getChildFragmentManager(), items);
            resultViewPager.setAdapter(dnaStatePagerAdapter);
            indicatorResult.setViewPager(resultViewPager);
        } else {
            dnaStatePagerAdapter.setResultList(items);
            dnaStatePagerAdapter.notifyDataSetChanged();
            indicatorResult.invalidate();
        }
    }

    private void initUserInfo() {
        DnaUtils.setUserAvatarByProfile(ivAvatar);
        DnaUtils.setUserNameByProfile(tvName);
        // Only the gender value "1" shows the male icon; any other value, including null, shows
        // the female icon.
        if ("1".equals(UserDnaInfoPrefs.from().getGender())) {
            userGenderImageView.setImageResource(R.drawable.bitauto__gender_icon_male);
        } else {
            userGenderImageView.setImageResource(R.drawable.bitauto__gender_icon_female);
        }
        StringBuilder attributesStringBuilder = new StringBuilder();
        String priceText = UserDnaInfoPrefs.from().getPriceRange();
        // The two open-ended ranges get their own wording: "0-5" becomes "5万以内" and "150-0"
        // becomes "150万以上". Any other range, such as "10-15", simply gets "万" appended, giving
        // "10-15万".
        if ("0-5".equals(priceText)) {
            priceText = "5万以内";
        } else if ("150-0".equals(priceText)) {
            priceText = "150万以上";
        } else {
            priceText += "万";
        }
        // Joins price, plan-month text and era text with dots after a "DNA-" prefix, for example
        // "DNA-10-15万.<plan month>.<era>".
        attributesStringBuilder.append("DNA-")
                .append(priceText)
                .append(".")
                .append(UserDnaInfoPrefs.from().getPlanMonthText())
                .append(".")
                .append(UserDnaInfoPrefs.from().getEraText());
        String attributs = attributesStringBuilder.toString();
        tvAttributes.setText(attributs);
    }

    @Override
    public void onPrepareEvents(List<Class<? extends Event>> eventList) {
        super.onPrepareEvents(eventList);
        // Subscribing here is what routes UserInfoChangedBroadcastEvent into handleEvent.
        eventList.add(UserInfoChangedBroadcastEvent.class);
    }

    @Override
    public <E extends Event> void handleEvent(final E e) {
        super.handleEvent(e);
        if (e instanceof UserInfoChangedBroadcastEvent) {
            // A profile change rebuilds the header and fetches new recommendations, because both
            // depend on the stored user info.
            initUserInfo();
            initData();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.mcbd__choose_car_helper_more_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the more item is handled here; every other item goes to the superclass.
        if (item.getItemId() == R.id.menu_more) {
            UserBehaviorStatisticsUtils.onEvent(this, "点击更多");
            showMoreMenu();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showMoreMenu() {
        // The dialog is shown only while the activity exists and is not finishing, because
        // AlertDialog.Builder needs a live activity context.
        if (getActivity() != null && !getActivity().isFinishing()) {
            CharSequence[] menuItems = {"修改DNA再测一次", "分享给小伙伴，一起测一测"};
            new AlertDialog.Builder(getActivity())
                    .setItems(menuItems, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == 0) {
                                // Item 0 relaunches the DNA test and then finishes the host
                                // activity, so returning from the test does not land on the old
                                // result.
                                DnaActivity.launch(getActivity(), false, 0, null);
                                getActivity().finish();
                            } else {
                                UserBehaviorStatisticsUtils.onEvent(DnaResultFragment.this, "点击分享");
                                // The share dialog needs a BaseActivity; with any other host, the
                                // share choice is logged but does nothing.
                                if (getActivity() instanceof BaseActivity) {
                                    DnaUtils.showShareDialog((BaseActivity) getActivity());
                                }
                            }
                        }
                    }).show();
        }
    }

    @Override
    public Map<String, Object> getStatisticsKeyProperties() {
        // Sends the farthest page reached with this page's statistics event.
        return new PropertiesBuilder()
                .put("position", maxSelected)
                .buildProperties();
    }

    @Override
    public String getStatName() {
        return "帮您选车页";
    }

    @Override
    public String getPageId() {
        return "32010";
    }

    @Override
    public void onGetRecommendSerialsNetError(String msg) {
        getLoadView().setStatus(LoadView.Status.NO_NETWORK);
    }

    @Override
    public void onGetRecommendSerialsError(int code, String msg) {
        getLoadView().setStatus(LoadView.Status.ERROR);
    }

    @Override
    public void onGetRecommendSerials(List<DnaResultItem> recommendSerials) {
        // The status is set to has-data before the list goes to the pager through
        // bindDnaResultData.
        getLoadView().setStatus(LoadView.Status.HAS_DATA);
        bindDnaResultData(recommendSerials);
    }

    @Override
    public void postInsuranceDataSuccess() {
        // Persisting this flag stops initViews from posting insurance data again on later visits.
        OtherPrefs.from().setGotFreeAssurance(true).save();
    }
}
