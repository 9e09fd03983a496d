/*
 * Items that carry a sort-letter key, read by the alphabet adapter and the pinyin comparator.
 */
package android.pattern;

/**
 * 可按首字母排序的数据
 */
public interface AlphabetInfo {

    String getSortLetters();

    void setSortLetters(String sortLetters);

    String getName();
}
