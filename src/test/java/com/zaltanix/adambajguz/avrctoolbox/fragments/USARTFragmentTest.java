/*
 * Checks the USART calculator screen. It opens at 16 MHz and 9600 baud with results already shown,
 * recalculates when the floating calculate button is pressed, and clears everything on reset. The
 * outputs are read as the texts of the real-rate, UBRR and error views.
 */
package com.zaltanix.adambajguz.avrctoolbox.fragments;

import static org.junit.Assert.assertEquals;

import android.widget.Switch;
import android.widget.TextView;

import com.zaltanix.adambajguz.avrctoolbox.MainActivity;
import com.zaltanix.adambajguz.avrctoolbox.R;
import com.zaltanix.adambajguz.avrctoolbox.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class USARTFragmentTest {

    private MainActivity activity;

    @Before
    public void openUsartScreen() {
        activity = Screens.open(R.id.nav_usart);
    }

    private void calculate(String clock, String baud) {
        ((TextView) activity.findViewById(R.id.clockFreqValue)).setText(clock);
        ((TextView) activity.findViewById(R.id.baudValue)).setText(baud);
        activity.findViewById(R.id.fab_calc).performClick();
    }

    /** Real rate, UBRR and error, as the three outputs show them. */
    private void assertOutputs(String realBaud, String ubrr, String error) {
        assertEquals(realBaud, Screens.text(activity, R.id.samplingSpeed));
        assertEquals(ubrr, Screens.text(activity, R.id.resolutionOutput));
        assertEquals(error, Screens.text(activity, R.id.outputValue));
    }

    @Test
    public void opensAt16MHzAnd9600BaudAndCalculates() {
        assertEquals("USART", activity.getTitle().toString());
        // UBRR = 16000000 / (16 × 9600) - 1 = 103.17, rounded to 103. The real rate is 16000000 /
        // (16 × 104) ≈ 9615, which is (9615 - 9600) / 9600 = 0.16% above the target.
        assertOutputs("9615", "103", "0.16%");

        calculate("16", "115200");
        assertEquals("Calculated", ShadowToast.getTextOfLatestToast());
        // 16000000 / (16 × 115200) - 1 = 7.68 rounds to 8, giving 16000000 / 144 ≈ 111.1k, which
        // is 3.55% below 115200.
        assertOutputs("111.1k", "8", "-3.55%");

        ((Switch) activity.findViewById(R.id.u2x_switch)).setChecked(true);
        // With U2X the divisor is 8: 16000000 / (8 × 115200) - 1 = 16.36, so UBRR is 16 and the
        // rate is 16000000 / 136 ≈ 117.6k, 2.12% above the target.
        activity.findViewById(R.id.fab_calc).performClick();
        assertOutputs("117.6k", "16", "2.12%");
    }

    @Test
    public void resetClearsAndEmptyOrPartialInputShowsDashes() {
        activity.findViewById(R.id.fab_reset).performClick();

        assertEquals("Cleared", ShadowToast.getTextOfLatestToast());
        assertEquals("", Screens.text(activity, R.id.clockFreqValue));
        assertEquals("", Screens.text(activity, R.id.baudValue));
        assertOutputs("-", "-", "-");

        calculate("", "9600");
        assertOutputs("-", "-", "-");

        calculate(".", "9600");
        assertOutputs("-", "-", "-");
    }

    @Test
    public void anUnreachableRateAndAUbrrPast16BitsShowNoValue() {
        // 1 MHz can't reach 250000 baud: UBRR would be below 0.
        calculate("1", "250000");
        assertOutputs("", "", "0.00%");

        // 16 MHz at 1 baud gives UBRR = 16000000 / 16 - 1 = 999999, far past the 16-bit range.
        calculate("16", "1");
        assertEquals("Not allowed", Screens.text(activity, R.id.resolutionOutput));
    }
}
