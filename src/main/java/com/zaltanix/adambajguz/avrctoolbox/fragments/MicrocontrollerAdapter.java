package com.zaltanix.adambajguz.avrctoolbox.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltanix.adambajguz.avrctoolbox.Microcontroller;
import com.zaltanix.adambajguz.avrctoolbox.R;

import java.util.List;
import java.util.Objects;

/**
 * Shows each Microcontroller as a row with its name and a one-line summary of its specifications.
 */
public class MicrocontrollerAdapter extends ArrayAdapter<Microcontroller>
{
    private Context context;
    private int groupId;

    private LayoutInflater mInflater;
    private List<Microcontroller> microcontrollerList;


    /**
     * groupId is the row layout inflated for each new row. Its root must be a RelativeLayout,
     * because ViewHolder.create casts it.
     */
    public MicrocontrollerAdapter(Context context, int groupId, int id, List<Microcontroller> list)
    {
        super(context, groupId, id, list);
        this.groupId = groupId;
        this.context = context;

        this.mInflater = LayoutInflater.from(context);
        this.microcontrollerList = list;
    }


    @Override
    public Microcontroller getItem(int position)
    {
        return microcontrollerList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        //create a ViewHolder reference
        ViewHolder holder;

        //check to see if the reused view is null or not, if is not null then reuse it
        if (convertView == null)
        {
            convertView = mInflater.inflate(groupId, parent, false);

            //find the image, name and description views and put them in a ViewHolder
            holder = ViewHolder.create((RelativeLayout)convertView);

            //cache the viewHolder object inside the fresh view
            convertView.setTag(holder);
        }
        else
        {
            //the getTag returns the viewHolder object set as a tag to the view
            holder = (ViewHolder)convertView.getTag();
        }


        //get the current item in the list
        Microcontroller currentItem = getItem(position);

        // The summary lists pin count, maximum clock, flash, SRAM and ADC, in that order,
        // separated by semicolons.
        holder.textViewName.setText(Objects.requireNonNull(currentItem).getName());
        holder.textViewEmail.setText(new StringBuilder()
                .append(currentItem.getPinCount())
                .append(" pin; ")
                .append(currentItem.getMaxClock())
                .append("; ")
                .append(currentItem.getProgramMemory())
                .append(" FLASH; ")
                .append(currentItem.getSRAM())
                .append(" SRAM; ")
                .append("ADC: ")
                .append(currentItem.getPeripheralFeatures().getAdc())
                .toString());

        //this method must return the view corresponding to the data at the specified position.
        return holder.rootView;
    }


    /**
     * Holds the child views found once per inflated row, so a recycled row skips findViewById.
     */
    private static class ViewHolder
    {
        public final RelativeLayout rootView;
        public final ImageView imageView;
        public final TextView textViewName;
        public final TextView textViewEmail;

        private ViewHolder(RelativeLayout rootView, ImageView imageView, TextView textViewName, TextView textViewEmail)
        {
            this.rootView = rootView;
            this.imageView = imageView;
            this.textViewName = textViewName;
            this.textViewEmail = textViewEmail;
        }

        public static ViewHolder create(RelativeLayout rootView)
        {

            ImageView imageView                 = rootView.findViewById(R.id.imageView);
            TextView textViewName               = rootView.findViewById(R.id.textViewName);
            TextView textViewEmail              = rootView.findViewById(R.id.textViewEmail);
            return new ViewHolder(rootView, imageView, textViewName, textViewEmail);
        }
    }

}
