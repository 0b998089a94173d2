/*
 * Shows the ISP screen from its layout. The screen has no actions, so all four of the activity's
 * shared floating buttons are hidden when its view is created. Each resume sets the title and
 * drawer highlight to this screen.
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

import com.zaltanix.adambajguz.avrctoolbox.R;

import java.util.Objects;

public class ISPFragment extends Fragment
{

    public ISPFragment()
    {

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_isp, container, false);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Repeated on every resume so that returning here restores this screen's title and drawer
        // highlight.
        Objects.requireNonNull(getActivity()).setTitle(R.string.drawerISP);
        ((NavigationView) getActivity().findViewById(R.id.nav_view)).setCheckedItem(R.id.nav_isp);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // Without these calls, buttons a previous screen left visible would stay on screen with
        // that screen's click listeners.
        FloatingActionButton fab_calc = Objects.requireNonNull(getActivity()).findViewById(R.id.fab_calc);
        fab_calc.hide();
        FloatingActionButton fab_reset = getActivity().findViewById(R.id.fab_reset);
        fab_reset.hide();

        FloatingActionButton fab_extra_top = getActivity().findViewById(R.id.fab_extra_top);
        fab_extra_top.hide();
        FloatingActionButton fab_extra_bottom = getActivity().findViewById(R.id.fab_extra_bottom);
        fab_extra_bottom.hide();
    }
}
