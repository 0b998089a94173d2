/*
 * Binds each TimerListViewItem to a row layout. getView inflates a row only when no recycled view
 * is passed, keeps its thirteen TextViews in a ViewHolder stored as the view's tag, and then fills
 * every cell from the item at that position. Counts, frequencies and errors are formatted through
 * HumanReadable. The frequency and error cells of each of the four columns are coloured by whether
 * that column's error is non-zero. A recycled row keeps the text and colour of the item it showed
 * before, so every cell is written on every call.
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

/**
 * ArrayAdapter whose getView builds the whole row itself instead of using the superclass's
 * single-TextView binding.
 */
public class TimerListViewAdapter extends ArrayAdapter<TimerListViewItem>
{
   private Context context;
   /**
    * Row layout resource inflated by getView; it is the same value the superclass receives as its
    * resource.
    */
   private int groupId;
   /**
    * getView indexes this list directly by position, so it must hold at least as many items as the
    * adapter reports.
    */
   private ArrayList<TimerListViewItem> itemList;

   /**
    * vg is the row layout and id the TextView resource passed on to ArrayAdapter; getView uses
    * only vg.
    */
   public TimerListViewAdapter(Context context, int vg, int id, ArrayList<TimerListViewItem> itemList)
   {
      super(context, vg, id, itemList);
      this.context = context;
      this.groupId = vg;
      this.itemList = itemList;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent)
   {
      // A null convertView means there is no row to recycle, so the layout is inflated and its
      // views are looked up once. Passing false keeps the inflated row unattached to parent,
      // leaving the list to attach it.
      if (convertView == null) {
         LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         convertView = inflater.inflate(groupId, parent, false);

         ViewHolder holder = new ViewHolder();

         holder.timerListItemPrescaler = convertView.findViewById(R.id.timerListItemPrescaler);
         holder.timerListItem8CTC = convertView.findViewById(R.id.timerListItem8CTC);
         holder.timerListItem8Normal = convertView.findViewById(R.id.timerListItem8Normal);
         holder.timerListItem16CTC = convertView.findViewById(R.id.timerListItem16CTC);
         holder.timerListItem16Normal = convertView.findViewById(R.id.timerListItem16Normal);

         holder.timerListItem8CTCHz = convertView.findViewById(R.id.timerListItem8CTCHz);
         holder.timerListItem8NormalHz = convertView.findViewById(R.id.timerListItem8NormalHz);
         holder.timerListItem16CTCHz = convertView.findViewById(R.id.timerListItem16CTCHz);
         holder.timerListItem16NormalHz = convertView.findViewById(R.id.timerListItem16NormalHz);

         holder.timerListItem8CTCError = convertView.findViewById(R.id.timerListItem8CTCError);
         holder.timerListItem8NormalError = convertView.findViewById(R.id.timerListItem8NormalError);
         holder.timerListItem16CTCError = convertView.findViewById(R.id.timerListItem16CTCError);
         holder.timerListItem16NormalError = convertView.findViewById(R.id.timerListItem16NormalError);
         // The holder travels with the view, so a recycled row skips all thirteen findViewById
         // calls.
         convertView.setTag(holder);
      }

      TimerListViewItem item = itemList.get(position);
      // This works for fresh and recycled rows alike, because every row created above carries a
      // ViewHolder tag.
      ViewHolder holder = (ViewHolder) convertView.getTag();

      // The prescaler is shown with its plain toString, unlike the HumanReadable-formatted cells,
      // so a null prescaler throws here.
      holder.timerListItemPrescaler.setText(item.getTimerListItemPrescaler().toString());

      holder.timerListItem8CTC.setText(HumanReadable.humanReadablePositiveOrEmpty(item.getTimerListItem8CTC()));
      holder.timerListItem8Normal.setText(HumanReadable.humanReadablePositiveOrEmpty(item.getTimerListItem8Normal()));
      holder.timerListItem16CTC.setText(HumanReadable.humanReadablePositiveOrEmpty(item.getTimerListItem16CTC()));
      holder.timerListItem16Normal.setText(HumanReadable.humanReadablePositiveOrEmpty(item.getTimerListItem16Normal()));

      // Each frequency is formatted together with its column's count, read through intValue(), so
      // those counts must be non-null by the time a row is drawn.
      holder.timerListItem8CTCHz.setText(HumanReadable.humanReadableRealHz(item.getTimerListItem8CTCHz(), item.getTimerListItem8CTC().intValue()));
      holder.timerListItem8NormalHz.setText(HumanReadable.humanReadableRealHz(item.getTimerListItem8NormalHz(), item.getTimerListItem8Normal().intValue()));
      holder.timerListItem16CTCHz.setText(HumanReadable.humanReadableRealHz(item.getTimerListItem16CTCHz(), item.getTimerListItem16CTC().intValue()));
      holder.timerListItem16NormalHz.setText(HumanReadable.humanReadableRealHz(item.getTimerListItem16NormalHz(), item.getTimerListItem16Normal().intValue()));

      // The error text is built from the same stored error that round2 tests below, so a column's
      // text and its colour come from one value.
      holder.timerListItem8CTCError.setText(HumanReadable.humanReadableHzError(item.getTimerListItem8CTCError(), item.getTimerListItem8CTC()));
      holder.timerListItem8NormalError.setText(HumanReadable.humanReadableHzError(item.getTimerListItem8NormalError(), item.getTimerListItem8Normal()));
      holder.timerListItem16CTCError.setText(HumanReadable.humanReadableHzError(item.getTimerListItem16CTCError(), item.getTimerListItem16CTC()));
      holder.timerListItem16NormalError.setText(HumanReadable.humanReadableHzError(item.getTimerListItem16NormalError(), item.getTimerListItem16Normal()));

      // Both colours are looked up on every call: notOK for a column whose error is non-zero after
      // round2, OK for the rest.
      int notOK = context.getResources().getColor(R.color.timerNotOK);
      int OK = context.getResources().getColor(R.color.timerOK);

      // Each of the four blocks tests its own column's error and colours only that column's Hz and
      // Error cells. The count cell keeps whatever colour the layout gives it.
      if(HumanReadable.round2(item.getTimerListItem8CTCError()) != 0.00)
      {
         holder.timerListItem8CTCHz.setTextColor(notOK);
         holder.timerListItem8CTCError.setTextColor(notOK);
      }
      else
      {
         // This branch is needed even though it looks like a default: a recycled row may still
         // carry notOK from its previous item.
         holder.timerListItem8CTCHz.setTextColor(OK);
         holder.timerListItem8CTCError.setTextColor(OK);
      }

      if(HumanReadable.round2(item.getTimerListItem8NormalError()) != 0.00)
      {
         holder.timerListItem8NormalHz.setTextColor(notOK);
         holder.timerListItem8NormalError.setTextColor(notOK);
      }
      else
      {
         holder.timerListItem8NormalHz.setTextColor(OK);
         holder.timerListItem8NormalError.setTextColor(OK);
      }

      if(HumanReadable.round2(item.getTimerListItem16CTCError()) != 0.00)
      {
         holder.timerListItem16CTCHz.setTextColor(notOK);
         holder.timerListItem16CTCError.setTextColor(notOK);
      }
      else
      {
         holder.timerListItem16CTCHz.setTextColor(OK);
         holder.timerListItem16CTCError.setTextColor(OK);
      }

      if(HumanReadable.round2(item.getTimerListItem16NormalError()) != 0.00)
      {
         holder.timerListItem16NormalHz.setTextColor(notOK);
         holder.timerListItem16NormalError.setTextColor(notOK);
      }
      else
      {
         holder.timerListItem16NormalHz.setTextColor(OK);
         holder.timerListItem16NormalError.setTextColor(OK);
      }

      return convertView;
   }

   /**
    * Holds one TextView per field of TimerListViewItem, thirteen in all, found once at inflation
    * and reused each time the row is recycled.
    */
   static class ViewHolder
   {
      public TextView timerListItemPrescaler;
      public TextView timerListItem8CTC;
      public TextView timerListItem8Normal;
      public TextView timerListItem16CTC;
      public TextView timerListItem16Normal;

      public TextView timerListItem8CTCHz;
      public TextView timerListItem8NormalHz;
      public TextView timerListItem16CTCHz;
      public TextView timerListItem16NormalHz;

      public TextView timerListItem8CTCError;
      public TextView timerListItem8NormalError;
      public TextView timerListItem16CTCError;
      public TextView timerListItem16NormalError;
   }
}
