/*
 * Shows the home screen: a grid of five tool tiles, and a tap on a tile opens that tool through
 * MainActivity. onViewCreated hides all four shared floating buttons, then builds parallel label
 * and image arrays that index i of both describes the same tile, and hands them to the grid
 * adapter. The click handler picks the target fragment and its drawer item from the tapped tile's
 * image id rather than its position. onResume sets the title and marks the home item in the
 * navigation drawer.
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
import android.widget.AdapterView;
import android.widget.GridView;

import com.zaltanix.adambajguz.avrctoolbox.MainActivity;
import com.zaltanix.adambajguz.avrctoolbox.MainFragmentCustomGridViewActivity;
import com.zaltanix.adambajguz.avrctoolbox.R;

import java.util.Objects;

public class MainFragment extends Fragment
{
    /**
     * Tile labels, kept in the same order as gridViewImageId; the label at a position becomes the
     * title passed to setFragment.
     */
    String gridViewString[];
    /**
     * Drawable ids for the tiles; these also act as the key that picks which fragment a tap opens.
     */
    int gridViewImageId[];
    GridView androidGridView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);

        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        Objects.requireNonNull(getActivity()).setTitle(R.string.drawerHome);
        final NavigationView navigationView = getActivity().findViewById(R.id.nav_view);
        navigationView.setCheckedItem(R.id.nav_home);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // The home screen uses none of the shared floating buttons, so all four are hidden.
        final FloatingActionButton calcFab = Objects.requireNonNull(getActivity()).findViewById(R.id.fab_calc);
        final FloatingActionButton resetFab = getActivity().findViewById(R.id.fab_reset);
        final FloatingActionButton extraFabTop = getActivity().findViewById(R.id.fab_extra_top);
        final FloatingActionButton extraFabBottom = getActivity().findViewById(R.id.fab_extra_bottom);
        calcFab.hide();
        resetFab.hide();
        extraFabTop.hide();
        extraFabBottom.hide();


        gridViewString = new String[]
        {
            getString(R.string.drawerADC),
            getString(R.string.drawerTimer),
            getString(R.string.drawerBaudrateTable),
            getString(R.string.drawerLCD),
            getString(R.string.drawerMicrocontrollerDB)
        };

        gridViewImageId = new int[]
        {
            R.drawable.ic_adc,
            R.drawable.ic_timer,
            R.drawable.ic_serial1,
            R.drawable.ic_lcd,
            R.drawable.ic_microchip
        };

        MainFragmentCustomGridViewActivity adapterViewAndroid = new MainFragmentCustomGridViewActivity(getActivity(), gridViewString, gridViewImageId);
        androidGridView=getActivity().findViewById(R.id.grid_view_image_text);
        androidGridView.setAdapter(adapterViewAndroid);
        androidGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick (AdapterView < ? > parent, View view,int position, long id)
            {
                Class<?> fragmentClass;
                int tempId;

                final NavigationView navigationView = getActivity().findViewById(R.id.nav_view);
                // Clears the current drawer selection before switching; requireNonNull throws if
                // no item is checked.
                Objects.requireNonNull(navigationView.getCheckedItem()).setChecked(false);

                // Matching on the image id rather than on position keeps each tile tied to its
                // screen even if both arrays are reordered together.
                if(gridViewImageId[position] == R.drawable.ic_adc)
                {
                    fragmentClass = ADCFragment.class;
                    tempId        = R.id.nav_adc;
                }
                else if(gridViewImageId[position] == R.drawable.ic_timer)
                {
                    fragmentClass = TimerFragment.class;
                    tempId        = R.id.nav_timer;
                }
                else if(gridViewImageId[position] == R.drawable.ic_serial1)
                {
                    fragmentClass = USARTtableFragment.class;
                    tempId        = R.id.nav_baudrate_table;
                }
                else if(gridViewImageId[position] == R.drawable.ic_lcd)
                {
                    fragmentClass = LCDFragment.class;
                    tempId        = R.id.nav_lcd;
                }
                else if(gridViewImageId[position] == R.drawable.ic_microchip)
                {
                    fragmentClass = AVROnlineDBFragment.class;
                    tempId        = R.id.nav_microDB;
                }
                else
                {
                    fragmentClass = ADCFragment.class;
                    tempId        = R.id.nav_home;
                }


                ((MainActivity) getActivity()).setFragment(fragmentClass, gridViewString[position], tempId);
            }
        });
    }
}
