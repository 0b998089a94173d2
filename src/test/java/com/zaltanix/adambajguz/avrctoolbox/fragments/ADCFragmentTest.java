/*
 * Exercises the ADC calculator screen. Each test opens it from the drawer, fills the clock, input
 * and reference fields as text and presses the calculate button. It then reads the ADC clock,
 * sampling speed, step and output texts. The cases cover the presets, clamping to the top code,
 * 8-bit resolution, decimal commas, spinner choices and empty or partial input.
 */
package com.zaltanix.adambajguz.avrctoolbox.fragments;

import static org.junit.Assert.assertEquals;

import android.widget.Spinner;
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
public class ADCFragmentTest {

    private MainActivity activity;

    @Before
    public void openAdcScreen() {
        activity = Screens.open(R.id.nav_adc);
    }

    /**
     * Values are entered as text, as a user types them, so parsing is part of what is tested.
     */
    private void enter(String clock, String vin, String vref) {
        ((TextView) activity.findViewById(R.id.clockFreqValue)).setText(clock);
        ((TextView) activity.findViewById(R.id.vin)).setText(vin);
        ((TextView) activity.findViewById(R.id.vref)).setText(vref);
    }

    private void calculate() {
        activity.findViewById(R.id.fab_calc).performClick();
    }

    @Test
    public void opensWithThePresetsAndCalculates() {
        assertEquals("ADC", activity.getTitle().toString());
        // With the 16 MHz preset, 125.0kHz equals 16 MHz / 128 and 9.6kSPS equals 125 kHz / 13; a
        // 2.5mV step matches 2.56 V / 1024, and 400 such steps make 1 V.
        assertEquals("16", Screens.text(activity, R.id.clockFreqValue));
        assertEquals("125.0kHz", Screens.text(activity, R.id.adcClock));
        assertEquals("9.6kSPS", Screens.text(activity, R.id.samplingSpeed));
        assertEquals("2.5mV", Screens.text(activity, R.id.resolutionOutput));
        assertEquals("400", Screens.text(activity, R.id.outputValue));

        ((Spinner) activity.findViewById(R.id.outputForamt)).setSelection(1);
        calculate();
        // Output format position 1 shows hexadecimal: 400 is 0x190.
        assertEquals("0x190", Screens.text(activity, R.id.outputValue));
        assertEquals("Calculated", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clampsToTheTopStepAndCountsEightBitSteps() {
        enter("16", "3", "2.56");
        calculate();
        // 3 V over a 2.56 V reference would be 1200 of 1024 steps, so it is clamped to 1023.
        assertEquals("1023", Screens.text(activity, R.id.outputValue));

        ((Spinner) activity.findViewById(R.id.resolutionSpinner)).setSelection(0);
        calculate();
        // Position 0 is 8 bits: 2.56 V / 256 gives 10 mV, 3 V clamps to 255, and later 1 V at 10
        // mV is 100 steps.
        assertEquals("10.0mV", Screens.text(activity, R.id.resolutionOutput));
        assertEquals("255", Screens.text(activity, R.id.outputValue));

        enter("8", "1", "2.56");
        calculate();
        assertEquals("100", Screens.text(activity, R.id.outputValue));
    }

    @Test
    public void readsADecimalCommaAndThePrescalerAndMultiplier() {
        // 1,28 V against 2,56 V, both written with a comma, is half scale: 512 of 1024.
        enter("1", "1,28", "2,56");
        ((Spinner) activity.findViewById(R.id.clockFreqMultiplier)).setSelection(1);
        ((Spinner) activity.findViewById(R.id.prescaler)).setSelection(0);
        calculate();
        assertEquals("500.0Hz", Screens.text(activity, R.id.adcClock));
        assertEquals("512", Screens.text(activity, R.id.outputValue));
    }

    @Test
    public void resetClearsTheFieldsAndEmptyOrPartialFieldsCountAsZero() {
        activity.findViewById(R.id.fab_reset).performClick();

        assertEquals("Cleared", ShadowToast.getTextOfLatestToast());
        assertEquals("", Screens.text(activity, R.id.clockFreqValue));
        assertEquals("", Screens.text(activity, R.id.vin));
        assertEquals("", Screens.text(activity, R.id.vref));
        // Without a clock the clock outputs keep their text; 0 V gives a 0 step and the value 0.
        assertEquals("125.0kHz", Screens.text(activity, R.id.adcClock));
        assertEquals("0.0mV", Screens.text(activity, R.id.resolutionOutput));
        assertEquals("0", Screens.text(activity, R.id.outputValue));

        // A lone point counts as zero: the clock text stays unchanged, the reference gives a 0
        // step, and any non-zero input then reads as the top code 1023.
        enter(".", "1", ".");
        calculate();
        assertEquals("125.0kHz", Screens.text(activity, R.id.adcClock));
        assertEquals("0.0mV", Screens.text(activity, R.id.resolutionOutput));
        assertEquals("1023", Screens.text(activity, R.id.outputValue));
    }
}
