/*
 * Tests the LCD character editor. Before each test, one character named Bell with only row 2 set
 * to 0b01110 is inserted through the DAO, and its editor is opened by tapping the first row of the
 * list. Pixels are 8 rows by 5 columns of ToggleButtons found by resource name. The definition
 * text lists one value per row, each read as a 5-bit pattern, and these assertions show 32 for an
 * empty row.
 */
package com.zaltanix.adambajguz.avrctoolbox.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ToggleButton;

import com.zaltanix.adambajguz.avrctoolbox.LCDAppDatabaseSingleton;
import com.zaltanix.adambajguz.avrctoolbox.LCDCharacterElement;
import com.zaltanix.adambajguz.avrctoolbox.LCDElementDao;
import com.zaltanix.adambajguz.avrctoolbox.MainActivity;
import com.zaltanix.adambajguz.avrctoolbox.R;
import com.zaltanix.adambajguz.avrctoolbox.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LCDFragmentEditTest {

    private MainActivity activity;
    private LCDElementDao dao;
    /**
     * Row id returned by insert, used to read the stored character back.
     */
    private long id;

    @Before
    public void openTheEditorOfAStoredCharacter() {
        dao = LCDAppDatabaseSingleton.getLCDAppDatabaseInstance(RuntimeEnvironment.getApplication()).elementDao();
        LCDCharacterElement element = new LCDCharacterElement("Bell");
        element.setRow2((byte) 0b01110);
        id = dao.insert(element);

        activity = Screens.open(R.id.nav_lcd);
        LCDScreen.row(activity, 0).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void forgetDatabase() throws ReflectiveOperationException {
        LCDScreen.forgetDatabase();
    }

    private ToggleButton pixel(int row, int column) {
        // Ids are looked up by name, toggleButton<row>_<column>, with rows and columns counted
        // from 1.
        return activity.findViewById(activity.getResources().getIdentifier(
                "toggleButton" + row + "_" + column, "id", activity.getPackageName()));
    }

    private String definition() {
        return Screens.text(activity, R.id.LCDCharacterDefinition);
    }

    private EditText name() {
        return activity.findViewById(R.id.editCharacterName);
    }

    /** Opens the floating button menu and taps one of its buttons. */
    private void menu(int buttonId) {
        // The first click opens the menu, which the clickable check confirms, and the last click
        // closes it again.
        activity.findViewById(R.id.fab_calc).performClick();
        assertTrue(activity.findViewById(buttonId).isClickable());
        activity.findViewById(buttonId).performClick();
        activity.findViewById(R.id.fab_calc).performClick();
    }

    @Test
    public void togglesPixelsAndSavesTheCharacter() {
        assertEquals("Bell", name().getText().toString());
        assertTrue(pixel(2, 2).isChecked());
        // Row 2 holds 0b01110, which is 14, so columns 2 to 4 are on.
        assertEquals("{32, 14, 32, 32, 32, 32, 32, 32}", definition());

        pixel(1, 1).performClick();
        pixel(1, 5).performClick();
        pixel(2, 2).performClick();
        pixel(2, 3).performClick();
        pixel(2, 4).performClick();
        // Row 1 with columns 1 and 5 on is 0b10001, which is 17; row 2 is empty again once its
        // three pixels are turned off.
        assertEquals("{17, 32, 32, 32, 32, 32, 32, 32}", definition());

        name().setText("Frame");
        // In this editor fab_reset saves.
        menu(R.id.fab_reset);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        LCDCharacterElement saved = dao.getElementById(id);
        assertEquals("Frame", saved.getName());
        assertEquals(17, saved.getRow1());
        // An empty row is stored as 32, the same value the definition shows.
        assertEquals(32, saved.getRow2());

        // Leaving and reopening the editor must show the saved name and pixels.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        LCDScreen.row(activity, 0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Frame", name().getText().toString());
        assertTrue(pixel(1, 5).isChecked());
        assertEquals("{17, 32, 32, 32, 32, 32, 32, 32}", definition());
    }

    @Test
    public void clearBlanksTheGridAndInverseFlipsEveryPixel() {
        // fab_extra_top clears every pixel.
        menu(R.id.fab_extra_top);
        assertEquals("Cleared", ShadowToast.getTextOfLatestToast());
        assertEquals("{32, 32, 32, 32, 32, 32, 32, 32}", definition());

        pixel(8, 3).performClick();
        menu(R.id.fab_extra_bottom);
        assertEquals("Inverted", ShadowToast.getTextOfLatestToast());
        // Inverting flips all five bits: empty rows become 31, and row 8, with only column 3 on,
        // becomes 31 − 4 = 27.
        assertEquals("{31, 31, 31, 31, 31, 31, 31, 27}", definition());
    }

    @Test
    public void savingAnEmptyNameStoresTheDefaultName() {
        name().setText("");
        menu(R.id.fab_reset);
        // An empty name is replaced with Unnamed, both in the field and in the stored row.
        assertEquals("Unnamed", name().getText().toString());
        assertEquals("Unnamed", dao.getElementById(id).getName());
    }
}
