/*
 * Tests the language list: tapping a row selects that language, moves the check mark to its row
 * and recolors the done button. The test inflates the real layout and builds the view binding by
 * hand from its views. It gives the adapter two language items and a listener that updates the
 * binding, then attaches the adapter to the RecyclerView and idles the main looper so the rows are
 * laid out.
 */
package com.ixrerex.started.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixrerex.started.databinding.ActivityBaseLanguageBinding;
import com.tools.control.center.simplecontrol.ios26.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LanguageAdapterTest {

    @Test
    public void tappingARowMovesTheCheckAndHighlightsDone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConstraintLayout root = (ConstraintLayout) activity.getLayoutInflater().inflate(R.layout.activity_base_language, null);
        activity.setContentView(root);
        // The binding is built directly from views looked up by id in the inflated layout, so its
        // fields refer to the views on screen.
        ActivityBaseLanguageBinding binding = new ActivityBaseLanguageBinding(root, root.findViewById(R.id.ad_container_bottom),
                root.findViewById(R.id.back_screen), root.findViewById(R.id.btn_done_bottom), root.findViewById(R.id.done_btn),
                root.findViewById(R.id.language_list), root.findViewById(R.id.loading_view));
        LanguageAdapter adapter = new LanguageAdapter(new LanguageAdapterListener(binding));
        adapter.languageItems = Arrays.asList(new LanguageItem("en", "US", R.drawable.icon_english), new LanguageItem("fr", "FR", R.drawable.fr));
        binding.languageList.setLayoutManager(new LinearLayoutManager(activity));
        // Without an item animator, a changed row is rebound in place, so getChildAt still returns
        // the updated row right after idling.
        binding.languageList.setItemAnimator(null);
        binding.languageList.setAdapter(adapter);
        shadowOf(Looper.getMainLooper()).idle();
        // Before any selection, the done button shows the contentTertiary color.
        assertEquals(activity.getColor(R.color.contentTertiary), binding.doneBtn.getCurrentTextColor());

        // Clicking the second row makes its item the selected one and gives the done button its
        // highlight color.
        binding.languageList.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(adapter.languageItems.get(1), adapter.getSelectedItem());
        assertTrue(binding.languageList.getChildAt(1).findViewById(R.id.language_checks).isSelected());
        assertEquals(Color.parseColor("#5856D6"), binding.doneBtn.getCurrentTextColor());

        binding.languageList.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(binding.languageList.getChildAt(0).findViewById(R.id.language_checks).isSelected());
        // Selecting the first row moves the check mark: only one row is selected at a time.
        assertFalse(binding.languageList.getChildAt(1).findViewById(R.id.language_checks).isSelected());
    }
}
