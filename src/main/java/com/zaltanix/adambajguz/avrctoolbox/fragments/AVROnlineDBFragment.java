/*
 * Lists microcontrollers fetched from a remote JSON service, and opens a details dialog for the
 * one tapped. onViewCreated wires the list and the activity's shared floating button, then starts
 * the first refresh. refresh checks connectivity, shows a progress dialog and enqueues a Retrofit
 * call. The call's callback either installs a new adapter and count line, or reports an error
 * through a Snackbar and the count line. From onResume the shared calculate button carries a
 * refresh icon and refreshes the list; onStop puts its calculator icon back.
 */
package com.zaltanix.adambajguz.avrctoolbox.fragments;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltanix.adambajguz.avrctoolbox.InternetConnection;
import com.zaltanix.adambajguz.avrctoolbox.Microcontroller;
import com.zaltanix.adambajguz.avrctoolbox.MicrocontrollerList;
import com.zaltanix.adambajguz.avrctoolbox.MicrocontrollerRetrofitClient;
import com.zaltanix.adambajguz.avrctoolbox.R;

import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AVROnlineDBFragment extends Fragment
{
    //Fields
    private ListView                listView;
    /**
     * Replaced with a new instance around each successfully fetched list.
     */
    private MicrocontrollerAdapter  adapter;
    /**
     * Starts empty in onViewCreated and is replaced whole by each successful response.
     */
    private ArrayList<Microcontroller> microcontrollerList;

    /**
     * The system recreates fragments through this public no-argument constructor.
     */
    public AVROnlineDBFragment() { }

    /**
     * Android plurals only pick a zero form in languages whose grammar has one, so a count of 0
     * goes to a separate plain string. Any other count both selects the plural form and serves as
     * the only format argument.
     */
    public static String getQuantityStringZero(Resources res, int id, int zeroId, int quantity)
    {
        if (quantity == 0)
            return res.getString(zeroId);
        else
            return res.getQuantityString(id, quantity, quantity);
    }

    /**
     * Same zero rule, but the caller supplies the format arguments; quantity only selects the
     * plural form.
     */
    public static String getQuantityStringZero(Resources res, int id, int zeroId, int quantity, Object... formatArgs)
    {
        if (quantity == 0)
            return res.getString(zeroId);
        else
            return res.getQuantityString(id, quantity, formatArgs);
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
        return inflater.inflate(R.layout.fragment_avr_online_db, container, false);
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        Objects.requireNonNull(getActivity()).setTitle(R.string.drawerMicrocontrollerDB);
        ((NavigationView)getActivity().findViewById(R.id.nav_view)).setCheckedItem(R.id.nav_microDB);

        // The activity's calculate button keeps its id but shows the refresh icon while this
        // screen is active; the listener set in onViewCreated makes it refresh.
        FloatingActionButton fab_calc = getActivity().findViewById(R.id.fab_calc);
        fab_calc.hide();
        fab_calc.setImageDrawable(ContextCompat.getDrawable(Objects.requireNonNull(getContext()), R.drawable.ic_refresh));
        fab_calc.show();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Puts the calculator icon back for the next screen. Screens that use this button set
        // their own click listener, as ADCFragment and I2CFragment do.
        FloatingActionButton fab_calc = Objects.requireNonNull(getActivity()).findViewById(R.id.fab_calc);
        fab_calc.hide();
        fab_calc.setImageDrawable(ContextCompat.getDrawable(Objects.requireNonNull(getContext()), R.drawable.ic_calc1));
        fab_calc.show();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // The shared calculate button acts as refresh here, so only reset and the two extra
        // buttons are hidden.
        FloatingActionButton fab_refresh = Objects.requireNonNull(getActivity()).findViewById(R.id.fab_calc);
        FloatingActionButton fab_reset   = getActivity().findViewById(R.id.fab_reset);
        fab_reset.hide();

        FloatingActionButton fab_extra_top = getActivity().findViewById(R.id.fab_extra_top);
        fab_extra_top.hide();
        FloatingActionButton fab_extra_bottom = getActivity().findViewById(R.id.fab_extra_bottom);
        fab_extra_bottom.hide();

        microcontrollerList = new ArrayList<>();
        listView            = getActivity().findViewById(R.id.listView);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Items come from the adapter, which holds the Microcontroller objects of the last
                // successful response.
                Microcontroller microcontroller = (Microcontroller)parent.getItemAtPosition(position);
                alertFormElements(microcontroller);
            }
        });

        fab_refresh.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(@NonNull View view)
            {
                refresh();
            }
        });

        TextView uCcount = Objects.requireNonNull(getActivity()).findViewById(R.id.uCinDB);
        // Blanked so that no stale text shows until the first response or error fills it.
        uCcount.setText("");
        refresh();
    }

    /**
     * Adds readable microcontroller count on list top.
     *
     * @param count Microcontroller count.
     */
    private void setQuantitiyString(int count)
    {
        // count is passed twice: once to choose the plural form and once as the format argument. A
        // count of 0 shows the zero string instead.
        String quantityString = getQuantityStringZero(getResources(), R.plurals.ucInDBCount, R.string.ucInDBCount_items_zero, count, count);

        TextView uCcount = Objects.requireNonNull(getActivity()).findViewById(R.id.uCinDB);
        uCcount.setText(quantityString);
    }

    /**
     * Fetches and refreshes microcontroller list.
     */
    private void refresh()
    {
        // With no connection no request is made; the error appears and the list keeps whatever it
        // already showed.
        if(InternetConnection.checkConnection(Objects.requireNonNull(getActivity()).getApplicationContext()))
        {
            // One dialog per request, closed by whichever callback runs.
            final ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle(getString(R.string.drawerMicrocontrollerDB));
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.show();

            // enqueue runs the request off the main thread; on Android, Retrofit delivers both
            // callbacks on the main thread, so they can touch views directly.
            Call<MicrocontrollerList> call = MicrocontrollerRetrofitClient.getApiService().getMyJSON();
            call.enqueue(new Callback<MicrocontrollerList>()
            {
                @Override
                public void onResponse(Call<MicrocontrollerList> call, Response<MicrocontrollerList> response)
                {
                    // Dismissed first so that every outcome closes the dialog. A screen left while
                    // the request ran has nothing left to show the answer in.
                    progressDialog.dismiss();
                    if (!isAdded())
                        return;
                    if (response.isSuccessful())
                    {
                        if (response.body() != null)
                        {
                            // The fetched list replaces the old one, and a new adapter is set
                            // instead of updating the old one.
                            microcontrollerList = response.body().getMicrocontrollers();
                            adapter             = new MicrocontrollerAdapter(getActivity(), R.layout.contact_row_layout, R.id.textViewName,
                                                                             microcontrollerList);
                            listView.setAdapter(adapter);
                            // The count is taken from the list view, that is, the number of items
                            // the new adapter offers.
                            setQuantitiyString(listView.getCount());
                        }
                        else
                        {
                            // A successful status with no body is reported as an unknown error.
                            unknown_error();
                        }
                    }
                    else
                    {
                        // A response with a non-success status code ends here.
                        unknown_error();
                    }
                }

                @Override
                public void onFailure(Call<MicrocontrollerList> call, Throwable t)
                {
                    progressDialog.dismiss();
                    // Logs the failure message and the request that failed. Log needs a message
                    // that is not null.
                    Log.e("DOC_", String.valueOf(t.getMessage()));
                    // The request description is logged next to the failure message.
                    Log.e("DOC_", call.request().toString());
                    if (!isAdded())
                        return;
                    unknown_error();
                }
            });
        }
        else
        {
            connection_error();
        }
    }

    /**
     * Shown when there is no connection; requireNonNull throws if the fragment has no view left.
     */
    private void connection_error()
    {
        Snackbar.make(Objects.requireNonNull(getView()), R.string.internet_connection_not_available, Snackbar.LENGTH_LONG).show();
        ((TextView)Objects.requireNonNull(getActivity()).findViewById(R.id.uCinDB)).setText(R.string.something_went_wrong);
    }

    /**
     * Used for every failure other than missing connectivity: a failed status, an empty body or a
     * transport error.
     */
    private void unknown_error()
    {
        Snackbar.make(Objects.requireNonNull(getView()), R.string.something_went_wrong, Snackbar.LENGTH_LONG).show();
        ((TextView)Objects.requireNonNull(getActivity()).findViewById(R.id.uCinDB)).setText(R.string.something_went_wrong);
    }

    /**
     * Fills a freshly inflated details view with one microcontroller's memory, clock and
     * peripheral values, and shows it in a dialog titled with its name.
     */
    private void alertFormElements(Microcontroller mic)
    {
        LayoutInflater inflater = (LayoutInflater) Objects.requireNonNull(getContext()).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, since the dialog, not a layout, will hold the view.
        View        promptView  = inflater.inflate(R.layout.dialog_microcontroller_details, null, false);

        TextView pinCount = promptView.findViewById(R.id.pinCount);
        TextView clock = promptView.findViewById(R.id.clock);
        TextView flash = promptView.findViewById(R.id.flash);
        TextView sram = promptView.findViewById(R.id.sram);
        TextView eeprom = promptView.findViewById(R.id.eeprom);

        pinCount.setText(mic.getPinCount());
        clock.setText(mic.getMaxClock());
        flash.setText(mic.getProgramMemory());
        sram.setText(mic.getSRAM());
        eeprom.setText(mic.getEEPROM());

        TextView timers = promptView.findViewById(R.id.timers);
        TextView adc = promptView.findViewById(R.id.adc);
        TextView pwm = promptView.findViewById(R.id.pwm);
        TextView external_int = promptView.findViewById(R.id.external_int);
        TextView pcint = promptView.findViewById(R.id.pcint);
        TextView usi = promptView.findViewById(R.id.usi);
        TextView spi = promptView.findViewById(R.id.spi);
        TextView usart = promptView.findViewById(R.id.usart);
        TextView i2c = promptView.findViewById(R.id.i2c);

        timers.setText(mic.getPeripheralFeatures().getTimers());
        adc.setText(mic.getPeripheralFeatures().getAdc());
        pwm.setText(mic.getPeripheralFeatures().getPwmChannels());
        external_int.setText(mic.getPeripheralFeatures().getIntPins());
        pcint.setText(mic.getPeripheralFeatures().getPcintInterrupts());
        usi.setText(mic.getPeripheralFeatures().getUsi());
        spi.setText(mic.getPeripheralFeatures().getSpi());
        usart.setText(mic.getPeripheralFeatures().getUsart());
        i2c.setText(mic.getPeripheralFeatures().getI2c());

        // Built on the activity so the dialog uses the activity's theme and window.
        new AlertDialog.Builder(Objects.requireNonNull(this.getActivity()))
                .setView(promptView)

                .setTitle(mic.getName())
                .setPositiveButton(getString(R.string.close), new DialogInterface.OnClickListener()
                {
                    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Closing only cancels the dialog; nothing else changes.
                        dialog.cancel();
                    }
                })
                .show();
    }
}
