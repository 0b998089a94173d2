/*
 * Sets up the SPI screen: onResume sets the title and marks the SPI item in the navigation drawer.
 * onViewCreated shows the calc and reset floating buttons and hides the two extra ones. Each of
 * the two visible buttons gets a click handler that shows a Snackbar with fixed text and an action
 * button that has no handler.
 */
package com.zaltanix.adambajguz.avrctoolbox.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltanix.adambajguz.avrctoolbox.R;

import java.util.Objects;

public class SPIFragment extends Fragment
{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_spi, container, false);

        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        Objects.requireNonNull(getActivity()).setTitle(R.string.drawerSPI);
        final NavigationView navigationView = getActivity().findViewById(R.id.nav_view);
        navigationView.setCheckedItem(R.id.nav_spi);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        final FloatingActionButton calcFab = Objects.requireNonNull(getActivity()).findViewById(R.id.fab_calc);
        calcFab.show();

        final FloatingActionButton resetFab = getActivity().findViewById(R.id.fab_reset);
        resetFab.show();

        final FloatingActionButton extraFabTop = getActivity().findViewById(R.id.fab_extra_top);
        final FloatingActionButton extraFabBottom = getActivity().findViewById(R.id.fab_extra_bottom);
        extraFabTop.hide();
        extraFabBottom.hide();


        // This listener replaces any handler another screen had attached to the shared calc
        // button.
        calcFab.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Snackbar.make(view, "Replace UART", Snackbar.LENGTH_LONG).setAction("Action", null).show();
            }
        });


        resetFab.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Snackbar.make(view, "Replace UART2", Snackbar.LENGTH_LONG).setAction("Action", null).show();
            }
        });
    }
}
