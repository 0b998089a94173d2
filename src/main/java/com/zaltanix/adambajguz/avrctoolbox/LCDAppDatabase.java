/*
 * Declares the Room database at schema version 1, holding one table of LCDCharacterElement rows
 * reached through elementDao().
 */
package com.zaltanix.adambajguz.avrctoolbox;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

@Database(entities = {LCDCharacterElement.class}, version = 1, exportSchema = false)
public abstract class LCDAppDatabase extends RoomDatabase
{
    public abstract LCDElementDao elementDao();
    public static final String DATABASE_NAME = "LCDCustomCharactersDatabase";
}
