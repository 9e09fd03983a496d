/*
 * A base fragment for a ListView whose entries are grouped by initial letter, with a touchable
 * letter bar beside it. filledData gives each AlphabetInfo in the adapter's list an upper-case
 * sort letter, or "#" when the name is empty or its converted first character is not A–Z, then
 * sorts that list with PinyinComparator and refreshes the adapter. Touching a letter asks the
 * adapter for the first position of that section and scrolls the list there. Subclasses supply
 * mAlphaAdapter, and filledData relies on initEvents having created the parser and comparator
 * first.
 */
package android.pattern.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.pattern.AlphabetInfo;
import android.pattern.BaseFragment;
import android.pattern.R;
import android.pattern.adapter.AlphabetAdapter;
import android.pattern.util.CharacterParser;
import android.pattern.util.PinyinComparator;
import android.pattern.widget.LetterView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

/**
 * 右侧字母排序listView
 */
public abstract class BaseAlphabetFragment extends BaseFragment {
    /**
     * 右侧的字母栏
     */
    protected LetterView mRightLetter;
    /**
     * 用来显示大写字母的
     */
    protected TextView mAlphabetDialog;
    /**
     * list
     */
    protected ListView mListView;
    /**
     * Adapter
     */
    protected AlphabetAdapter mAlphaAdapter;
    /**
     * 汉字转换成拼音的类
     */
    protected CharacterParser mCharacterParser;
    /**
     * 根据拼音来排列ListView里面的数据类
     */
    protected PinyinComparator mPinyinComparator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once, so a re-created fragment view reuses the earlier layout.
        if (mView == null) {
            mView = inflater.inflate(R.layout.layout_alphabet_listview, container, false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews() {
        mListView = (ListView) findViewById(R.id.list);
        initRightLetterView();
    }

    @Override
    protected void initEvents() {
        mCharacterParser = CharacterParser.getInstance();
        mPinyinComparator = new PinyinComparator();
    }

    /**
     * 为ListView填充数据
     */
    protected void filledData() {
        // Entries are edited in place, so the adapter sees the new sort letters without a list
        // swap.
        List<? extends AlphabetInfo> datas = mAlphaAdapter.getList();

        int total = datas.size();
        for (int i = 0; i < total; i++) {
            String name = datas.get(i).getName();
            if (!TextUtils.isEmpty(name)) {
                String pinyin = mCharacterParser.getSelling(datas.get(i).getName());
                // Only the first character of the converted name is kept, upper-cased.
                String sortString = pinyin.substring(0, 1).toUpperCase();
                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    datas.get(i).setSortLetters(sortString.toUpperCase());
                } else {
                    datas.get(i).setSortLetters("#");
                }
            } else {//名字可能是null或空
                datas.get(i).setSortLetters("#");
            }
        }
        // 根据a-z进行排序源数据
        Collections.sort(mAlphaAdapter.getList(), mPinyinComparator);
        // Sorting reorders the entries but does not refresh the ListView, so this refresh is
        // required.
        mAlphaAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化右侧字母栏
     */
    protected void initRightLetterView() {
        // 实例化右侧字母栏
        mRightLetter = (LetterView) findViewById(R.id.right_letter);
        // 用来显示大写字母的
        mAlphabetDialog = (TextView) findViewById(R.id.dialog);
        // Layouts without a letter bar skip this setup and leave mRightLetter null.
        if (mRightLetter != null) {
            mRightLetter.setTextView(mAlphabetDialog);
            // 设置右侧SideBar触摸监听
            mRightLetter.setOnTouchingLetterChangedListener(new LetterListViewListener());
        }

    }

    /**
     * 右侧SideBar触摸监听
     *
     */
    private class LetterListViewListener implements LetterView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(String s) {
            if (mAlphaAdapter == null) {
                return;
            }
            // Only the first character of the touched label is used as the section key.
            int position = mAlphaAdapter.getPositionForSection(s.charAt(0));
            // -1 means no entry has that letter, so the list stays where it is.
            if (position != -1) {
                mListView.setSelection(position);
            }
        }

    }

}
