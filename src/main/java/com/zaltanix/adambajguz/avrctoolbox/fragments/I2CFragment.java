/*
 * Shows the I2C screen from its layout and sets up the activity's shared floating buttons for it:
 * calculate and reset visible, the two extras hidden. Each resume sets the activity title and
 * highlights this screen's drawer entry. Both visible buttons only show a Snackbar with fixed
 * text; nothing is computed here.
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

public class I2CFragment extends Fragment
{

    public I2CFragment() { }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager attaches the view to the container.
        return inflater.inflate(R.layout.fragment_i2c, container, false);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Repeated on each resume so the title and drawer highlight follow this screen when the
        // user returns to it.
        Objects.requireNonNull(getActivity()).setTitle(R.string.drawerI2C);
        ((NavigationView)getActivity().findViewById(R.id.nav_view)).setCheckedItem(R.id.nav_i2c);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // The floating buttons belong to the activity and are shared by all screens, so visibility
        // and listeners are set anew for this one.
        FloatingActionButton fab_calc = Objects.requireNonNull(getActivity()).findViewById(R.id.fab_calc);
        fab_calc.show();
        FloatingActionButton fab_reset = getActivity().findViewById(R.id.fab_reset);
        fab_reset.show();

        FloatingActionButton fab_extra_top = getActivity().findViewById(R.id.fab_extra_top);
        fab_extra_top.hide();
        FloatingActionButton fab_extra_bottom = getActivity().findViewById(R.id.fab_extra_bottom);
        fab_extra_bottom.hide();

        fab_calc.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The Snackbar is anchored on the tapped button's view.
                Snackbar.make(view, "Replace UART", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

        fab_reset.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Snackbar.make(view, "Replace UART2", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
    }
}
