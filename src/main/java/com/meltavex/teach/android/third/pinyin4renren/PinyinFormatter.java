/*
 * format first rejects a bad tone and ü combination, then lowercases the reading and removes,
 * keeps or converts the tone digit. After that it rewrites "u:" in the chosen ü form and applies
 * the case last; markTone picks the vowel that gets the mark.
 */
package com.meltavex.teach.android.third.pinyin4renren;

import com.meltavex.teach.android.third.pinyin4renren.format.HanyuPinyinCaseType;
import com.meltavex.teach.android.third.pinyin4renren.format.HanyuPinyinOutputFormat;
import com.meltavex.teach.android.third.pinyin4renren.format.HanyuPinyinToneType;
import com.meltavex.teach.android.third.pinyin4renren.format.HanyuPinyinVCharType;
import com.meltavex.teach.android.third.pinyin4renren.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Writes one reading of the pinyin table ("lu:4": letters, "u:" for ü, then the tone 1-5) in the
 * output format: tone as a number, left out, or as a mark over the vowel; ü as "u:", "v" or "ü";
 * lower or upper case.
 */
class PinyinFormatter {

    private static final String VOWELS = "aeiouv";
    /**
     * Row i holds the four tone marks of VOWELS.charAt(i), indexed by tone minus one; the last row
     * is for ü, which is written v inside markTone.
     */
    private static final String[] MARKED = {"āáǎà", "ēéěè", "īíǐì", "ōóǒò", "ūúǔù", "ǖǘǚǜ"};

    static String format(String pinyin, HanyuPinyinOutputFormat outputFormat)
            throws BadHanyuPinyinOutputFormatCombination {
        HanyuPinyinToneType tone = outputFormat.getToneType();
        HanyuPinyinVCharType vChar = outputFormat.getVCharType();
        // A tone mark can only sit on a written vowel, so ü must be written as ü.
        if (tone == HanyuPinyinToneType.WITH_TONE_MARK && vChar != HanyuPinyinVCharType.WITH_U_UNICODE) {
            throw new BadHanyuPinyinOutputFormatCombination("tone marks need WITH_U_UNICODE");
        }
        String result = pinyin.toLowerCase();
        if (tone == HanyuPinyinToneType.WITHOUT_TONE) {
            // Removes every digit from 1 to 5 before the ü form is applied, so "lu:4" becomes
            // "lu:".
            result = result.replaceAll("[1-5]", "");
        } else if (tone == HanyuPinyinToneType.WITH_TONE_MARK) {
            // "u:" becomes v first so that ü is one letter markTone can mark: "lu:4" becomes
            // "lv4", then "lǜ".
            result = markTone(result.replace("u:", "v"));
        }
        if (vChar == HanyuPinyinVCharType.WITH_V) {
            result = result.replace("u:", "v");
        } else if (vChar == HanyuPinyinVCharType.WITH_U_UNICODE) {
            // Also turns a v left unmarked by tone marking into ü, as in "lu:5" to "lv" to "lü";
            // any other vChar value keeps "u:".
            result = result.replace("u:", "ü").replace('v', 'ü');
        }
        if (outputFormat.getCaseType() == HanyuPinyinCaseType.UPPERCASE) {
            // Runs last, so marked letters are upper-cased too.
            result = result.toUpperCase();
        }
        return result;
    }

    /**
     * The mark goes on "a" or "e" when there is one, on the "o" of "ou", otherwise on the last
     * vowel; tone 5 (neutral) has no mark.
     */
    private static String markTone(String pinyin) {
        // An empty string counts as having no tone digit.
        char last = pinyin.length() > 0 ? pinyin.charAt(pinyin.length() - 1) : ' ';
        if (last < '1' || last > '5') {
            return pinyin;
        }
        String body = pinyin.substring(0, pinyin.length() - 1);
        if (last == '5') {
            return body;
        }
        int at = body.indexOf('a');
        if (at < 0) {
            at = body.indexOf('e');
        }
        if (at < 0) {
            at = body.indexOf("ou");
        }
        // Searched from the end only when no a, e or ou was found; "gui4" marks the i and gives
        // "guì".
        for (int i = body.length() - 1; at < 0 && i >= 0; i--) {
            if (VOWELS.indexOf(body.charAt(i)) >= 0) {
                at = i;
            }
        }
        if (at < 0) {
            return body;
        }
        // For "hao3", a is at 1, row 0 and char 2, which gives "hǎo"; "gou3" marks the o of ou and
        // gives "gǒu".
        char marked = MARKED[VOWELS.indexOf(body.charAt(at))].charAt(last - '1');
        return body.substring(0, at) + marked + body.substring(at + 1);
    }
}
