/*
 * A car model group that can be sorted alphabetically. Its sort letters stay null until set from
 * outside, its inherited product name is used as the sort name, and two instances are equal when
 * they are the same class with the same id.
 */
package cn.calbetor.base.model;

import android.pattern.AlphabetInfo;

import java.util.ArrayList;

public class CarMode extends CarModeItem implements AlphabetInfo {
    //车型组
    public ArrayList<CarModeItem> list;
    //是否选中
    public boolean isChecked = true;

    //排序 字母
    private String mSortLetters;

    @Override
    public String getSortLetters() {
        return mSortLetters;
    }

    @Override
    public void setSortLetters(String str) {
        this.mSortLetters = str;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !o.getClass().equals(getClass())) {
            return false;
        }
        CarMode m = (CarMode) o;
        return this.id == m.id;
    }
}
