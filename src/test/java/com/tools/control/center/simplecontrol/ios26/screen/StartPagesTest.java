/*
 * Checks the onboarding pages: StartedActivity pages through its items with the next button and
 * then opens StartBackgroundActivity. That screen in turn opens SettingActivity after the start
 * interstitial and stores a picked wallpaper. setUp builds a Firebase app for AppConfig and sets
 * remote defaults that turn off both start-page native slots, so the pages run without native ads.
 * The interstitial is a proxy registered in AdManagerProvider that continues at once.
 */
package com.tools.control.center.simplecontrol.ios26.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Size;
import android.view.View;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ixrerex.provider.base.NextActionListener;
import com.ixrerex.provider.config.AdManagerProvider;
import com.ixrerex.provider.config.AppConfig;
import com.ixrerex.provider.inter.InterLoadManager;
import com.tools.control.center.simplecontrol.ios26.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StartPagesTest {

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        FirebaseOptions options = new FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setApiKey("key").setProjectId("test").build();
        // Each test gets a FirebaseApp under a new name from System.nanoTime, because
        // initializeApp rejects a name that is already in use.
        AppConfig.getInstance().init(FirebaseApp.initializeApp(context, options, "start-pages-" + System.nanoTime()), 3600000L);
        Map<String, Object> remote = new HashMap<>();
        remote.put("disable_start_page_native", true);
        remote.put("disable_start_page_native_2", true);
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(remote);
    }

    @Test
    public void nextAdvancesThePagesAndTheLastGoesToTheWallpaperStep() {
        StartedActivity activity = Robolectric.buildActivity(StartedActivity.class).setup().get();
        // Starting from page 1, each click moves both the pager and the indicator to that index;
        // with n items there are n - 1 such clicks, so 3 items give clicks to pages 1 and 2.
        for (int page = 1; page < activity.getItems().size(); page++) {
            activity.getBinding().nextBtn.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(page, activity.getBinding().viewPager.getCurrentItem());
            assertEquals(page, activity.getBinding().indicator.getFocusedItem());
        }
        // One more click on the last page leaves for the wallpaper step and finishes this screen.
        activity.getBinding().nextBtn.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartBackgroundActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // start_page_count in the language prefs records one finished run.
        assertEquals(1, AppSettings.getLanguagePrefs(activity).getInt("start_page_count", 0));
    }

    @Test
    public void introImagesTakeTheirItemsDisplaySize() {
        StartedActivity activity = Robolectric.buildActivity(StartedActivity.class).setup().get();
        // findViewById returns the first view with the id, which is compared with the first item's
        // size.
        Size size = activity.getItems().get(0).getImageSize();
        View image = activity.findViewById(R.id.image);
        assertEquals(size.getWidth(), image.getLayoutParams().width);
        assertEquals(size.getHeight(), image.getLayoutParams().height);
    }

    @Test
    public void doneAfterTheStartInterOpensTheMainScreenAndKeepsAPickedWallpaper() {
        // A dynamic proxy implements InterLoadManager; showInter calls onNextAction on its second
        // argument at once, and every other method returns null.
        InterLoadManager startInter = (InterLoadManager) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{InterLoadManager.class}, (proxy, method, args) -> {
                    if (method.getName().equals("showInter")) {
                        ((NextActionListener) args[1]).onNextAction();
                    }
                    return null;
                });
        // The proxy goes into the provider's shared map under default-start-inter, where the done
        // buttons below are expected to find it.
        AdManagerProvider.getInstance().mStartInterLoadManager.put("default-start-inter", startInter);

        StartBackgroundActivity skipped = Robolectric.buildActivity(StartBackgroundActivity.class).setup().get();
        // Done without picking a tile still opens SettingActivity and never writes state_wall.
        skipped.findViewById(R.id.done_btn).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(skipped).getNextStartedActivity().getComponent().getClassName());
        assertFalse(skipped.getSharedPreferences("sharedpreferences", 0).contains("state_wall"));

        StartBackgroundActivity activity = Robolectric.buildActivity(StartBackgroundActivity.class).setup().get();
        View tile = activity.findViewById(R.id.wallpaper2);
        tile.performClick();
        // Tapping the tile marks it selected and sets the drawable the activity reports.
        assertTrue(tile.isSelected());
        assertEquals(R.drawable.start_page_wallpaper_two, activity.getSelectedWallpaperRes());
        activity.findViewById(R.id.done_btn).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Picking the second tile is expected to save 4 under state_wall.
        assertEquals(4, activity.getSharedPreferences("sharedpreferences", 0).getInt("state_wall", 0));
    }
}
