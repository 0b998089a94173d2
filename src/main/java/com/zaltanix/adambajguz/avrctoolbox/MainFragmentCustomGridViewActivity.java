/*
 * Feeds a grid with cells inflated from gridview_layout, each showing a label and an image
 * resource taken from two parallel arrays. The label array's length sets the item count.
 */
package com.zaltanix.adambajguz.avrctoolbox;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class MainFragmentCustomGridViewActivity extends BaseAdapter {

    private final String[] gridViewString;
    /**
     * Must be at least as long as gridViewString, or getView throws ArrayIndexOutOfBoundsException
     * for the extra positions.
     */
    private final int[] gridViewImageId;
    private Context mContext;

    public MainFragmentCustomGridViewActivity(Context context, String[] gridViewString, int[] gridViewImageId) {
        mContext = context;
        this.gridViewImageId = gridViewImageId;
        this.gridViewString = gridViewString;
    }

    @Override
    public int getCount()
    {
        return gridViewString.length;
    }

    @Override
    public Object getItem(int i)
    {
        // No item objects or ids are provided, so click handlers must work from the position
        // alone.
        return null;
    }

    @Override
    public long getItemId(int i)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View grid;

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A cell is inflated only when there is no recycled one. With a null parent, the root
        // layout parameters in the XML are ignored.
        if (convertView == null)
        {
            grid = inflater.inflate(R.layout.gridview_layout, null);
        }
        else
        {
            grid = convertView;
        }

        // Bind on every call so recycled views show the current item
        TextView textView = grid.findViewById(R.id.android_gridview_text);
        ImageView imageView = grid.findViewById(R.id.android_gridview_image);
        textView.setText(gridViewString[position]);
        imageView.setImageResource(gridViewImageId[position]);

        return grid;
    }
}
