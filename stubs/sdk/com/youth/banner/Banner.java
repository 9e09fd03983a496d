package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.youth.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the youth banner carousel (not served on a reachable registry): shows the image
 * URLs one after another every delay, with a "n/total" indicator in style 1, and reports taps
 * with a 1-based position.
 */
public class Banner extends FrameLayout {

    private final ImageView mImageView;
    private final TextView mIndicator;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<String> mImages = new ArrayList<>();
    private int mStyle;
    private int mDelayTime = 2000;
    private int mCurrent;
    private OnBannerClickListener mListener;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            show((mCurrent + 1) % mImages.size());
            mHandler.postDelayed(this, mDelayTime);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stub shows every image in this one ImageView, so it cannot be swiped and images
        // change only on the timer, unlike the library's banner, which pages its images in a
        // ViewPager the user can swipe.
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new TextView(context);
        mIndicator.setTextColor(Color.WHITE);
        addView(mIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        mImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null && !mImages.isEmpty()) {
                    mListener.OnBannerClick(mCurrent + 1);
                }
            }
        });
    }

    public void setBannerStyle(int style) {
        mStyle = style;
    }

    public void setDelayTime(int delayTime) {
        mDelayTime = delayTime;
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        mListener = listener;
    }

    public void setImages(List<?> images) {
        mHandler.removeCallbacks(mNext);
        mImages.clear();
        for (Object image : images) {
            mImages.add(String.valueOf(image));
        }
        if (!mImages.isEmpty()) {
            show(0);
            if (mImages.size() > 1) {
                mHandler.postDelayed(mNext, mDelayTime);
            }
        }
    }

    private void show(int position) {
        mCurrent = position;
        Picasso.with(getContext()).load(mImages.get(position)).into(mImageView);
        mIndicator.setVisibility(mStyle == 1 ? VISIBLE : GONE);
        mIndicator.setText((position + 1) + "/" + mImages.size());
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }
}
