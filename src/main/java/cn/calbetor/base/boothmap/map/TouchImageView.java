/*
 * ImageView driven by its own matrix. A pinch scales the image about the focus point, a scroll
 * moves it, and a confirmed single tap calls onViewClick with view coordinates for subclasses.
 * Scale changes go through postScale and moves through postTranslate. postScale keeps mScale equal
 * to the product of all scale factors applied so far, which lets postScaleToImage reach an
 * absolute scale.
 */
package cn.calbetor.base.boothmap.map;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可以双指缩放, 拖动和点击的图片
 */
public class TouchImageView extends ImageView {

	private final Matrix mMatrix = new Matrix();
	private float mScale = 1f;
	private final ScaleGestureDetector mScaleDetector;
	private final GestureDetector mGestureDetector;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// MATRIX scale type is needed for setImageMatrix to take effect.
		setScaleType(ScaleType.MATRIX);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				postScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				onViewClick(e.getX(), e.getY());
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// Scroll distances are old position minus new, so they are negated to move the
				// image with the finger.
				postTranslate(-distanceX, -distanceY);
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		mGestureDetector.onTouchEvent(event);
		// Consuming every event keeps both gesture detectors receiving the full event stream.
		return true;
	}

	/**
	 * 点击图片上的一点(视图坐标)
	 */
	protected void onViewClick(float xOnView, float yOnView) {
	}

	protected void postScale(float scale, float x, float y) {
		mMatrix.postScale(scale, scale, x, y);
		// Tracks the running scale: factors 1.2 then 0.5 leave mScale at 0.6.
		mScale *= scale;
		setImageMatrix(mMatrix);
	}

	protected void postTranslate(float dx, float dy) {
		mMatrix.postTranslate(dx, dy);
		setImageMatrix(mMatrix);
	}

	public float getViewWidth() {
		return getWidth();
	}

	public float getViewHeight() {
		return getHeight();
	}

	/**
	 * 平移(dx, dy)时视图的位移
	 */
	public PointF getDelta(float dx, float dy) {
		// In this class the view moves by exactly the given offset.
		return new PointF(dx, dy);
	}

	public void centerTo(float dx, float dy) {
		postTranslate(dx, dy);
	}

	public float getScale() {
		return mScale;
	}

	/**
	 * 以(x, y)为中心缩放到图片的scale倍
	 */
	public void postScaleToImage(float scale, float x, float y) {
		// Divides by the current scale to get a relative factor: with mScale 2 and target 3,
		// postScale(1.5) brings mScale to 3.
		postScale(scale / mScale, x, y);
	}
}
