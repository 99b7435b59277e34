/*
 * Answers the feature-switch and setting queries of IRemoteConfigValueProvider by reading keyed
 * values from the remote ConfigManager, passing the local provider's answer for the same query as
 * the default. One lazily created instance holds both sources, captured once when it is built.
 * Basic mode acts as a master switch: when showBasicMode() is true, several content getters return
 * false or 0 without reading their own key. Some getters return fixed constants and read no key at
 * all. Two settings are stored remotely as JSON text and fall back to the local value when parsing
 * gives nothing usable.
 */
package com.solvino.qichebaojia.lib.utils;

import cn.callalin.android.core.config.ConfigManager;
import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.api.IRemoteConfigLocalValueProvider;
import com.solvino.qichebaojia.lib.api.IRemoteConfigValueProvider;
import com.solvino.qichebaojia.lib.api.MaicheManager;
import com.solvino.qichebaojia.lib.api.SelectCarEntranceConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 远程开关取值的封装类。
 */
public class RemoteConfigValueProvider implements IRemoteConfigValueProvider {

    /**
     * Remote config keys; every getter that consults the remote store reads exactly one of these.
     */
    public static final String KEY_HOST = "mcbdsdk_data_domain";
    @Deprecated
    public static final String KEY_SHOW_PK = "mcbdsdk_vehicle_comparison";
    public static final String KEY_SHOW_BASIC_MODE = "mcbdsdk_show_basic_mode";
    public static final String KEY_SHOW_USED_CAR = "mcbdsdk_show_used_car";
    /**
     * The value under this key is a JSON object whose "title" field is used, not plain text.
     */
    public static final String KEY_HOMEPAGE_DISCOUNT_TITLE = "mcbd_homepage_discount";
    public static final String KEY_HOMEPAGE_DISCOUNT_REFRESH_TIME = "mcbd_homepage_discount_refreshtime";
    public static final String KEY_PARALLEL_IMPORT_SHORTCUT = "mcbd_show_parallel_icon";
    public static final String KEY_SERIAL_CAR_ENTRANCE = "mcbdsdk_show_clues_entrance";
    public static final String KEY_SERIAL_DETAIL_SCORE_INFO = "mcbdsdk_show_carpage_ranking";
    public static final String KEY_SERIAL_SERIAL_DETAIL_COMMENT = "mcbdsdk_show_car_reviews";
    public static final String KEY_SERIAL_CAR_DETAIL_CALCULATOR = "mcbdsdk_show_carpage_loan_info";
    public static final String KEY_SHOW_CAR_SELECTIOIN_GEARBOX = "mcbdsdk_carselection_show_gearbox";
    public static final String KEY_TEST_DRIVE_IN_IMAGE_PAGE = "mcbd_show_drivetest";
    public static final String KEY_DNA_USER_INFO_DIALOG = "mcbd_dna_grxx_tc";

    // 是否显示广告栏的远程开关Key
    public static final String KEY_SHOW_AD = "mcbdsdk_show_ad";
    public static final String KEY_SHOW_PHONE_CALL = "mcbdsdk_show_phonecall";
    public static final String KEY_PICTURES_NUMBER = "mcbdsdk_pictures_number";
    public static final String KEY_SHOW_PHOTO_LIST_ASK_PRICE = "mcbdsdk_show_photolist_inquiry";
    public static final String KEY_COMPETE_DIALOG_AFTER_QUERY = "mcbdsdk_compete_dialog_after_query";
    public static final String KEY_SHOW_NEWS = "mcbdsdk_show_news";
    public static final String KEY_SHOW_BUNDLE = "mcbdsdk_show_bundle";
    @Deprecated
    public static final String KEY_SELECT_DEALER_COUNT = "mcbdsdk_select_dealer_count";
    @Deprecated
    public static final String KEY_OPEN_SECOND_HAND_CAR_DIALOG = "mcbdsdk_open_secondhandcar_dialog";
    @Deprecated
    public static final String KEY_SHOW_PHOTO_CATEGORIES = "mcbdsdk_show_photo_categories";
    @Deprecated
    public static final String KEY_SHOW_PHOTO_LIST_COLOR = "mcbdsdk_show_photolist_color";
    @Deprecated
    public static final String KEY_SHOW_DNA = "mcbdsdk_show_dna";
    @Deprecated
    public static final String KEY_IS_SHOW_PACKET = "mcbdsdk_is_show_packet";
    @Deprecated
    public static final String KEY_DEALER_SORTING = "mcbdsdk_dealer_sorting";
    @Deprecated
    public static final String KEY_CALL_IMMEDIATELY_AFTER_QUERY = "mcbdsdk_call_immediately_after_query";
    public static final String KEY_SHOW_BUNDLE_AFTER_QUERY = "mcbdsdk_show_bundle_after_query";
    /**
     * The value under this key is JSON text parsed into a SelectCarEntranceConfig.
     */
    public static final String KEY_SELECT_CAR_ENTRANCE = "mcbd_tab_selectcar_entrance";
    @Deprecated
    public static final String KEY_QUICK_SELECTION = "mcbdsdk_is_show_quick_selection";

    /**
     * volatile is required by the double-checked locking in getInstance, so another thread cannot
     * see a reference to a partly constructed instance.
     */
    private static volatile RemoteConfigValueProvider INSTANCE = null;

    /**
     * Both references are taken once at construction and never refreshed; if MaicheManager's
     * getConfig() returns null at first use, construction fails with a NullPointerException.
     */
    private ConfigManager remoteConfig = ConfigManager.getInstance();
    private IRemoteConfigLocalValueProvider localValueProvider =
            MaicheManager.getInstance().getConfig().getRemoteConfigLocalValueProvider();

    /**
     * Double-checked locking: the unsynchronized check avoids taking the lock once the instance
     * exists, and the second check inside the lock stops two racing threads from each building
     * one.
     */
    public static RemoteConfigValueProvider getInstance() {
        if (INSTANCE == null) {
            synchronized (RemoteConfigValueProvider.class) {
                if (INSTANCE == null) {
                    INSTANCE = new RemoteConfigValueProvider();
                }
            }
        }

        return INSTANCE;
    }

    @Override
    public String getHost() {
        return remoteConfig.getString(KEY_HOST, localValueProvider.getHost());
    }

    @Override
    public boolean showBasicMode() {
        return remoteConfig.getBoolean(KEY_SHOW_BASIC_MODE, localValueProvider.showBasicMode());
    }

    @Override
    public boolean showUsedCar() {
        // Basic mode wins over both the remote and the local used-car switch.
        if (showBasicMode()) {
            return false;
        }

        // Reads through ConfigManager.getInstance() at call time rather than the cached
        // remoteConfig field.
        return ConfigManager.getInstance()
                .getBoolean(KEY_SHOW_USED_CAR, localValueProvider.showUsedCar());
    }

    @Override
    public int showPictureNumber() {
        return remoteConfig.getInt(KEY_PICTURES_NUMBER, localValueProvider.showPictureNumber());
    }

    @Override
    public boolean showAdvert() {
        if (showBasicMode()) {
            return false;
        }

        return remoteConfig.getBoolean(KEY_SHOW_AD, localValueProvider.showAdvert());
    }

    @Override
    public boolean showPhoneCall() {
        return remoteConfig.getBoolean(KEY_SHOW_PHONE_CALL, localValueProvider.showPhoneCall());
    }

    @Override
    public boolean showDialogAfterQuery() {
        if (showBasicMode()) {
            return false;
        }

        return remoteConfig.getBoolean(KEY_COMPETE_DIALOG_AFTER_QUERY, localValueProvider.showDialogAfterQuery());
    }

    @Override
    public boolean showNews() {
        if (showBasicMode()) {
            return false;
        }

        return remoteConfig.getBoolean(KEY_SHOW_NEWS, localValueProvider.showNews());
    }

    @Override
    public boolean showOpenSecondHandCarDialog() {
        // Fixed answer; neither the remote store nor the local provider is consulted.
        return false;
    }

    @Deprecated
    @Override
    public int selectDealerCount() {
        // Fixed count of 3 regardless of configuration.
        return 3;
    }

    @Override
    public int showBundle() {
        // Returning 0 here also forces showBundleAfterQuery() to false, since that method needs
        // exactly 1.
        if (showBasicMode()) {
            return 0;
        }

        // An int rather than a boolean; only the value 1 is treated as "on" by
        // showBundleAfterQuery().
        return remoteConfig.getInt(KEY_SHOW_BUNDLE, localValueProvider.showBundle());
    }

    @Deprecated
    @Override
    public boolean showPhotoCategories() {
        return true;
    }

    @Override
    public boolean showPhotoListAskPrice() {
        if (showBasicMode()) {
            return false;
        }

        return remoteConfig.getBoolean(KEY_SHOW_PHOTO_LIST_ASK_PRICE, localValueProvider.showPhotoListAskPrice());
    }

    @Override
    public boolean showPhotoListColor() {
        return true;
    }

    @Deprecated
    @Override
    public boolean showDNA() {
        return true;
    }

    @Deprecated
    @Override
    public boolean showQuickSelection() {
        return true;
    }

    @Override
    public boolean showCarSelectionGearbox() {
        return remoteConfig.getBoolean(KEY_SHOW_CAR_SELECTIOIN_GEARBOX, localValueProvider.showCarSelectionGearbox());
    }

    @Deprecated
    @Override
    public boolean showDealerSorting() {
        return true;
    }

    @Deprecated
    @Override
    public boolean callImmediatelyAfterQuery() {
        return true;
    }

    @Override
    public SelectCarEntranceConfig selectCarEntranceConfig() {
        // Default null; whenever parseJson returns null, whether from a missing key or text it
        // cannot map, the local provider's config is returned instead.
        String json = remoteConfig.getString(KEY_SELECT_CAR_ENTRANCE, null);
        SelectCarEntranceConfig config = McbdUtils.parseJson(json, SelectCarEntranceConfig.class);
        return config == null ? localValueProvider.selectCarEntranceConfig() : config;
    }

    @Override
    public boolean showBundleAfterQuery() {
        // Only a bundle value of exactly 1 lets the after-query key be read: e.g. basic mode gives
        // 0 and a remote value of 2 gives 2, and both return false here.
        if (showBundle() != 1) {
            return false;
        }

        return remoteConfig.getBoolean(KEY_SHOW_BUNDLE_AFTER_QUERY, localValueProvider.showBundleAfterQuery());
    }

    @Deprecated
    @Override
    public boolean showRedPacket() {
        return false;
    }

    @Override
    public boolean showTestDriveTipInImagePage() {
        return remoteConfig.getBoolean(KEY_TEST_DRIVE_IN_IMAGE_PAGE, localValueProvider.showTestDriveTipInImagePage());
    }

    @Override
    public boolean addParallelImportShortcut() {
        return remoteConfig.getBoolean(KEY_PARALLEL_IMPORT_SHORTCUT, localValueProvider.addParallelImportShortcut());
    }

    @Override
    public String homepageDiscountTitle() {
        // The local title is the starting result and is replaced only by a non-empty remote
        // "title": {"title":"X"} gives "X", {"title":""} keeps the local title, and malformed JSON
        // or a missing "title" field throws JSONException, which is printed while the local title
        // is kept.
        String result = localValueProvider.homepageDiscountTitle();
        String jsonString = remoteConfig.getString(KEY_HOMEPAGE_DISCOUNT_TITLE, null);
        if (StringUtils.isNotEmpty(jsonString)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                String remoteText = jsonObject.getString("title");
                result = StringUtils.isNotEmpty(remoteText) ? remoteText : result;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    @Override
    public int homepageDiscountRefreshTime() {
        return remoteConfig.getInt(KEY_HOMEPAGE_DISCOUNT_REFRESH_TIME, localValueProvider.homepageDiscountRefreshTime());
    }

    @Override
    public boolean showDialogWhenExitDnaUserInfoPage() {
        return remoteConfig.getBoolean(KEY_DNA_USER_INFO_DIALOG, localValueProvider.showDialogWhenExitDnaUserInfoPage());
    }

    @Deprecated
    @Override
    public boolean showPk() {
        return true;
    }

    @Override
    public boolean serialCarEntranceAlternative() {
        // Like the getters after it, returns false in basic mode before the remote key is read.
        if (showBasicMode()) {
            return false;
        }

        return remoteConfig.getBoolean(KEY_SERIAL_CAR_ENTRANCE, localValueProvider.serialCarEntranceAlternative());
    }

    @Override
    public boolean showSerialDetailScoreInfo() {
        if (showBasicMode()) {
            return false;
        }

        return remoteConfig.getBoolean(KEY_SERIAL_DETAIL_SCORE_INFO, localValueProvider.showSerialDetailScoreInfo());
    }

    @Override
    public boolean showSerialDetailComment() {
        if (showBasicMode()) {
            return false;
        }

        return remoteConfig.getBoolean(KEY_SERIAL_SERIAL_DETAIL_COMMENT, localValueProvider.showSerialDetailComment());
    }

    @Override
    public boolean showCarDetailCalculatorInfo() {
        if (showBasicMode()) {
            return false;
        }

        return remoteConfig.getBoolean(KEY_SERIAL_CAR_DETAIL_CALCULATOR, localValueProvider.showCarDetailCalculatorInfo());
    }
}
