/*
 * Shows a focusable popup with an image and a label over an Activity's window at a given point,
 * and forwards image clicks to a callback. All the work happens in the constructor, so creating
 * the object displays the popup. setImageOnclickListen only stores the callback, which the click
 * handler reads when a click arrives.
 */
package cn.calbetor.base.boothmap;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.calbetor.base.R;

public class BoothPopupWindowView {

    /**
     * Callback with no arguments, called on each click of the popup image.
     */
    public interface popUpImageOnClickListener {
        void imageOnClick();
    }

    Activity activity;
    ImageView image;
    TextView tv;
    popUpImageOnClickListener pOIO;
    int popupWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    int popupHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    ArrayAdapter<String> adapter;

    /**
     * Builds and shows the popup at once, at p with NO_GRAVITY, sized to its content. The text is
     * name plus a fixed suffix.
     */
    public BoothPopupWindowView(Activity activity, Point p, String name) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null root, so the layout_ attributes on the layout's root view are
        // ignored and the sizes set below apply.
        View layout = inflater.inflate(R.layout.popup_layout, null, false);

        image = (ImageView) layout.findViewById(R.id.popup_image);
        tv = (TextView) layout.findViewById(R.id.popup_tv);

        tv.setText(name + "\u5c55\u9986");

        PopupWindow popup = new PopupWindow(activity);

        popup.setContentView(layout);
        popup.setWidth(popupWidth);
        popup.setHeight(popupHeight);
        // Focusable lets the popup take key events, such as the back key that closes it.
        popup.setFocusable(true);
        popup.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.location));
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, p.x, p.y);

        // The callback field is read at click time, so setting it after construction still takes
        // effect.
        image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pOIO.imageOnClick();
            }
        });
    }

    public void setImageOnclickListen(popUpImageOnClickListener listen) {
        pOIO = listen;
    }

}
