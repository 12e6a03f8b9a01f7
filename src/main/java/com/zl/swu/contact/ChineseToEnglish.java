package com.zl.swu.contact;

import java.io.UnsupportedEncodingException;

/**
 * First letters of app names: Latin initials as they are, Chinese initials by their pinyin
 * initial (GB2312 level-1 characters, which GB2312 orders by pinyin).
 */
public class ChineseToEnglish {

    /**
     * GB2312 codes, as getCnAscii gives them, where the characters of each pinyin initial start.
     */
    private static final int[] LETTER_START = {-20319, -20283, -19775, -19218, -18710, -18526,
            -18239, -17922, -17417, -16474, -16212, -15640, -15165, -14922, -14914, -14630,
            -14149, -14090, -13318, -12838, -12556, -11847, -11055};
    private static final char[] LETTERS = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L',
            'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'W', 'X', 'Y', 'Z'};
    /**
     * First code after the level-1 characters.
     */
    private static final int LEVEL1_END = -10246;

    /**
     * An ASCII character gives its own code; another character gives its GB2312 code
     * (high byte * 256 + low byte - 65536), or 0 when GB2312 does not hold it.
     */
    public static int getCnAscii(char cn) {
        if (cn < 128) {
            return cn;
        }
        try {
            byte[] bytes = String.valueOf(cn).getBytes("GB2312");
            if (bytes.length != 2) {
                return 0;
            }
            int high = bytes[0] & 0xff;
            int low = bytes[1] & 0xff;
            return high * 256 + low - 65536;
        } catch (UnsupportedEncodingException e) {
            return 0;
        }
    }

    /**
     * The upper-case first letter of name: A-Z for a Latin initial, the pinyin initial for a
     * Chinese initial, "#" otherwise.
     */
    public static String getFirstLetter(String name) {
        if (name == null || name.trim().length() == 0) {
            return "#";
        }
        char first = name.trim().charAt(0);
        if ((first >= 'a' && first <= 'z') || (first >= 'A' && first <= 'Z')) {
            return String.valueOf(Character.toUpperCase(first));
        }
        int code = getCnAscii(first);
        if (code < LETTER_START[0] || code >= LEVEL1_END) {
            return "#";
        }
        for (int i = LETTER_START.length - 1; i >= 0; i--) {
            if (code >= LETTER_START[i]) {
                return String.valueOf(LETTERS[i]);
            }
        }
        return "#";
    }
}
