/*
 * Rows come through Android's BaseAdapter for a ListView-based wheel, unlike the library, whose
 * adapters serve the wheel's own adapter interface.
 */
package antistatic.spinnerwheel.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** Stand-in for the spinnerwheel library's array adapter: one centred text row per item. */
public class ArrayWheelAdapter<T> extends BaseAdapter {

    private final Context mContext;
    private final T[] mItems;
    private int mTextSize = 18;

    public ArrayWheelAdapter(Context context, T[] items) {
        mContext = context;
        mItems = items;
    }

    public void setTextSize(int textSize) {
        mTextSize = textSize;
    }

    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.length;
    }

    @Override
    public T getItem(int position) {
        return mItems[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
        textView.setPadding(0, 12, 0, 12);
        textView.setText(String.valueOf(mItems[position]));
        return textView;
    }
}
