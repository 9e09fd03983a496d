/*
 * A static helper that caches child views of a list row in a SparseArray stored as the row's tag,
 * so recycled rows skip repeated findViewById calls.
 */
package android.pattern.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * 在convertView的tag中缓存子View
 */
public final class ViewHolder {

    /**
     * Only static access is meant; the private constructor stops instances.
     */
    private ViewHolder() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View convertView, int id) {
        // The row's tag is reserved for this cache; any other object stored there makes this cast
        // throw.
        SparseArray<View> holder = (SparseArray<View>) convertView.getTag();
        if (holder == null) {
            holder = new SparseArray<View>();
            convertView.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = convertView.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }
}
