package login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import cn.callalin.android.core.activity.UrlNavigator;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.mars.student.refactor.common.utils.SubjectNewsNavigator;
import cn.callalin.android.qichetoutiao.lib.news.SubjectNewsActivity;
import cn.callalin.android.saturn.core.activity.FragmentContainerActivity;
import cn.callalin.android.mars.student.refactor.business.school.SchoolScreens;

/** The community links the app opens go through the routes installed when the app starts; news opens its category page. */
@RunWith(RobolectricTestRunner.class)
public class CommunityRoutesTest {
    private FragmentActivity screen;

    @Before
    public void setUp() {
        screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private List<String> opened(Class<? extends Activity> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(type, intent).setup().get();
        return SchoolScreens.texts(page.getWindow().getDecorView());
    }

    @Test
    public void communityLinksAndTheSubjectNewsEntryOpenTheirPages() {
        assertTrue(UrlNavigator.navigate("http://saturn.nav.callalin.cn/topic/detail?topicId=88&from=push"));
        List<String> topic = opened(FragmentContainerActivity.class);
        assertTrue(topic.toString(), topic.contains("话题详情") && topic.contains("topicId=88"));

        SubjectNewsNavigator.openTopicDetail(screen, 42L);
        assertTrue(opened(FragmentContainerActivity.class).contains("topicId=42"));

        SubjectNewsNavigator.openTopicList(screen, 430100L);
        assertTrue(opened(FragmentContainerActivity.class).contains("tagId=430100"));

        SubjectNewsNavigator.openSubjectNews(screen, 7L, "驾校资讯");
        List<String> news = opened(SubjectNewsActivity.class);
        assertTrue(news.toString(), news.contains("驾校资讯") && news.contains("分类 7"));
    }

    @Test
    public void aCommunityLinkWithoutAUsableIdOpensNothing() {
        assertFalse(UrlNavigator.navigate("mc-saturn://topic-detail?id=abc"));
        assertFalse(UrlNavigator.navigate("http://saturn.nav.callalin.cn/topic/reply?topicId=5"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theMedalHallLinkOpensTheSignedInUsersHallAndSignedOutNothing() {
        assertFalse(UrlNavigator.navigate("http://saturn.nav.callalin.cn/medal/host"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        AuthUser user = new AuthUser();
        user.setCallalinId("u7");
        user.setNickname("小林");
        AccountManager.getInstance().login(user);
        try {
            assertTrue(UrlNavigator.navigate("http://saturn.nav.callalin.cn/medal/host"));
            List<String> hall = opened(FragmentContainerActivity.class);
            assertEquals(Arrays.asList("勋章馆", "nickname=小林", "userId=u7"), hall);
        } finally {
            AccountManager.getInstance().logout();
        }
    }
}
