/*
 * Tests the customisation screens: navigation from the hub, the handle's edge, width, height and
 * colour, the tile editor with its add sheet, and the recorder app choice. setUp starts the ads
 * app and opens the preference file the screens write. Each test then checks the saved values and
 * the command number in the next started service intent. Helpers move the main looper by hand, and
 * settle adds real time for lists built on other threads; pick, listed and clickApp reach into
 * adapters to find the view to tap.
 */
package com.tools.control.center.simplecontrol.ios26.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrerex.ads.AdsTestApp;
import com.tools.control.center.simplecontrol.ios26.R;
import com.tools.control.center.simplecontrol.ios26.adapter.AllAppAdapter;
import com.tools.control.center.simplecontrol.ios26.controlcenter.custom.CustomPositionView;
import com.tools.control.center.simplecontrol.ios26.controlcenter.custom.LayoutColor;
import com.tools.control.center.simplecontrol.ios26.controlcenter.custom.ViewSeekbar;
import com.tools.control.center.simplecontrol.ios26.dialog.AddItemControlBottomSheet;
import com.tools.control.center.simplecontrol.ios26.dialog.adapter.AddItemDialogAdapter;
import com.tools.control.center.simplecontrol.ios26.model.ItemControl;
import com.tools.control.center.simplecontrol.ios26.util.ViewExtKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomisationTest {
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = AdsTestApp.start(new HashMap<>());
        prefs = app.getSharedPreferences("sharedpreferences", 0);
    }

    private static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Gives work on other threads (the app and tile lists) one second of wall-clock time, running the
     * main looper 100 ms further after each 50 ms; it does not check that the work has come back.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            idle(100);
        }
    }

    private String nextActivity(android.app.Activity activity) {
        // getNextStartedActivity consumes the intent it returns, so successive calls check
        // successive starts.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private int nextServiceCommand() {
        // Reads data_id_notification from the next started service intent, giving 0 when the extra
        // is absent.
        return shadowOf(app).getNextStartedService().getIntExtra("data_id_notification", 0);
    }

    @Test
    public void theHubOpensEachScreenAndFromThePanelGoesBackToTheMainScreen() {
        SettingActivity main = Robolectric.buildActivity(SettingActivity.class).setup().get();
        idle(1000);
        main.findViewById(R.id.customize).performClick();
        assertEquals(CustomActivity.class.getName(), nextActivity(main));

        // The extra marks the hub as opened from the panel, which decides where back leads at the
        // end of the test.
        CustomActivity hub = Robolectric.buildActivity(CustomActivity.class,
                new Intent().putExtra("extra_start_activity_from_controller", true)).setup().get();
        int[] entries = {R.id.drawer_position, R.id.customize_controllers, R.id.background, R.id.default_record};
        String[] screens = {PositionActivity.class.getName(), ControllerActivity.class.getName(),
                BackgroundActivity.class.getName(), RecorderActivity.class.getName()};
        for (int i = 0; i < entries.length; i++) {
            // More than a second of looper time passes between taps; the reset on the next line
            // covers the wall-clock side of the click window.
            idle(1100);
            ViewExtKt.lastClickTimeGlobal = 0; // the shared window counts in wall-clock time
            hub.findViewById(entries[i]).performClick();
            assertEquals(screens[i], nextActivity(hub));
        }
        idle(1100);
        hub.findViewById(R.id.back_screen).performClick();
        assertEquals(SettingActivity.class.getName(), nextActivity(hub));
        // From the panel, back opens SettingActivity and finishes the hub.
        assertTrue(hub.isFinishing());
    }

    private static void touch(View view, int action, float x) {
        // A single-pointer event at (x, 1) with down time and event time both set to now and no
        // meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 1, 0));
    }

    @Test
    public void theHandleMovesToAnotherEdgeAndItsWidthAndColourAreSavedAndSent() {
        PositionActivity screen = Robolectric.buildActivity(PositionActivity.class).setup().get();
        CustomPositionView view = (CustomPositionView) ((ViewGroup) screen.findViewById(R.id.scroll_view)).getChildAt(0);
        // The first row holds left, top, bottom and right.
        ((ViewGroup) view.getChildAt(0)).getChildAt(0).performClick();
        // The first cell, left, saves orientation_view 3 (read with default 4) and sends command
        // 10.
        assertEquals(3, prefs.getInt("orientation_view", 4));
        assertEquals(10, nextServiceCommand());

        ViewSeekbar width = view.widthSeekBar.customSeekbar;
        // A press and release at the bar's full width set it to its maximum.
        touch(width, MotionEvent.ACTION_DOWN, width.getWidth());
        touch(width, MotionEvent.ACTION_UP, width.getWidth());
        int screenWidth = app.getResources().getDisplayMetrics().widthPixels;
        // At maximum the saved width is screenWidth / 25 plus 45% of the screen: for 1080 px, 43 +
        // 486 = 529.
        assertEquals(screenWidth / 25 + screenWidth * 45 / 100, prefs.getInt("width_notification", 0));
        assertEquals(10, nextServiceCommand());

        // The height bar starts where the saved height is, on the scale it is saved in (percent).
        prefs.edit().putInt("height_notification", screenWidth / 70 + screenWidth * 6 / 100).apply();
        PositionActivity again = Robolectric.buildActivity(PositionActivity.class).setup().get();
        CustomPositionView view2 = (CustomPositionView) ((ViewGroup) again.findViewById(R.id.scroll_view)).getChildAt(0);
        assertEquals(100, view2.heightSeekBar.customSeekbar.getCurrentProgress());

        ((LayoutColor) ((ViewGroup) view.getChildAt(1)).getChildAt(0)).colorPreviewView.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup swatches = (ViewGroup) shadowOf(dialog).getView();
        swatches.getChildAt(2).performClick(); // red
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button saves the chosen colour, which is then checked along with command 10
        // like the other settings.
        idle(100);
        assertEquals(0x50FF3B30, prefs.getInt("color_notification", 0));
        assertEquals(10, nextServiceCommand());
    }

    /**
     * Flattens every page of the sheet's pager data into one list, so offers and search results
     * can be counted across pages.
     */
    private static List<ItemControl> listed(AddItemControlBottomSheet sheet) {
        List<ItemControl> all = new ArrayList<>();
        for (List<ItemControl> page : ((AddItemDialogAdapter) sheet.binding.viewPager.getAdapter()).getData()) all.addAll(page);
        return all;
    }

    /** Picks the first tile the sheet shows of this type, by a tap on it. */
    private static void pick(AddItemControlBottomSheet sheet, int type) {
        // The pager's first child is a RecyclerView of pages, and page 0's item view is the grid;
        // child i of that grid matches item i of the first page's data.
        RecyclerView pages = (RecyclerView) sheet.binding.viewPager.getChildAt(0);
        ViewGroup grid = (ViewGroup) pages.findViewHolderForAdapterPosition(0).itemView;
        List<ItemControl> first = ((AddItemDialogAdapter) sheet.binding.viewPager.getAdapter()).getData().get(0);
        for (int i = 0; i < first.size(); i++) {
            if (first.get(i).getType() == type) {
                grid.getChildAt(i).performClick();
                return;
            }
        }
        // Only the first page is searched, so a type offered only on a later page also ends here.
        throw new AssertionError("type " + type + " not offered");
    }

    @Test
    public void theEditorAddsATileReplacesOneAndSavesTheList() throws InterruptedException {
        ControllerActivity editor = Robolectric.buildActivity(ControllerActivity.class).setup().get();
        TextView action = editor.findViewById(R.id.action_btn);
        // The button reads Edit at first; one tap turns on edit mode and it then reads Save.
        assertEquals(app.getString(R.string.edit), action.getText().toString());
        action.performClick();
        idle(1000);
        assertEquals(app.getString(R.string.save), action.getText().toString());

        // The empty slot after the five default tiles opens the sheet.
        View fifth = (View) editor.findViewById(1007 + 4).getParent();
        ((ViewGroup) fifth.getParent()).getChildAt(1).performClick();
        idle(100);
        // settle gives the sheet's tile list time to load before it is read.
        settle();
        AddItemControlBottomSheet sheet = (AddItemControlBottomSheet) editor.getSupportFragmentManager().findFragmentByTag("add_control_dialog");
        // Types 1 to 5, the tiles already placed, are not offered again.
        for (ItemControl item : listed(sheet)) assertFalse(item.getType() >= 1 && item.getType() <= 5);
        // Searching for the save_battery label must leave a single match, type 7.
        sheet.binding.edtSearch.setText(app.getString(R.string.save_battery));
        settle();
        List<ItemControl> found = listed(sheet);
        assertEquals(1, found.size());
        assertEquals(7, found.get(0).getType());
        // Clearing the search brings back the full list before picking.
        sheet.binding.edtSearch.setText("");
        settle();
        pick(sheet, 10);
        idle(500);
        // The pick is appended as the sixth item, at index 5.
        assertEquals(10, editor.controlPreviewInflater.getControlItems().get(5).getType());

        // A tap on the second tile in edit mode replaces it with the pick.
        idle(1000);
        editor.findViewById(1007 + 1).performClick();
        idle(100);
        settle();
        sheet = (AddItemControlBottomSheet) editor.getSupportFragmentManager().findFragmentByTag("add_control_dialog");
        pick(sheet, 9);
        idle(500);
        // Replacing a tile keeps the count at six and puts type 9 at index 1.
        List<ItemControl> items = editor.controlPreviewInflater.getControlItems();
        assertEquals(6, items.size());
        assertEquals(9, items.get(1).getType());

        // Save writes arr_control as JSON in list order, sends command 14 and finishes the editor;
        // only the start and end of the list are checked.
        action.performClick();
        String saved = prefs.getString("arr_control", "");
        assertTrue(saved, saved.startsWith("[{\"type\":1},{\"type\":9},{\"type\":3}"));
        assertTrue(saved, saved.endsWith("{\"type\":10}]"));
        assertEquals(14, nextServiceCommand());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void theRecorderScreenSavesTheChoiceOnDoneAndRestoresThePreviousOnBack() throws InterruptedException {
        ComponentName recorder = new ComponentName("com.example.recorder", "com.example.recorder.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(recorder);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // A launcher activity is registered for another package, so the recorder list has an entry
        // to tap.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(recorder, launcher);

        // Round 0 leaves through done and round 1 through back; each round starts with
        // com.example.before saved.
        for (int back = 0; back < 2; back++) {
            prefs.edit().putString("recorder_app", "com.example.before").apply();
            RecorderActivity screen = Robolectric.buildActivity(RecorderActivity.class).setup().get();
            settle();
            clickApp(screen.findViewById(R.id.list_app), "com.example.recorder");
            // A tap saves the choice at once; done keeps it, while back puts the earlier value
            // back.
            assertEquals("com.example.recorder", prefs.getString("recorder_app", ""));
            screen.findViewById(back == 0 ? R.id.done_btn : R.id.back_screen).performClick();
            assertTrue(screen.isFinishing());
            assertEquals(back == 0 ? "com.example.recorder" : "com.example.before", prefs.getString("recorder_app", ""));
        }
    }

    private static void clickApp(RecyclerView list, String pkg) {
        // Measuring 1000 px wide and up to 20000 px tall, then laying out, gives every row a view
        // holder, so findViewHolderForAdapterPosition finds the one to tap.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        List<?> apps = ((AllAppAdapter) list.getAdapter()).getMData();
        for (int i = 0; i < apps.size(); i++) {
            if (pkg.equals(((com.tools.control.center.simplecontrol.ios26.model.ItemIcon) apps.get(i)).getPkg())) {
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
                return;
            }
        }
        throw new AssertionError(pkg + " not listed");
    }
}
