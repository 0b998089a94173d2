/*
 * Shows the TPI page straight from its layout, with no input handling of its own. When its view is
 * created, it hides the host activity's four floating action buttons. Each time it resumes, it
 * sets the activity title and checks its drawer entry so the shared navigation matches the visible
 * page.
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

public class TPIFragment extends Fragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tpi, container, false);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reapplied on every resume because the other fragments of this activity set their own
        // title and checked drawer item.
        Objects.requireNonNull(getActivity()).setTitle(R.string.drawerTPI);

        NavigationView navigationView = getActivity().findViewById(R.id.nav_view);
        navigationView.setCheckedItem(R.id.nav_tpi);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // requireNonNull throws if the fragment is detached; the later lookups reuse the same
        // activity without checking again.
        FloatingActionButton fab_calc = Objects.requireNonNull(getActivity()).findViewById(R.id.fab_calc);
        fab_calc.hide();

        FloatingActionButton fab_reset = getActivity().findViewById(R.id.fab_reset);
        fab_reset.hide();

        FloatingActionButton fab_ex_top = getActivity().findViewById(R.id.fab_extra_top);
        fab_ex_top.hide();

        FloatingActionButton fab_ex_bottom = getActivity().findViewById(R.id.fab_extra_bottom);
        fab_ex_bottom.hide();


    }
}
