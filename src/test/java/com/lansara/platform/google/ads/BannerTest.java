/*
 * Tests how banners place themselves in the main activity's decor view. Each test loads a banner
 * from the platform info's "ads" settings, then checks the frame's gravity, width, padding,
 * background and ad size, along with visibility after hide and show calls and the events sent to
 * the callback. settings() returns the live settings object, so a put there changes what the next
 * init reads within the same test. load removes any earlier frame first, so lookups by id find the
 * new one.
 */
package com.lansara.platform.google.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lansara.core.ScApp;
import com.lansara.core.ads.BaseAdPlatform;
import com.lansara.example.ExampleApp;
import com.lansara.example.ExampleCallback;
import com.lansara.example.MainActivity;
import com.lansara.example.User;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApp.class)
public class BannerTest {
    /**
     * ExampleApp sets MainActivity as the main activity class, so creating this records it in
     * ScApp.
     */
    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final ViewGroup decorView = (ViewGroup) main.getWindow().getDecorView();
    private final ExampleCallback callback = new ExampleCallback();

    private FrameLayout frame() {
        return decorView.findViewById(R.id.google_banner_ad_frame_id);
    }

    /**
     * The object inside platform info itself, not a copy, so edits reach later init calls.
     */
    private static JSONObject settings() throws Exception {
        return ScApp.getPlatformInfo().getJSONObject("ads").getJSONObject("banner");
    }

    private FrameLayout load(BaseAdPlatform banner, String id) {
        if (frame() != null) {
            // Without this, findViewById could return the previous test case's frame.
            decorView.removeView(frame());
        }
        banner.init(id, callback);
        banner.loadAd();
        // The frame is added by posted UI work, so it exists only after idling.
        User.idle();
        return frame();
    }

    private static AdSize adSize(FrameLayout frame) {
        return ((AdView) frame.findViewById(R.id.google_banner_adview_id)).getAdSize();
    }

    @Test
    public void bannerShowsAtTheBottomReportsItsEventsHidesAndShowsAgain() {
        Banner banner = new Banner();
        FrameLayout frame = load(banner, "banner");
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) frame.getLayoutParams();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);
        DisplayMetrics metrics = main.getResources().getDisplayMetrics();
        // Portrait width in dp is the shorter screen side over density, truncated: 1080 px at
        // density 2.625 gives 411.
        assertEquals((int) (Math.min(metrics.widthPixels, metrics.heightPixels) / metrics.density), adSize(frame).getWidth());

        User.tap(frame.findViewById(R.id.google_banner_adview_id));
        User.closeAd();
        banner.hideAd();
        User.idle();
        // Hiding collapses the frame to GONE instead of removing it.
        assertEquals(View.GONE, frame.getVisibility());
        banner.loadAd();
        User.idle();
        assertEquals(View.VISIBLE, frame.getVisibility());
        // Loading again reuses the frame and shows it; the test expects no second ad view.
        assertEquals(1, frame.getChildCount());
        // Despite two loadAd calls, only one loaded event is expected, and hiding sends no event.
        assertEquals(List.of("banner loaded", "banner click", "banner open", "banner dismissed"), callback.events);
    }

    @Test
    public void banner2HasTheFixedSizeAndItsOwnHideFlag() {
        FrameLayout frame = load(new Banner2(), "banner2");
        assertSame(AdSize.BANNER, adSize(frame));
        assertEquals(List.of("banner2 loaded"), callback.events);

        // hideTemp and showTemp are static and act on the shown frame.
        Banner2.hideTemp();
        User.idle();
        assertEquals(View.GONE, frame.getVisibility());
        Banner2.showTemp();
        User.idle();
        assertEquals(View.VISIBLE, frame.getVisibility());
        // hideAd on a fresh Banner2 still keeps showTemp from showing the frame, so the test
        // treats the hide flag as shared between instances.
        new Banner2().hideAd();
        Banner2.showTemp();
        User.idle();
        assertEquals(View.GONE, frame.getVisibility());
    }

    @Test
    public void eachPositionHasItsGravityAndPadding() throws Exception {
        // Each case gives position, gravity and left, top, right, bottom padding; the padding of
        // 10 sits on the sides that face away from the screen edges, e.g. topLeft pads only right
        // and bottom.
        Object[][] cases = {
                {"top", Gravity.TOP | Gravity.CENTER_HORIZONTAL, new int[]{10, 0, 10, 10}},
                {"topLeft", Gravity.TOP | Gravity.LEFT, new int[]{0, 0, 10, 10}},
                {"topRight", Gravity.TOP | Gravity.RIGHT, new int[]{10, 0, 0, 10}},
                {"bottomLeft", Gravity.BOTTOM | Gravity.LEFT, new int[]{0, 10, 10, 0}},
                {"bottomRight", Gravity.BOTTOM | Gravity.RIGHT, new int[]{10, 10, 0, 0}},
        };
        for (Object[] c : cases) {
            settings().put("position", c[0]);
            FrameLayout frame = load(new Banner(), "banner");
            // The position name is the failure message, so a failure names its case.
            assertEquals((String) c[0], c[1], ((FrameLayout.LayoutParams) frame.getLayoutParams()).gravity);
            assertArrayEquals((int[]) c[2], new int[]{frame.getPaddingLeft(), frame.getPaddingTop(), frame.getPaddingRight(), frame.getPaddingBottom()});
        }
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeWidthIsAFractionOrDpUnlessContainerFull() throws Exception {
        DisplayMetrics metrics = main.getResources().getDisplayMetrics();
        // Half the longer side: a 1920 px wide screen gives a 960 px frame by default.
        int half = Math.max(metrics.widthPixels, metrics.heightPixels) / 2;
        FrameLayout frame = load(new Banner(), "banner");
        assertEquals(half, frame.getLayoutParams().width);
        assertEquals((int) (half / metrics.density), adSize(frame).getWidth());

        // A JSON int serves the double width; a string does not serve the boolean show_container.
        settings().put("width", 300).put("show_container", "yes");
        frame = load(new Banner(), "banner");
        // A width of 300 dp becomes pixels by rounding, e.g. 600 px at density 2.
        assertEquals(Math.round(300 * metrics.density), frame.getLayoutParams().width);
        // The container background is expected to stay transparent.
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) frame.getBackground()).getColor());

        // container_full forces full width, and ad_size "banner" switches to the fixed banner
        // size.
        settings().put("container_full", true).put("ad_size", "banner");
        frame = load(new Banner(), "banner");
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, frame.getLayoutParams().width);
        assertSame(AdSize.BANNER, adSize(frame));
    }
}
