/*
 * Checks the timer table at the screen's starting values, a 16 MHz clock and a 1 kHz interrupt.
 * Each prescaler gets one row with the CTC compare value and the normal-mode start value for 8-bit
 * and 16-bit timers, the rate those give, and the error. The tests also check the details dialog a
 * row opens, and that every edit of the inputs rebuilds the rows.
 */
package com.zaltanix.adambajguz.avrctoolbox.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zaltanix.adambajguz.avrctoolbox.MainActivity;
import com.zaltanix.adambajguz.avrctoolbox.R;
import com.zaltanix.adambajguz.avrctoolbox.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TimerFragmentTest {

    private static final int PRESCALER_1 = 0, PRESCALER_64 = 3, PRESCALER_1024 = 6;

    private MainActivity activity;
    private ListView table;

    @Before
    public void openTimerScreen() {
        activity = Screens.open(R.id.nav_timer);
        table = activity.findViewById(R.id.timerList);
    }

    private View row(int position) {
        return table.getAdapter().getView(position, null, table);
    }

    private static int colour(View row, int id) {
        return ((TextView) row.findViewById(id)).getCurrentTextColor();
    }

    private int colourRes(int id) {
        return activity.getResources().getColor(id);
    }

    @Test
    public void showsARowPerPrescalerAndItsDetails() {
        assertEquals("Timer", activity.getTitle().toString());
        assertEquals(7, table.getCount());

        View row = row(PRESCALER_64);
        assertEquals("64", Screens.text(row, R.id.timerListItemPrescaler));
        // At prescaler 64 the timer counts 16000000 / 64 = 250000 times a second, so 1 kHz takes
        // 250 counts. CTC compares at 250 - 1 = 249, and normal mode starts at 256 - 250 = 6 on 8
        // bits or 65536 - 250 = 65286 on 16 bits.
        assertEquals("249", Screens.text(row, R.id.timerListItem8CTC));
        assertEquals("249", Screens.text(row, R.id.timerListItem16CTC));
        assertEquals("6", Screens.text(row, R.id.timerListItem8Normal));
        assertEquals("65286", Screens.text(row, R.id.timerListItem16Normal));
        assertEquals("1.0kHz", Screens.text(row, R.id.timerListItem8CTCHz));
        // 250 counts divide the period exactly, so the error is 0.00% and is shown in the timerOK
        // colour.
        assertEquals("0.00%", Screens.text(row, R.id.timerListItem8CTCError));
        assertEquals(colourRes(R.color.timerOK), colour(row, R.id.timerListItem8CTCError));

        table.performItemClick(row, PRESCALER_64, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View details = dialog.getWindow().getDecorView();
        assertEquals("Timer details (prescaler 64):",
                Screens.text(details, android.support.v7.appcompat.R.id.alertTitle));
        assertEquals("OCRx = 249", Screens.text(details, R.id.CTC8val));
        assertEquals("TCNTx = 65286", Screens.text(details, R.id.Normal16val));
        assertEquals("1.0000kHz", Screens.text(details, R.id.CTC8RealHz));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void marksInexactRowsAndLeavesValuesThatDoNotFitEmpty() {
        View row = row(PRESCALER_1024);
        // At prescaler 1024 a period is 15625 / 1000 = 15.625 counts. With 15 counts (OCR 14) the
        // timer fires at 15625 / 15 ≈ 1041.67 Hz, shown as (1000 - 1041.67) / 1000 = -4.17% in the
        // timerNotOK colour.
        assertEquals("14", Screens.text(row, R.id.timerListItem8CTC));
        assertEquals("-4.17%", Screens.text(row, R.id.timerListItem8CTCError));
        assertEquals(colourRes(R.color.timerNotOK), colour(row, R.id.timerListItem8CTCError));

        // 16 MHz / 1000 Hz needs 16000 counts: too many for 8 bits, but it fits 16.
        row = row(PRESCALER_1);
        assertEquals("", Screens.text(row, R.id.timerListItem8CTC));
        assertEquals("", Screens.text(row, R.id.timerListItem8Normal));
        // 15999 = 16000 - 1 and 49536 = 65536 - 16000.
        assertEquals("15999", Screens.text(row, R.id.timerListItem16CTC));
        assertEquals("49536", Screens.text(row, R.id.timerListItem16Normal));

        table.performItemClick(row, PRESCALER_1, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View details = dialog.getWindow().getDecorView();
        // In the details dialog a value that doesn't fit shows as --- and its error stays empty.
        assertEquals("---", Screens.text(details, R.id.CTC8val));
        assertEquals("", Screens.text(details, R.id.CTC8Error));
    }

    @Test
    public void rebuildsOnEveryEditAndEmptyOrPartialFieldsGiveEmptyRows() {
        ((TextView) activity.findViewById(R.id.clockFreqValue)).setText("8");
        // Setting the clock to 8 MHz rebuilds the rows at once: 8000000 / 64 / 1000 = 125 counts,
        // so OCR is 124.
        assertEquals("124", Screens.text(row(PRESCALER_64), R.id.timerListItem8CTC));

        ((Spinner) activity.findViewById(R.id.IRQFreqMultiplier)).setSelection(1);
        // A spinner selection reaches its listener through the main looper, so the looper is idled
        // before the rows are read.
        ShadowLooper.idleMainLooper();
        assertEquals("", Screens.text(row(PRESCALER_64), R.id.timerListItem8CTC));
        assertNotEquals("", Screens.text(row(PRESCALER_1), R.id.timerListItem8CTC));

        ((TextView) activity.findViewById(R.id.IRQFreq)).setText("");
        assertEquals(7, table.getCount());
        View row = row(PRESCALER_64);
        assertEquals("64", Screens.text(row, R.id.timerListItemPrescaler));
        assertEquals("", Screens.text(row, R.id.timerListItem16CTC));
        assertEquals("", Screens.text(row, R.id.timerListItem16NormalHz));

        ((TextView) activity.findViewById(R.id.IRQFreq)).setText(".");
        assertEquals("", Screens.text(row(PRESCALER_64), R.id.timerListItem16CTC));
        ((TextView) activity.findViewById(R.id.IRQFreq)).setText("1");
        ((TextView) activity.findViewById(R.id.clockFreqValue)).setText(".");
        assertEquals("", Screens.text(row(PRESCALER_64), R.id.timerListItem16CTC));
    }
}
