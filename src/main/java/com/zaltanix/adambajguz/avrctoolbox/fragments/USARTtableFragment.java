/*
 * Builds a table of UBRR values and baud errors, with and without U2X, for every rate in bpsValues
 * at one clock frequency. onViewCreated hides all four floating buttons, sets the multiplier and
 * the default clock, and attaches listeners so that changing either one rebuilds the table through
 * updateTable. For each rate, updateTable computes both UBRR settings and wraps the formatted
 * strings in a USARTtableListViewItem. It then installs a new USARTtableListViewAdapter on the
 * list on every call.
 */
package com.zaltanix.adambajguz.avrctoolbox.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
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

public class USARTtableFragment extends Fragment
{
   /**
    * Each entry becomes one table row, in this order; updateTable also formats each entry as the
    * row's baud text.
    */
   Integer[] bpsValues = {300, 600, 1200, 2400, 4800, 9600, 14400, 19200, 28800, 38400, 57600, 76800, 115200,
                          230400, 250000, 460800, 500000, 576000, 921600, 1000000};

   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
   }

   @Nullable
   @Override
   public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
   {
      return inflater.inflate(R.layout.fragment_usart_table, container, false);
   }

   @Override
   public void onResume()
   {
      super.onResume();
      Objects.requireNonNull(getActivity()).setTitle(R.string.drawerBaudrateTable);
      ((NavigationView) getActivity().findViewById(R.id.nav_view)).setCheckedItem(R.id.nav_baudrate_table);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState)
   {
      /* Hide FAB */
      ((FloatingActionButton) Objects.requireNonNull(getActivity()).findViewById(R.id.fab_calc)).hide();

      ((FloatingActionButton) getActivity().findViewById(R.id.fab_reset)).hide();

      ((FloatingActionButton) getActivity().findViewById(R.id.fab_extra_top)).hide();
      ((FloatingActionButton) getActivity().findViewById(R.id.fab_extra_bottom)).hide();

      final Spinner clockFreqMultiplier = getActivity().findViewById(R.id.clockFreqMultiplier);
      // Index 2 selects the ×1,000,000 multiplier in updateTable. It is set before the listener is
      // attached, and any later change of selection rebuilds the table.
      clockFreqMultiplier.setSelection(2);

      clockFreqMultiplier.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
      {
         @Override
         public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
         {
            updateTable();
         }

         @Override
         public void onNothingSelected(AdapterView<?> adapterView) {}
      });

      TextView clockFreq = getActivity().findViewById(R.id.clockFreqValue);
      // The default text is set before the TextWatcher is added, so this setText does not itself
      // call updateTable.
      clockFreq.setText(getString(R.string.default_clock_frequency));

      // The table is recomputed on every edit. Empty text, or a partial number such as ".", gives
      // rows with blank cells.
      clockFreq.addTextChangedListener(new TextWatcher()
      {
         @Override
         public void afterTextChanged(Editable editable)
         {
            updateTable();
         }

         @Override
         public void beforeTextChanged(CharSequence s, int a, int b, int c) {}

         @Override
         public void onTextChanged(CharSequence s, int a, int b, int c) {}
      });
   }


   private void updateTable()
   {
      Spinner  clockFreqMultiplier   = Objects.requireNonNull(getActivity()).findViewById(R.id.clockFreqMultiplier);
      TextView clockFreq             = getActivity().findViewById(R.id.clockFreqValue);
      ListView usartList             = getActivity().findViewById(R.id.usartList);

      // A fresh list is built on every call, and the previous adapter is replaced when the new one
      // is set below.
      ArrayList<USARTtableListViewItem> usartListItems = new ArrayList<>();

      for (Integer bps_current : bpsValues)
      {
         // The baud text is formatted even when the clock is not positive, so every row keeps its
         // rate.
         String baudrate = HumanReadable.humanReadableBaud(bps_current, 100000L);

         //Calculate Baudrate
         /* Get input */
         Integer clockMULIndex = clockFreqMultiplier.getSelectedItemPosition();
         // Index 1 gives ×1000, index 2 gives ×1,000,000 and any other index gives ×1. The clock
         // is re-read for each rate but gives the same value every time.
         Integer clockMUL = 1;

         if (clockMULIndex == 1) clockMUL *= 1000;
         else if (clockMULIndex == 2) clockMUL *= 1000000;

         String sclock   = clockFreq.getText().toString().replace(',','.');
         double cclock   = (!sclock.equals("")) ? HumanReadable.parseDecimalOrZero(sclock) * clockMUL : 0;

         // The cast drops fractional Hz, and a clock below 1 Hz becomes 0 and gives a row with
         // blank cells.
         Integer clock = (int) cclock;

         if(clock > 0)
         {
            /* UBRR ERROR */
            Integer calc_ubrr = (clock + 8 * bps_current) / (16 * bps_current) - 1;
            // calc_ubrr rounds clock / (16 * rate) to the nearest value by adding half the
            // divisor. For 16,000,000 at 9600: 16,076,800 / 153,600 = 104, so UBRR is 103.
            Integer real_baud = -1;
            Double err = 0.0;

            if(calc_ubrr >= 0)
            {
               // The actual rate comes from the rounded UBRR: 16,000,000 / 1664 = 9615, an error
               // of about +0.16 %. A UBRR of -1 skips this step and keeps real_baud -1 and err 0.
               real_baud = clock / (16 * (calc_ubrr + 1));

               if(real_baud > 0)
                  err = (((double) real_baud / (double) bps_current) - 1.0) * 100;
            }

            //Double U2X
            Integer doubled_clock = clock * 2;
            // Doubling the clock with divisor 16 matches the real clock with divisor 8. For
            // 16,000,000 at 9600: 32,076,800 / 153,600 = 208, so UBRR is 207 and the actual rate
            // is 32,000,000 / 3328 = 9615.
            Integer U2X_calc_ubrr = (doubled_clock + 8 * bps_current) / (16 * bps_current) - 1;
            Integer U2X_real_baud = -1;
            Double U2X_err = 0.0;

            if(U2X_calc_ubrr >= 0)
            {
               U2X_real_baud = doubled_clock / (16 * (U2X_calc_ubrr + 1));

               if (U2X_real_baud > 0)
                  U2X_err = (((double) U2X_real_baud / (double) bps_current) - 1.0) * 100;
            }

            // Each formatter receives the real rate along with its UBRR or error, so a rate of -1
            // reaches them whenever the UBRR came out negative.
            USARTtableListViewItem item = new USARTtableListViewItem
               (
                  baudrate,
                  HumanReadable.humanReadableUBRR(calc_ubrr, real_baud),
                  HumanReadable.humanReadableUBRRError(err, real_baud),
                  HumanReadable.humanReadableUBRR(U2X_calc_ubrr, U2X_real_baud),
                  HumanReadable.humanReadableUBRRError(U2X_err, U2X_real_baud)
               );

            usartListItems.add(item);
         }
         else
         {
            // When the clock is not positive, the row keeps its baud text and leaves every
            // computed cell empty.
            USARTtableListViewItem item = new USARTtableListViewItem
                   (
                      baudrate,
                      "",
                      "",
                      "",
                      ""
                   );

            usartListItems.add(item);
         }
      }

      // A new adapter replaces the previous one on every rebuild, so the list always shows the
      // latest clock and multiplier.
      USARTtableListViewAdapter usartAdapter = new USARTtableListViewAdapter(getActivity(), R.layout.usart_table_list_item, R.id.usartListItemBps, usartListItems);
      usartList.setAdapter(usartAdapter);
   }

}
