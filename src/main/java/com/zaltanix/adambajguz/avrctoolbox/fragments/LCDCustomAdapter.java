/*
 * Shows the stored LCD characters as rows in a RecyclerView, each row showing a name and an
 * options icon. The adapter keeps the list it was given and changes that same list in place,
 * notifying the RecyclerView after each change. A tap on a row goes to the listener supplied by
 * the owner. The options icon opens a popup menu: Edit asks MainActivity to open LCDFragmentEdit
 * with the element id in a bundle, and Delete removes the element from the Room database and
 * reloads the list.
 */
package com.zaltanix.adambajguz.avrctoolbox.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltanix.adambajguz.avrctoolbox.LCDAppDatabase;
import com.zaltanix.adambajguz.avrctoolbox.LCDAppDatabaseSingleton;
import com.zaltanix.adambajguz.avrctoolbox.LCDCharacterElement;
import com.zaltanix.adambajguz.avrctoolbox.MainActivity;
import com.zaltanix.adambajguz.avrctoolbox.R;

import java.util.List;

public class LCDCustomAdapter extends RecyclerView.Adapter<LCDCustomAdapter.ViewHolder>
{

    /**
     * The adapter keeps this exact list object and every add, clear and remove below changes it,
     * so the caller's list passed to the constructor changes too.
     */
    private List<LCDCharacterElement> dataset;
    /**
     * Used as the popup menu's context, and cast to MainActivity by the Edit action, so Edit works
     * only when this context is that activity.
     */
    private Context mCtx;
    private final OnItemClickListener clickListener;

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView textViewHead;
        public ImageView buttonViewOption;

        public ViewHolder(View v)
        {
            super(v);
            textViewHead = v.findViewById(R.id.textViewHead);
            buttonViewOption = v.findViewById(R.id.textViewOptions);

        }

        /**
         * Called on every bind, so a recycled holder forwards clicks for the element it now shows
         * rather than the one it showed before.
         */
        public void bind(final LCDCharacterElement item, final OnItemClickListener listener)
        {
            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    listener.onItemClick(item);
                }
            });
        }
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public LCDCustomAdapter(List<LCDCharacterElement> dataset, Context mCtx, final OnItemClickListener clickListener)
    {
        this.dataset = dataset;
        this.mCtx = mCtx;
        this.clickListener = clickListener;
    }

    /**
     * Each helper fires its own notifyDataSetChanged, so one call notifies three times in total.
     * Passing the adapter's own list empties it before the copy and leaves it empty.
     */
    public void setItems(List<LCDCharacterElement> dataset)
    {
        clearItems();
        addItems(dataset);
        this.notifyDataSetChanged();
    }

    public void addItem(LCDCharacterElement character, int position)
    {
        // A position equal to the size is accepted and appends. For example, with 3 items,
        // position 3 inserts the fourth row.
        if(position < 0 || position > dataset.size())
            return;

        dataset.add(position, character);
        this.notifyItemInserted(position);
    }

    public void addMoreItems(List<LCDCharacterElement> list)
    {
        // Read before addAll so the reported range starts at the first new row. For example, with
        // 5 items and 2 added, rows 5 and 6 are reported.
        int startIndex = dataset.size();
        dataset.addAll(list);
        this.notifyItemRangeInserted(startIndex, list.size());
    }

    public void addItems(List<LCDCharacterElement> list)
    {
        dataset.addAll(list);
        this.notifyDataSetChanged();
    }

    public void clearItems()
    {
        dataset.clear();
        this.notifyDataSetChanged();
    }

    public void removeItem(int position)
    {
        // An index at or past the end is ignored instead of throwing.
        if(position >= dataset.size())
            return;

        dataset.remove(position);
        this.notifyItemRemoved(position);
    }

    public interface OnItemClickListener
    {
        void onItemClick(LCDCharacterElement item);
    }

    // Create new views (invoked by the layout manager)
    @Override
    public LCDCustomAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType)
    {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item, parent, false);
        LCDCustomAdapter.ViewHolder vh = new LCDCustomAdapter.ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final LCDCustomAdapter.ViewHolder holder, int position)
    {
        // - get element from your dataset at this position
        final LCDCharacterElement element = dataset.get(position);
        // - replace the contents of the view with that element
        holder.textViewHead.setText(element.getName());

        holder.bind(element, clickListener);
        // A new listener is attached on every bind so the popup acts on this row's element and not
        // on a stale one.
        holder.buttonViewOption.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View view)
            {
                PopupMenu popup = new PopupMenu(mCtx, holder.buttonViewOption);
                popup.inflate(R.menu.lcd_context_menu);

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
                {
                    @Override
                    public boolean onMenuItemClick(MenuItem item)
                    {
                        switch (item.getItemId())
                        {
                            case R.id.LCDContextEdit:
                                {
                                    MainActivity callingActivity = (MainActivity) mCtx;
                                    Bundle b = new Bundle();
                                    // Uses the key LCDFragment defines, so the edit screen finds
                                    // the id the same way whether it is opened from here or from a
                                    // row tap.
                                    b.putLong(LCDFragment.BUNDLE_EXTRA_EDIT_ID, element.getId());
                                    callingActivity.setFragmentWithBundle(LCDFragmentEdit.class, mCtx.getString(R.string.drawerLCD), R.id.nav_lcd, b);
                                    return true;
                                }
                            case R.id.LCDContextDelete:
                                {
                                    // Deletes by id and then reloads every stored element through
                                    // setItems. The whole list is redrawn, and a search filter
                                    // shown at the time is replaced by the full list.
                                    LCDAppDatabase db = LCDAppDatabaseSingleton.getLCDAppDatabaseInstance(mCtx);
                                    db.elementDao().deleteElement(element.getId());

                                    List<LCDCharacterElement> array = db.elementDao().getAllElements();
                                    setItems(array);

                                    return true;
                                }
                            default:
                                break;
                        }

                        // Returning false leaves menu items other than Edit and Delete unhandled
                        // by this listener.
                        return false;
                    }
                });

                popup.show(); //showing popup menu
            }
        });

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount()
    {
        return dataset.size();
    }
}
