/*
 * Computes, for one clock frequency and one requested baud rate, the USART UBRR value, the baud
 * rate it actually yields and the percentage error. onCreateView inflates the layout and creates a
 * single Toast. onViewCreated shows the calculate and reset buttons, fills in defaults through
 * reset and wires up both buttons. reset writes the inputs and then calls updateTable, which reads
 * them back from the activity's views and writes three output TextViews, or "-" in each when the
 * baud or the clock is not positive.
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
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltanix.adambajguz.avrctoolbox.R;

import java.util.Objects;

public class USARTFragment extends Fragment
{

   /**
    * Created in onCreateView and reused by both button listeners, which only change its text
    * before showing it. onViewCreated runs after onCreateView, so the Toast exists before either
    * listener can fire.
    */
   Toast toast = null;
   Integer[] bpsValues = {2400, 4800, 9600, 14400, 19200, 28800, 38400, 57600, 76800, 115200, 230400, 250000};


   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
   }

   @Nullable
   @Override
   public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
   {
      View view = inflater.inflate(R.layout.fragment_usart, container, false);
      toast = Toast.makeText(getActivity(), R.string.toast_calc, Toast.LENGTH_SHORT);
      return view;
   }

   @Override
   public void onResume()
   {
      super.onResume();
      // Title and drawer selection are set on every resume, so they are restored each time this
      // fragment returns to the front.
      Objects.requireNonNull(getActivity()).setTitle(R.string.drawerUSART);
      ((NavigationView) getActivity().findViewById(R.id.nav_view)).setCheckedItem(R.id.nav_usart);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState)
   {
      FloatingActionButton calcButton = Objects.requireNonNull(getActivity()).findViewById(R.id.fab_calc);
      calcButton.show();

      FloatingActionButton resetButton = getActivity().findViewById(R.id.fab_reset);
      resetButton.show();

      ((FloatingActionButton) getActivity().findViewById(R.id.fab_extra_top)).hide();
      ((FloatingActionButton) getActivity().findViewById(R.id.fab_extra_bottom)).hide();

      // "16" with multiplier index 2 gives a 16,000,000 clock at 9600 baud, and reset computes the
      // outputs at once.
      reset("16", "9600");

      calcButton.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View view)
         {
            updateTable();
            toast.setText(R.string.toast_calc);
            toast.show();

         }
      });

      resetButton.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View view)
         {
            // Both inputs are cleared, so updateTable reads baud 0 and shows "-" in every output.
            reset("", "");
            toast.setText(R.string.toast_reset);
            toast.show();
         }
      });
   }

   private void reset(String clock, String baud)
   {
      Spinner clockFreqMultiplier = Objects.requireNonNull(getActivity()).findViewById(R.id.clockFreqMultiplier);
      TextView clockFreq = getActivity().findViewById(R.id.clockFreqValue);
      TextView baudrate  = getActivity().findViewById(R.id.baudValue);
      Switch u2x_switch  = getActivity().findViewById(R.id.u2x_switch);

      // Index 2 is the ×1,000,000 multiplier in updateTable, and every reset returns to it
      // whatever had been chosen.
      clockFreqMultiplier.setSelection(2);
      clockFreq.setText(clock);
      baudrate.setText(baud);
      u2x_switch.setChecked(false);

      updateTable();
   }


   private void updateTable()
   {
      Spinner clockFreqMultiplier = Objects.requireNonNull(getActivity()).findViewById(R.id.clockFreqMultiplier);
      TextView clockFreq          = getActivity().findViewById(R.id.clockFreqValue);
      TextView baudrate           = getActivity().findViewById(R.id.baudValue);
      Switch u2x_switch           = getActivity().findViewById(R.id.u2x_switch);

      TextView samplingSpeed      = getActivity().findViewById(R.id.samplingSpeed);
      TextView resolutionOut      = getActivity().findViewById(R.id.resolutionOutput);
      TextView out_out            = getActivity().findViewById(R.id.outputValue);

      String sbaud = baudrate.getText().toString();
      // The baud text must be empty or a valid int, because parseInt throws NumberFormatException
      // on anything else. Empty text counts as 0 and takes the "-" branch.
      Integer baud = (!sbaud.equals("")) ? Integer.parseInt(sbaud) : 0;

      if(baud > 0)
      {
         Integer clockMULIndex = clockFreqMultiplier.getSelectedItemPosition();
         Integer clockMUL = 1;

         // Index 0, or any other index, leaves the multiplier at 1.
         if (clockMULIndex == 1) clockMUL *= 1000;
         else if (clockMULIndex == 2) clockMUL *= 1000000;

         // A decimal comma is accepted by turning it into a point before parsing. A partial number
         // such as "." counts as 0.
         String sclock = clockFreq.getText().toString().replace(',','.');
         double clock  = (!sclock.equals("")) ? HumanReadable.parseDecimalOrZero(sclock) * clockMUL : 0;

         // The cast drops fractional Hz, so a clock under 1 Hz becomes 0 and shows "-".
         Integer iclock = (int) clock;

         if(iclock > 0)
         {
            if(u2x_switch.isChecked())
            {
               // Doubling the clock while keeping the divisor at 16 is the same as dividing the
               // real clock by 8.
               iclock *= 2;
            }

            // Adding 8 * baud, half of 16 * baud, makes the integer division round to nearest. For
            // a 16,000,000 clock at 9600 baud: 16,076,800 / 153,600 = 104, minus 1 gives UBRR 103.
            Integer calc_ubrr = (iclock + 8 * baud) / (16 * baud) - 1;
            Integer real_baud = -1;
            Double err = 0.0;

            // A clock too low for the baud gives UBRR -1. For example, 1,000 at 9600 gives 77,800
            // / 153,600 = 0, which leaves real_baud -1 and err 0 for the formatters.
            if(calc_ubrr >= 0)
            {
               // Continuing the example: 16,000,000 / (16 * 104) = 9615, so err = (9615 / 9600 -
               // 1) * 100 = 0.15625 %.
               real_baud = iclock / (16 * (calc_ubrr + 1));

               if(real_baud > 0)
                  err = ((double)real_baud / (double)baud - 1.0) * 100;
            }

            samplingSpeed.setText(HumanReadable.humanReadableBaud(real_baud, 100000L));
            // A UBRR of 65536 or more does not fit in 16 bits, so the not_allowed string is shown
            // instead of the value.
            resolutionOut.setText((calc_ubrr >= Math.pow(2, 16)) ? getString(R.string.not_allowed) : HumanReadable.humanReadableUBRR(calc_ubrr, real_baud));
            out_out.setText(HumanReadable.humanReadableError(err));
         }
         else
         {
            samplingSpeed.setText("-");
            resolutionOut.setText("-");
            out_out.setText("-");
         }
      }
      else
      {
         samplingSpeed.setText("-");
         resolutionOut.setText("-");
         out_out.setText("-");
      }
   }

}
