package com.meltavex.teach.android.utils.pinyin;

import com.meltavex.teach.android.third.pinyin4renren.PinyinHelper;
import com.meltavex.teach.android.third.pinyin4renren.format.HanyuPinyinOutputFormat;
import com.meltavex.teach.android.third.pinyin4renren.format.HanyuPinyinToneType;
import com.meltavex.teach.android.third.pinyin4renren.format.HanyuPinyinVCharType;
import com.meltavex.teach.android.third.pinyin4renren.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.Locale;

/**
 * Pinyin of names for the course search: Chinese characters become their pinyin, other letters
 * stay as they are; the result is lower case with no spaces.
 */
public final class PinyinUtils {
    private PinyinUtils() {
    }

    /**
     * Each character with an entry in the pinyin table (PinyinHelper) becomes its first reading
     * without tone ("v" for ü); any other character stays as it is.
     */
    public static String toPinyin(String text) {
        if (text == null) {
            return "";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder pinyin = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            String[] readings = null;
            try {
                readings = PinyinHelper.getFormattedPinyin(text.charAt(i), format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            pinyin.append(readings != null && readings.length > 0 ? readings[0] : String.valueOf(text.charAt(i)));
        }
        return pinyin.toString().replace(" ", "").toLowerCase(Locale.US);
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
