/*
 * List adapter for items carrying sort letters, implementing SectionIndexer so an index bar can
 * jump to the first item of a letter. Sections are character codes, and the mapping is a linear
 * scan over the current list.
 */
package android.pattern.adapter;

import android.content.Context;
import android.pattern.AlphabetInfo;
import android.widget.SectionIndexer;

import java.util.List;

/**
 * 按首字母排序数据的适配器, 供右侧字母栏定位
 */
public abstract class AlphabetAdapter<T extends AlphabetInfo> extends BaseListAdapter<T> implements SectionIndexer {

    /**
     * Stored for subclasses; nothing in this class reads it.
     */
    protected boolean mShowSection;

    public AlphabetAdapter(Context context, List<T> list, boolean showSection) {
        super(context, list);
        mShowSection = showSection;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * 首字母为section的第一项的位置, 没有时返回-1
     */
    @Override
    public int getPositionForSection(int section) {
        // Linear scan returning the first match, which is the start of the letter block when the
        // list is sorted; for example, section 'B' (66) matches "bai" because it is uppercased
        // before the comparison.
        for (int i = 0; i < getCount(); i++) {
            String sortLetters = getItem(i).getSortLetters();
            if (sortLetters != null && sortLetters.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section number is the character code of the first sort letter, as stored.
        return getItem(position).getSortLetters().charAt(0);
    }
}
