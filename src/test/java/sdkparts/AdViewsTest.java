/*
 * Robolectric tests feed hand-built ads into the ad SDK's item views and check what they draw.
 * item() and ad() assemble the ad beans, picture() writes a real PNG for fields that need an image
 * file, and handOver() calls the view's own setup method by reflection with a fixed request
 * result, as the SDK's ad view does with a served ad. The grid, flow and start-up tests then
 * attach the view, idle the main looper so layout and posted work run, and read the shown texts
 * with texts(). The start-up layout choice, the slide-down page launch rules and the vertical
 * pager's measuring are checked without handOver.
 */
package sdkparts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.StubBackend;
import cn.callalin.android.advert_sdk.R;
import cn.callalin.android.sdk.advert.ad.AdItemFactory;
import cn.callalin.android.sdk.advert.ad.AdItemFlowUIConfig;
import cn.callalin.android.sdk.advert.ad.AdItemStartUpSmallVideoViewImpl;
import cn.callalin.android.sdk.advert.ad.AdItemView;
import cn.callalin.android.sdk.advert.ad.AdItemViewGridImpl;
import cn.callalin.android.sdk.advert.ad.AdLoader;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdOptionsStartupImpl;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.bean.AdItemImages;
import cn.callalin.android.sdk.advert.bean.AdItemMedia;
import cn.callalin.android.sdk.advert.data.AdContainerCreateRequest;
import cn.callalin.android.sdk.advert.item.AdItemStartUpLayoutInfoCreator;
import cn.callalin.android.sdk.advert.priv.flow.AdItemFlowVideoImpl;
import cn.callalin.android.sdk.advert.priv.glide.GlideActivity;
import cn.callalin.android.sdk.advert.view.VerticalViewPager;
import testsupport.Wait;

/** Ad views with ad items handed to them: the grid, the flow video, the start-up video, the slide-down page, the vertical pager. */
@RunWith(RobolectricTestRunner.class)
public class AdViewsTest {
    private Activity activity;

    @Before
    public void setUp() {
        // The backend and a fresh activity are made for each test, so no view state carries over
        // between tests.
        StubBackend.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * A null image leaves the item with no images at all; the slide-down launch test and the
     * start-up layout test depend on that difference.
     */
    private static AdItem item(String title, String image) {
        AdItem item = new AdItem();
        item.setTitle(title);
        if (image != null) {
            AdItemImages images = new AdItemImages();
            images.setImage(image);
            item.getAllImages().add(images);
        }
        return item;
    }

    private static Ad ad(AdItem... items) {
        Ad ad = new Ad();
        // Copied into an ArrayList so the ad holds a resizable list rather than the fixed-size
        // view that Arrays.asList returns.
        ad.setList(new ArrayList<>(Arrays.asList(items)));
        return ad;
    }

    private String picture() throws Exception {
        // Every call writes the same cache file, ad.png, so a later call overwrites the earlier
        // picture; callers only need a path to a decodable image.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ad.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 60 by 40 ARGB_8888 bitmap is compressed to PNG; PNG is lossless, so the quality of
            // 100 has no effect.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    private static void texts(View view, List<String> out) {
        // isShown is false when the view or any ancestor is not visible or not attached, so hidden
        // texts are skipped. The walk is depth-first in child order, which fixes the order of the
        // collected list.
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** What the SDK's ad view does with a served ad: hands it to the item view. */
    private static void handOver(AdItemView view, Context context, Ad ad, AdOptions options) throws Exception {
        // getDeclaredMethod finds setUpAdParams only if AdItemView itself declares it, and
        // setAccessible lets the test call it even though it is not public.
        Method setUp = AdItemView.class.getDeclaredMethod("setUpAdParams", Context.class, int.class, Ad.class, AdItem.class,
                AdOptions.class, AdLoader.AdRequestResult.class);
        setUp.setAccessible(true);
        AdLoader.AdRequestResult result = new AdLoader.AdRequestResult();
        result.ad = ad;
        // The first list item is passed as the item to show, so the ad must hold at least one item
        // or get(0) throws; 7 is passed as the int argument.
        setUp.invoke(view, context, 7, ad, ad.getList().get(0), options, result);
    }

    @Test
    public void theGridLaysOutTheAdsItemsInRows() throws Exception {
        Ad ad = ad(item("驾校", null), item("陪练", null), item("题库", null), item("体检", null), item("考场", null));
        AdItemViewGridImpl grid = new AdItemViewGridImpl(activity);
        handOver(grid, activity, ad, new AdOptions.Builder(262).setStyle(AdOptions.Style.GRID).build());
        activity.setContentView(grid);
        shadowOf(Looper.getMainLooper()).idle();

        LinearLayout rows = (LinearLayout) grid.getChildAt(0);
        // Cells go four to a row: five items fill one full row and put one item in the second row,
        // which is padded with three blank cells to 4 children.
        assertEquals(2, rows.getChildCount());
        assertEquals(4, ((ViewGroup) rows.getChildAt(0)).getChildCount());
        assertEquals("the last row is filled with blank cells", 4, ((ViewGroup) rows.getChildAt(1)).getChildCount());
        List<String> shown = new ArrayList<>();
        texts(grid, shown);
        // The five titles come back in item order with nothing from the blank cells, since texts()
        // records only TextViews that are shown.
        assertEquals("[驾校, 陪练, 题库, 体检, 考场]", shown.toString());
        // The left padding is 12dp converted with the display density: at density 1.0 it is 12 px,
        // at 2.0 it is 24 px.
        int dp12 = Math.round(12 * activity.getResources().getDisplayMetrics().density);
        assertEquals(dp12, rows.getPaddingLeft());
    }

    @Test
    public void theFlowVideoAdPlaysOnceSeenAndStopsWhenRemoved() throws Exception {
        AdItem item = item("学车视频", null);
        item.setDescription("三分钟看懂科目二");
        AdItemMedia media = new AdItemMedia();
        media.setType("video");
        media.setUrl("http://ad.example/video/k2.mp4");
        media.setFirstFrame(picture());
        item.setMedia(media);
        // The view is inflated from the SDK layout rather than constructed, so the child views
        // looked up by id below exist.
        AdItemFlowVideoImpl flow = (AdItemFlowVideoImpl) LayoutInflater.from(activity).inflate(R.layout.adsdk__ad_item_flow_video, null);
        handOver(flow, activity, ad(item), new AdOptions.Builder(264).build());
        // The third colour, 0xff111111, is the one the title later reports, so the position of
        // each colour in the config matters.
        flow.setUIConfig(new AdItemFlowUIConfig(0xff888888, 0xffeeeeee, 0xff111111, 0xff444444, 0xff999999, 0xffffffff));
        LinearLayout page = new LinearLayout(activity);
        page.addView(flow);
        activity.setContentView(page);
        shadowOf(Looper.getMainLooper()).idle();
        // The bitmap is the size of the laid-out view. The idle before this line gives the view
        // its size, and Bitmap.createBitmap rejects a zero width or height. The 500 ms that follow
        // let delayed work run, after which the player is expected to be visible.
        flow.draw(new android.graphics.Canvas(Bitmap.createBitmap(flow.getWidth(), flow.getHeight(), Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        List<String> shown = new ArrayList<>();
        texts(flow, shown);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("学车视频", "三分钟看懂科目二")));
        assertEquals(0xff111111, ((TextView) flow.findViewById(R.id.title)).getCurrentTextColor());
        View player = flow.findViewById(R.id.playerView);
        assertEquals(View.VISIBLE, player.getVisibility());
        View mute = flow.findViewById(R.id.muteImageView);
        // The click goes to the wrapping layout, while the selected state is read from the icon
        // inside it.
        flow.findViewById(R.id.muteImageViewLayout).performClick();
        assertTrue(mute.isSelected());

        page.removeView(flow);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Detaching the view from its parent is enough for the player to become INVISIBLE within
        // 500 ms.
        assertEquals(View.INVISIBLE, player.getVisibility());
    }

    /**
     * Only the media type and its width and height vary between the start-up cases; the URL is the
     * same for all of them.
     */
    private static AdItem startUpItem(String type, int width, int height) {
        AdItem item = item("开屏", null);
        AdItemMedia media = new AdItemMedia();
        media.setType(type);
        media.setUrl("http://ad.example/video/start.mp4");
        media.setSize(width, height);
        item.setMedia(media);
        return item;
    }

    @Test
    public void aWideStartUpVideoPlaysInTheSmallLayoutAndClosesAfterItsTime() throws Exception {
        AdItem item = startUpItem("video", 1280, 720);
        // Only this item gets a first-frame picture; the layout-choice test needs none.
        item.getContent().getMedia().setFirstFrame(picture());
        AdOptions options = new AdOptionsStartupImpl(265);
        AdItemFactory.LayoutInformation layout = AdItemStartUpLayoutInfoCreator.createStartUpLayoutInformation(item, options);
        // A wide 1280 by 720 video with the start-up options picks the small video layout.
        assertEquals(R.layout.adsdk__ad_startup_video_small, layout.getLayoutId());
        AdItemStartUpSmallVideoViewImpl view = (AdItemStartUpSmallVideoViewImpl) LayoutInflater.from(activity).inflate(layout.getLayoutId(), null);
        handOver(view, activity, ad(item), options);
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        view.draw(new android.graphics.Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // In the small layout the bottom container is hidden while the video view shows.
        assertEquals(View.GONE, view.findViewById(R.id.bottomContainer).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.videoView).getVisibility());
        // Half a second in, the skip label counts 4; five more seconds of looper time are expected
        // to end the countdown, which the SDK logs under the AdLogger tag.
        assertEquals("跳过 4", ((TextView) view.findViewById(R.id.down)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(ShadowLog.getLogsForTag("AdLogger").toString().contains("COUNT_DOWN_FINISH"));
    }

    @Test
    public void theStartUpLayoutFollowsTheMediaShape() {
        AdOptions startUp = new AdOptionsStartupImpl(265);
        // A tall 720 by 1280 video takes the large layout with the start-up options. A wide 1280
        // by 720 video also takes the large layout when plain options are built, unlike the small
        // layout it got with the start-up options. An item with no media and an image-type media
        // both fall back to the plain start-up layout.
        assertEquals(R.layout.adsdk__ad_startup_video_large, AdItemStartUpLayoutInfoCreator.createStartUpLayoutInformation(startUpItem("video", 720, 1280), startUp).getLayoutId());
        assertEquals(R.layout.adsdk__ad_startup_video_large, AdItemStartUpLayoutInfoCreator.createStartUpLayoutInformation(startUpItem("video", 1280, 720), new AdOptions.Builder(265).build()).getLayoutId());
        assertEquals(R.layout.adsdk__ad_startup, AdItemStartUpLayoutInfoCreator.createStartUpLayoutInformation(item("无图", null), startUp).getLayoutId());
        assertEquals(R.layout.adsdk__ad_startup, AdItemStartUpLayoutInfoCreator.createStartUpLayoutInformation(startUpItem("image", 1280, 720), startUp).getLayoutId());
    }

    @Test
    public void theSlideDownPageShowsTheAdAndAClickClosesIt() throws Exception {
        Ad ad = ad(item("暑期学车", picture()));
        // launch returns true after starting the page; the started intent is then taken from the
        // host activity's shadow and used to build the page.
        assertTrue(GlideActivity.launch(activity, ad));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        GlideActivity page = Robolectric.buildActivity(GlideActivity.class, intent).setup().get();
        ImageView image = page.findViewById(R.id.adImageView);
        View fall = page.findViewById(R.id.fall);
        // The image and the panel may become ready after setup returns, so the test waits for both
        // the drawable and the visible panel.
        Wait.until(() -> image.getDrawable() != null && fall.getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After a further second the panel's slide has ended at a translation of zero.
        assertEquals(0f, fall.getTranslationY(), 0.01f);
        assertEquals("上滑关闭", ((TextView) page.findViewById(R.id.label)).getText().toString());
        // Showing the page logs a view statistic; the click below logs a click statistic and
        // finishes the page.
        assertTrue(ShadowLog.getLogsForTag("AdLogger").toString().contains("view statistic"));

        fall.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ShadowLog.getLogsForTag("AdLogger").toString().contains("click statistic"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void theSlideDownPageNeedsALiveActivityAndAnAdWithAPicture() throws Exception {
        // Each of these calls returns false: a null ad, an ad with an empty list, an item without
        // an image, and a finishing host activity even though its ad has a picture.
        assertFalse(GlideActivity.launch(activity, (Ad) null));
        assertFalse(GlideActivity.launch(activity, ad()));
        assertFalse(GlideActivity.launch(activity, ad(item("无图", null))));
        activity.finish();
        assertFalse(GlideActivity.launch(activity, ad(item("暑期学车", picture()))));
        // No started intent is left, which shows that none of the refused launches started
        // anything.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theVerticalPagerKeepsTheAspectRatio() {
        // An aspect ratio of 2 means width over height, as the measure below shows.
        AdOptions options = new AdOptions.Builder(263).setAspectRatio(2f).build();
        VerticalViewPager pager = new VerticalViewPager(new AdContainerCreateRequest(activity, options, true)) {
        };
        pager.setOrientationVertical();
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key, so an identity check is
                // the right match.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                page.setText("第" + (position + 1) + "页");
                container.addView(page);
                return page;
            }
        });
        LinearLayout parent = new LinearLayout(activity);
        parent.addView(pager);
        activity.setContentView(parent);
        // The width is fixed at 720 and the height may be at most 1000; with an aspect ratio of 2
        // the pager sets its height to 720 / 2 = 360, under the 1000 cap.
        pager.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        assertEquals(720, pager.getMeasuredWidth());
        assertEquals(360, pager.getMeasuredHeight());

        pager.release();
        // With both sizes exact, 500 wide and 300 high, a kept ratio would give 250, so a height
        // of 300 shows that release dropped the ratio.
        pager.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        assertEquals("after release it takes the parent's size", 300, pager.getMeasuredHeight());
    }
}
