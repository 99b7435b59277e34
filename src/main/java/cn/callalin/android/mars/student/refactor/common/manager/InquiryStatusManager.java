/*
 * Process-wide holder of the user's inquiry status and cooperation type, both kept in
 * KeyValueStore instances so they survive restarts. Once init registers the account listener, a
 * login triggers a request whose result updates both values, and a logout resets the status to
 * NONE. Every setStatus writes the store first and then notifies weakly held StatusListener
 * instances on the main thread. It also keeps a source tag, taken from the constants below, which
 * defaults to OTHERS.
 */
package cn.callalin.android.mars.student.refactor.common.manager;

import android.support.annotation.NonNull;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.mars.student.api.po.InquiryStatusData;
import cn.callalin.android.mars.student.manager.eo.InquiryStatus;
import cn.callalin.android.mars.student.refactor.http.exception.RequestException;
import login.AccountListener2;
import request.InquiryStatusRequestBuilder;
import callback.ResponseCallback;
import storage.KeyValueStore;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class InquiryStatusManager {
    /**
     * Set by setSource; getSource reports OTHERS while this is null.
     */
    private String source;

    public static final String COACH_RANK = "inquire-jiaolianRank";
    public static final String SCHOOL_RANK = "inquire-jiaxiaoRank";
    public static final String HOMEPAGE_ENTRANCE = "homepage-entrance";
    public static final String SCHOOL_HOMEPAGE_BOTTOM_BUTTON = "school-homepage-bottombutton";
    public static final String SCHOOL_HOMEPAGE_CLASS_BUTTON = "school-homepage-classbutton";
    public static final String SCHOOL_CLASSLIST_BUTTON = "school-classlist-button";
    public static final String COACH_HOMEPAGE_BOTTOM_BUTTON = "coach-homepage-bottombutton";
    public static final String COACH_HOMEPAGE_CLASS_BUTTON = "coach-homepage-classbutton";
    public static final String COACH_CLASSLIST_BUTTON = "coach-classlist-button";
    public static final String INQUIRE_KBH = "inquire-kbh";
    public static final String INQUIRE_JLJ = "inquire-jlj";
    public static final String INQUIRE_GMD = "inquire-gmd";
    public static final String INQUIRE_YJS = "inquire-yjs";
    public static final String INQUIRE_NBK = "inquire-nbk";
    public static final String MYPAGE_JUMP_CLUE = "mypage-jump-clue";
    public static final String HOMEPAGE_RECOMMEND = "homepage-recommend";
    public static final String XUECHELIUCHENG_BUTTON = "xuecheliucheng-botton";
    public static final String OTHERS = "others";
    public static final String SCHOOL_COMPARE = "school_compare";
    public static final String NEW_USER_WELFARE = "new_user_welfare";
    private static final String STATUS_KEY = "status";
    private final static String COOPERATION_KEY = "cooperation";
    public final static String NEW_USER_PROCESS = "new-user-process";


    /**
     * The holder class delays creating the instance until the first getInstance call, and that
     * construction also seeds the store defaults.
     */
    public static InquiryStatusManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final InquiryStatusManager INSTANCE = new InquiryStatusManager();
    }

    public interface StatusListener {
        void onStatusChanged(@NonNull InquiryStatus status);
    }

    /**
     * Guarded by its own monitor. WeakReference does not override equals, so adding the same
     * listener twice stores two entries and notifies it twice. Entries whose referent has been
     * collected are dropped during notifyListeners.
     */
    private final Set<WeakReference<StatusListener>> listeners = new HashSet<>();

    private final KeyValueStore<InquiryStatus> statusStore = new KeyValueStore.KeyValueStoreBuilder<>(InquiryStatus.class).build();
    private final KeyValueStore<Integer> cooperationStore = new KeyValueStore.KeyValueStoreBuilder<>(Integer.class).build();

    /**
     * Does nothing until init registers it with AccountManager.
     */
    private final AccountListener2 accountListener = new AccountListener2() {
        @Override
        public void onLoginSucceed(@NonNull AuthUser authUser) {
            // 登录成功，请求询价状态
            requestInquiryStatus();
        }

        @Override
        public void onLogout(@NonNull AuthUser authUser) {
            setStatus(InquiryStatus.NONE);
        }
    };

    private InquiryStatusManager() {
        initDefaults();
    }

    /**
     * Seeding NONE and 0 gives getStatus a value on a fresh store, and gives getCooperationType,
     * which unboxes the stored Integer, something to unbox.
     */
    private void initDefaults() {
        if (statusStore.get(STATUS_KEY) == null) {
            statusStore.put(STATUS_KEY, InquiryStatus.NONE);
        }
        if (cooperationStore.get(COOPERATION_KEY) == null) {
            cooperationStore.put(COOPERATION_KEY, 0);
        }
    }

    /**
     * Must be called for login and logout to affect the status; until then only explicit setStatus
     * calls change it.
     */
    public void init() {
        AccountManager.getInstance().addAccountListener(accountListener);
    }

    /**
     * The store is written before listeners are notified, so a listener that calls getStatus sees
     * the new value.
     */
    public void setStatus(InquiryStatus status) {
        statusStore.put(STATUS_KEY, status);
        notifyListeners(status);
    }

    public InquiryStatus getStatus() {
        return statusStore.get(STATUS_KEY);
    }

    public int getCooperationType() {
        return cooperationStore.get(COOPERATION_KEY);
    }

    public InquiryStatusManager setCooperationType(int cooperationType) {
        cooperationStore.put(COOPERATION_KEY, cooperationType);
        return this;
    }

    public void addListener(StatusListener listener) {
        synchronized (listeners) {
            listeners.add(new WeakReference<>(listener));
        }
    }

    /**
     * On success the status is set, and listeners are notified, before the cooperation type is
     * stored. A listener called directly on the main thread therefore still reads the previous
     * cooperation type. A failed request leaves both values as they were.
     */
    private void requestInquiryStatus() {
        new InquiryStatusRequestBuilder()
                .setCallback(new ResponseCallback<InquiryStatusData>() {
                    @Override
                    public void onSuccess(@NonNull InquiryStatusData data) {
                        InquiryStatus inquiryStatus = InquiryStatus.parseByInquiryStatusData(data);
                        setStatus(inquiryStatus);
                        setCooperationType(data.getCooperationType());
                    }

                    @Override
                    public void onFailure(RequestException exception) {
                    }
                })
                .build()
                .execute();
    }

    private void notifyListeners(final InquiryStatus status) {
        synchronized (listeners) {
            Iterator<WeakReference<StatusListener>> it = listeners.iterator();
            while (it.hasNext()) {
                // A null referent means the listener was garbage collected, so its entry is
                // removed through the iterator, the only removal allowed while iterating.
                final StatusListener listener = it.next().get();
                if (listener == null) {
                    it.remove();
                } else {
                    // Off the main thread the call is posted, so it runs after this method returns
                    // and the lock is released; on the main thread it runs inline while the lock
                    // is held.
                    if (MainThreadUtils.isMainThread()) {
                        listener.onStatusChanged(status);
                    } else {
                        MainThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onStatusChanged(status);
                            }
                        });
                    }
                }
            }
        }
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source == null ? OTHERS : source;
    }
}
