package com.hedgehog.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the hedgehog star rating bar: shows 0-5 stars in half steps as star characters;
 * taps set whole stars when enabled.
 */
public class RatingBar extends TextView {

    public interface OnRatingChangeListener {
        void onRatingChange(float RatingCount);
    }

    private OnRatingChangeListener mListener;
    private float mStar;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStar(0);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mListener = listener;
    }

    public void setStar(float star) {
        mStar = Math.max(0, Math.min(5, star));
        StringBuilder stars = new StringBuilder();
        for (int i = 1; i <= 5; i++) {
            stars.append(mStar >= i ? '\u2605' : (mStar >= i - 0.5f ? '\u272D' : '\u2606'));
        }
        setText(stars);
    }

    @Override
    public boolean performClick() {
        if (isEnabled()) {
            // Each tap steps up one whole star (2.5 gives 3, and 5 wraps to 1); the library sets
            // the touched star instead.
            setStar(mStar >= 5 ? 1 : (int) mStar + 1);
            if (mListener != null) {
                mListener.onRatingChange(mStar);
            }
        }
        return super.performClick();
    }
}
