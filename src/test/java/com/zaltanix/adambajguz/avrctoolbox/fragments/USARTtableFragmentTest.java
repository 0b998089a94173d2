/*
 * Checks the baud rate table: 20 rates, each with its UBRR and error at the entered clock, with
 * U2X off and with it on. The rows are rebuilt on every edit of the clock value or its multiplier.
 */
package com.zaltanix.adambajguz.avrctoolbox.fragments;

import static org.junit.Assert.assertEquals;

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
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class USARTtableFragmentTest {

    private static final int ROW_9600 = 5, ROW_1000000 = 19;

    private MainActivity activity;
    private ListView table;

    @Before
    public void openBaudRateTable() {
        activity = Screens.open(R.id.nav_baudrate_table);
        table = activity.findViewById(R.id.usartList);
    }

    private String[] row(int position) {
        View row = table.getAdapter().getView(position, null, table);
        int[] ids = {R.id.usartListItemBps, R.id.usartListItem0UBBR, R.id.usartListItem0Error,
                R.id.usartListItem1UBBR, R.id.usartListItem1Error};
        String[] cells = new String[ids.length];
        for (int i = 0; i < ids.length; i++)
            cells[i] = Screens.text(row, ids[i]);
        return cells;
    }

    @Test
    public void listsEveryRateAtTheClock() {
        assertEquals("Baud rate table", activity.getTitle().toString());
        assertEquals(20, table.getCount());
        String[] row = row(ROW_9600);
        assertEquals("9600", row[0]);
        // At 16 MHz and 9600 baud, 16000000 / (16 × 9600) - 1 = 103.17 gives 103 without U2X, and
        // 16000000 / (8 × 9600) - 1 = 207.33 gives 207 with it. Both come to about 9615 baud,
        // 0.16% off.
        assertEquals("103", row[1]);
        assertEquals("0.16%\n(9615)", row[2]);
        assertEquals("207", row[3]);
        assertEquals("0.16%\n(9615)", row[4]);
        // The rate cell shortens large rates, so 1000000 shows as 1.0M.
        assertEquals("1.0M", row(ROW_1000000)[0]);
    }

    @Test
    public void rebuildsOnEveryEditAndAnEmptyOrPartialClockLeavesTheRates() {
        ((TextView) activity.findViewById(R.id.clockFreqValue)).setText("8");
        // 8000000 / (16 × 9600) - 1 = 51.08, so UBRR is 51.
        assertEquals("51", row(ROW_9600)[1]);

        ((Spinner) activity.findViewById(R.id.clockFreqMultiplier)).setSelection(1);
        ShadowLooper.idleMainLooper();
        // 8 kHz reaches no rate of the table: UBRR would be below 0.
        assertEquals("", row(ROW_9600)[1]);
        assertEquals("", row(ROW_9600)[2]);

        ((TextView) activity.findViewById(R.id.clockFreqValue)).setText("");
        assertEquals(20, table.getCount());
        String[] row = row(ROW_9600);
        assertEquals("9600", row[0]);
        assertEquals("", row[1] + row[2] + row[3] + row[4]);

        ((TextView) activity.findViewById(R.id.clockFreqValue)).setText(".");
        assertEquals(20, table.getCount());
        row = row(ROW_9600);
        assertEquals("", row[1] + row[2] + row[3] + row[4]);
    }
}
