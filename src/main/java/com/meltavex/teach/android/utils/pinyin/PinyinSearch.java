package com.meltavex.teach.android.utils.pinyin;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Finds the items whose name or pinyin contains the typed text, marking the matched pinyin
 * characters in each item's flags.
 */
public final class PinyinSearch {
    private PinyinSearch() {
    }

    /** Clears the marks of every item in the list and empties it. */
    public static void bleachList(ArrayList items) {
        if (items == null) {
            return;
        }
        for (Object o : items) {
            ((BaseSearchItem) o).release();
        }
        items.clear();
    }

    /** Returns results, refilled with the items of all that match key. */
    public static ArrayList search(String key, ArrayList all, ArrayList results) {
        if (results == null) {
            results = new ArrayList();
        }
        bleachList(results);
        String k = key == null ? "" : key.replace(" ", "").toLowerCase(Locale.US);
        if (k.length() == 0 || all == null) {
            return results;
        }
        String kPinyin = PinyinUtils.toPinyin(k);
        for (Object o : all) {
            BaseSearchItem item = (BaseSearchItem) o;
            String name = item.name == null ? "" : item.name.toLowerCase(Locale.US);
            int at = item.pinyin == null ? -1 : item.pinyin.indexOf(kPinyin);
            if (at >= 0) {
                item.release();
                for (int i = at; i < at + kPinyin.length() && i < item.matchFlags.length; i++) {
                    item.setFlag(i, true);
                }
                results.add(item);
            } else if (name.contains(k)) {
                results.add(item);
            }
        }
        return results;
    }
}
