/*
 * Checks the language setting end to end. SettingsActivity is reached from MainActivity's options
 * menu, and a spinner choice is saved under the language key of the language_settings preferences.
 * The settings screen then finishes and restarts MainActivity, whose titles appear in the chosen
 * language. The helpers rebuild each started activity from the intent Robolectric recorded,
 * because no real navigation happens.
 */
package com.zaltanix.adambajguz.avrctoolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.design.widget.NavigationView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Reads the preferences file the choice is saved to, so tests can check the stored value
     * directly.
     */
    private static SharedPreferences preferences() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("language_settings", Context.MODE_PRIVATE);
    }

    /** Opens the settings from the options menu of MainActivity. */
    private static SettingsActivity openSettings(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.action_settings);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Confirms the menu item targets SettingsActivity before building it from that same
        // intent.
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    /** Chooses a language and starts the MainActivity that the settings restart. */
    private static MainActivity choose(SettingsActivity settings, int position) {
        ((Spinner) settings.findViewById(R.id.langSpinner)).setSelection(position);
        // The spinner's selection callback is delivered through the main looper, so the looper
        // must be idled before the outcome is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(settings.isFinishing());
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The restart must carry FLAG_ACTIVITY_CLEAR_TOP, which clears activities stacked above an
        // existing MainActivity.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    @Test
    public void choosingALanguageSavesItAndRestartsTheAppInIt() {
        SettingsActivity settings = openSettings(Screens.start());
        assertEquals(0, ((Spinner) settings.findViewById(R.id.langSpinner)).getSelectedItemPosition());

        // Position 2 is Polish and position 1 English, as the saved codes pl and en show; the
        // second round opens settings from the Polish MainActivity and finds position 2
        // preselected.
        MainActivity main = choose(settings, 2);
        assertEquals("pl", preferences().getString("language", null));
        assertEquals("Strona główna", main.getTitle().toString());
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_lcd, 0);
        ShadowLooper.idleMainLooper();
        assertEquals("Znaki LCD", main.getTitle().toString());

        settings = openSettings(main);
        assertEquals(2, ((Spinner) settings.findViewById(R.id.langSpinner)).getSelectedItemPosition());
        main = choose(settings, 1);
        assertEquals("en", preferences().getString("language", null));
        assertEquals("Home", main.getTitle().toString());
    }

    @Test
    public void goingBackToSystemFollowsTheDevicesLanguage() {
        // Two fresh MainActivity instances are used; choosing position 0 the second time
        // overwrites pl with SYSTEM, and the titles return to English.
        choose(openSettings(Screens.start()), 2);
        MainActivity main = choose(openSettings(Screens.start()), 0);
        assertEquals("SYSTEM", preferences().getString("language", null));
        assertEquals("Home", main.getTitle().toString());
    }

    @Test
    public void anUnchangedChoiceNeitherSavesNorRestartsAndUpCloses() {
        SettingsActivity settings = openSettings(Screens.start());
        ((Spinner) settings.findViewById(R.id.langSpinner)).setSelection(0);
        ShadowLooper.idleMainLooper();

        // Each Robolectric test starts with empty preferences, so an unchanged choice leaves the
        // key absent.
        assertFalse(preferences().contains("language"));
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertFalse(settings.isFinishing());

        // android.R.id.home is the Up arrow's id.
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
    }
}
