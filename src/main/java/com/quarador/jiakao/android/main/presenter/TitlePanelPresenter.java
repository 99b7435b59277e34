/*
 * Controls the home title bar: message entry with an unread red dot, city label, sign-in
 * indicator, tint colours and visibility per main tab. bindUserModel wires the click handlers,
 * then refreshes the dot and queries sign-in status; it does not read the model. position and
 * signPending are the shared state. onTabChanged records the tab that setCityName checks before
 * revealing the city, and the sign click sets signPending so the next querySignStatus call fetches
 * again. Status queries end in a callback that clears signPending, after which further calls do
 * nothing until the flag is set again.
 */
package com.quarador.jiakao.android.main.presenter;

import android.content.Intent;
import android.support.annotation.ColorInt;
import android.view.View;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.activity.UrlNavigator;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.jifen.lib.SignInManager;
import cn.callalin.android.jifen.lib.SignInStatusListener;
import cn.callalin.android.message.MessageManager;
import cn.callalin.android.message.activity.MessageGroupActivity;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;

import com.quarador.jiakao.android.main.activity.FakeSelectCity;
import com.quarador.jiakao.android.main.model.TitleViewModel;
import com.quarador.jiakao.android.main.view.MainTitlePanelView;

import app.home.MainTabFragment2;
import app.home2.ModuleRouter;
import com.quarador.jiakao.android.utils.EventTracker;

public class TitlePanelPresenter extends BasePresenter2 implements MainTabFragment2.TabSwitchListener {

    /**
     * Starts at 1, the tab on which the city shows, so setCityName can reveal it before any tab
     * change arrives.
     */
    private int position = 1;
    /**
     * True means the sign state needs fetching; it stays true until a query answers, so a call
     * made while one is in flight sends another request.
     */
    private boolean signPending = true;

    @Override
    public void bind(BaseModel model) {
        bindUserModel((TitleViewModel)model);
    }

    public TitlePanelPresenter(MainTitlePanelView view) {
        super(view);
    }

    public void bindUserModel(TitleViewModel model) {
        ((MainTitlePanelView) view).getMainTopMore().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.onEvent("消息盒子＋号");
                ((MainTitlePanelView) TitlePanelPresenter.this.view).getContext()
                        .startActivity(new Intent(((MainTitlePanelView) TitlePanelPresenter.this.view).getContext(),
                        MessageGroupActivity.class));
                // Refreshes right after starting the message screen, reflecting the unread count
                // at that moment; refresh repaints it again later.
                refreshRedDot();
            }
        });
        ((MainTitlePanelView) view).getCityTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.getContext().startActivity(new Intent(view.getContext(), FakeSelectCity.class));
            }
        });
       ((MainTitlePanelView) this.view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    ModuleRouter.getInstance().open();
            }
        });

       ((MainTitlePanelView) this.view).getSignView().setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Marks the state stale so the next querySignStatus call fetches it again instead
               // of returning early.
               signPending = true;
               UrlNavigator.navigate("http://jifen.nav.callalin.cn/sign_in");
           }
       });
        refreshRedDot();
        querySignStatus();
    }

    public void refresh() {
        refreshRedDot();
    }

    public void setCityName(String cityName){
        // An empty name hides both city views. A non-empty name is always set as text but made
        // visible only on tab 1, so on other tabs the views stay as onTabChanged left them.
        if (StringUtils.isEmpty(cityName)) {
            ((MainTitlePanelView) view).getCityTextView().setVisibility(View.GONE);
            ((MainTitlePanelView) view).getCityArrowImageView().setVisibility(View.GONE);
        } else {
            ((MainTitlePanelView) view).getCityTextView().setText(cityName);
            if (position == 1) {
                ((MainTitlePanelView) view).getCityTextView().setVisibility(View.VISIBLE);
                ((MainTitlePanelView) view).getCityArrowImageView().setVisibility(View.VISIBLE);
            }
        }
    }

    public void querySignStatus() {
        // Skips all work once a result has been applied, until the sign click sets the flag again.
        if (signPending) {
            if (AccountManager.getInstance().isLogin()) {
                SignInManager.querySignInStatus(new SignInStatusListener() {
                    @Override
                    public void onQuerySignInStatus(int status) {
                        // Only status 3 marks the sign view selected; any other value leaves it
                        // unselected.
                        boolean selected = status == 3;
                        ((MainTitlePanelView) view).getSignView().setSelected(selected);
                        signPending = false;
                    }
                });
            } else {
                ((MainTitlePanelView) view).getSignView().setSelected(false);
                // Logged-out users get no request; the view shows unselected and the state counts
                // as known.
                signPending = false;
            }
        }
    }

    public void applyTintColors(@ColorInt int titleTextColor, @ColorInt int iconColor) {
        ((MainTitlePanelView) view).getTitleView().setTextColor(titleTextColor);
        ((MainTitlePanelView) view).getCityTextView().setTextColor(titleTextColor);
        // An iconColor of 0 clears the filters instead of tinting, so fully transparent black is
        // never applied as a tint; text colours are set either way.
        if (iconColor == 0) {
            ((MainTitlePanelView) view).getMainTopMore().clearColorFilter();
            ((MainTitlePanelView) view).getCityArrowImageView().clearColorFilter();
            ((MainTitlePanelView) view).getRedDot().clearColorFilter();
        } else {
            ((MainTitlePanelView) view).getMainTopMore().setColorFilter(iconColor);
            ((MainTitlePanelView) view).getCityArrowImageView().setColorFilter(iconColor);
            ((MainTitlePanelView) view).getRedDot().setColorFilter(iconColor);
        }
    }

    private synchronized void refreshRedDot() {
        // The dot shows only for a positive unread count; zero hides it.
        if (MessageManager.getInstance().getUnreadCount() > 0) {
            ((MainTitlePanelView) view).getRedDot().setVisibility(View.VISIBLE);
        } else {
            ((MainTitlePanelView) view).getRedDot().setVisibility(View.GONE);
        }
    }

    @Override
    public void onTabChanged(int position) {
        // A repeat notice for the current tab is ignored, so views change only on a real switch.
        if (this.position != position) {
            this.position = position;
            switch (position) {
                // Tabs 0, 2 and 4 hide the whole bar and leave its children as they were.
                case 0:
                    ((MainTitlePanelView) view).setVisibility(View.GONE);
                    break;
                // Tab 1 restores title, city and arrow, shows the bar and hides the sign view.
                case 1:
                    ((MainTitlePanelView) view).getTitleView().setVisibility(View.VISIBLE);
                    ((MainTitlePanelView) view).getTitleView().setText("驾考宝典");
                    ((MainTitlePanelView) view).setVisibility(View.VISIBLE);
                    ((MainTitlePanelView) view).getSignView().setVisibility(View.GONE);
                    ((MainTitlePanelView) view).getCityTextView().setVisibility(View.VISIBLE);
                    ((MainTitlePanelView) view).getCityArrowImageView().setVisibility(View.VISIBLE);
                    break;
                case 2:
                    ((MainTitlePanelView) view).setVisibility(View.GONE);
                    break;
                // Tab 3 sets its title text and hides the city views along with the bar itself.
                case 3:
                    ((MainTitlePanelView) view).getTitleView().setVisibility(View.VISIBLE);
                    ((MainTitlePanelView) view).getTitleView().setText("买车");
                    ((MainTitlePanelView) view).setVisibility(View.GONE);
                    ((MainTitlePanelView) view).getCityTextView().setVisibility(View.GONE);
                    ((MainTitlePanelView) view).getCityArrowImageView().setVisibility(View.GONE);
                    break;
                case 4:
                    ((MainTitlePanelView) view).setVisibility(View.GONE);
                    break;
                // Other positions are stored in the field but change no views.
                default:
                    break;
            }
        }
    }

}
