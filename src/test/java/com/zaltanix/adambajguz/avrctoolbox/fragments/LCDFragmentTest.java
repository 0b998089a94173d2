/*
 * Drives the LCD characters screen under Robolectric the way a user would. Each test opens the
 * screen with Screens.open and adds characters through the add dialog. It then reads the list's
 * names through LCDScreen and the stored rows through the DAO. After every test the database
 * singleton is closed and dropped, so no test sees another test's characters.
 */
package com.zaltanix.adambajguz.avrctoolbox.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zaltanix.adambajguz.avrctoolbox.LCDAppDatabaseSingleton;
import com.zaltanix.adambajguz.avrctoolbox.LCDElementDao;
import com.zaltanix.adambajguz.avrctoolbox.MainActivity;
import com.zaltanix.adambajguz.avrctoolbox.R;
import com.zaltanix.adambajguz.avrctoolbox.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LCDFragmentTest {

    private MainActivity activity;
    private LCDElementDao dao;

    @Before
    public void openLcdScreen() {
        activity = Screens.open(R.id.nav_lcd);
        dao = LCDAppDatabaseSingleton.getLCDAppDatabaseInstance(activity).elementDao();
    }

    @After
    public void forgetDatabase() throws ReflectiveOperationException {
        LCDScreen.forgetDatabase();
    }

    /**
     * Adds one character as a user would. The floating button opens an AlertDialog, and the name
     * field is the first child of the dialog's custom panel. The positive button saves the
     * character, and idling the main looper runs what the save posted before the caller reads the
     * list.
     */
    private void add(String name) {
        activity.findViewById(R.id.fab_calc).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup custom = dialog.findViewById(android.support.v7.appcompat.R.id.custom);
        ((EditText) custom.getChildAt(0)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void addsCharactersSortedByNameAndUndoRemovesTheNewOne() {
        assertEquals("LCD characters", activity.getTitle().toString());
        add("Zeta");
        add("Arrow");
        // The list is sorted by name, so Arrow comes first even though it was added second.
        assertEquals(Arrays.asList("Arrow", "Zeta"), LCDScreen.names(activity));

        // The snackbar left by the last add offers undo. It removes only Arrow, the newest
        // character, and the DAO count shows it is gone from the database as well as from the
        // list.
        activity.findViewById(android.support.design.R.id.snackbar_action).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList("Zeta"), LCDScreen.names(activity));
        assertEquals(1, dao.getAllElements().size());
    }

    @Test
    public void anEmptyNameStoresTheDefaultName() {
        add("");
        assertEquals(Collections.singletonList("Unnamed"), LCDScreen.names(activity));
    }

    @Test
    public void searchFiltersByNameAndEraseShowsAllAgain() {
        add("Arrow");
        add("Bell");
        add("Barrel");
        EditText search = activity.findViewById(R.id.searchBox);

        // The filter matches "rr" anywhere in a name, so Arrow and Barrel match and Bell does not.
        search.setText("rr");
        assertEquals(Arrays.asList("Arrow", "Barrel"), LCDScreen.names(activity));

        activity.findViewById(R.id.searchBoxErase).performClick();
        assertEquals("", search.getText().toString());
        assertEquals(Arrays.asList("Arrow", "Barrel", "Bell"), LCDScreen.names(activity));
    }

    @Test
    public void theRowMenuEditsAndDeletesAndATapEdits() {
        add("Arrow");
        add("Bell");

        // Rows are sorted, so row 1 is Bell; popup item 1 deletes it, and item 0, used below,
        // opens the editor.
        LCDScreen.row(activity, 1).buttonViewOption.performClick();
        LCDScreen.tapPopupItem(1);
        assertEquals(Collections.singletonList("Arrow"), LCDScreen.names(activity));
        assertEquals(1, dao.getAllElements().size());

        LCDScreen.row(activity, 0).buttonViewOption.performClick();
        LCDScreen.tapPopupItem(0);
        assertEquals("Arrow", ((EditText) activity.findViewById(R.id.editCharacterName)).getText().toString());

        // Going back closes the editor, so the name field is gone before a tap on the row opens it
        // again.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertNull(activity.findViewById(R.id.editCharacterName));
        LCDScreen.row(activity, 0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Arrow", ((EditText) activity.findViewById(R.id.editCharacterName)).getText().toString());
    }
}
