package antistatic.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for the spinnerwheel library's vertical wheel, the concrete wheel used in layouts. */
public class WheelVerticalView extends AbstractWheel {

    public WheelVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
