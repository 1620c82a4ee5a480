package com.meltavex.teach.android.utils.pinyin;

import android.icu.text.Transliterator;

import java.util.Locale;

/**
 * Pinyin of names for the course search: Chinese characters become their pinyin, other letters
 * stay as they are; the result is lower case with no spaces.
 */
public final class PinyinUtils {
    private static Transliterator transliterator;

    private PinyinUtils() {
    }

    public static synchronized String toPinyin(String text) {
        if (text == null) {
            return "";
        }
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return transliterator.transliterate(text).replace(" ", "").toLowerCase(Locale.US);
    }

    /**
     * Fills item.pinyin from source (the item's name when null), with separator between the
     * parts (none when null), and gives the item one match flag per pinyin character.
     */
    public static void fillPinyin(BaseSearchItem item, String source, String separator) {
        String pinyin = toPinyin(source == null ? item.name : source);
        if (separator != null) {
            pinyin = pinyin.replace(" ", separator);
        }
        item.pinyin = pinyin;
        item.matchFlags = new boolean[pinyin.length()];
        item.hasMatches = false;
    }

    /** The upper-case first letter of a pinyin, or '#' for an empty one. */
    public static char getFirstLetter(String pinyin) {
        return pinyin == null || pinyin.length() == 0 ? '#' : Character.toUpperCase(pinyin.charAt(0));
    }

    public static boolean isLetter(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }
}
