package com.zaltanix.adambajguz.avrctoolbox;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity
public class LCDCharacterElement {

    /**
     * An id of 0 means the element is not stored yet; the insert binds it through nullif, so
     * SQLite assigns the next id.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;

    @ColumnInfo(name = "name")
    private String  name;

    /**
     * Java bytes are signed, so a row with bit 7 set, such as 0b10000000, is held and stored as
     * -128.
     */
    @ColumnInfo(name = "row1")
    private byte row1;

    @ColumnInfo(name = "row2")
    private byte row2;

    @ColumnInfo(name = "row3")
    private byte row3;

    @ColumnInfo(name = "row4")
    private byte row4;

    @ColumnInfo(name = "row5")
    private byte row5;

    @ColumnInfo(name = "row6")
    private byte row6;

    @ColumnInfo(name = "row7")
    private byte row7;

    @ColumnInfo(name = "row8")
    private byte row8;

    /**
     * The only constructor; DAO queries also use it, passing the stored name and then setting id
     * and rows afterwards.
     */
    public LCDCharacterElement(String name) {
        this.name = name;

        initRows();
    }

    @Override
    public String toString() {
        // Returns null when the element was built or loaded with a null name.
        return this.getName();
    }



    /**
     * Every row starts as 0b100000, which is 32: only bit 5 is set.
     */
    private void initRows() {
        row1 = (byte)0b100000;
        row2 = (byte)0b100000;
        row3 = (byte)0b100000;
        row4 = (byte)0b100000;
        row5 = (byte)0b100000;
        row6 = (byte)0b100000;
        row7 = (byte)0b100000;
        row8 = (byte)0b100000;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public byte getRow1() {
        return row1;
    }

    public void setRow1(byte row1) {
        this.row1 = row1;
    }

    public byte getRow2() {
        return row2;
    }

    public void setRow2(byte row2) {
        this.row2 = row2;
    }

    public byte getRow3() {
        return row3;
    }

    public void setRow3(byte row3) {
        this.row3 = row3;
    }

    public byte getRow4() {
        return row4;
    }

    public void setRow4(byte row4) {
        this.row4 = row4;
    }

    public byte getRow5() {
        return row5;
    }

    public void setRow5(byte row5) {
        this.row5 = row5;
    }

    public byte getRow6() {
        return row6;
    }

    public void setRow6(byte row6) {
        this.row6 = row6;
    }

    public byte getRow7() {
        return row7;
    }

    public void setRow7(byte row7) {
        this.row7 = row7;
    }

    public byte getRow8() {
        return row8;
    }

    public void setRow8(byte row8) {
        this.row8 = row8;
    }
}
