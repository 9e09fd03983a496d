/*
 * A generic RecyclerView adapter base over a list of items of type E, whose subclasses supply row
 * creation and binding. Data changes go through synchronized helper methods that edit the held
 * list in place and then call notifyDataSetChanged. While each row is bound, click listeners
 * registered per child view id are attached to that row's matching children, and each listener
 * receives the row, the clicked view, the position and the item. It can also show a single reused
 * Toast on the UI thread.
 */
package android.pattern.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lint's sparse-array hint is suppressed because canClickItem is a HashMap keyed by Integer view
 * ids.
 */
@SuppressLint("UseSparseArrays")
public abstract class BaseRecyclerViewAdapter<E> extends RecyclerView.Adapter<RecyclerViewHolder> {


    protected Context mContext;
    public LayoutInflater mInflater;
    /**
     * Kept by reference from the constructor or setList, so the mutators below also change the
     * caller's list.
     */
    protected List<E> list;
    /**
     * Maps a child view id to its listener; it stays null until the first setOnInViewClickListener
     * call.
     */
    public Map<Integer, OnInternalClickListener> canClickItem;
    private Toast mToast;

    public interface OnInternalClickListener {
        /**
         * Position is the adapter position at bind time; values is the bound item, or null when
         * the position was past the list end.
         */
        public void onClick(View itemView, View v, Integer Position, Object values);
    }

    public BaseRecyclerViewAdapter(Context context, List<E> list) {
        mContext = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }


    /************************************* 公共方法 ***************************************/
    /******
     * 获取适配器内数据列表
     *
     * @return
     */
    public synchronized List<E> getList() {
        // Returns the live list, not a copy, so edits made through it reach the RecyclerView only
        // after the caller notifies the adapter.
        return list;
    }

    /******
     * 设置适配器内数据列表
     *
     * @param list
     */
    public synchronized void setList(List<E> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /******
     * 添加传进来对象至列表尾
     *
     * @param t
     */
    public synchronized void add(E t) {
        list.add(t);
        notifyDataSetChanged();
    }

    /******
     * 添加传进来对象至列表尾（不重复）
     *
     * @param t
     * @return 添加成功返回true 重复返回false
     */
    public synchronized boolean addWithoutDuplicate(E t) {
        // Duplicates are detected with contains, so equality follows E's equals.
        if (!list.contains(t)) {
            list.add(t);
            notifyDataSetChanged();
            return true;
        } else {
            return false;
        }
    }

    /******
     * 添加列表至列表尾
     *
     * @param list
     */
    public synchronized void addAll(List<E> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /******
     * 添加列表至列表尾（不重复）
     *
     * @param list
     * @return
     */
    public synchronized boolean addAllWithoutDuplicate(List<E> list) {
        // true means no element was rejected; a null or empty argument returns true without a
        // refresh. With [a] held and [a, b] passed, b is appended and false is returned.
        boolean result = true;
        if (list == null || list.size() == 0) {
            result = true;
        } else {
            for (E t : list) {
                if (!this.list.contains(t)) {
                    this.list.add(t);
                } else {
                    result = false;
                }
            }
            // One refresh after the whole loop, even when every element was a duplicate.
            notifyDataSetChanged();
        }
        return result;
    }

    /******
     * 移除传进来的对象
     *
     * @param t
     * @return
     */
    public synchronized boolean remove(E t) {
        // Removes only the first equal element; the refresh runs even when nothing matched.
        boolean result = list.remove(t);
        notifyDataSetChanged();
        return result;
    }

    /******
     * 移除指定位置的对象
     *
     * @param position
     * @return 被移除的对象
     */
    public synchronized E remove(int position) {
        // An out-of-range position throws from List.remove before any refresh.
        E e = list.remove(position);
        notifyDataSetChanged();
        return e;
    }

    /******
     * 清空内部列表所有内容
     */
    public synchronized void clear() {
        list.clear();
        notifyDataSetChanged();
    }


    /************************************* 公共方法${END} ***************************************/

    /***** 由实例去实现的方法 ******/
    public abstract View createView(ViewGroup viewGroup, int i);

    public abstract void bindView(RecyclerViewHolder viewHolder, int pos);

    /***** 由实例去实现的方法 ${END}******/
    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = createView(viewGroup, i);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // The subclass binds first, then the internal click listeners are attached to the bound
        // row.
        bindView(holder, position);
        // A position at or past the list end, possible when a subclass reports more rows than the
        // list holds, yields a null item.
        E value = position < list.size() ? list.get(position) : null;
        // 为item内的子View添加点击监听
        addInternalClickListener(holder.itemView, position, value);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public E getItem(int position) {
        return list.get(position);
    }


    /***
     * @param itemV
     * @param position position实际值
     * @param valuesMap
     */
    private void addInternalClickListener(final View itemV, final Integer position, final E valuesMap) {
        // Listeners are set again on every bind, replacing those from the holder's previous
        // position, so a recycled row reports its current position and item.
        if (canClickItem != null && itemV != null) {
            for (final Integer key : canClickItem.keySet()) {
                // The lookup stays inside this row; ids absent from its layout are skipped.
                final View inView = itemV.findViewById(key);
                final OnInternalClickListener inviewListener = canClickItem.get(key);
                if (inView != null && inviewListener != null) {
                    inView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            inviewListener.onClick(itemV, v, position, valuesMap);
                        }
                    });
                }
            }
        }
    }


    /***
     * 设置Button要绑定的OnClickListener.
     */
    public void setOnInViewClickListener(Integer id, OnInternalClickListener onClickListener) {
        if (canClickItem == null) {
            // Created on first registration; putting an id again replaces its earlier listener,
            // which takes effect for rows bound afterwards.
            canClickItem = new HashMap<Integer, OnInternalClickListener>();
        }
        canClickItem.put(id, onClickListener);
    }


    /*****
     * 在UI线程显示Toast，mContext必须是Activity
     *
     * @param text
     */
    public void ShowToast(final String text) {
        // Null or empty text shows nothing. mContext must be an Activity or the cast throws
        // ClassCastException; one Toast is reused so a later call replaces the text instead of
        // stacking.
        if (!TextUtils.isEmpty(text)) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mToast == null) {
                        mToast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
                    } else {
                        mToast.setText(text);
                    }
                    mToast.show();
                }
            });
        }
    }


}
