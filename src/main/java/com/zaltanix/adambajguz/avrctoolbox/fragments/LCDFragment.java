/*
 * Runs the LCD character list screen: it shows stored characters, lets the user add one, search by
 * name and open one for editing. The Room database is fetched in onCreateView. onViewCreated then
 * builds the RecyclerView with LCDCustomAdapter and wires the shared floating button, the search
 * box and its erase button. onResume reloads the list each time the screen returns, and onStop
 * restores the shared button's icon. The adapter and database fields are shared by all these
 * callbacks, so the list can be refreshed only after onViewCreated has run.
 */
package com.zaltanix.adambajguz.avrctoolbox.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import com.zaltanix.adambajguz.avrctoolbox.LCDAppDatabase;
import com.zaltanix.adambajguz.avrctoolbox.LCDAppDatabaseSingleton;
import com.zaltanix.adambajguz.avrctoolbox.LCDCharacterElement;
import com.zaltanix.adambajguz.avrctoolbox.MainActivity;
import com.zaltanix.adambajguz.avrctoolbox.R;

import java.util.List;
import java.util.Objects;

public class LCDFragment extends Fragment
{
    /**
     * The bundle key for the element id handed to LCDFragmentEdit; both this fragment and the
     * adapter's Edit action write it.
     */
    public static final String BUNDLE_EXTRA_EDIT_ID  = "BUNDLE_EXTRA_EDIT_ID";


    private RecyclerView recyclerView;
    private LCDCustomAdapter adapter;
    /**
     * Set in onCreateView and used by every query in this class, so it must exist before
     * onViewCreated and onResume run.
     */
    LCDAppDatabase database;
    /**
     * Holds the last snackbar shown, so a row tap can dismiss a pending undo prompt before leaving
     * the list.
     */
    Snackbar snackbar;

    //popup menu fields
    private static String POPUP_CONSTANT = "mPopup";
    private static String POPUP_FORCE_SHOW_ICON = "setForceShowIcon";


    public LCDFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View firstFragmentLayout = inflater.inflate(R.layout.fragment_lcd, container, false);
        // Fetched here because onViewCreated, which runs after this, queries the database straight
        // away.
        database = LCDAppDatabaseSingleton.getLCDAppDatabaseInstance(getActivity());

        return firstFragmentLayout;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Runs on every return to the fragment, setting the LCD title again and marking the LCD
        // drawer item.
        Objects.requireNonNull(getActivity()).setTitle(R.string.drawerLCD);
        final NavigationView mNavigationView = getActivity().findViewById(R.id.nav_view);
        mNavigationView.setCheckedItem(R.id.nav_lcd);

        FloatingActionButton mfabCalc = getActivity().findViewById(R.id.fab_calc);
        // The activity's shared calc button is hidden, given the add icon and shown again. onStop
        // puts the calc icon back the same way, so the other screens keep their own icon.
        mfabCalc.hide();
        mfabCalc.setImageDrawable(ContextCompat.getDrawable(Objects.requireNonNull(getContext()), R.drawable.ic_add));
        mfabCalc.show();

        // Reloads from the database so changes made in LCDFragmentEdit appear on return. It
        // depends on the adapter built in onViewCreated.
        refreshListView();
    }

    @Override
    public void onStop()
    {
        super.onStop();

        FloatingActionButton mfabCalc = Objects.requireNonNull(getActivity()).findViewById(R.id.fab_calc);
        mfabCalc.hide();
        mfabCalc.setImageDrawable(ContextCompat.getDrawable(Objects.requireNonNull(getContext()), R.drawable.ic_calc1));
        mfabCalc.show();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        FloatingActionButton mfabCalc = Objects.requireNonNull(getActivity()).findViewById(R.id.fab_calc);
        FloatingActionButton mfabReset = getActivity().findViewById(R.id.fab_reset);
        FloatingActionButton mfabTop = getActivity().findViewById(R.id.fab_extra_top);
        FloatingActionButton mfabBottom = getActivity().findViewById(R.id.fab_extra_bottom);

        // These shared buttons have no role on this screen, so they are hidden.
        mfabReset.hide();
        mfabTop.hide();
        mfabBottom.hide();

        // On this screen the calc button acts as an add button and opens a dialog asking for a
        // name.
        mfabCalc.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                final EditText taskEditTextFinal = new EditText(getActivity());
                taskEditTextFinal.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

                AlertDialog dialog = new AlertDialog.Builder(getActivity())
                        .setTitle(getString(R.string.lcd_new_character))
                        .setMessage(getString(R.string.lcd_new_character_subtitle))
                        .setView(taskEditTextFinal)
                        .setPositiveButton(getString(R.string.lcd_new_character_create), new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                //On user click add to database
                                String charName = String.valueOf(taskEditTextFinal.getText());

                                // An empty name is replaced by a default string, so no element is
                                // stored with a blank name.
                                if(charName.equals(""))
                                    charName = getString(R.string.unnamedLCDChar);

                                LCDCharacterElement element = new LCDCharacterElement(charName);
                                // The row id returned by insert is kept so that Undo deletes
                                // exactly this new element.
                                final long id = database.elementDao().insert(element);

                                refreshListView();

                                // Undo deletes the new row by its id, refreshes the list and
                                // replaces the field with a removal notice.
                                snackbar = Snackbar.make(Objects.requireNonNull(getView()), R.string.new_character_created,
                                                Snackbar.LENGTH_LONG).setActionTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryAlternative))
                                                .setAction(R.string.undo, new View.OnClickListener()
                                                {
                                                    @Override
                                                    public void onClick(View v)
                                                    {
                                                        snackbar = Snackbar.make(getView(), R.string.removed_char, Snackbar.LENGTH_LONG);
                                                        database.elementDao().deleteElement(id);
                                                        refreshListView();
                                                        snackbar.show();
                                                    }
                                                });

                                snackbar.show();
                            }
                        })
                        .setNegativeButton(getString(R.string.lcd_new_character_cancel), null)
                        .create();

                dialog.show();
            }
        });

        List<LCDCharacterElement> array = database.elementDao().getAllElements();

        // The list view and the search views are looked up through the activity, not through the
        // fragment's own view.
        recyclerView = getActivity().findViewById(R.id.LCDCharactersListView);
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        recyclerView.setHasFixedSize(true);
        // use a linear layout manager -
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // specify an adapter
        adapter = new LCDCustomAdapter(array, getActivity(), new LCDCustomAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(LCDCharacterElement item)
            {
                // Dismisses an undo snackbar that is still showing before navigating to the edit
                // screen.
                if(snackbar != null && snackbar.isShown())
                   snackbar.dismiss();

                MainActivity callingActivity = (MainActivity)getActivity();
                Bundle b = new Bundle();
                b.putLong(BUNDLE_EXTRA_EDIT_ID, item.getId());
                callingActivity.setFragmentWithBundle(LCDFragmentEdit.class, getString(R.string.drawerLCD), R.id.nav_lcd, b);
            }
        });

        recyclerView.setAdapter(adapter);

        final EditText searchText = Objects.requireNonNull(getActivity()).findViewById(R.id.searchBox);
        searchText.addTextChangedListener(new TextWatcher()
        {
            public void afterTextChanged(Editable s) { }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // For example, erasing the last character gives length 0, before 1 and count 0, so
                // the full list is reloaded. Any other text is looked up by name, and the matches
                // replace the list.
                if(s.length() == 0 && before != count) //no search box and not first initialization
                {
                    refreshListView();
                }
                else
                {
                    List<LCDCharacterElement> array = database.elementDao().getAllElementsWithName(s.toString());
                    adapter.setItems(array);
                }
            }
        });

        ImageButton searchErase = getActivity().findViewById(R.id.searchBoxErase);
        searchErase.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Clearing the text can itself fire the watcher, but the full list is then
                // reloaded here whatever the watcher did.
                searchText.setText("");
                refreshListView();
            }
        });

    }

    /**
     * Replaces the adapter's contents with every stored element and drops any search filter. It
     * needs both database and adapter set, so it only works after onViewCreated.
     */
    void refreshListView()
    {
        List<LCDCharacterElement> array = database.elementDao().getAllElements();
        adapter.setItems(array);
    }

}
