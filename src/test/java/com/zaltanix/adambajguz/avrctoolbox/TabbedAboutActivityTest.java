/*
 * Opens the about screen the way a user does, from MainActivity's information menu item. It then
 * checks the two tabs: the version text on the first and the changelog on the second. The
 * changelog is read by walking every TextView under contentChangelog in layout order, so each
 * line's index in the list stands for its place on screen.
 */
package com.zaltanix.adambajguz.avrctoolbox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TabbedAboutActivityTest {

    private TabbedAboutActivity about;

    @Before
    public void openAboutFromTheOptionsMenu() {
        MainActivity main = Screens.start();
        // The activity is built from the intent the menu recorded, not created directly, so the
        // menu wiring is covered as well.
        shadowOf(main).clickMenuItem(R.id.action_information);
        Intent intent = shadowOf(main).getNextStartedActivity();
        about = Robolectric.buildActivity(TabbedAboutActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
    }

    private List<TextView> changelog() {
        List<TextView> texts = new ArrayList<>();
        collect(about.findViewById(R.id.contentChangelog), texts);
        return texts;
    }

    /**
     * Depth-first walk: a TextView is taken as a leaf, a ViewGroup's children are visited in index
     * order, and any other view is skipped.
     */
    private static void collect(View view, List<TextView> texts) {
        if (view instanceof TextView)
            texts.add((TextView) view);
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
    }

    @Test
    public void showsTheInformationAndChangelogTabs() {
        TabLayout tabs = about.findViewById(R.id.tabs);
        ViewPager pager = about.findViewById(R.id.container);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Information", tabs.getTabAt(0).getText().toString());
        assertEquals("Changelog", tabs.getTabAt(1).getText().toString());
        assertEquals(0, pager.getCurrentItem());
        // The first tab is showing, so its version line is already filled in.
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.aboutVersion)).getText().toString());

        tabs.getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        assertEquals(1, pager.getCurrentItem());
        // The first changelog line is the release header.
        assertEquals("1.0", changelog().get(0).getText().toString());
    }

    @Test
    public void groupsEachReleasesItemsByTypeInTheSortOrderWithTitlesByCount() {
        // Reads the changelog without selecting its tab, which relies on ViewPager keeping the
        // page next to the current one created.
        List<String> lines = new ArrayList<>();
        for (TextView text : changelog())
            lines.add(text.getText().toString());

        // Expected order: the release, then one title per item type followed by its items; the
        // title is plural for five items and singular for one.
        assertEquals(Arrays.asList("1.0",
                "New features",
                "• ADC, timer and USART calculators and a baud-rate table.",
                "• Editor of custom LCD characters, kept on the device, with search.",
                "• Online database of AVR microcontrollers.",
                "• Light and magnetic field gauges.",
                "• English and Polish, chosen in the settings.",
                "Improvement",
                "• Calculator fields accept a decimal comma.",
                "Caution",
                "• The microcontroller database needs an internet connection."), lines);
        // Index 1 is the New features title and index 9 the Caution title: the release line is 0,
        // the five feature items are 2 to 6, and the improvement title and its item are 7 and 8.
        assertEquals(about.getResources().getColor(R.color.changelog_item_feature), changelog().get(1).getCurrentTextColor());
        assertEquals(about.getResources().getColor(R.color.changelog_item_caution), changelog().get(9).getCurrentTextColor());
    }
}
