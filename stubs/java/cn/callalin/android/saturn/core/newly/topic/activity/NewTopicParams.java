/* Stand-in for the maker community SDK's new-topic arguments (cn.callalin.android.saturn.core.newly.topic.activity):
 * what the publish form starts with, built by its Builder. */
package cn.callalin.android.saturn.core.newly.topic.activity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.saturn.core.api.data.form.CarForm;
import cn.callalin.android.saturn.core.db.entity.QuoteDataEntity;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

public class NewTopicParams implements Serializable {
    public final int topicType;
    public final long tagId;
    public String title;
    public String content;
    public String titleHint;
    public String contentHint;
    public String quote;
    public int successAction;
    public RedirectLocation redirect;
    public final List<TagDetailJsonData> tags = new ArrayList<>();
    public final List<TagDetailJsonData> systemTags = new ArrayList<>();
    public List<AskUser> askedUsers;
    public List<String> imageUrls;
    public QuoteDataEntity quoteData;
    public List<CarForm> cars;
    public long firstTagId;

    private NewTopicParams(int topicType, long tagId) {
        this.topicType = topicType;
        this.tagId = tagId;
    }

    /** Where the app goes once the topic is published. */
    public enum RedirectLocation {
        NONE, TOPIC_DETAIL, TAG_DETAIL;

        /** The location a link names ("topic", "tag"); NONE for anything else. */
        public static RedirectLocation from(String name) {
            if ("topic".equals(name)) {
                return TOPIC_DETAIL;
            }
            if ("tag".equals(name)) {
                return TAG_DETAIL;
            }
            return NONE;
        }
    }

    /** A user the new question is put to. */
    public static class AskUser implements Serializable {
        public String userId;
        public String nickname;
    }

    public static class Builder {
        private final NewTopicParams params;

        public Builder(int topicType, long tagId) {
            params = new NewTopicParams(topicType, tagId);
        }

        public Builder title(String title) {
            params.title = title;
            return this;
        }

        public Builder content(String content) {
            params.content = content;
            return this;
        }

        public Builder titleHint(String titleHint) {
            params.titleHint = titleHint;
            return this;
        }

        public Builder contentHint(String contentHint) {
            params.contentHint = contentHint;
            return this;
        }

        public Builder quote(String quote) {
            params.quote = quote;
            return this;
        }

        public Builder successAction(int successAction) {
            params.successAction = successAction;
            return this;
        }

        public Builder redirect(RedirectLocation redirect) {
            params.redirect = redirect;
            return this;
        }

        public Builder addTag(TagDetailJsonData tag) {
            params.tags.add(tag);
            return this;
        }

        public Builder tags(List<TagDetailJsonData> tags) {
            params.tags.clear();
            if (tags != null) {
                params.tags.addAll(tags);
            }
            return this;
        }

        public Builder addSystemTag(TagDetailJsonData tag) {
            params.systemTags.add(tag);
            return this;
        }

        public Builder firstTagId(long firstTagId) {
            params.firstTagId = firstTagId;
            return this;
        }

        public Builder askedUsers(List<AskUser> askedUsers) {
            params.askedUsers = askedUsers;
            return this;
        }

        public Builder imageUrls(List<String> imageUrls) {
            params.imageUrls = imageUrls;
            return this;
        }

        public Builder setQuoteData(QuoteDataEntity quoteData) {
            params.quoteData = quoteData;
            return this;
        }

        public Builder cars(List<CarForm> cars) {
            params.cars = cars;
            return this;
        }

        public NewTopicParams build() {
            return params;
        }
    }
}
