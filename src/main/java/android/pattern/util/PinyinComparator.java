/*
 * Orders items by sort letters with plain String ordering, putting "#" entries after all others.
 */
package android.pattern.util;

import android.pattern.AlphabetInfo;

import java.util.Comparator;

/**
 * 按首字母排序, "#"排在最后
 */
public class PinyinComparator implements Comparator<AlphabetInfo> {

    @Override
    public int compare(AlphabetInfo o1, AlphabetInfo o2) {
        if ("#".equals(o1.getSortLetters())) {
            // Two "#" entries tie, so their order is left to the sort.
            return "#".equals(o2.getSortLetters()) ? 0 : 1;
        } else if ("#".equals(o2.getSortLetters())) {
            return -1;
        }
        // String.compareTo is case-sensitive, so "B" (66) sorts before "a" (97).
        return o1.getSortLetters().compareTo(o2.getSortLetters());
    }
}
