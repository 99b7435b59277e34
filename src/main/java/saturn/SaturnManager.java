/*
 * A singleton that holds the community service's host, sign key and module version, one shared
 * ApiClient for GETs against that host, and a Config of module switches. The navigation methods
 * build route URLs with query strings and hand them to UrlNavigator. createTopicView builds a
 * padded TextView row whose tap goes through openTopicDetail. getUserLevelData runs a GET through
 * the same client and turns every failure into null. trackEvent joins its values into one
 * statistics event name.
 */
package saturn;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.booking.EventStatistics;
import cn.callalin.android.core.activity.UrlNavigator;

import java.util.List;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.saturn.owners.model.UserLevelData;
import cn.callalin.android.saturn.sdk.model.TopicListJsonData;

/** The community (saturn) service: its host, sign key, module version and a client for its GETs. */
public final class SaturnManager {
    /**
     * The instance is held by a static final field, so every caller shares one ApiClient and one
     * Config.
     */
    private static final SaturnManager INSTANCE = new SaturnManager();
    private static final String API_HOST = "http://saturn.api.example";
    private static final String SIGN_KEY = "YOUR_SATURN_SIGN_KEY";
    private static final String VERSION = "1.0";
    private static final String TOPIC_DETAIL_URL = "mc-saturn://topic-detail";
    private static final String TAG_DETAIL_URL = "http://saturn.nav.callalin.cn/tag/detail";
    private static final String TOPIC_LIST_URL = "http://saturn.nav.callalin.cn/topic/list-by-tag";
    private final ApiClient apiClient = new ApiClient();
    private final Config config = new Config();

    private SaturnManager() {
    }

    public static SaturnManager getInstance() {
        return INSTANCE;
    }

    public String getApiHost() {
        return API_HOST;
    }

    public String getSignKey() {
        return SIGN_KEY;
    }

    public String getVersion() {
        return VERSION;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    /** Opens one community topic (the community's topic-detail route). */
    public void openTopicDetail(Context context, long topicId) {
        // The id is appended as a plain number: topic 42 adds ?id=42 to the topic-detail route.
        UrlNavigator.navigate(TOPIC_DETAIL_URL + "?id=" + topicId);
    }

    /** Opens the topics of a city's community club. */
    public void showTopicList(Context context, long cityCode) {
        // cityCode is sent as the clubId query value, so 110000 adds ?clubId=110000.
        UrlNavigator.navigate(TOPIC_LIST_URL + "?clubId=" + cityCode);
    }

    /** The community module's switches. */
    public Config getConfig() {
        return config;
    }

    /** Whether a publish link posts at once instead of opening the publish form; it opens the form. */
    public boolean isDirectPublish() {
        return false;
    }

    /** The community module's switches: the chat entry on profile pages is off. */
    public static class Config {
        /**
         * The field starts false, Java's default for a boolean field. It is public, so callers may
         * switch it.
         */
        public boolean chatEntryEnabled;
    }

    /** A row showing one community topic (its title); a tap opens the topic. */
    public View createTopicView(ViewGroup parent, final TopicListJsonData topic) {
        TextView view = new TextView(parent.getContext());
        // This is 15 dp in pixels, truncated by the int cast. At density 2.0 it is 30 px; at 1.5
        // it is 22.5, which becomes 22.
        int padding = (int) (15 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(topic.getTitle());
        // The listener captures topic, hence final, so each row opens the topic it was built for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTopicDetail(v.getContext(), topic.getTopicId());
            }
        });
        return view;
    }

    /**
     * Opens the topics of one community tag (e.g. a school's Q&A: tagType, the school's code as
     * tagId, its name as title); pageSize topics a page.
     */
    public void openTopicList(Context context, long tagType, long tagId, String title, boolean showPublish, int pageSize) {
        // Only the title is URI-encoded, because it is free text that may hold spaces, & or =. The
        // numbers print as digits and the boolean as true or false. For example, tagType 3, tagId
        // 7, title "A B", showPublish true and pageSize 20 give
        // ?tagType=3&tagId=7&title=A%20B&showPublish=true&pageSize=20.
        UrlNavigator.navigate(TAG_DETAIL_URL + "?tagType=" + tagType + "&tagId=" + tagId
                + "&title=" + Uri.encode(title) + "&showPublish=" + showPublish + "&pageSize=" + pageSize);
    }

    /** The signed-in user's community level, gold coins and change, or null when they can't be had; it blocks. */
    public UserLevelData getUserLevelData() {
        try {
            // The path carries no host; this client's overrides supply API_HOST and SIGN_KEY.
            return apiClient.httpGetData("/api/open/user/level-info.htm", UserLevelData.class);
        } catch (InternalException | ApiException | HttpException e) {
            // All three failure kinds become null, so callers can't tell a network error from a
            // server one.
            return null;
        }
    }

    /** A community event with two values, recorded with the app's statistics. */
    public void trackEvent(String eventName, String value1, String value2) {
        // The three parts join with hyphens: ("like", "topic", "9") records like-topic-9. Under
        // Java string concatenation a null part appears as the text null.
        EventStatistics.recordEvent(EventStatistics.DEFAULT_APP_ID, eventName + "-" + value1 + "-" + value2);
    }

    /** GETs against the community host. */
    public static class ApiClient extends BaseApi {
        /**
         * These two overrides point the client at the manager's own host and key constants.
         */
        @Override
        protected String getApiHost() {
            return API_HOST;
        }

        @Override
        protected String getSignKey() {
            return SIGN_KEY;
        }

        @Override
        public <T> T httpGetData(String pathAndQuery, Class<T> type) throws InternalException, ApiException, HttpException {
            // Both data methods pass straight through to BaseApi; overriding them declares them
            // public on this class.
            return super.httpGetData(pathAndQuery, type);
        }

        @Override
        public <T> List<T> httpGetDataList(String pathAndQuery, Class<T> type) throws InternalException, ApiException, HttpException {
            return super.httpGetDataList(pathAndQuery, type);
        }
    }
}
