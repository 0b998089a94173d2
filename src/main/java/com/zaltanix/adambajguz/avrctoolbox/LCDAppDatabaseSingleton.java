/*
 * Lazily builds one process-wide LCDAppDatabase on the first request and returns that same object
 * afterwards. The getter is synchronized, so concurrent first calls cannot build two instances.
 */
package com.zaltanix.adambajguz.avrctoolbox;

import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

public abstract class LCDAppDatabaseSingleton extends RoomDatabase
{
    private static final String DATABASE_NAME = "LCDCharactersDB";

    private static volatile LCDAppDatabase instance;

    private LCDAppDatabaseSingleton() { }

    public static synchronized LCDAppDatabase getLCDAppDatabaseInstance(Context context)
    {
        if (instance == null) {
            instance = create(context);
        }
        return instance;
    }

    private static LCDAppDatabase create(final Context context) {
        // allowMainThreadQueries lets DAO methods run on the UI thread without Room's main-thread
        // check throwing.
        return Room.databaseBuilder(
                context,
                LCDAppDatabase.class,
                DATABASE_NAME).allowMainThreadQueries().build();
    }
}
