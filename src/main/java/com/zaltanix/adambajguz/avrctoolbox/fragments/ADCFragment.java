/*
 * Turns an AVR-style ADC setup typed into the activity's fields into derived figures: ADC clock,
 * samples per second, voltage per step and the conversion result for a given input voltage. Every
 * widget is reached through the host activity's findViewById, so reset and calculate are first
 * called from onViewCreated, once the layout exists. reset writes values into the inputs and then
 * calls calculate. calculate rereads all inputs on every call and writes the outputs. The
 * calculate button reruns calculate, the reset button empties the text inputs, and both reuse the
 * toast built in onCreateView.
 */
package com.zaltanix.adambajguz.avrctoolbox.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltanix.adambajguz.avrctoolbox.R;

import java.util.Objects;

public class ADCFragment extends Fragment
{
    /**
     * Built once in onCreateView and reused by both button handlers, which only change its text
     * before showing it.
     */
    Toast toast;

    public ADCFragment()
    {
        //Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_adc, container, false);

        toast    = Toast.makeText(getActivity(), R.string.toast_calc, Toast.LENGTH_SHORT);

        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Runs on every resume, so the title and the highlighted drawer entry follow this screen
        // when the user comes back to it.
        Objects.requireNonNull(getActivity()).setTitle(R.string.drawerADC);
        ((NavigationView)getActivity().findViewById(R.id.nav_view)).setCheckedItem(R.id.nav_adc);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // The floating buttons belong to the host activity and are shared by all screens, so each
        // screen sets which are visible; this one uses calculate and reset and hides the two
        // extras.
        FloatingActionButton fab_calc        = Objects.requireNonNull(getActivity()).findViewById(R.id.fab_calc);
        fab_calc.show();
        FloatingActionButton fab_reset       = getActivity().findViewById(R.id.fab_reset);
        fab_reset.show();

        FloatingActionButton fab_extra_top   = getActivity().findViewById(R.id.fab_extra_top);
        fab_extra_top.hide();
        FloatingActionButton fab_extra_bottom = getActivity().findViewById(R.id.fab_extra_bottom);
        fab_extra_bottom.hide();

        // Start values give 16 MHz, 1 V in and a 2.56 V reference, which calculate turns into
        // 125.0kHz, 9.6kSPS, 2.5mV and a result of 400.
        reset("16", "1", "2.56");

        fab_calc.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                calculate();
                toast.setText(R.string.toast_calc);
                toast.show();
            }
        });

        fab_reset.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // With empty fields calculate reads zeros: vref 0 gives 0.0mV per step, and the
                // result 0/0 is NaN, which intValue turns into 0.
                reset("", "", "");
                toast.setText(R.string.toast_reset);
                toast.show();
            }
        });
    }

    /**
     * Besides the given texts, the spinners are always put back at fixed positions: multiplier 2
     * (MHz), resolution 1 (1024 steps) and prescaler 6.
     */
    private void reset(String clockFreqVal, String vinVal, String vrefVal)
    {
        Spinner clockFreqMultiplier    = Objects.requireNonNull(getActivity()).findViewById(R.id.clockFreqMultiplier);
        TextView clockFreqValue        = getActivity().findViewById(R.id.clockFreqValue);
        Spinner resolution             = getActivity().findViewById(R.id.resolutionSpinner);
        Spinner prescaler              = getActivity().findViewById(R.id.prescaler);

        TextView vin                   = getActivity().findViewById(R.id.vin);
        TextView vref                  = getActivity().findViewById(R.id.vref);


        clockFreqMultiplier.setSelection(2); //Mhz
        clockFreqValue.setText(clockFreqVal);

        resolution.setSelection(1);
        prescaler.setSelection(6);

        vin.setText(vinVal);
        vref.setText(vrefVal);

        calculate();
    }


    /**
     * Keeps no state between calls; each run reads every input and overwrites the outputs, so it
     * can be repeated freely.
     */
    private void calculate()
    {
        Spinner clockFreqMultiplier    = Objects.requireNonNull(getActivity()).findViewById(R.id.clockFreqMultiplier);
        TextView clockFreqValue        = getActivity().findViewById(R.id.clockFreqValue);
        Spinner resolution             = getActivity().findViewById(R.id.resolutionSpinner);
        Spinner prescaler              = getActivity().findViewById(R.id.prescaler);

        TextView vin                   = getActivity().findViewById(R.id.vin);
        TextView vref                  = getActivity().findViewById(R.id.vref);


        TextView adcClock              = getActivity().findViewById(R.id.adcClock);
        Spinner ouputForamt            = getActivity().findViewById(R.id.outputForamt);
        TextView samplingSpeed         = getActivity().findViewById(R.id.samplingSpeed);
        TextView resolutionOutput      = getActivity().findViewById(R.id.resolutionOutput);
        TextView outputValue           = getActivity().findViewById(R.id.outputValue);

        // Position 0 keeps a factor of 1, 1 gives 1000 and 2 gives 1,000,000; 1000 * 1000 still
        // fits in an Integer.
        Integer clockFreqMultiplierVal = clockFreqMultiplier.getSelectedItemPosition();
        Integer clockFreqMultiplied    = 1;
        Double clockFreq               = 0d;

        if(clockFreqMultiplierVal == 1)
            clockFreqMultiplied *= 1000;
        else if(clockFreqMultiplierVal == 2)
            clockFreqMultiplied *= 1000 * 1000;


        // A decimal comma is turned into a point so that "2,56" parses. An empty field, or a partial
        // number such as ".", leaves the value at 0.
        String clockFreq_temp            = clockFreqValue.getText().toString().replace(',', '.');
        if(!clockFreq_temp.equals(""))
            clockFreq = HumanReadable.parseDecimalOrZero(clockFreq_temp) * clockFreqMultiplied;

        Double adcClockVal = clockFreq;

        // A clock of 0, from an empty or unreadable field, skips the clock and speed outputs.
        if(adcClockVal > 0.0d)
        {
            // Prescaler item id n divides by 2^(n+1): 16,000,000 with id 6 is 16,000,000 / 128 =
            // 125,000, shown by humanReadableValue as 125.0kHz.
            adcClockVal = adcClockVal / Math.pow(2d, (prescaler.getSelectedItemId() + 1));
            adcClock.setText(String.format("%sHz", HumanReadable.humanReadableValue(adcClockVal, 0)));
            // Divides by 13, the ADC clock cycles one conversion takes: 125,000 / 13 ≈ 9615, shown
            // as 9.6kSPS.
            samplingSpeed.setText(String.format("%sSPS", HumanReadable.humanReadableValue(adcClockVal / 13d, 0)));
        }



        String vref_temp = vref.getText().toString().replace(',', '.');

        Double vrefVoltage = 0d;
        if(!vref_temp.equals(""))
            vrefVoltage = HumanReadable.parseDecimalOrZero(vref_temp);

        // Position 0 gives 256 steps (8 bits); any other position gives 1024 (10 bits).
        Integer adc_range_steps = 1024;
        if(resolution.getSelectedItemPosition() == 0)
            adc_range_steps = 256;

        // Volts per step: 2.56 / 1024 = 0.0025, shown as 2.5mV. The format uses the default
        // locale, so some devices show a decimal comma.
        Double quant = vrefVoltage / adc_range_steps;
        resolutionOutput.setText(String.format("%.1fmV", quant * 1000d));

        String vin_temp = vin.getText().toString().replace(',', '.');
        Double vinVoltage = 0d;
        if(!vin_temp.equals(""))
            vinVoltage = HumanReadable.parseDecimalOrZero(vin_temp);

        // With vin 1 and quant 0.0025 this is 400. A zero quant gives Infinity for a positive vin,
        // and NaN when vin is also 0.
        Double fout = vinVoltage / quant;

        Integer outVal = fout.intValue();


        // Clamps to the top code: vin 3 with the defaults gives 1200, shown as 1023. An Infinity
        // result lands here too.
        if(fout >= adc_range_steps)
            outVal = adc_range_steps - 1;

        // Item id 0 prints decimal; any other id prints upper-case hex, so 400 shows as 0x190.
        if(ouputForamt.getSelectedItemId() == 0)
            outputValue.setText(outVal.toString());
        else
            outputValue.setText("0x" + Integer.toHexString(outVal).toUpperCase());
    }
}
