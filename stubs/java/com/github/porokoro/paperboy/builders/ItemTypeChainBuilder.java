/*
 * Stand-in for paperboy's ItemTypeChainBuilder, which no registry here serves. Describes one type
 * of changelog item: the id, name and shorthand that the changelog file's items name in their
 * type attribute, its colour, its titles for one item and for several, and its place when the
 * groups are sorted. build() gives the description as a Bundle for PaperboyChainBuilder.
 */
package com.github.porokoro.paperboy.builders;

import android.content.Context;
import android.os.Bundle;

public class ItemTypeChainBuilder {

    public static final String ID = "id", NAME = "name", SHORTHAND = "shorthand", COLOR = "colorRes",
            SINGULAR = "titleSingular", PLURAL = "titlePlural", SORT_ORDER = "sortOrder";

    private final Bundle type = new Bundle();

    public ItemTypeChainBuilder(Context context, int id, String name, String shorthand) {
        type.putInt(ID, id);
        type.putString(NAME, name);
        type.putString(SHORTHAND, shorthand);
    }

    public ItemTypeChainBuilder colorRes(int colorRes) {
        type.putInt(COLOR, colorRes);
        return this;
    }

    public ItemTypeChainBuilder titleSingular(int titleRes) {
        type.putInt(SINGULAR, titleRes);
        return this;
    }

    public ItemTypeChainBuilder titlePlural(int titleRes) {
        type.putInt(PLURAL, titleRes);
        return this;
    }

    public ItemTypeChainBuilder sortOrder(int sortOrder) {
        type.putInt(SORT_ORDER, sortOrder);
        return this;
    }

    public Bundle build() {
        return type;
    }
}
