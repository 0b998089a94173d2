/*
 * Declares the Room operations on custom characters. Elements are inserted one at a time or many
 * at once. Update and delete select a row by id. Reads return all elements, those whose name
 * contains a substring, or one by id, and list results are sorted by name.
 */
package com.zaltanix.adambajguz.avrctoolbox;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface LCDElementDao
{
    @Insert
    long insert(LCDCharacterElement element);

    @Insert
    void insertAll(LCDCharacterElement... element);

    /**
     * Overwrites all nine data columns of the matching row at once; an unknown id changes nothing
     * and is not reported.
     */
    @Query("UPDATE LCDCharacterElement SET " +
            "name = :setName, row1 = :setRow1, row2 = :setRow2, row3 = :setRow3, row4 = :setRow4, " +
            "row5 = :setRow5, row6 = :setRow6, row7 = :setRow7, row8 = :setRow8 WHERE id = :givenID")
    void update(long givenID, String setName, byte setRow1, byte setRow2, byte setRow3, byte setRow4, byte setRow5, byte setRow6, byte setRow7, byte setRow8);

    @Query("DELETE FROM LCDCharacterElement WHERE id = :ID")
    void deleteElement(long ID);

    @Query("SELECT * FROM LCDCharacterElement ORDER BY name")
    List<LCDCharacterElement> getAllElements();

    /**
     * The argument is wrapped in %, so "ar" matches "Arrow" and "Star", because SQLite's LIKE
     * ignores ASCII case by default.
     */
    @Query("SELECT * FROM LCDCharacterElement WHERE name LIKE '%' || :getName || '%' ORDER BY name")
    List<LCDCharacterElement> getAllElementsWithName(String getName);

    /**
     * LIKE compares the id's text form; with no wildcards in a number, 12 matches only 12, and no
     * match returns null.
     */
    @Query("SELECT * FROM LCDCharacterElement WHERE id LIKE :ID")
    LCDCharacterElement getElementById(long ID);
}
