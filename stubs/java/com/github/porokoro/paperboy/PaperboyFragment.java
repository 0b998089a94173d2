/*
 * Stand-in for paperboy's changelog fragment, which no registry here serves. It reads the app's
 * res/xml/changelog.xml:
 *     <changelog><release version="1.0"><item type="MF">What changed</item>...</release>...</changelog>
 * where an item's type is the name or shorthand of an item type given to PaperboyChainBuilder. It
 * lists each release in the file's order with its items grouped by type. A group is titled with
 * its type's singular or plural title by its count, in the type's colour. With sortItems the
 * groups follow the types' sort order, else the order in which the release first names them.
 * Items of a type that was not given are left out.
 */
package com.github.porokoro.paperboy;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.porokoro.paperboy.builders.ItemTypeChainBuilder;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PaperboyFragment extends Fragment {

    public static final String ITEM_TYPES = "itemTypes", SORT_ITEMS = "sortItems";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        list.setPadding(padding, padding, padding, padding);

        try {
            readChangelog(list);
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalStateException("res/xml/changelog.xml can't be read", e);
        }

        ScrollView scrollView = new ScrollView(inflater.getContext());
        scrollView.addView(list);
        return scrollView;
    }

    private void readChangelog(LinearLayout list) throws XmlPullParserException, IOException {
        List<Bundle> types = getArguments().getParcelableArrayList(ITEM_TYPES);
        Context context = list.getContext();
        XmlResourceParser parser = getResources().getXml(
                getResources().getIdentifier("changelog", "xml", context.getPackageName()));

        Map<Bundle, List<String>> groups = new LinkedHashMap<>();
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG && parser.getName().equals("release")) {
                addText(list, parser.getAttributeValue(null, "version"), 22, Color.BLACK, Typeface.DEFAULT_BOLD);
                groups.clear();
            } else if (event == XmlPullParser.START_TAG && parser.getName().equals("item")) {
                Bundle type = findType(types, parser.getAttributeValue(null, "type"));
                String text = parser.nextText();
                if (type != null) {
                    if (!groups.containsKey(type))
                        groups.put(type, new ArrayList<String>());
                    groups.get(type).add(text);
                }
            } else if (event == XmlPullParser.END_TAG && parser.getName().equals("release")) {
                addGroups(list, groups);
            }
        }
        parser.close();
    }

    private static Bundle findType(List<Bundle> types, String nameOrShorthand) {
        for (Bundle type : types) {
            if (nameOrShorthand.equals(type.getString(ItemTypeChainBuilder.NAME))
                    || nameOrShorthand.equals(type.getString(ItemTypeChainBuilder.SHORTHAND)))
                return type;
        }
        return null;
    }

    private void addGroups(LinearLayout list, final Map<Bundle, List<String>> groups) {
        List<Bundle> order = new ArrayList<>(groups.keySet());
        if (getArguments().getBoolean(SORT_ITEMS)) {
            // A stable sort: types of the same sort order keep the release's order.
            Collections.sort(order, new Comparator<Bundle>() {
                @Override
                public int compare(Bundle a, Bundle b) {
                    return Integer.compare(a.getInt(ItemTypeChainBuilder.SORT_ORDER), b.getInt(ItemTypeChainBuilder.SORT_ORDER));
                }
            });
        }

        for (Bundle type : order) {
            List<String> items = groups.get(type);
            int title = type.getInt(items.size() == 1 ? ItemTypeChainBuilder.SINGULAR : ItemTypeChainBuilder.PLURAL);
            addText(list, getString(title), 18, ContextCompat.getColor(list.getContext(), type.getInt(ItemTypeChainBuilder.COLOR)), Typeface.DEFAULT_BOLD);
            for (String item : items)
                addText(list, "• " + item, 16, Color.DKGRAY, Typeface.DEFAULT);
        }
    }

    private static void addText(LinearLayout list, String text, int sizeSp, int color, Typeface typeface) {
        TextView textView = new TextView(list.getContext());
        textView.setText(text);
        textView.setTextSize(sizeSp);
        textView.setTextColor(color);
        textView.setTypeface(typeface);
        list.addView(textView);
    }
}
