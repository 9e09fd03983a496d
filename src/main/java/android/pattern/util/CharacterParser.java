/*
 * Converts Chinese characters to toneless pinyin and leaves other characters unchanged, through
 * one shared instance.
 */
package android.pattern.util;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * 汉字转拼音, 非汉字原样保留
 */
public class CharacterParser {

    private static final CharacterParser INSTANCE = new CharacterParser();

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    /**
     * chinese must be non-null; each character is handled on its own, so "李A" becomes "liA".
     */
    public String getSelling(String chinese) {
        StringBuilder builder = new StringBuilder();
        for (char c : chinese.toCharArray()) {
            String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c);
            if (pinyins != null && pinyins.length > 0) {
                // Only the first reading of a character with several is used, and tone digits are
                // stripped, so "li3" becomes "li".
                builder.append(pinyins[0].replaceAll("[0-9]", ""));
            } else {
                builder.append(c);
            }
        }
        // Empty input yields "#", which PinyinComparator sorts after everything else.
        return builder.length() > 0 ? builder.toString() : "#";
    }
}
