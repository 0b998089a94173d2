/*
 * Lets the LCD tests read the character list without depending on layout. Rows are built straight
 * from the adapter, a popup menu is found as the newest window, and the database singleton is
 * reset by reflection on its private static field.
 */
package com.zaltanix.adambajguz.avrctoolbox.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;

import com.zaltanix.adambajguz.avrctoolbox.LCDAppDatabase;
import com.zaltanix.adambajguz.avrctoolbox.LCDAppDatabaseSingleton;
import com.zaltanix.adambajguz.avrctoolbox.MainActivity;
import com.zaltanix.adambajguz.avrctoolbox.R;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and taps the LCD character list's rows through its adapter, and forgets the app's database
 * singleton after each test, whose files Robolectric replaces.
 */
final class LCDScreen {

    /**
     * Creates and binds a fresh holder for the position instead of reading the RecyclerView's
     * child views. The result reflects the adapter's current data whether or not that row has been
     * laid out.
     */
    static LCDCustomAdapter.ViewHolder row(MainActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.LCDCharactersListView);
        LCDCustomAdapter adapter = (LCDCustomAdapter) list.getAdapter();
        LCDCustomAdapter.ViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    static List<String> names(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.LCDCharactersListView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            names.add(row(activity, i).textViewHead.getText().toString());
        return names;
    }

    /** Taps the item at the position of the popup menu that is shown last. */
    static void tapPopupItem(int position) {
        // The popup opened last is the newest window view. Its ListView is found by a depth-first
        // search, and if none is found this line fails with a NullPointerException.
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        ListView menu = findList(windows.get(windows.size() - 1));
        menu.performItemClick(null, position, 0);
        ShadowLooper.idleMainLooper();
    }

    private static ListView findList(View view) {
        if (view instanceof ListView)
            return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null)
                    return list;
            }
        }
        return null;
    }

    /**
     * Closes the database, if one was opened, before clearing the field, so the next
     * getLCDAppDatabaseInstance call builds a new one.
     */
    static void forgetDatabase() throws ReflectiveOperationException {
        Field instance = LCDAppDatabaseSingleton.class.getDeclaredField("instance");
        instance.setAccessible(true);
        LCDAppDatabase database = (LCDAppDatabase) instance.get(null);
        if (database != null)
            database.close();
        instance.set(null, null);
    }
}
