/*
 * Edits one custom LCD character as an 8-row by 5-column grid of toggle buttons, kept in step with
 * an 8-byte row definition that is shown as text and stored in the database. onCreateView takes
 * the element id from the fragment arguments, and onViewCreated binds the grid, loads the saved
 * rows into it and only then attaches change listeners. After that, every pixel change, clear or
 * invert rebuilds the bytes from the grid. The activity's four shared floating buttons are
 * re-iconed and rewired while this screen is shown: one opens a small menu whose buttons save,
 * clear and invert. onStop puts back the icons the other screens expect.
 */
package com.zaltanix.adambajguz.avrctoolbox.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.zaltanix.adambajguz.avrctoolbox.LCDAppDatabase;
import com.zaltanix.adambajguz.avrctoolbox.LCDAppDatabaseSingleton;
import com.zaltanix.adambajguz.avrctoolbox.LCDCharacterElement;
import com.zaltanix.adambajguz.avrctoolbox.LockingLong;
import com.zaltanix.adambajguz.avrctoolbox.R;

import java.util.Objects;

public class LCDFragmentEdit extends Fragment
{
    /**
     * Id of the element being edited; it is set from the arguments only while not locked, so a
     * recreated view keeps the first id it was given.
     */
    private final LockingLong elementID                 = new LockingLong();

    /**
     * Whether the save, clear and invert menu is expanded; fabOpen and fabClose flip it, and the
     * lifecycle methods close the menu if it was left open.
     */
    private Boolean isFabOpen                           = false;

    /**
     * One byte per grid row, with column 0 in bit 4 down to column 4 in bit 0; a row with no
     * pixels set is stored as 32, not 0.
     */
    private volatile byte[] definition                  = new byte[8];
    /**
     * Indexed [row][column] with 8 rows of 5, matching the length of definition, which
     * updateCharacterDefinition and loadCharacterFromDB rely on when they walk both together.
     */
    ToggleButton[][] pixelGrid;

    /**
     * A single Toast reused for the save, clear and invert messages; each handler changes its text
     * before showing it.
     */
    Toast toast;
    LCDAppDatabase database;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_lcd_edit, container, false);

        database = LCDAppDatabaseSingleton.getLCDAppDatabaseInstance(getActivity());
        toast = Toast.makeText(getActivity(), R.string.toast_saved, Toast.LENGTH_SHORT);

        Bundle extras = this.getArguments();
        if(extras != null)
        {
            final long id = extras.getLong(LCDFragment.BUNDLE_EXTRA_EDIT_ID);

            // Only the first id is taken, so later calls with arguments leave the id already being
            // edited unchanged.
            if(!elementID.isLocked())
            {
                elementID.setValueAndLock(id);
            }
        }

        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        Objects.requireNonNull(getActivity()).setTitle(R.string.drawerLCD);

        // The calc button becomes the menu toggle, and reset gets the save icon but stays hidden
        // until the menu opens; onStop undoes both icon changes.
        final FloatingActionButton calcFab = getActivity().findViewById(R.id.fab_calc);
        calcFab.hide();
        calcFab.setImageDrawable(ContextCompat.getDrawable(Objects.requireNonNull(this.getContext()), R.drawable.ic_more2));
        calcFab.show();

        final FloatingActionButton resetFab = getActivity().findViewById(R.id.fab_reset);
        resetFab.hide();
        resetFab.setImageDrawable(ContextCompat.getDrawable(this.getContext(), R.drawable.ic_save3));

        final FloatingActionButton extraFabTop = getActivity().findViewById(R.id.fab_extra_top);
        extraFabTop.hide();
        extraFabTop.setClickable(false);

        final FloatingActionButton extraFabBottom = getActivity().findViewById(R.id.fab_extra_bottom);
        extraFabBottom.hide();
        extraFabBottom.setClickable(false);


        // Collapses a menu left open, so isFabOpen and the button animations agree on the next
        // toggle.
        if(isFabOpen) fabClose();
    }

    @Override
    public void onStop()
    {
        super.onStop();

        final FloatingActionButton calcFab = Objects.requireNonNull(getActivity()).findViewById(R.id.fab_calc);
        calcFab.hide();
        calcFab.setImageDrawable(ContextCompat.getDrawable(Objects.requireNonNull(this.getContext()), R.drawable.ic_calc1));
        calcFab.show();

        final FloatingActionButton resetFab = getActivity().findViewById(R.id.fab_reset);
        resetFab.hide();
        resetFab.setImageDrawable(ContextCompat.getDrawable(this.getContext(), R.drawable.ic_erase2));
        resetFab.show();

        // Closing here stops the menu from showing as open on the next screen, which shares the
        // same buttons.
        if(isFabOpen) fabClose();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        final FloatingActionButton calcFab = Objects.requireNonNull(getActivity()).findViewById(R.id.fab_calc);
        final FloatingActionButton resetFab = getActivity().findViewById(R.id.fab_reset);
        resetFab.hide();
        resetFab.setClickable(false);

        final FloatingActionButton extraFabTop = getActivity().findViewById(R.id.fab_extra_top);
        extraFabTop.hide();
        extraFabTop.setClickable(false);

        final FloatingActionButton extraFabBottom = getActivity().findViewById(R.id.fab_extra_bottom);
        extraFabBottom.hide();
        extraFabBottom.setClickable(false);


        // The listeners set here replace whatever handlers another screen had attached to these
        // shared buttons.
        calcFab.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                animateFAB();
            }
        });


        resetFab.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                saveToDB();
                toast.setText(R.string.toast_saved);
                toast.show();
            }
        });

        extraFabTop.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                clearPixelGrid();
                toast.setText(R.string.toast_reset);
                toast.show();
            }
        });

        extraFabBottom.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                inversePixelGrid();
                toast.setText(R.string.toast_inverse);
                toast.show();
            }
        });


        pixelGrid = new ToggleButton[][]
        {
            {
                getToggleButton(R.id.toggleButton1_1),
                getToggleButton(R.id.toggleButton1_2),
                getToggleButton(R.id.toggleButton1_3),
                getToggleButton(R.id.toggleButton1_4),
                getToggleButton(R.id.toggleButton1_5)
            },

            {
                getToggleButton(R.id.toggleButton2_1),
                getToggleButton(R.id.toggleButton2_2),
                getToggleButton(R.id.toggleButton2_3),
                getToggleButton(R.id.toggleButton2_4),
                getToggleButton(R.id.toggleButton2_5)
            },

            {
                getToggleButton(R.id.toggleButton3_1),
                getToggleButton(R.id.toggleButton3_2),
                getToggleButton(R.id.toggleButton3_3),
                getToggleButton(R.id.toggleButton3_4),
                getToggleButton(R.id.toggleButton3_5)
            },

            {
                getToggleButton(R.id.toggleButton4_1),
                getToggleButton(R.id.toggleButton4_2),
                getToggleButton(R.id.toggleButton4_3),
                getToggleButton(R.id.toggleButton4_4),
                getToggleButton(R.id.toggleButton4_5)
            },

            {
                getToggleButton(R.id.toggleButton5_1),
                getToggleButton(R.id.toggleButton5_2),
                getToggleButton(R.id.toggleButton5_3),
                getToggleButton(R.id.toggleButton5_4),
                getToggleButton(R.id.toggleButton5_5)
            },

            {
                getToggleButton(R.id.toggleButton6_1),
                getToggleButton(R.id.toggleButton6_2),
                getToggleButton(R.id.toggleButton6_3),
                getToggleButton(R.id.toggleButton6_4),
                getToggleButton(R.id.toggleButton6_5)
            },

            {
                getToggleButton(R.id.toggleButton7_1),
                getToggleButton(R.id.toggleButton7_2),
                getToggleButton(R.id.toggleButton7_3),
                getToggleButton(R.id.toggleButton7_4),
                getToggleButton(R.id.toggleButton7_5)
            },

            {
                getToggleButton(R.id.toggleButton8_1),
                getToggleButton(R.id.toggleButton8_2),
                getToggleButton(R.id.toggleButton8_3),
                getToggleButton(R.id.toggleButton8_4),
                getToggleButton(R.id.toggleButton8_5)
            }
        };


        /// Load pixelGrid definition
        final LCDCharacterElement element = database.elementDao().getElementById(elementID.getValue());
        // This element's name fills the name field; the rows themselves are read again by
        // loadCharacterFromDB.
        EditText nameText = Objects.requireNonNull(getActivity()).findViewById(R.id.editCharacterName);
        nameText.setText(element.getName());

        // Runs before the change listeners are attached, so its setChecked calls don't trigger
        // updateCharacterDefinition on a half-loaded grid, which would overwrite rows not yet
        // read.
        loadCharacterFromDB();


        for(ToggleButton[] buttonRow: pixelGrid)
        {
            for(ToggleButton button: buttonRow)
            {
                button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                    {
                        updateCharacterDefinition();
                    }
                });
            }
        }
    }


    private ToggleButton getToggleButton(int id)
    {
        return Objects.requireNonNull(getActivity()).findViewById(id);
    }


    /**
     * Shows the three menu buttons and then toggles them open or closed; clickability follows the
     * animation, so hidden buttons take no taps.
     */
    private void animateFAB()
    {
        final FloatingActionButton resetFab = Objects.requireNonNull(getActivity()).findViewById(R.id.fab_reset);
        final FloatingActionButton extraFabTop = getActivity().findViewById(R.id.fab_extra_top);
        final FloatingActionButton extraFabBottom = getActivity().findViewById(R.id.fab_extra_bottom);

        resetFab.show();
        extraFabTop.show();
        extraFabBottom.show();

        if(isFabOpen){
            fabClose();
        } else {
            fabOpen();
        }
    }

    private void fabClose() {
        final FloatingActionButton calcFab = Objects.requireNonNull(getActivity()).findViewById(R.id.fab_calc);
        final FloatingActionButton resetFab = getActivity().findViewById(R.id.fab_reset);
        final FloatingActionButton extraFabTop = getActivity().findViewById(R.id.fab_extra_top);
        final FloatingActionButton extraFabBottom = getActivity().findViewById(R.id.fab_extra_bottom);
        Animation fab_close = AnimationUtils.loadAnimation(getActivity(), R.anim.fab_close);

        calcFab.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_backward));
        resetFab.startAnimation(fab_close);
        resetFab.setClickable(false);
        extraFabTop.startAnimation(fab_close);
        extraFabTop.setClickable(false);
        extraFabBottom.startAnimation(fab_close);
        extraFabBottom.setClickable(false);
        isFabOpen = false;
    }

    private void fabOpen() {
        final FloatingActionButton calcFab = Objects.requireNonNull(getActivity()).findViewById(R.id.fab_calc);
        final FloatingActionButton resetFab = getActivity().findViewById(R.id.fab_reset);
        final FloatingActionButton extraFabTop = getActivity().findViewById(R.id.fab_extra_top);
        final FloatingActionButton extraFabBottom = getActivity().findViewById(R.id.fab_extra_bottom);
        Animation fab_open = AnimationUtils.loadAnimation(getActivity(), R.anim.fab_open);

        calcFab.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_forward));
        resetFab.startAnimation(fab_open);
        resetFab.setClickable(true);
        extraFabTop.startAnimation(fab_open);
        extraFabTop.setClickable(true);
        extraFabBottom.startAnimation(fab_open);
        extraFabBottom.setClickable(true);
        isFabOpen = true;
    }

    /**
     * CompoundButton only calls its listener when the state actually changes, so each cleared
     * pixel already rebuilds the definition; the final call covers a grid that was already empty.
     */
    private void clearPixelGrid()
    {
        for(ToggleButton[] buttonRow: pixelGrid)
        {
            for(ToggleButton button: buttonRow)
            {
                button.setChecked(false);
            }
        }
        updateCharacterDefinition();
    }

    /**
     * Every button flips, so each one fires its listener once; the final update is then the last
     * of nine rebuilds.
     */
    private void inversePixelGrid()
    {
        for(ToggleButton[] buttonRow: pixelGrid)
        {
            for(ToggleButton button: buttonRow)
            {
                button.setChecked(!button.isChecked());
            }
        }
        updateCharacterDefinition();
    }



    /**
     * Rebuilds every row from the grid and refreshes the text output. Example: in a row with
     * columns 0 and 4 checked, the bits are 1<<4 = 16 and 1<<0 = 1, so the byte is 17.
     */
    private void updateCharacterDefinition()
    {
        for (int row=0;row<definition.length;row++)
        {
            definition[row] = 0;
            for (int pix=0;pix<pixelGrid[row].length;pix++)
            {
                if (pixelGrid[row][pix].isChecked())
                {
                    definition[row] = (byte)(definition[row]|(1<<(4-pix)));
                }
            }

            if(definition[row] == 0) definition[row] = 32; /// ' '
        }

        updateOutputFromDefinition();
    }


    private void updateOutputFromDefinition()
    {
        final EditText outputDefinition = Objects.requireNonNull(getActivity()).findViewById(R.id.LCDCharacterDefinition);
        outputDefinition.setText(definitionToString());
    }

    /**
     * Writes the current name and all eight row bytes to the element with elementID; an empty name
     * is replaced by the default unnamed string, which is also put back in the field.
     */
    private void saveToDB()
    {
        final EditText editCharacterName = Objects.requireNonNull(getActivity()).findViewById(R.id.editCharacterName);

        String name = editCharacterName.getText().toString();
        if(name.equals("")) {
            name = getString(R.string.unnamedLCDChar);
            editCharacterName.setText(name);
        }

        for(int i = 0; i < definition.length; i++)
            Log.e("DEF__", i + ": " + definition[i]);

        // The rows are passed in order, definition[0] as the first row through definition[7] as
        // the eighth, which matches getRow1 to getRow8 in loadCharacterFromDB.
        database.elementDao().update(elementID.getValue(),
                name,
                definition[0],
                definition[1],
                definition[2],
                definition[3],
                definition[4],
                definition[5],
                definition[6],
                definition[7]);
    }


    /**
     * Copies the stored rows into definition and sets each button from its bit, using the same
     * 1<<(4-pix) mapping as updateCharacterDefinition, then refreshes the text output.
     */
    private void loadCharacterFromDB()
    {
        final long id = elementID.getValue();
        LCDCharacterElement element = database.elementDao().getElementById(id);

        definition[0] = element.getRow1();
        definition[1] = element.getRow2();
        definition[2] = element.getRow3();
        definition[3] = element.getRow4();
        definition[4] = element.getRow5();
        definition[5] = element.getRow6();
        definition[6] = element.getRow7();
        definition[7] = element.getRow8();

        for(int i = 0; i < definition.length; i++)
            Log.e("DEF__", i + ": " + definition[i]);

        for (int row=0;row<pixelGrid.length;row++)
        {
            for (int pix=0;pix<pixelGrid[row].length;pix++)
            {
                // A stored 32 (1<<5) has no bit in positions 4 to 0, so an empty row saved as 32
                // loads back as an all-off row.
                boolean bit = (definition[row] & (1<<(4-pix))) != 0;
                pixelGrid[row][pix].setChecked(bit);
            }
        }

        updateOutputFromDefinition();
    }


    /**
     * Formats the rows as a brace list of signed byte values, for example "{17, 32, 32, 32, 32,
     * 32, 32, 32}", with no separator after the last one.
     */
    private String definitionToString()
    {
        StringBuilder result = new StringBuilder();
        result.append("{");

        for(int i=0; i < definition.length; i++)
        {
            result.append(definition[i]);
            if(i != definition.length - 1)
                result.append(", ");
        }
        result.append("}");

        return result.toString();
    }
}
