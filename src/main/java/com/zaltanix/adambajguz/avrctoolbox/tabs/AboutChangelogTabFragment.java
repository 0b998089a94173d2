/*
 * Shows the changelog tab. It inflates a layout that holds a container, then, once the view
 * exists, puts a changelog fragment built with Paperboy into that container. Four item types are
 * registered, each with a color, singular and plural titles, and a sort order that takes effect
 * because sortItems is on.
 */
package com.zaltanix.adambajguz.avrctoolbox.tabs;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltanix.adambajguz.avrctoolbox.R;
import com.github.porokoro.paperboy.builders.ItemTypeChainBuilder;
import com.github.porokoro.paperboy.builders.PaperboyChainBuilder;

import java.util.Objects;

public class AboutChangelogTabFragment extends Fragment {

    /**
     * The fragment argument representing the section number for a fragment.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_about_tab_changelog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The builders get the application context, not the activity. requireNonNull throws
        // NullPointerException if the fragment is no longer attached to an activity.
        Context context = Objects.requireNonNull(getActivity()).getApplicationContext();
        // On recreation, the fragment manager restores the fragment already placed in
        // contentChangelog. Building it only on a fresh start avoids adding a second copy.
        if (savedInstanceState == null) {
            // The replace uses the activity's fragment manager, so contentChangelog is looked up
            // among the activity's views, which this tab's layout joins once the pager attaches
            // it. commit schedules the change rather than running it at once.
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.contentChangelog, new PaperboyChainBuilder(context)
                            .viewType(3)

                            // Sort items in ascending order by their item order, which we arrange below
                            .sortItems(true)

                            .addItemType(new ItemTypeChainBuilder(context, 1000, "MyFeature", "MF")
                                    .colorRes(R.color.changelog_item_feature)
                                    .titleSingular(R.string.changelog_item_feature)
                                    .titlePlural(R.string.changelog_item_features)
                                    // Features first
                                    .sortOrder(0)
                                    .build())
                            .addItemType(new ItemTypeChainBuilder(context, 1001, "MyImprovement", "MI")
                                    .colorRes(R.color.changelog_item_improvement)
                                    .titleSingular(R.string.changelog_item_improvement)
                                    .titlePlural(R.string.changelog_item_improvements)
                                    // Improvements second
                                    .sortOrder(1)
                                    .build())
                            .addItemType(new ItemTypeChainBuilder(context, 1002, "MyBug", "MB")
                                    .colorRes(R.color.changelog_item_bug)
                                    .titleSingular(R.string.changelog_item_bug)
                                    .titlePlural(R.string.changelog_item_bugs)
                                    // Bug fixes third
                                    .sortOrder(2)
                                    .build())
                            .addItemType(new ItemTypeChainBuilder(context, 1003, "MyCaution", "MC")
                                    .colorRes(R.color.changelog_item_caution)
                                    .titleSingular(R.string.changelog_item_caution)
                                    .titlePlural(R.string.changelog_item_cautions)
                                    .sortOrder(2)
                                    .build())
                            .buildFragment())
                    .commit();
        }
    }
}
