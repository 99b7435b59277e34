/*
 * Registers deep-link handlers with ActivityRouter that turn custom-scheme and web-style
 * navigation URLs into screen launches for topics, tags and clubs, user profiles, certification,
 * income, ranking and topic publishing. install must run once, before any of these URLs are
 * dispatched, and a static flag turns later calls into no-ops. Each handler reads query parameters
 * through Uri or UrlParams and checks the ids it needs. It then usually hands off to
 * SequenceGuideHelper or an Activity's launch method, calls trackSourceFrom, and returns true when
 * it took the URL. The publishing routes fill a NewTopicParams.Builder from many query parameters,
 * optionally load tag details on the executor, and then either open the editor or publish without
 * UI.
 */
package saturn.router;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.Gender;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.activity.ActivityRouter;
import cn.callalin.android.core.activity.RouteStarter;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.saturn.core.activity.FragmentContainerActivity;
import cn.callalin.android.saturn.core.api.data.form.CarForm;
import cn.callalin.android.saturn.core.db.entity.QuoteDataEntity;
import cn.callalin.android.saturn.core.fragment.FansFragment;
import cn.callalin.android.saturn.core.fragment.FollowFragment;
import cn.callalin.android.saturn.core.newly.channel.model.TagData;
import cn.callalin.android.saturn.core.newly.topic.activity.NewTopicParams;
import cn.callalin.android.saturn.core.refactor.detail.data.CommentDetailParams;
import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailParams;
import cn.callalin.android.saturn.core.refactor.hot.HotEventsActivity;
import cn.callalin.android.saturn.core.topic.reply.ReplyActivityChooser;
import cn.callalin.android.saturn.core.topic.report.TopicReporter;
import cn.callalin.android.saturn.core.topiclist.mvp.model.TagDetailParams;
import cn.callalin.android.saturn.core.topiclist.mvp.subtab.TagSubTab;
import cn.callalin.android.saturn.core.ui.LoadingDialog;
import cn.callalin.android.saturn.core.user.activity.UserBigAvatarActivity;
import cn.callalin.android.saturn.core.utils.SaturnLog;
import cn.callalin.android.saturn.core.utils.PageLauncher;
import cn.callalin.android.saturn.core.utils.SourceTracker;
import cn.callalin.android.saturn.core.utils.StatHelper;
import cn.callalin.android.saturn.core.utils.UrlParams;
import cn.callalin.android.saturn.learn.starter.CommentTopicData;
import cn.callalin.android.saturn.learn.starter.TopicStarter;
import cn.callalin.android.saturn.learn.zone.activity.AddToZoneActivity;
import cn.callalin.android.saturn.learn.zone.activity.MyZoneActivity;
import cn.callalin.android.saturn.learn.zone.data.MyZonePrams;
import cn.callalin.android.saturn.owners.answer.AnswerListActivity;
import cn.callalin.android.saturn.owners.certification.activity.CertificationActivity;
import cn.callalin.android.saturn.owners.certification.activity.CertificationEditActivity;
import cn.callalin.android.saturn.owners.contentgather.ContentGatherActivity;
import cn.callalin.android.saturn.owners.income.fragment.IncomeFragment;
import cn.callalin.android.saturn.owners.income.fragment.MyIncomeFragment;
import cn.callalin.android.saturn.owners.income.fragment.WithdrawFragment;
import cn.callalin.android.saturn.owners.income.fragment.WithdrawRecordFragment;
import cn.callalin.android.saturn.owners.oil.MyLevelActivity;
import cn.callalin.android.saturn.owners.ranking.RankingTabListActivity;
import cn.callalin.android.saturn.owners.ranking.UserRankingListActivity;
import cn.callalin.android.saturn.owners.subject.SubjectTabListActivity;
import cn.callalin.android.saturn.sdk.learn.home.HomeParams;
import cn.callalin.android.saturn.sdk.model.EditUserProfileConfig;
import cn.callalin.android.saturn.sdk.model.ShowUserProfileConfig;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import api.TagApi;

import image.ImageHelper;

import launcher.SequenceGuideHelper;

import saturn.SaturnManager;

import medal.MedalHelper;

import publish.TopicPublisher;

import tracker.TrackerUtils;

/**
 * Static-only holder for route registration plus two URL builders; the private constructor
 * prevents instances, and the only mutable state is the initialized flag.
 */
public final class SaturnRouter {
    /**
     * Public route key for the user-profile handler, so other code can build URLs that this router
     * will match.
     */
    public static final String USER_DETAIL_URL = "http://user.nav.callalin.cn/user/detail";
    /**
     * Private route key; callers reach this route through buildCarSerialUrl, which appends the
     * carSerialID parameter that the handler reads.
     */
    private static final String CAR_SERIAL_URL = "http://saturn.nav.callalin.cn/club/carSerial";
    /**
     * Private route key; buildTagDetailUrl appends the tagId parameter that the matching handler
     * requires.
     */
    private static final String TAG_DETAIL_URL = "http://saturn.nav.callalin.cn/tag/detail";
    public static final String SUBJECT_HOME_URL = "http://saturn.nav.callalin.cn/subject/home";

    private SaturnRouter() {

    }

    /**
     * Set by the first install call and never reset, so routes are registered at most once per
     * process; there is no lock around the check-then-set in install.
     */
    private static boolean initialized = false;

    /**
     * Entry point for the whole router: it registers every route with ActivityRouter. The
     * Application is forwarded to several register methods, but their handlers use the Context
     * passed into start, which shadows it.
     */
    public static void install(Application context) {
        // A repeat call returns here without registering anything a second time.
        if (initialized) {
            return;
        }
        // The flag is raised before registration begins, so even a call that re-enters during
        // registration returns early.
        initialized = true;
        registerSaturnRoutes();
        registerTopicDetailRoute(context);
        registerClubDetailRoute(context);
        registerTopicListByTagRoute(context);
        registerPublishTopicRoute(context);
        registerLabelPageRoute();
    }

    /**
     * Custom-scheme club link. It needs a numeric id and a foreground Activity, and returns false
     * otherwise so the router sees the URL as unhandled. Example: id=12 opens the topic list of
     * tag 12, while a missing id or id=abc parses to -1 and is rejected.
     */
    private static void registerClubDetailRoute(Application context) {
        ActivityRouter.register("mc-saturn://club-detail", new RouteStarter.Starter() {
            @Override
            public boolean start(Context context, String url) {
                String idStr = Uri.parse(url).getQueryParameter("id");
                // getQueryParameter yields null for a missing key, and parseLongOr maps that or
                // any non-numeric text to -1; a literal id=-1 cannot be told apart from a missing
                // id.
                long tagId = parseLongOr(idStr, -1);
                if (tagId != -1) {
                    // The stat event is recorded as soon as the id is valid, even when no Activity
                    // is available and the handler then returns false.
                    StatHelper.onEvent("ActivityStarter-打开车友会详情");
                    if (CallalinConfig.getCurrentActivity() != null) {
                        trackSourceFrom(url);
                        SequenceGuideHelper.openTagTopics(tagId);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Custom-scheme topic link. Only the numeric id is validated; unlike the club route, it opens
     * topic detail without checking for a foreground Activity.
     */
    private static void registerTopicDetailRoute(Application context) {
        ActivityRouter.register("mc-saturn://topic-detail", new RouteStarter.Starter() {
            @Override
            public boolean start(Context context, String url) {
                String idStr = Uri.parse(url).getQueryParameter("id");
                long topicId = parseLongOr(idStr, -1);
                if (topicId != -1) {
                    StatHelper.onEvent("ActivityStarter-打开帖子详情");
                    trackSourceFrom(url);
                    SequenceGuideHelper.openTopicDetail(new TopicDetailParams(topicId, 0));
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Custom-scheme tag topic list. clubId is required, and tagId falls back to clubId. Example:
     * clubId=5 opens tag 5, clubId=5&tagId=9 opens tag 9, and clubId=5&tagId=x also opens tag 5
     * because the failed parse returns the clubId default.
     */
    private static void registerTopicListByTagRoute(Application context) {
        ActivityRouter.register("mc-saturn://topic-list-by-tag", new RouteStarter.Starter() {
            @Override
            public boolean start(Context context, String url) {
                Uri uri = Uri.parse(url);
                String clubIdStr = uri.getQueryParameter("clubId");
                long clubId = parseLongOr(clubIdStr, -1);
                if (clubId != -1) {
                    // Because the default is clubId, tagId can only be -1 at the next check when
                    // the URL literally carries tagId=-1.
                    long tagId = parseLongOr(uri.getQueryParameter("tagId"), clubId);
                    if (tagId != -1) {
                        trackSourceFrom(url);
                        SequenceGuideHelper.openTagTopics(tagId);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Custom-scheme publish link. It always takes the form path, whatever the direct-publish
     * setting that the web-style publish route consults.
     */
    private static void registerPublishTopicRoute(Application context) {
        ActivityRouter.register("mc-saturn://publish-topic", new RouteStarter.Starter() {
            @Override
            public boolean start(Context context, String url) {
                // The source is tracked before the publish flow starts, so it is recorded even
                // when publishing is blocked inside openTopicPublishForm.
                trackSourceFrom(url);
                return openTopicPublishForm(url);
            }
        });
    }

    /**
     * Registers the web-style routes. A handler returns true once it has launched or scheduled a
     * screen, and false when a required parameter, login or foreground Activity is missing; some
     * handlers return true without checking anything.
     */
    private static void registerSaturnRoutes() {
        // Launches unconditionally, without reading the URL and without source tracking.
        ActivityRouter.register("http://saturn.nav.callalin.cn/circle/join", new RouteStarter.Starter() {
            @Override
            public boolean start(Context context, String url) {
                AddToZoneActivity.launch();
                return true;
            }
        });
        ActivityRouter.register("http://saturn.nav.callalin.cn/zone/myZone", new RouteStarter.Starter() {
            @Override
            public boolean start(Context context, String url) {
                // Fixed parameters; nothing is taken from the URL.
                MyZonePrams pr = new MyZonePrams(0, true);
                MyZoneActivity.launch(pr);
                return true;
            }
        });
        // This key and the next one both lead to openMyZone with no parameters.
        ActivityRouter.register("http://saturn.nav.callalin.cn/zone/showMyone", new RouteStarter.Starter() {
            @Override
            public boolean start(Context context, String url) {
                SequenceGuideHelper.openMyZone();
                return true;
            }
        });
        ActivityRouter.register("http://saturn.nav.callalin.cn/zone/showMyZone", new RouteStarter.Starter() {
            @Override
            public boolean start(Context context, String url) {
                SequenceGuideHelper.openMyZone();
                return true;
            }
        });
        // Comment detail needs topicId other than -1 and commentId above 0; tagId is optional and
        // stays -1 when absent. Example: topicId=0&commentId=4 is accepted, but
        // topicId=3&commentId=0 is rejected.
        ActivityRouter.register("http://saturn.nav.callalin.cn/comment/detail", new RouteStarter.Starter() {
            @Override
            public boolean start(Context context, String url) {
                UrlParams params = UrlParams.parse(url);
                if (params != null) {
                    long topicId = params.getLong("topicId", -1);
                    if (topicId != -1) {
                        long commentId = params.getLong("commentId", -1);
                        if (commentId > 0) {
                            long tagId = params.getLong("tagId", -1);
                            // The third constructor argument is a fixed 1 for every comment opened
                            // through this route.
                            CommentDetailParams commentDetailParams = new CommentDetailParams(topicId, commentId, 1);
                            commentDetailParams.setTagId(tagId);
                            trackSourceFrom(url);
                            SequenceGuideHelper.openCommentDetail(commentDetailParams);
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        // Big-avatar viewer. Any of userId, avatarUrl and widgetUrl may be absent and is then
        // passed on as null; only a parse failure or a missing foreground Activity yields false.
        ActivityRouter.register("http://saturn.nav.callalin.cn/user/avatar", new RouteStarter.Starter() {
            @Override
            public boolean start(Context context, String url) {
                UrlParams params = UrlParams.parse(url);
                if (params != null) {
                    String userIdStr = params.getString("userId", null);
                    String avatarUrl = params.getString("avatarUrl", null);
                    String backupImgUrl = params.getString("widgetUrl", null);
                    Activity activity = CallalinConfig.getCurrentActivity();
                    if (activity != null) {
                        UserBigAvatarActivity.launch(activity, userIdStr, avatarUrl, backupImgUrl);
                        return true;
                    }
                }
                return false;
            }
        });
        // Car-serial link: resolves the serial id to a tag id over the network before opening the
        // page, showing a loading dialog meanwhile.
        ActivityRouter.register(CAR_SERIAL_URL, new RouteStarter.Starter() {
            @Override
            public boolean start(Context context, String url) {
                UrlParams params = UrlParams.parse(url);
                if (params != null) {
                    final long carSerialID = params.getLong("carSerialID", -1);
                    // Zero and negative ids are rejected, as is a missing carSerialID, which
                    // defaults to -1.
                    if (carSerialID > 0) {
                        Activity currentActivity = CallalinConfig.getCurrentActivity();
                        if (currentActivity != null) {
                            // subTab defaults to -1 and is narrowed to int when passed to
                            // openCarSerial.
                            final long subTab = params.getLong("subTab", -1);
                            // The dialog is created and shown on the calling thread, against the
                            // current Activity, before the background work is queued.
                            final LoadingDialog loadingDialog = new LoadingDialog(currentActivity);
                            loadingDialog.showLoading("载入中...");
                            // The lookup runs through the executor; loadTag maps the serial id to
                            // a TagData-style result whose tag id is then used to open the page.
                            CallalinConfig.execute(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        SequenceGuideHelper.openCarSerial(new TagApi().loadTag(carSerialID).getTagId(), (int) subTab);
                                    } catch (InternalException e) {
                                        SaturnLog.e(e);
                                        ToastUtils.showToast("打开失败");
                                        return;
                                    } catch (ApiException e) {
                                        SaturnLog.e(e);
                                        ToastUtils.showToast(e.getMessage());
                                        return;
                                    } catch (HttpException e) {
                                        SaturnLog.e(e);
                                        ToastUtils.showToast("网络异常");
                                        return;
                                    } catch (Exception e) {
                                        SaturnLog.e(e);
                                        ToastUtils.showToast("打开失败");
                                        return;
                                    } finally {
                                        loadingDialog.dismiss();
                                    }
                                }
                            });
                            // The handler reports success as soon as the task is queued, before
                            // the lookup finishes; a later failure reaches the user only as a
                            // toast.
                            trackSourceFrom(url);
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        // Profile route that handles both the logged-in user's own profile and other users', with
        // optional tab, gender, avatar and nickname presets.
        ActivityRouter.register(USER_DETAIL_URL, new RouteStarter.Starter() {
            @Override
            public boolean start(Context context, String url) {
                UrlParams params = UrlParams.parse(url);
                if (params == null) {
                    return false;
                }
                long tagId = params.getLong("tagId", -1);
                final String userId = params.getString("userId", null);
                // gender defaults to 2 when absent; only 0 and 1 map to a Gender, so 2 or any
                // other value leaves the gender null.
                int gender = (int) params.getLong("gender", 2);   // 0:male, 1:female
                Gender userGender = gender == 0 ? Gender.Male : (gender == 1 ? Gender.Female : null);
                long tab = params.getLong("tab", -1);
                // An empty or missing userId means the own profile: the id then comes from the
                // logged-in account, and without a login an unavailable notice is shown and false
                // is returned.
                final boolean isMyProfile = StringUtils.isEmpty(userId);
                String myUserId = userId;

                if (isMyProfile) {
                    AuthUser authUser = AccountManager.getInstance().getCurrentUser();
                    if (authUser == null) {
                        PageLauncher.showUnavailable("个人中心");
                        return false;
                    }
                    myUserId = authUser.getCallalinId();
                }

                ShowUserProfileConfig config = new ShowUserProfileConfig();
                config.setTagId(tagId);
                config.setHostMode(isMyProfile);
                config.setBackIconVisible(true);
                // The menu is shown unless the URL explicitly sets showMenu to false.
                config.setShowMenu(params.getBoolean("showMenu", true));

                // The chat entry defaults to the global config flag, but a showChatEntry parameter
                // in the URL overrides it either way.
                boolean chatEntryEnabled = SaturnManager.getInstance().getConfig().chatEntryEnabled;
                config.setShowChatEntry(params.getBoolean("showChatEntry", chatEntryEnabled));
                String defaultAvatarUrl = params.getString("avatar", null);
                String defaultNickname = params.getString("nickName", null);
                config.setUserInfo(new ShowUserProfileConfig.UserInfo(myUserId, defaultAvatarUrl, defaultNickname, userGender));
                // tab maps 0..3 to topic, reply, favor and ask. Example: tab=2 selects favor,
                // while a missing tab (-1) or tab=7 leaves the config's own default tab.
                switch ((int) tab) {
                    case 0:
                        config.setSelectedTabName("topic");
                        break;
                    case 1:
                        config.setSelectedTabName("reply");
                        break;
                    case 2:
                        config.setSelectedTabName("favor");
                        break;
                    case 3:
                        config.setSelectedTabName("ask");
                        break;
                    default:
                        break;
                }

                // No Activity check is made here; whatever getCurrentActivity returns is passed
                // straight to openUserProfile.
                SequenceGuideHelper.openUserProfile(CallalinConfig.getCurrentActivity(), config, null);
                trackSourceFrom(url);
                return true;
            }
        });
        // Edit-profile route. It succeeds only with a foreground Activity and when this page is
        // not blocked by StatHelper; otherwise nothing opens and false is returned.
        ActivityRouter.register("http://saturn.nav.callalin.cn/user/edit", new RouteStarter.Starter() {
            @Override
            public boolean start(Context context, String url) {
                Activity currentActivity = CallalinConfig.getCurrentActivity();
                boolean success = currentActivity != null;
                if (success && !StatHelper.isBlocked("木仓协议编辑页面")) {
                    int hideItem = 0;
                    UrlParams params = UrlParams.parse(url);
                    if (params != null) {
                        // A failure while reading hideItem is logged and leaves hideItem at 0, so
                        // the editor still opens.
                        try {
                            hideItem = (int)params.getLong("hideItem", 0);
                        } catch (Exception e) {
                            SaturnLog.e(e.getMessage());
                        }
                    }
                    EditUserProfileConfig config = new EditUserProfileConfig();
                    // The URL's hideItem value becomes the config's itemType unchanged.
                    config.itemType = hideItem;
                    SequenceGuideHelper.openEditUserProfile(currentActivity, config);
                    trackSourceFrom(url);
                } else {
                    success = false;
                }
                return success;
            }
        });
        ActivityRouter.register("http://saturn.nav.callalin.cn/user/detail", new RouteStarter.Starter() {
            @Override
            public boolean start(Context context, String url) {
                // Opens another user's profile in guest mode. A non-empty userId and a foreground
                // Activity are required, and avatar, nickname and gender are left null for the
                // profile to fill.
                UrlParams params = UrlParams.parse(url);
                if (params != null) {
                    Activity currentActivity = CallalinConfig.getCurrentActivity();
                    if (currentActivity != null) {
                        String userId = params.getString("userId", null);
                        if (StringUtils.isEmpty(userId)) {
                            return false;
                        }
                        ShowUserProfileConfig config = new ShowUserProfileConfig();
                        config.setBackIconVisible(true);
                        config.setHostMode(false);
                        config.setShowChatEntry(SaturnManager.getInstance().getConfig().chatEntryEnabled);
                        config.setUserInfo(new ShowUserProfileConfig.UserInfo(userId, null, null, null));
                        SequenceGuideHelper.openUserProfile(currentActivity, config, null);
                        trackSourceFrom(url);
                        return true;
                    }
                }
                return false;
            }
        });
        ActivityRouter.register("http://saturn.nav.callalin.cn/user/topicList", new RouteStarter.Starter() {
            @Override
            public boolean start(Context context, String url) {
                // Own topic list: requires that the page is not blocked, that a user is logged in
                // and that an Activity is in front; the config carries no user info and only
                // selects the topic tab.
                if (!StatHelper.isBlocked("我的话题") && AccountManager.getInstance().getCurrentUser() != null
                        && CallalinConfig.getCurrentActivity() != null) {
                    ShowUserProfileConfig config = new ShowUserProfileConfig();
                    config.setSelectedTabName("topic");
                    SequenceGuideHelper.openUserProfile(CallalinConfig.getCurrentActivity(), config, null);
                    trackSourceFrom(url);
                    return true;
                }
                return false;
            }
        });
        ActivityRouter.register("http://saturn.nav.callalin.cn/user/favorite", new RouteStarter.Starter() {
            @Override
            public boolean start(Context context, String url) {
                // Own favorites: only the block check applies before opening the profile on the
                // favor tab.
                if (!StatHelper.isBlocked("我的收藏")) {
                    ShowUserProfileConfig config = new ShowUserProfileConfig();
                    config.setSelectedTabName("favor");
                    SequenceGuideHelper.openUserProfile(CallalinConfig.getCurrentActivity(), config, null);
                    trackSourceFrom(url);
                    return true;
                }
                return false;
            }
        });
        ActivityRouter.register("http://saturn.nav.callalin.cn/user/replyList", new RouteStarter.Starter() {
            @Override
            public boolean start(Context context, String url) {
                // Own reply list: requires no block, a logged-in user and a foreground Activity,
                // then opens the profile on the reply tab.
                if (!StatHelper.isBlocked("回复列表") && AccountManager.getInstance().getCurrentUser() != null) {
                    Activity activity = CallalinConfig.getCurrentActivity();
                    if (activity != null) {
                        ShowUserProfileConfig config = new ShowUserProfileConfig();
                        config.setSelectedTabName("reply");
                        SequenceGuideHelper.openUserProfile(activity, config, null);
                        trackSourceFrom(url);
                        return true;
                    }
                }
                return false;
            }
        });
        ActivityRouter.register("http://saturn.nav.callalin.cn/user/my_income", new RouteStarter.Starter() {
            @Override
            public boolean start(Context context, String url) {
                // A missing tabIndex makes Integer.parseInt(null) throw, so the tab stays 0.
                // Example: tabIndex=2 opens tab 2, and tabIndex=x opens tab 0.
                String index = Uri.parse(url).getQueryParameter("tabIndex");
                final String fromWhere = Uri.parse(url).getQueryParameter("fromWhere");
                int i = 0;
                try {
                    i = Integer.parseInt(index);
                } catch (Exception e) {
                    Logger.d("saturn", e.getMessage());
                }
                // Copied into a final local so the anonymous Runnable below can capture it.
                final int finalTabIndex = i;
                // The launch goes through PageLauncher with a page name; the Runnable holds the
                // actual fragment launch, and the handler returns true whatever PageLauncher
                // decides.
                PageLauncher.launch("我的收入", new Runnable() {
                    @Override
                    public void run() {
                        FragmentContainerActivity.launch(
                                MyIncomeFragment.class,
                                "我的收入",
                                MyIncomeFragment.newInstance(finalTabIndex, fromWhere));
                    }
                });
                return true;
            }
        });
        ActivityRouter.register("http://saturn.nav.callalin.cn/medal/host", new RouteStarter.Starter() {
            @Override
            public boolean start(Context context, String url) {
                if (!StatHelper.isBlocked("勋章馆")) {
                    // A missing login is the only case that returns false; the medal hall then
                    // opens for the logged-in user's id and nickname.
                    AuthUser authUser = AccountManager.getInstance().getCurrentUser();
                    if (authUser == null) {
                        return false;
                    }
                    MedalHelper.openHost(authUser.getCallalinId(), authUser.getNickname());
                    trackSourceFrom(url);
                }
                return true;
            }
        });
        ActivityRouter.register("http://saturn.nav.callalin.cn/medal/home", new RouteStarter.Starter() {
            @Override
            public boolean start(Context context, String url) {
                // Medal home for any user: both userId and username must be non-empty, and the
                // final false opens it in non-host mode.
                UrlParams params = UrlParams.parse(url);
                if (params != null) {
                    String userId = params.getString("userId", null);
                    if (StringUtils.isEmpty(userId)) {
                        return false;
                    }
                    String username = params.getString("username", null);
                    if (StringUtils.isEmpty(username)) {
                        return false;
                    }
                    SequenceGuideHelper.openMedalHome(userId, username, false);
                    trackSourceFrom(url);
                    return true;
                }
                return false;
            }
        });
        ActivityRouter.register("http://saturn.nav.callalin.cn/activity/home", new RouteStarter.Starter() {
            @Override
            public boolean start(Context context, String url) {
                // Uses the Context handed to start rather than the current Activity.
                HotEventsActivity.launch(context);
                trackSourceFrom(url);
                return true;
            }
        });
        ActivityRouter.register("http://saturn.nav.callalin.cn/certification/list", new RouteStarter.Starter() {
            @Override
            public boolean start(Context context, String url) {
                // Both certification routes open the certification list with no preselected cars.
                SequenceGuideHelper.openCertifications(null);
                trackSourceFrom(url);
                return true;
            }
        });
        ActivityRouter.register("http://saturn.nav.callalin.cn/certification/add", new RouteStarter.Starter() {
            @Override
            public boolean start(Context context, String url) {
                SequenceGuideHelper.openCertifications(null);
                trackSourceFrom(url);
                return true;
            }
        });
        ActivityRouter.register(TAG_DETAIL_URL, new RouteStarter.Starter() {
            @Override
            public boolean start(Context context, String url) {
                // tagId is checked with Uri first, so a missing or non-numeric tagId returns false
                // before UrlParams is parsed for the remaining options.
                Uri uri = Uri.parse(url);
                long tagId = parseLongOr(uri.getQueryParameter("tagId"), -1);
                if (tagId == -1) {
                    return false;
                }
                UrlParams params = UrlParams.parse(url);
                // The false flag marks this as a plain tag rather than a club; openTagDetail still
                // returns false when no Activity is in front.
                boolean result = openTagDetail(params, tagId, false);
                trackSourceFrom(url);
                return result;
            }
        });
        ActivityRouter.register("http://saturn.nav.callalin.cn/diary", new RouteStarter.Starter() {
            @Override
            public boolean start(Context context, String url) {
                // The event is logged before the Activity check, so it is counted even when the
                // handler then returns false.
                StatHelper.onEvent("ActivityStarter-打开学车日记");
                // callalinId may be absent and is then passed to openDiary as null.
                String callalinId = Uri.parse(url).getQueryParameter("callalinId");
                if (CallalinConfig.getCurrentActivity() == null) {
                    return false;
                }
                SequenceGuideHelper.openDiary(callalinId);
                trackSourceFrom(url);
                return true;
            }
        });
        ActivityRouter.register("http://saturn.nav.callalin.cn/club/ask_detail", new RouteStarter.Starter() {
            @Override
            public boolean start(Context context, String url) {
                // Opens the topic list of the fixed ask tag id from TagData; the URL's parameters
                // are ignored.
                SequenceGuideHelper.openTagTopics(TagData.getAskTagId());
                return true;
            }
        });
        ActivityRouter.register("http://saturn.nav.callalin.cn/club/home", new RouteStarter.Starter() {
            @Override
            public boolean start(Context context, String url) {
                StatHelper.onEvent("ActivityStarter-打开车友会首页");
                HomeParams homeParams = new HomeParams();
                // The club home opens with a back button and without clearing the activity stack
                // above it.
                homeParams.setClearTop(false);
                homeParams.setShowBack(true);
                SequenceGuideHelper.openClubHome(homeParams);
                trackSourceFrom(url);
                return true;
            }
        });
        ActivityRouter.register("http://saturn.nav.callalin.cn/club/detail", new RouteStarter.Starter() {
            @Override
            public boolean start(Context context, String url) {
                UrlParams params = UrlParams.parse(url);
                if (params == null) {
                    return false;
                }
                // Club detail reads its tag id from the id parameter, unlike the tag-detail route,
                // which reads tagId.
                long tagId = params.getLong("id", -1);
                if (tagId == -1) {
                    return false;
                }
                // The true flag marks this tag as a club in the detail params.
                boolean result = openTagDetail(params, tagId, true);
                trackSourceFrom(url);
                return result;
            }
        });
        ActivityRouter.register("http://saturn.nav.callalin.cn/topic/list-by-tag", new RouteStarter.Starter() {
            @Override
            public boolean start(Context context, String url) {
                UrlParams params = UrlParams.parse(url);
                if (params == null) {
                    return false;
                }
                // Same fallback as the custom-scheme list: tagId defaults to clubId, so clubId=5
                // alone opens tag 5.
                long clubId = params.getLong("clubId", -1);
                if (clubId != -1) {
                    long tagId = params.getLong("tagId", clubId);
                    if (tagId != -1) {
                        SequenceGuideHelper.openTagTopics(tagId);
                        trackSourceFrom(url);
                        return true;
                    }
                }
                return false;
            }
        });
        ActivityRouter.register("http://saturn.nav.callalin.cn/topic/publish", new RouteStarter.Starter() {
            @Override
            public boolean start(Context context, String url) {
                // The source is tracked first; SaturnManager's direct-publish setting then chooses
                // between building everything from the URL at once and the form path that may
                // fetch tag details first.
                trackSourceFrom(url);
                boolean directPublish = SaturnManager.getInstance().isDirectPublish();
                return directPublish ? openTopicPublishDirect(url) : openTopicPublishForm(url);
            }
        });
        ActivityRouter.register("http://saturn.nav.callalin.cn/topic/detail", new RouteStarter.Starter() {
            @Override
            public boolean start(Context context, String url) {
                UrlParams params = UrlParams.parse(url);
                if (params == null) {
                    return false;
                }
                // topicId is the only required parameter; commentId stays -1 when absent, and
                // entranceChannelId defaults to 0.
                long topicId = params.getLong("topicId", -1);
                if (topicId == -1) {
                    return false;
                }
                long commentId = params.getLong("commentId", -1);
                String channelEntranceName = params.getString("entranceName", null);
                long channelEntranceId = params.getLong("entranceChannelId", 0);
                StatHelper.onEvent("ActivityStarter-打开帖子详情");
                String from = params.getString("from", null);
                // Opening from the message box records an extra tracker event; any other from
                // value does not.
                if ("messageBox".equals(from)) {
                    TrackerUtils.track("话题列表-点击话题");
                }
                TopicDetailParams topicDetailParams = new TopicDetailParams(topicId, 0);
                topicDetailParams.setChannelEntranceName(channelEntranceName);
                topicDetailParams.setCommentId(commentId);
                topicDetailParams.setChannelEntranceId(channelEntranceId);
                SequenceGuideHelper.openTopicDetail(topicDetailParams);
                trackSourceFrom(url);
                return true;
            }
        });
        ActivityRouter.register("http://saturn.nav.callalin.cn/topic/live/detail", new RouteStarter.Starter() {
            @Override
            public boolean start(Context context, String url) {
                UrlParams params = UrlParams.parse(url);
                if (params == null) {
                    return false;
                }
                // Live-topic link: same id check as topic detail, but it builds the params with a
                // different second argument.
                long topicId = params.getLong("topicId", -1);
                if (topicId != -1) {
                    StatHelper.onEvent("ActivityStarter-打开直播详情");
                    SequenceGuideHelper.openTopicDetail(new TopicDetailParams(topicId, -1));
                    trackSourceFrom(url);
                    return true;
                }
                return false;
            }
        });
        ActivityRouter.register("http://cheyouquan.kakamobi.com/web/topic.htm", new RouteStarter.Starter() {
            @Override
            public boolean start(Context context, String url) {
                // Topic page on an external web host; the topic id is read from the id parameter.
                UrlParams params = UrlParams.parse(url);
                if (params == null) {
                    return false;
                }
                long topicId = params.getLong("id", -1);
                if (topicId != -1) {
                    StatHelper.onEvent("ActivityStarter-打开帖子详情");
                    SequenceGuideHelper.openTopicDetail(new TopicDetailParams(topicId, 0));
                    trackSourceFrom(url);
                    return true;
                }
                return false;
            }
        });
        ActivityRouter.register("http://saturn.nav.callalin.cn/topic/reply", new RouteStarter.Starter() {
            @Override
            public boolean start(Context context, String url) {
                UrlParams params = UrlParams.parse(url);
                if (params == null) {
                    return false;
                }
                // topicType is required. With a commentId, the reply targets that comment even
                // when topicId is -1; without one, topicId becomes required. Example:
                // topicType=1&commentId=9 replies to comment 9 with the default comment hint.
                int topicType = (int) params.getLong("topicType", -1);
                if (topicType == -1) {
                    return false;
                }
                long topicId = params.getLong("topicId", -1);
                long commentId = params.getLong("commentId", -1);
                String hint = params.getString("hint", null);
                // A missing hint is replaced by one of two fixed hints, one for comment replies
                // and one for replies to the main post.
                if (commentId != -1) {
                    if (StringUtils.isEmpty(hint)) {
                        hint = "回复回帖";
                    }
                    ReplyActivityChooser.choose(hint, "", topicId, topicType, commentId);
                } else {
                    if (topicId == -1) {
                        return false;
                    }
                    if (StringUtils.isEmpty(hint)) {
                        hint = "回复主贴";
                    }
                    ReplyActivityChooser.choose(hint, "", topicId, topicType, -1);
                }
                trackSourceFrom(url);
                return true;
            }
        });
        ActivityRouter.register("http://saturn.nav.callalin.cn/club/home/jiaxiao", new RouteStarter.Starter() {
            @Override
            public boolean start(Context context, String url) {
                // Same as the club home route but with a fixed tag preselected.
                HomeParams homeParams = new HomeParams();
                homeParams.setClearTop(false);
                homeParams.setShowBack(true);
                homeParams.setSelectTagId(-10004L);
                SequenceGuideHelper.openClubHome(homeParams);
                trackSourceFrom(url);
                return true;
            }
        });
        ActivityRouter.register("http://wz.nav.callalin.cn/owners-certification/view", new RouteStarter.Starter() {
            @Override
            public boolean start(Context context, String url) {
                // This host's certification route launches CertificationActivity directly, while
                // the next route goes through SequenceGuideHelper with optional preselected cars.
                CertificationActivity.launch(context);
                trackSourceFrom(url);
                return true;
            }
        });
        ActivityRouter.register("http://saturn.nav.callalin.cn/owners-certification/view", new RouteStarter.Starter() {
            @Override
            public boolean start(Context context, String url) {
                // certificateCars stays null when the parameter is absent or the URL cannot be
                // parsed, and the list then opens without preselection.
                String certificateCars = null;
                try {
                    certificateCars = Uri.parse(url).getQueryParameter("certificateCars");
                } catch (Exception e) {
                    Logger.d("Saturn", "Parse url error: " + url);
                }
                SequenceGuideHelper.openCertifications(certificateCars);
                trackSourceFrom(url);
                return true;
            }
        });
        ActivityRouter.register("http://wz.nav.callalin.cn/owners-certification-edit/view", new RouteStarter.Starter() {
            @Override
            public boolean start(Context context, String url) {
                // This route and the next one behave identically on two hosts; certificateId may
                // be null and is passed on as is.
                String certificateId = null;
                try {
                    certificateId = Uri.parse(url).getQueryParameter("certificateId");
                } catch (Exception e) {
                    Logger.d("Saturn", "Parse url error: " + url);
                }
                CertificationEditActivity.launch(context, certificateId);
                trackSourceFrom(url);
                return true;
            }
        });
        ActivityRouter.register("http://saturn.nav.callalin.cn/owners-certification-edit/view", new RouteStarter.Starter() {
            @Override
            public boolean start(Context context, String url) {
                String certificateId = null;
                try {
                    certificateId = Uri.parse(url).getQueryParameter("certificateId");
                } catch (Exception e) {
                    Logger.d("Saturn", "Parse url error: " + url);
                }
                CertificationEditActivity.launch(context, certificateId);
                trackSourceFrom(url);
                return true;
            }
        });
        ActivityRouter.register(SUBJECT_HOME_URL, new RouteStarter.Starter() {
            @Override
            public boolean start(Context context, String url) {
                // subjectId defaults to the empty string, and the tracker event and the launch
                // both use it even when the URL had none.
                String subjectId = "";
                try {
                    UrlParams params = UrlParams.parse(url);
                    if (params != null) {
                        subjectId = params.getString("subjectId", "");
                    }
                } catch (Exception e) {
                    Logger.d("Saturn", "Parse url error: " + url);
                }
                TrackerUtils.track("主题聚合页-Tab选中", "3", subjectId);
                SubjectTabListActivity.launch(context, subjectId);
                trackSourceFrom(url);
                return true;
            }
        });
        ActivityRouter.register("http://saturn.nav.callalin.cn/content-board/list", new RouteStarter.Starter() {
            @Override
            public boolean start(Context context, String url) {
                // boardId and boardName default to empty strings, and the board page launches
                // regardless.
                String boardId = "";
                String boardName = "";
                try {
                    UrlParams params = UrlParams.parse(url);
                    if (params != null) {
                        boardId = params.getString("boardId", "");
                        boardName = params.getString("boardName", "");
                    }
                } catch (Exception e) {
                    Logger.d("Saturn", "Parse url error: " + url);
                }
                ContentGatherActivity.launch(context, boardId, boardName);
                trackSourceFrom(url);
                return true;
            }
        });
        ActivityRouter.register("http://saturn.nav.callalin.cn/ranking/home", new RouteStarter.Starter() {
            @Override
            public boolean start(Context context, String url) {
                // type stays -1 when params are null, when type is absent (the default is the text
                // -1) or when it is not numeric, because parseInt throws and the assignment is
                // skipped. Example: type=3 gives 3 and type=x gives -1.
                int type = -1;
                try {
                    UrlParams params = UrlParams.parse(url);
                    if (params != null) {
                        String strType = params.getString("type", "-1");
                        type = Integer.parseInt(strType);
                    }
                } catch (Exception e) {
                    Logger.d("Saturn", "Parse url error: " + url);
                }
                RankingTabListActivity.launch(context, type);
                trackSourceFrom(url);
                return true;
            }
        });
        ActivityRouter.register("http://saturn.nav.callalin.cn/user/mylevel", new RouteStarter.Starter() {
            // The Context is declared final because the Runnable below captures it.
            @Override
            public boolean start(final Context context, String url) {
                PageLauncher.launch("我的等级", new Runnable() {
                    @Override
                    public void run() {
                        MyLevelActivity.launch(context);
                    }
                });
                return true;
            }
        });
        ActivityRouter.register("http://saturn.nav.callalin.cn/user/follow", new RouteStarter.Starter() {
            @Override
            public boolean start(Context context, String url) {
                // targetUserId becomes the empty string when UrlParams parsed but userId is
                // absent, and stays null when parsing returned null.
                String targetUserId = null;
                try {
                    UrlParams params = UrlParams.parse(url);
                    if (params != null) {
                        targetUserId = params.getString("userId", "");
                    }
                } catch (Exception e) {
                    Logger.d("Saturn", "Parse url error: " + url);
                }
                Bundle bundle = new Bundle();
                // The user-id key is set only for a non-empty target; otherwise the fragment
                // receives an empty Bundle.
                if (StringUtils.isNotEmpty(targetUserId)) {
                    bundle.putString("key_user_ID", targetUserId);
                }
                String pageName;
                // The first-person title is chosen only when the target id equals the logged-in
                // user's id; a missing target or no login gives the third-person title.
                if (StringUtils.isNotEmpty(targetUserId)
                        && AccountManager.getInstance().getCurrentUser() != null
                        && targetUserId.equals(AccountManager.getInstance().getCurrentUser().getCallalinId())) {
                    pageName = "我关注的人";
                } else {
                    pageName = "TA关注的人";
                }
                FragmentContainerActivity.launch(FollowFragment.class, pageName, bundle);
                return true;
            }
        });
        ActivityRouter.register("http://saturn.nav.callalin.cn/user/fans", new RouteStarter.Starter() {
            @Override
            public boolean start(Context context, String url) {
                // Same id handling as the follow route: empty or null ids leave the Bundle empty.
                String targetUserId = null;
                try {
                    UrlParams params = UrlParams.parse(url);
                    if (params != null) {
                        targetUserId = params.getString("userId", "");
                    }
                } catch (Exception e) {
                    Logger.d("Saturn", "Parse url error: " + url);
                }
                Bundle bundle = new Bundle();
                if (StringUtils.isNotEmpty(targetUserId)) {
                    bundle.putString("key_user_ID", targetUserId);
                }
                String pageName;
                // The first-person fans title requires a login and a target id equal to the
                // logged-in user's id.
                if (StringUtils.isNotEmpty(targetUserId)
                        && AccountManager.getInstance().getCurrentUser() != null
                        && targetUserId.equals(AccountManager.getInstance().getCurrentUser().getCallalinId())) {
                    pageName = "我的粉丝";
                } else {
                    pageName = "TA的粉丝";
                }
                FragmentContainerActivity.launch(FansFragment.class, pageName, bundle);
                return true;
            }
        });
        ActivityRouter.register("http://saturn.nav.callalin.cn/answer-list/home", new RouteStarter.Starter() {
            @Override
            public boolean start(Context context, String url) {
                // tabId defaults to 0 and is narrowed to int; a parse failure also leaves 0.
                int selectTabId = 0;
                try {
                    UrlParams params = UrlParams.parse(url);
                    if (params != null) {
                        selectTabId = (int) params.getLong("tabId", 0);
                    }
                } catch (Exception e) {
                    Logger.d("Saturn", "Parse url error: " + url);
                }
                AnswerListActivity.launch(context, selectTabId);
                return true;
            }
        });
        ActivityRouter.register("http://saturn.nav.callalin.cn/user-ranking-list", new RouteStarter.Starter() {
            @Override
            public boolean start(Context context, String url) {
                String strType = null;
                try {
                    strType = Uri.parse(url).getQueryParameter("type");
                } catch (Exception e) {
                    Logger.d("Saturn", "Parse url error: " + url);
                }
                // With no type the ranking opens with its default; a non-numeric type is logged
                // and falls back to the same default launch instead of failing.
                if (StringUtils.isEmpty(strType)) {
                    UserRankingListActivity.launch(context);
                } else {
                    try {
                        int type = Integer.parseInt(strType);
                        UserRankingListActivity.launch(context, type);
                    } catch (Exception e) {
                        Logger.d("Saturn", e.getMessage());
                        UserRankingListActivity.launch(context);
                    }
                }
                return true;
            }
        });
        ActivityRouter.register("http://saturn.nav.callalin.cn/user/show_income", new RouteStarter.Starter() {
            @Override
            public boolean start(Context context, String url) {
                IncomeFragment.launch();
                return true;
            }
        });
        ActivityRouter.register("http://saturn.nav.callalin.cn/user/withdraw", new RouteStarter.Starter() {
            @Override
            public boolean start(final Context context, String url) {
                // The withdraw page goes through PageLauncher like the income page; the handler
                // returns true regardless.
                PageLauncher.launch("零钱提现", new Runnable() {
                    @Override
                    public void run() {
                        FragmentContainerActivity.launch(WithdrawFragment.class, "零钱提现");
                    }
                });
                return true;
            }
        });
        ActivityRouter.register("http://saturn.nav.callalin.cn/user/withdrawRecord", new RouteStarter.Starter() {
            @Override
            public boolean start(Context context, String url) {
                WithdrawRecordFragment.launch();
                return true;
            }
        });
    }

    /**
     * Shared by the tag-detail and club-detail routes. It returns false only when no Activity is
     * in front, and otherwise copies the URL options into TagDetailParams and opens the page.
     */
    private static boolean openTagDetail(UrlParams params, long tagId, boolean isClub) {
        boolean result = false;
        if (CallalinConfig.getCurrentActivity() != null) {
            StatHelper.onEvent("ActivityStarter-打开车友会详情");
            TagDetailParams tagDetailParams = new TagDetailParams(tagId);
            tagDetailParams.setClubId(isClub);
            // Hiding the publish button needs a positive value; a missing parameter (-1) or 0
            // keeps it visible.
            tagDetailParams.setHidePublishButton(params.getLong("isHiddenPublishButton", -1L) > 0);
            tagDetailParams.setSchoolCode(params.getLong("schoolCode", -1));
            tagDetailParams.setSchoolName(params.getString("schoolName", null));
            // The back-redirect behaviour is enabled only by exactly 1.
            tagDetailParams.setEnableBackRedirectProtocol(params.getLong("enableBackProtocol", 0) == 1);
            tagDetailParams.setHideTabs(params.getStringList("hideTabs"));
            int selectTab = (int) params.getLong("selectTab", -1);
            // The school code must already be set, because TagSubTab.from reads it back; selectTab
            // values of 0 or below leave the default tab.
            if (selectTab > 0) {
                tagDetailParams.setSelectedTab(TagSubTab.from(selectTab, tagDetailParams.getSchoolCode()));
            }
            SequenceGuideHelper.openTagDetailPage(tagDetailParams);
            result = true;
        }
        return result;
    }

    /**
     * The label page needs a numeric clubId and always opens that tag in club mode, without an
     * Activity check or source tracking.
     */
    private static void registerLabelPageRoute() {
        ActivityRouter.register("http://saturn.nav.callalin.cn/label-page", new RouteStarter.Starter() {
            @Override
            public boolean start(Context context, String url) {
                String clubIdStr = Uri.parse(url).getQueryParameter("clubId");
                long clubId = parseLongOr(clubIdStr, -1);
                if (clubId == -1) {
                    return false;
                }
                TagDetailParams tagDetailParams = new TagDetailParams(clubId);
                tagDetailParams.setClubId(true);
                SequenceGuideHelper.openTagDetailPage(tagDetailParams);
                return true;
            }
        });
    }

    /**
     * Returns the parsed value, or defValue when the text is null or not a valid long; every
     * failure is logged. Example: 12 gives 12, while null or 1.5 give defValue.
     */
    private static long parseLongOr(String idStr, long defValue) {
        long id = defValue;
        try {
            id = Long.parseLong(idStr);
        } catch (Exception exception) {
            SaturnLog.e(exception);
        }
        return id;
    }

    /**
     * With a null Uri the default's own text is parsed, so defValue comes back; otherwise the
     * query value decides.
     */
    private static boolean getBooleanParam(Uri uri, String key, boolean defValue) {
        String ret = uri == null ? String.valueOf(defValue) : uri.getQueryParameter(key);
        return parseBooleanOr(ret, defValue);
    }

    /**
     * Boolean.parseBoolean yields true only for the text true in any letter case and false for
     * everything else, including null. Example: hideMode=TRUE gives true, while a missing hideMode
     * gives false.
     */
    private static boolean parseBooleanOr(String boolStr, boolean defValue) {
        boolean result = defValue;
        try {
            result = Boolean.parseBoolean(boolStr);
        } catch (Exception e) {
            SaturnLog.e(e);
        }
        return result;
    }

    /**
     * Direct publish builds all publish data from the URL in one pass. Each optional parameter
     * group sits in its own try block, so one malformed value is logged and skipped without losing
     * the rest. It returns true even when publishing is blocked and nothing happens.
     */
    private static boolean openTopicPublishDirect(String url) {
        Uri uri = Uri.parse(url);
        int topicType = (int) parseLongOr(uri.getQueryParameter("topicType"), -1);
        // Missing, non-numeric, zero and negative topic types all become 100. Example: topicType
        // absent gives -1, then 100; topicType=5 stays 5.
        topicType = topicType <= 0 ? 100 : topicType;
        boolean isBlocked = StatHelper.isBlocked("木仓协议-发帖");
        if (!isBlocked) {
            StatHelper.onEvent("ActivityStarter-发表话题");
            final NewTopicParams.Builder builder = new NewTopicParams.Builder(topicType, 0)
                    .title(uri.getQueryParameter("title"))
                    .content(uri.getQueryParameter("content"))
                    .titleHint(uri.getQueryParameter("titleHint"))
                    .quote(uri.getQueryParameter("quote"))
                    .contentHint(uri.getQueryParameter("contentHint"))
                    .redirect(NewTopicParams.RedirectLocation.from(uri.getQueryParameter("redirect")));
            try {
                TagDetailJsonData tagDetailJsonData = new TagDetailJsonData();
                tagDetailJsonData.setTagId(parseLongOr(uri.getQueryParameter("tagId"), 0));
                tagDetailJsonData.setTagType(parseLongOr(uri.getQueryParameter("tagType"), 0));
                tagDetailJsonData.setTagName(uri.getQueryParameter("tagName"));
                tagDetailJsonData.setLabelName(uri.getQueryParameter("tagLabName"));
                tagDetailJsonData.setLogo(uri.getQueryParameter("tagLogo"));
                // The single tag is added only with a positive id, a non-negative type and a
                // non-empty label name. Example: tagId=8&tagType=0&tagLabName=x adds it, while
                // leaving out tagLabName drops it.
                if (tagDetailJsonData.getTagId() > 0
                        && tagDetailJsonData.getTagType() >= 0
                        && StringUtils.isNotEmpty(tagDetailJsonData.getLabelName())) {
                    builder.addTag(tagDetailJsonData);
                }
            } catch (Exception e) {
                SaturnLog.e(e.getMessage());
            }
            try {
                String askedUserList = uri.getQueryParameter("askedUserList");
                if (StringUtils.isNotEmpty(askedUserList)) {
                    // askedUserList is expected to be a JSON array that maps onto
                    // NewTopicParams.AskUser.
                    builder.askedUsers(JSON.parseArray(askedUserList, NewTopicParams.AskUser.class));
                }
            } catch (Exception e) {
                SaturnLog.e(e.getMessage());
            }
            try {
                String imgList = uri.getQueryParameter("imgList");
                if (StringUtils.isNotEmpty(imgList)) {
                    // imgList is a JSON array of strings, converted by ImageHelper into the
                    // builder's image list.
                    builder.imageUrls(ImageHelper.toImageList(JSON.parseArray(imgList, String.class)));
                }
            } catch (Exception e) {
                SaturnLog.e(e.getMessage());
            }
            try {
                // linkData is a JSON object mapped onto QuoteDataEntity; a parse failure is logged
                // and leaves the quote data unset.
                JSONObject object = JSON.parseObject(uri.getQueryParameter("linkData"));
                QuoteDataEntity entity = JSON.toJavaObject(object, QuoteDataEntity.class);
                builder.setQuoteData(entity);
            } catch (Exception e) {
                SaturnLog.e(e.getMessage());
            }
            try {
                builder.cars(JSON.parseArray(
                        uri.getQueryParameter("carList"),
                        CarForm.class));
            } catch (Exception e) {
                SaturnLog.e(e.getMessage());
            }
            final CommentTopicData commentData = TopicStarter.parseComment(uri);
            boolean hideMode = getBooleanParam(uri, "hideMode", false);
            // Tag ids come from the tagIds parameter together with the comment data; here only
            // bare ids are attached, with no fetch of tag details as in the form path.
            Long[] tagIds = TopicStarter.parseTagIds(uri.getQueryParameter("tagIds"), commentData);
            if (tagIds != null) {
                List<TagDetailJsonData> tags = new ArrayList<>();
                for (int i = 0; i < tagIds.length; ++i) {
                    TagDetailJsonData tagData = new TagDetailJsonData();
                    tagData.setTagId(tagIds[i]);
                    tags.add(tagData);
                }
                builder.tags(tags);
            }
            // System tags are applied after the regular tags, so both lists reach the builder.
            applySystemTags(uri, builder);
            // The reporter session is recorded before the comment data is merged into the builder,
            // as in the form path.
            TopicReporter.getInstance().getSession().record(2);
            TopicStarter.applyCommentData(commentData, builder);
            // hideMode publishes on the executor without showing any UI; otherwise the editor
            // opens on the calling thread with the built params.
            if (hideMode) {
                CallalinConfig.execute(new Runnable() {
                    @Override
                    public void run() {
                        new TopicPublisher().publish(builder.build(), 2);
                    }
                });
            } else {
                SequenceGuideHelper.openPublishTopic(builder.build());
            }
        }
        return true;
    }

    /**
     * Form publish builds the base params, then defers the final publish step into a Runnable.
     * That step runs immediately, or only after tag details have been fetched when tag ids are
     * present. Like the direct path, it returns true even when blocked.
     */
    private static boolean openTopicPublishForm(String url) {
        Uri uri = Uri.parse(url);
        int topicType = (int) parseLongOr(uri.getQueryParameter("topicType"), -1);
        topicType = topicType <= 0 ? 100 : topicType;
        boolean isBlocked = StatHelper.isBlocked("木仓协议-发帖");
        if (!isBlocked) {
            StatHelper.onEvent("ActivityStarter-发表话题");
            // successAction defaults to 3 when absent or not numeric; the direct path sets no
            // success action.
            final NewTopicParams.Builder builder = new NewTopicParams.Builder(topicType, 0)
                    .title(uri.getQueryParameter("title"))
                    .content(uri.getQueryParameter("content"))
                    .titleHint(uri.getQueryParameter("titleHint"))
                    .quote(uri.getQueryParameter("quote"))
                    .contentHint(uri.getQueryParameter("contentHint"))
                    .successAction((int) parseLongOr(uri.getQueryParameter("successAction"), 3L))
                    .redirect(NewTopicParams.RedirectLocation.from(uri.getQueryParameter("redirect")));

            final CommentTopicData commentData = TopicStarter.parseComment(uri);
            final boolean hideMode = getBooleanParam(uri, "hideMode", false);
            // The Runnable records the session, merges the comment data and then publishes or
            // opens the editor; it is built first so fetchTagsThenPublish can run it after the
            // tags load.
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    TopicReporter.getInstance().getSession().record(2);
                    TopicStarter.applyCommentData(commentData, builder);
                    if (hideMode) {
                        CallalinConfig.execute(new Runnable() {
                            @Override
                            public void run() {
                                new TopicPublisher().publish(builder.build(), 2);
                            }
                        });
                    } else {
                        SequenceGuideHelper.openPublishTopic(builder.build());
                    }
                }
            };

            // Quote data is set on the builder before the Runnable can run, so both the immediate
            // and the deferred paths see it.
            try {
                JSONObject object = JSON.parseObject(uri.getQueryParameter("linkData"));
                QuoteDataEntity entity = JSON.toJavaObject(object, QuoteDataEntity.class);
                builder.setQuoteData(entity);
            } catch (Exception e) {
                SaturnLog.e(e.getMessage());
            }

            Long[] tagIds = TopicStarter.parseTagIds(uri.getQueryParameter("tagIds"), commentData);
            // System tags are applied synchronously before any tag fetch, so they are already in
            // the builder when the Runnable runs.
            applySystemTags(uri, builder);
            // An empty or null id array skips the network fetch and publishes at once.
            if (tagIds != null && tagIds.length > 0) {
                fetchTagsThenPublish(builder, tagIds, uri, runnable);
            } else {
                runnable.run();
            }
        }
        return true;
    }


    /**
     * Reads parallel comma lists of system tag types, names and optional label names, and adds one
     * system tag per position. The lists must have equal lengths, or no tag is added at all.
     */
    private static void applySystemTags(Uri uri, NewTopicParams.Builder builder) {
        String systemTagTypes = uri.getQueryParameter("systemTagTypes");
        String systemTagNames = uri.getQueryParameter("systemTagNames");
        String systemLabelNames = uri.getQueryParameter("systemLabelNames");
        String systemTagNotRemovable = uri.getQueryParameter("systemTagNotRemovable");

        List<TagDetailJsonData> systemTageList = new ArrayList<>();
        if (StringUtils.isNotEmpty(systemTagTypes) && StringUtils.isNotEmpty(systemTagNames)) {
            String[] typesArray = systemTagTypes.split(",");
            String[] namesArray = systemTagNames.split(",");
            // Without label names, each tag's name doubles as its label. Example: types 1,2 and
            // names a,b give tags (a,1,a) and (b,2,b).
            if (StringUtils.isEmpty(systemLabelNames)) {
                if (typesArray.length == namesArray.length) {
                    for (int i = 0; i < typesArray.length; i++) {
                        // A type that is not a number drops only that position; the remaining tags
                        // are still added.
                        try {
                            systemTageList.add(new TagDetailJsonData(namesArray[i], Long.parseLong(typesArray[i]), namesArray[i]));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                String[] labelArray = systemLabelNames.split(",");
                // With label names, all three lists must have equal lengths; types 1,2 with names
                // a,b and a single label skips every tag.
                if (typesArray.length == namesArray.length && namesArray.length == labelArray.length) {
                    for (int i = 0; i < typesArray.length; i++) {
                        try {
                            systemTageList.add(new TagDetailJsonData(namesArray[i], Long.parseLong(typesArray[i]), labelArray[i]));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // entries are matched as "tagName-tagType"
            if (StringUtils.isNotEmpty(systemTagNotRemovable)) {
                String[] notRemovableTags = systemTagNotRemovable.split(",");
                for (int i = 0; i < notRemovableTags.length; i++) {
                    for (TagDetailJsonData tagDetailJsonData : systemTageList) {
                        // Matching ignores letter case: an entry a-1 locks the tag named a with
                        // type 1 against removal, and an entry that matches nothing is ignored.
                        if (notRemovableTags[i].equalsIgnoreCase(tagDetailJsonData.getTagName() + "-" + tagDetailJsonData.getTagType())) {
                            tagDetailJsonData.setRemovable(false);
                        }
                    }
                }
            }
        }

        // Tags are handed to the builder in the order they appear in the URL lists.
        for (int i = 0; i < systemTageList.size(); i++) {
            builder.addSystemTag(systemTageList.get(i));
        }
    }

    /**
     * Loads full tag details for the given ids on the executor, marks which tags may not be
     * removed, and then runs onDone. When no Activity is in front it returns at once, and onDone
     * never runs, so nothing is published.
     */
    private static void fetchTagsThenPublish(final NewTopicParams.Builder builder, final Long[] tagIds, Uri uri, final Runnable onDone) {
        final Activity currentActivity = CallalinConfig.getCurrentActivity();
        if (currentActivity == null) {
            return;
        }

        // pinTagIds decides which fetched tags become non-removable; without it, the first fetched
        // tag is locked instead.
        final Long[] pinTagIds = parseLongIds(uri.getQueryParameter("pinTagIds"));
        boolean hideMode = getBooleanParam(uri, "hideMode", false);
        final LoadingDialog loadingDialog;
        // The loading dialog appears only in visible mode; in hideMode it stays null and the
        // finally block skips it.
        if (!hideMode) {
            loadingDialog = new LoadingDialog(currentActivity);
            loadingDialog.showLoading("准备发帖数据中...");
        } else {
            loadingDialog = null;
        }

        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<TagDetailJsonData> tags = new TagApi().loadTags(tagIds);
                    builder.tags(tags);
                    // The first loaded tag becomes firstTagId. Example: ids 4,7 with no pinTagIds
                    // lock tag 4, while pinTagIds=7 locks only tag 7.
                    if (CollectionUtils.isNotEmpty(tags)) {
                        builder.firstTagId(tags.get(0).getTagId());
                        if (pinTagIds == null || pinTagIds.length == 0) {
                            tags.get(0).setRemovable(false);
                        }
                    }
                    if (pinTagIds != null && pinTagIds.length > 0 && CollectionUtils.isNotEmpty(tags)) {
                        for (long tagId : pinTagIds) {
                            for (TagDetailJsonData tag : tags) {
                                if (tag.getTagId() == tagId) {
                                    tag.setRemovable(false);
                                }
                            }
                        }
                    }
                    // onDone runs inside the same executed task after the tags are set; if loading
                    // throws, the exception is printed and onDone is skipped.
                    if (onDone != null) {
                        onDone.run();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The dialog is dismissed on success and on failure alike.
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Splits a comma list, trims each part and keeps only those that parse as long. Example: 3,
     * x,7 gives [3, 7], while x alone or empty text gives null rather than an empty array.
     */
    private static Long[] parseLongIds(String value) {
        Long[] tagIds = null;
        if (!StringUtils.isEmpty(value)) {
            String[] tagIdArray = value.split(",");
            List<Long> ids = new ArrayList<>();
            for (String tagIdStr : tagIdArray) {
                try {
                    ids.add(Long.parseLong(tagIdStr.trim()));
                } catch (Exception e) {
                    SaturnLog.e(e);
                }
            }
            if (!CollectionUtils.isEmpty(ids)) {
                tagIds = new Long[ids.size()];
                ids.toArray(tagIds);
            }
        }
        return tagIds;
    }

    /**
     * Calls SourceTracker only when the URL carries a non-empty from parameter; the URL itself is
     * not passed on, and parsing errors are logged and ignored.
     */
    private static void trackSourceFrom(String url) {
        try {
            if (!StringUtils.isEmpty(url) && !StringUtils.isEmpty(Uri.parse(url).getQueryParameter("from"))) {
                SourceTracker.track();
            }
        } catch (Exception exception) {
            SaturnLog.e(exception);
        }
    }

    /**
     * Appends the id without encoding. Example: 123 gives the car-serial key followed by
     * ?carSerialID=123, which the car-serial handler reads back.
     */
    public static String buildCarSerialUrl(String carSerialId) {
        return CAR_SERIAL_URL + "?carSerialID=" + carSerialId;
    }

    /**
     * Produces the URL that the tag-detail handler accepts. Example: 42 gives the key followed by
     * ?tagId=42.
     */
    public static String buildTagDetailUrl(long tagId) {
        return TAG_DETAIL_URL + "?tagId=" + tagId;
    }
}
