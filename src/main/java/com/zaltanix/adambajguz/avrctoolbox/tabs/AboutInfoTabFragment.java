/*
 * Builds the information tab by inflating its layout and writing the installed package's version
 * name into the aboutVersion text through the about_version format string.
 */
package com.zaltanix.adambajguz.avrctoolbox.tabs;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltanix.adambajguz.avrctoolbox.R;

import java.util.Objects;

/**
 * Tab that shows the app's name and version.
 */
public class AboutInfoTabFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_tab_info, container, false);

        // Throws at once if the fragment has no activity, because both the package manager and the
        // package name come from it.
        Context context = Objects.requireNonNull(getActivity());
        try {
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            ((TextView) view.findViewById(R.id.aboutVersion)).setText(getString(R.string.about_version, version));
        } catch (PackageManager.NameNotFoundException e) {
            // On this failure the version view keeps whatever text the layout gives it.
            e.printStackTrace();
        }

        return view;
    }
}
