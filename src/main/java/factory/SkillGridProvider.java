/*
 * Fetches the skill entries for subject two or three and one car style from the server's
 * skill-list endpoint, and always hands back a list, never null. getSkillItems picks the subject
 * number from the video type and builds the query string. BaseApi then does the GET and parses the
 * rows into SkillItem.
 */
package factory;

import java.util.Collections;
import java.util.List;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.synchronization.style.CarStyle;
import com.quarador.jiakao.android.utils.SubjectUtils;

/** The 驾考技巧 entries of 科二/科三 for a car style, from the server. */
public class SkillGridProvider extends BaseApi {
    @Override
    protected String getApiHost() {
        return "http://jiakao.api.example";
    }

    /** Empty when the request fails. */
    public List<SkillItem> getSkillItems(SubjectUtils.VideoType videoType, CarStyle carStyle) {
        // Any video type other than the subject-three one, null included, asks for subject 2; e.g.
        // SUBJECT_THREE_VIDEO gives kemu=3 and any other value gives kemu=2.
        int kemu = videoType == SubjectUtils.VideoType.SUBJECT_THREE_VIDEO ? 3 : 2;
        try {
            // With no car style, the carType parameter is still sent, empty, as "&carType=",
            // rather than left out.
            List<SkillItem> items = httpGetDataList("/api/open/jiakao/skill-list.htm?kemu=" + kemu
                    + "&carType=" + (carStyle == null ? "" : carStyle.getCarStyle()), SkillItem.class);
            // A null parse result becomes an empty list, so callers can loop over the result
            // without a null check.
            return items == null ? Collections.<SkillItem>emptyList() : items;
        } catch (Exception e) {
            // Every failure, network or parse, is logged and turned into an empty list, so callers
            // cannot tell an error from a subject that has no entries.
            Logger.e("SkillGridProvider", "skills failed", e);
            return Collections.emptyList();
        }
    }

    /**
     * One parsed entry of the list; Serializable, so it can be put into an Intent or Bundle extra.
     */
    public static class SkillItem implements java.io.Serializable {
        private String title;
        private String icon;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
