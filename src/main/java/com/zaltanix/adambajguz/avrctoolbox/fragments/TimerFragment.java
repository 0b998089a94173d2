/*
 * Works out timer/counter settings that make an interrupt fire at a wanted frequency, for every
 * prescaler in prescalerValues. The user enters a clock frequency and an interrupt frequency, each
 * with a unit spinner, and any change to these four inputs calls updateTable. updateTable rebuilds
 * the list with one TimerListViewItem per prescaler, holding the compare value for CTC mode and
 * the preload value for normal mode on 8-bit and 16-bit counters, plus the real frequency and
 * percentage error of each. Tapping a row opens alertFormElements, which shows that item in a
 * dialog, and a negative register value marks a result that does not fit.
 */
package com.zaltanix.adambajguz.avrctoolbox.fragments;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zaltanix.adambajguz.avrctoolbox.R;

import java.util.ArrayList;
import java.util.Objects;

public class TimerFragment extends Fragment {

    /**
     * Clock division factors to try; updateTable produces one list row per entry, in this order.
     */
    Integer[] prescalerValues = {1, 2, 8, 64, 128, 256, 1024};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_timer, container, false);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        Objects.requireNonNull(getActivity()).setTitle(R.string.drawerTimer);

        NavigationView navigationView = getActivity().findViewById(R.id.nav_view);
        navigationView.setCheckedItem(R.id.nav_timer);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Hides all four shared floating buttons, since this page has no action for them.
        FloatingActionButton fab_calc = Objects.requireNonNull(getActivity()).findViewById(R.id.fab_calc);
        fab_calc.hide();

        FloatingActionButton fab_reset = getActivity().findViewById(R.id.fab_reset);
        fab_reset.hide();

        FloatingActionButton fab_ex_top = getActivity().findViewById(R.id.fab_extra_top);
        fab_ex_top.hide();

        FloatingActionButton fab_ex_bottom = getActivity().findViewById(R.id.fab_extra_bottom);
        fab_ex_bottom.hide();

        Spinner spinner = getActivity().findViewById(R.id.clockFreqMultiplier);
        // Position 2 maps to the ×1,000,000 multiplier in updateTable, so the clock value starts
        // out read in MHz.
        spinner.setSelection(2);
        spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateTable();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });

        TextView clockFreqValue = getActivity().findViewById(R.id.clockFreqValue);
        // The default text is set before the watcher is added, so this setText does not call
        // updateTable.
        clockFreqValue.setText(getString(R.string.default_clock_frequency));
        clockFreqValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateTable();
            }
        });

        TextView IRQFreq = getActivity().findViewById(R.id.IRQFreq);
        IRQFreq.setText(getString(R.string.default_irq_value));
        IRQFreq.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateTable();
            }
        });

        Spinner IRQFreqMultiplier = getActivity().findViewById(R.id.IRQFreqMultiplier);
        // Position 0 maps to a multiplier of 1, so the interrupt frequency starts out in plain Hz.
        IRQFreqMultiplier.setSelection(0);
        IRQFreqMultiplier.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateTable();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });

        ListView listView = getActivity().findViewById(R.id.timerList);
        listView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row object is the TimerListViewItem that updateTable placed in the adapter
                // at this position.
                TimerListViewItem selectedItem = (TimerListViewItem)parent.getItemAtPosition(position);
                alertFormElements(selectedItem);
            }
        });
    }

    /**
     * Fills the details dialog for one row. For each of the four counter/mode pairs, a negative
     * register value shows a dash and leaves the real-frequency and error fields empty. Because of
     * this, the Hz and error fields of placeholder rows, which updateTable never sets, are never
     * read.
     */
    public void alertFormElements(TimerListViewItem item){

        LayoutInflater layoutInflater =
                (LayoutInflater)Objects.requireNonNull(getContext()).
                        getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View popupView = layoutInflater.inflate(R.layout.dialog_timer_details, null, false);

        TextView textView8CTC = popupView.findViewById(R.id.CTC8val);
        if(item.getTimerListItem8CTC() < 0)
            textView8CTC.setText("---");
        else
            textView8CTC.setText(String.format(getString(R.string.OCRxd), item.getTimerListItem8CTC()));

        TextView textView8Normal = popupView.findViewById(R.id.Normal8val);
        if(item.getTimerListItem8Normal() < 0)
            textView8Normal.setText("---");
        else
            textView8Normal.setText(String.format(getString(R.string.TCNTxd), item.getTimerListItem8Normal()));

        TextView textView16CTC = popupView.findViewById(R.id.CTC16val);
        if(item.getTimerListItem16CTC() < 0)
            textView16CTC.setText("---");
        else
            textView16CTC.setText(String.format(getString(R.string.OCRxd), item.getTimerListItem16CTC()));

        TextView textView16Normal = popupView.findViewById(R.id.Normal16val);
        if(item.getTimerListItem16Normal() < 0)
            textView16Normal.setText("---");
        else
            textView16Normal.setText(String.format(getString(R.string.TCNTxd), item.getTimerListItem16Normal()));

        TextView realTextView8CTC = popupView.findViewById(R.id.CTC8RealHz);
        if(item.getTimerListItem8CTC() < 0)
            realTextView8CTC.setText("");
        else
            realTextView8CTC.setText(HumanReadable.humanReadablePreciseRealHz(item.getTimerListItem8CTCHz()));

        TextView realTextView8Normal = popupView.findViewById(R.id.Normal8RealHz);
        if(item.getTimerListItem8Normal() < 0)
            realTextView8Normal.setText("");
        else
            realTextView8Normal.setText(HumanReadable.humanReadablePreciseRealHz(item.getTimerListItem8NormalHz()));

        TextView realTextView16CTC = popupView.findViewById(R.id.CTC16RealHz);
        if(item.getTimerListItem16CTC() < 0)
            realTextView16CTC.setText("");
        else
            realTextView16CTC.setText(HumanReadable.humanReadablePreciseRealHz(item.getTimerListItem16CTCHz()));

        TextView realTextView16Normal = popupView.findViewById(R.id.Normal16RealHz);
        if(item.getTimerListItem16Normal() < 0)
            realTextView16Normal.setText("");
        else
            realTextView16Normal.setText(HumanReadable.humanReadablePreciseRealHz(item.getTimerListItem16NormalHz()));

        // The error is shown in brackets beside the real frequency; HumanReadable gets both the
        // error and the register value.
        TextView ErrorTextView8CTC = popupView.findViewById(R.id.CTC8Error);
        if(item.getTimerListItem8CTC() < 0)
            ErrorTextView8CTC.setText("");
        else
            ErrorTextView8CTC.setText(String.format("(%s)", HumanReadable.humanReadableHzError(item.getTimerListItem8CTCError(), item.getTimerListItem8CTC())));

        TextView ErrorTextView8Normal = popupView.findViewById(R.id.Normal8Error);
        if(item.getTimerListItem8Normal() < 0)
            ErrorTextView8Normal.setText("");
        else
            ErrorTextView8Normal.setText(String.format("(%s)", HumanReadable.humanReadableHzError(item.getTimerListItem8NormalError(), item.getTimerListItem8Normal())));

        TextView ErrorTextView16CTC = popupView.findViewById(R.id.CTC16Error);
        if(item.getTimerListItem16CTC() < 0)
            ErrorTextView16CTC.setText("");
        else
            ErrorTextView16CTC.setText(String.format("(%s)", HumanReadable.humanReadableHzError(item.getTimerListItem16CTCError(), item.getTimerListItem16CTC())));

        TextView ErrorTextView16Normal = popupView.findViewById(R.id.Normal16Error);
        if(item.getTimerListItem16Normal() < 0)
            ErrorTextView16Normal.setText("");
        else
            ErrorTextView16Normal.setText(String.format("(%s)", HumanReadable.humanReadableHzError(item.getTimerListItem16NormalError(), item.getTimerListItem16Normal())));

        // The title ends with the row's prescaler, and the close button only cancels the dialog.
        new AlertDialog.Builder(Objects.requireNonNull(getActivity()))
                .setView(popupView)
                .setTitle(
                        getString(R.string.timerDetailsHeader) + " " + getString(R.string.prescaler_with_left_bracket) + " " + item.getTimerListItemPrescaler() + "):"
                )
                .setPositiveButton(getString(R.string.close), new DialogInterface.OnClickListener() {
                    @Override
                    @TargetApi(11)
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.cancel();
                    }
                }).show();
    }

    /**
     * Reads the four inputs and recomputes every row from scratch; both frequencies become whole
     * hertz before any timer arithmetic.
     */
    private void updateTable() {

        Spinner clockFreqMul = Objects.requireNonNull(getActivity()).findViewById(R.id.clockFreqMultiplier);
        TextView clockValue = getActivity().findViewById(R.id.clockFreqValue);

        TextView IRQFreqValue = getActivity().findViewById(R.id.IRQFreq);
        Spinner IRQFreqMul = getActivity().findViewById(R.id.IRQFreqMultiplier);

        ListView listView = getActivity().findViewById(R.id.timerList);

        ArrayList<TimerListViewItem> itemsList = new ArrayList<>();

        for(Integer prescalerValue : prescalerValues) {
            Integer clockFreqMul_val = 1;
            // Spinner positions map to multipliers 0→1, 1→1000 and 2→1,000,000, and any other
            // position keeps 1. The inputs don't change inside the loop, so every prescaler gets
            // the same frequencies.
            Integer selectedMulPosition = clockFreqMul.getSelectedItemPosition();
            if(selectedMulPosition == 1) {
                clockFreqMul_val = 1000;
            }
            else if(selectedMulPosition == 2) {
                clockFreqMul_val = 1000 * 1000;
            }

            // A decimal comma is accepted by turning it into a dot before parsing. A partial number
            // such as "." counts as 0.
            String clockValStr = clockValue.getText().toString().replace(',', '.');

            double ekwiu = 0;
            if(!clockValStr.equals(""))
                ekwiu = HumanReadable.parseDecimalOrZero(clockValStr) * clockFreqMul_val;

            // intValue drops the fraction and clamps values beyond the int range: "16" at position
            // 2 gives 16,000,000 Hz, and "1.5" at position 0 gives 1 Hz.
            Integer ekwivalent = (Double.valueOf(ekwiu)).intValue();

            Integer IRQFreqMul_val = 1;
            selectedMulPosition = IRQFreqMul.getSelectedItemPosition();
            if(selectedMulPosition == 1) {
                IRQFreqMul_val = 1000;
            }
            else if(selectedMulPosition == 2) {
                IRQFreqMul_val = 1000 * 1000;
            }

            String IRQFreqStr = IRQFreqValue.getText().toString().replace(',', '.');

            double IRQekwiu = 0;
            if(!IRQFreqStr.equals(""))
                IRQekwiu = HumanReadable.parseDecimalOrZero(IRQFreqStr) * IRQFreqMul_val;

            Integer IRQekwivalent = (Double.valueOf(IRQekwiu)).intValue();


            // An empty field, or a frequency that is zero or negative after truncation (such as
            // "0.4" Hz), yields a row whose four register values are -1 and whose frequencies and
            // errors are never set.
            if(!(ekwivalent > 0) || !(IRQekwivalent > 0) || clockValStr.equals("") || IRQFreqStr.equals("")) {
                itemsList.add(new TimerListViewItem(
                        prescalerValue,
                        -1,
                        -1,
                        -1,
                        -1
                ));
                continue;
            }

            // Example with a 16,000,000 Hz clock, a 1,000 Hz interrupt and prescaler 64: CTC gives
            // 249 on both widths with a real 1,000 Hz and 0 error; normal mode gives 6 on 8 bits
            // and 65,286 on 16 bits, each also exactly 1,000 Hz.
            Integer val8ctc = CalculateCTCValue(ekwivalent, IRQekwivalent, prescalerValue, 8);
            Integer val16ctc = CalculateCTCValue(ekwivalent, IRQekwivalent, prescalerValue, 16);

            Double hz8ctc = CalculateCTCRealValue(ekwivalent, val8ctc, prescalerValue);
            Double hz16ctc = CalculateCTCRealValue(ekwivalent, val16ctc, prescalerValue);

            Double error8ctc = CalculateCTCError(IRQekwivalent, hz8ctc);
            Double error16ctc = CalculateCTCError(IRQekwivalent, hz16ctc);

            Integer val8normal = CalculateNormalValue(ekwivalent, IRQekwivalent, prescalerValue, 8);
            Integer val16normal = CalculateNormalValue(ekwivalent, IRQekwivalent, prescalerValue, 16);

            Double hz8normal = CalculateNormalRealValue(ekwivalent, val8normal, prescalerValue, 8);
            Double hz16normal = CalculateNormalRealValue(ekwivalent, val16normal, prescalerValue, 16);

            // Errors are still computed when a value is -1, but alertFormElements does not show
            // them in that case.
            Double error8normal = CalculateNormalError(IRQekwivalent, hz8normal);
            Double error16normal = CalculateNormalError(IRQekwivalent, hz16normal);

            // The constructor, SetHzs and SetErrors all take the four results in the same order:
            // 8-bit CTC, 8-bit normal, 16-bit CTC, 16-bit normal.
            TimerListViewItem listItem = new TimerListViewItem(
                    prescalerValue,
                    val8ctc,
                    val8normal,
                    val16ctc,
                    val16normal
            );

            listItem.SetHzs(
                    hz8ctc,
                    hz8normal,
                    hz16ctc,
                    hz16normal
            );

            listItem.SetErrors(
                    error8ctc,
                    error8normal,
                    error16ctc,
                    error16normal
            );

            itemsList.add(listItem);
        }

        // Each call builds a new adapter over the fresh list, replacing whatever the ListView
        // showed before.
        TimerListViewAdapter adapter =
                new TimerListViewAdapter(getActivity(), R.layout.timer_table_list_item, R.id.timerListItemPrescaler, itemsList);
        listView.setAdapter(adapter);
    }


    /**
     * Uses ratio = floor(clock / (IRQ × prescaler)) and compare value N = ratio − 1, so clock /
     * (prescaler × (N + 1)) is at or above the target. Returns -1 when N exceeds 2^counter − 1;
     * for example, ratio 300 on an 8-bit counter gives 299, which exceeds 255. A ratio of 0 also
     * yields -1.
     */
    private int CalculateCTCValue(int clockFreq, int IRQFreq, int prescaler, int counter)
    {
        int ratio = clockFreq / (IRQFreq * prescaler);
        int ocr = ratio - 1;
        if (ocr > (Math.pow(2, counter) - 1))
            return -1;
        return ocr;
    }

    /**
     * Real interrupt rate for compare value ocr, computed in floating point as clock / (prescaler
     * × (ocr + 1)); a negative ocr, the no-fit marker, yields -1.
     */
    private double CalculateCTCRealValue(int clockFreq, int ocr, int prescaler)
    {
        if(ocr >= 0)
            return clockFreq / ((double) prescaler * (double) (ocr + 1));
        return -1;
    }

    /**
     * Preload so the counter overflows after 2^counter − tcnt ticks: tcnt = 2^counter −
     * floor(floor(clock / IRQ) / prescaler). A ratio of 0 makes tcnt equal 2^counter, which is
     * rejected as -1. A ratio above 2^counter makes tcnt negative, and it is returned as is, which
     * callers also treat as no fit; ratio 300 on 8 bits gives -44.
     */
    private int CalculateNormalValue(int clockFreq, int IRQFreq, int prescaler, int counter)
    {
        int ratio = clockFreq / IRQFreq / prescaler;
        int tcnt = (int)Math.pow(2, counter) - ratio;

        if(tcnt > (Math.pow(2, counter) - 1))
            return -1;
        return tcnt;

    }

    /**
     * Real rate for preload tcnt is clock / (prescaler × (2^counter − tcnt)), and a negative tcnt
     * yields -1; for example, 16,000,000 / (64 × (256 − 6)) = 1,000 Hz.
     */
    private double CalculateNormalRealValue(int clockFreq, int tcnt, int prescaler, int counter)
    {
        if(tcnt >= 0)
            return clockFreq / (prescaler * (Math.pow(2, counter) - tcnt));
        return -1;
    }

    /**
     * Percentage shortfall of actual against the target base, computed as 100 − actual / base ×
     * 100. A 1,000 Hz target with a 1,002 Hz result gives -0.2, so a positive error means too
     * slow. base is above 0 here because updateTable checks the interrupt frequency before
     * calling.
     */
    private double CalculateCTCError(double base, double actual) { return 100 - actual / base * 100; }
    private double CalculateNormalError(double base, double actual) { return 100 - actual / base * 100; }
}
