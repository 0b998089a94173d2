/*
 * Binds a list of USARTtableListViewItem objects to list rows, each row showing a bit rate with
 * two UBBR values and their error strings. The constructor keeps the context, the row layout id
 * and the list. getView inflates a row only when the list view offers no recycled one, caches the
 * row's five TextViews in a ViewHolder stored as its tag, and then copies the item at the given
 * position into them.
 */
package com.zaltanix.adambajguz.avrctoolbox.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zaltanix.adambajguz.avrctoolbox.R;

import java.util.ArrayList;

public class USARTtableListViewAdapter extends ArrayAdapter<USARTtableListViewItem> {
    private Context context;
    private int groupId;
    private ArrayList<USARTtableListViewItem> itemList;

    /**
     * groupId goes to the superclass as its layout resource and is also the layout getView
     * inflates; resource goes as the text view id, which this getView never reads.
     */
    public USARTtableListViewAdapter(Context context, int groupId, int resource, ArrayList<USARTtableListViewItem> objects) {
        super(context, groupId, resource, objects);

        this.context = context;
        this.groupId = groupId;
        this.itemList = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) { //Inflate Row Layouts
        View row = convertView;
        if (row == null) {
            // inflate row
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing false leaves attaching the row to the list itself, while parent still
            // supplies the row's layout parameters.
            row = inflater.inflate(groupId, parent, false);
            ViewHolder viewHolder = new ViewHolder();

            viewHolder.usartListItemBps = row.findViewById(R.id.usartListItemBps);
            viewHolder.usartListItem0UBBR = row.findViewById(R.id.usartListItem0UBBR);
            viewHolder.usartListItem0Error = row.findViewById(R.id.usartListItem0Error);
            viewHolder.usartListItem1UBBR = row.findViewById(R.id.usartListItem1UBBR);
            viewHolder.usartListItem1Error = row.findViewById(R.id.usartListItem1Error);

            row.setTag(viewHolder);
        }

        //Assign object to it
        USARTtableListViewItem RI = itemList.get(position); //get item from list
        ViewHolder holder = (ViewHolder)row.getTag();
        holder.usartListItemBps.setText(RI.getUsartListItemBps());
        holder.usartListItem0UBBR.setText(RI.getUsartListItem0UBBR());
        holder.usartListItem0Error.setText(RI.getUsartListItem0Error());
        holder.usartListItem1UBBR.setText(RI.getUsartListItem1UBBR());
        holder.usartListItem1Error.setText(RI.getUsartListItem1Error());

        return row;
    }

    static class ViewHolder {
        //Custom USART
        public TextView usartListItemBps;
        public TextView usartListItem0UBBR;
        public TextView usartListItem0Error;
        public TextView usartListItem1UBBR;
        public TextView usartListItem1Error;
    }
}
