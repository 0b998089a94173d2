/*
 * Stand-in for paperboy's PaperboyChainBuilder, which no registry here serves. Collects the item
 * types and the sort setting and builds the changelog fragment (PaperboyFragment) that shows the
 * app's res/xml/changelog.xml. The stand-in has one view, so the view type is accepted unused.
 */
package com.github.porokoro.paperboy.builders;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.github.porokoro.paperboy.PaperboyFragment;

import java.util.ArrayList;

public class PaperboyChainBuilder {

    private final ArrayList<Bundle> itemTypes = new ArrayList<>();
    private boolean sortItems;

    public PaperboyChainBuilder(Context context) {
    }

    public PaperboyChainBuilder viewType(int viewType) {
        return this;
    }

    public PaperboyChainBuilder sortItems(boolean sortItems) {
        this.sortItems = sortItems;
        return this;
    }

    public PaperboyChainBuilder addItemType(Bundle itemType) {
        itemTypes.add(itemType);
        return this;
    }

    public Fragment buildFragment() {
        Bundle args = new Bundle();
        args.putParcelableArrayList(PaperboyFragment.ITEM_TYPES, itemTypes);
        args.putBoolean(PaperboyFragment.SORT_ITEMS, sortItems);

        Fragment fragment = new PaperboyFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
