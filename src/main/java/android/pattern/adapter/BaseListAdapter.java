/*
 * Base ListView adapter over a caller-supplied list: the mutators change the list and refresh the
 * view, subclasses draw rows in bindView, and getView then wires the registered child-view click
 * listeners onto each row. Click listeners are kept per view id and applied every time a row is
 * bound.
 */
package android.pattern.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ListView适配器基类, 与BaseRecyclerViewAdapter相同的列表及子View点击处理
 */
@SuppressLint("UseSparseArrays")
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * The constructor keeps the caller's list reference, so changes made through either side show
     * up in both.
     */
    protected List<T> list;
    /**
     * Created on first registration; a null map means no child-view listeners to attach.
     */
    private Map<Integer, OnInternalClickListener> canClickItem;

    public interface OnInternalClickListener {
        void onClick(View convertView, View clickedView, Integer position, Object value);
    }

    public BaseListAdapter(Context context, List<T> list) {
        mContext = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    public List<T> getList() {
        return list;
    }

    public void add(T t) {
        list.add(t);
        notifyDataSetChanged();
    }

    public void addAll(List<T> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public boolean remove(T t) {
        boolean result = list.remove(t);
        notifyDataSetChanged();
        return result;
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item that moves.
        return position;
    }

    public abstract View bindView(int position, View convertView, ViewGroup parent);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = bindView(position, convertView, parent);
        // Listeners are re-attached on every bind because recycled rows would otherwise keep
        // closures for an older position and item.
        addInternalClickListener(view, position, getItem(position));
        return view;
    }

    private void addInternalClickListener(final View itemV, final Integer position, final Object value) {
        if (canClickItem != null && itemV != null) {
            for (Integer key : canClickItem.keySet()) {
                // Ids missing from this row layout are skipped, as are ids mapped to a null
                // listener.
                View inView = itemV.findViewById(key);
                final OnInternalClickListener listener = canClickItem.get(key);
                if (inView != null && listener != null) {
                    inView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the whole row, the clicked child, the position and the item
                            // captured when the row was bound.
                            listener.onClick(itemV, v, position, value);
                        }
                    });
                }
            }
        }
    }

    /**
     * A second registration for the same id replaces the first, and rows already on screen change
     * only when they are next bound.
     */
    public void setOnInViewClickListener(Integer viewId, OnInternalClickListener listener) {
        if (canClickItem == null) {
            canClickItem = new HashMap<Integer, OnInternalClickListener>();
        }
        canClickItem.put(viewId, listener);
    }
}
