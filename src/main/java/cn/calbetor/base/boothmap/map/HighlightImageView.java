/*
 * Extends a touch-zoomable image view with a set of tagged shapes that are drawn over the image
 * and kept aligned with it. Every scale and translate step from the base class is forwarded to
 * each shape, so shape coordinates follow the image. A tap goes to a plain click listener if one
 * is set; otherwise it is hit-tested against the shapes. On a hit, the view animates the shape
 * toward the center, zooms in if needed, and then notifies the shape listener. On a miss, it
 * reports a click on the map.
 */
package cn.calbetor.base.boothmap.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;

import cn.calbetor.base.boothmap.map.core.Shape;
import cn.calbetor.base.boothmap.map.core.ShapeExtension;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HighlightImageView extends TouchImageView implements
		ShapeExtension {

	/**
	 * Shapes are keyed by their tag, so adding a shape whose tag is already present replaces the
	 * old one.
	 */
	private Map<Object, Shape> shapesCache = new HashMap<Object, Shape>();

	public HighlightImageView(Context context) {
		this(context, null);
	}

	public HighlightImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	IOnClickListener mOnClickListener;
	public interface IOnClickListener {
		
		public void onClick();
		
	}
	public void setOnClick(IOnClickListener mOnClickListener) {
		this.mOnClickListener = mOnClickListener;
	}
	public void setOnShapeClickListener(OnShapeActionListener onShapeClickListener) {
		this.onShapeClickListener = onShapeClickListener;
	}

	protected void onDrawWithCanvas(Canvas canvas) {
	}

	public void onScaleChange(float scale) {

	}

	public void addShape(Shape shape) {
		// postInvalidate may be called from any thread and schedules a redraw so the new shape
		// appears.
		shapesCache.put(shape.tag, shape);
		postInvalidate();
	}

	public void removeShape(Object tag) {
		if (shapesCache.containsKey(tag)) {
			shapesCache.remove(tag);
			postInvalidate();
		}
	}

	public void clearShapes() {
		// No invalidate is posted here, unlike in addShape and removeShape.
		shapesCache.clear();
	}

	public ArrayList<Shape> getShapes() {
		return new ArrayList<Shape>(shapesCache.values());
	}

	@SuppressLint("WrongCall")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Shapes are drawn after the image so they sit on top of it. Because HashMap order is
		// unspecified, overlapping shapes have no fixed stacking order.
		for (Shape shape : shapesCache.values()) {
			shape.onDraw(canvas);
		}
		canvas.save();
		onDrawWithCanvas(canvas);
	}

	private ShapeExtension.OnShapeActionListener onShapeClickListener;
	private Shape mShape;
	/**
	 * The clicked shape and tap point are kept in fields because the listener is only called when
	 * the animation ends. A second tap before then overwrites them.
	 */
	private float mxOnView;
	private float myOnView;
	@Override
	protected void onViewClick(float xOnView, float yOnView) {
		// A plain click listener takes priority; when it is set, shape hit-testing is skipped
		// entirely.
		if(mOnClickListener!=null){
			mOnClickListener.onClick();
		}else{
			if (onShapeClickListener != null) {
				boolean isfind = false;
				for (Shape shape : shapesCache.values()) {
					// The first hit in HashMap iteration order is used. For a 1000 by 800 view and
					// a shape centered at (700, 300), dx = 500 - 700 = -200 and dy = 400 - 300 =
					// 100.
					if (shape.inArea(xOnView, yOnView)) {
						isfind = true;
						mxOnView = xOnView;
						myOnView = yOnView;
						mShape = shape;
						float dx = getViewWidth() / 2.0f - shape.getCenterPoint().x;
						float dy = getViewHeight() / 2.0f - shape.getCenterPoint().y;
						// move the clicked shape to the view center, then zoom in
						startMoveAnimation(dx, dy);
						break;
					}
				}
				if (!isfind) {
					onShapeClickListener.onImageMapClick();
				}
			}	
		}
	}

	private void startScaleAnimation(final float dx, final float dy) {
		PointF point = getDelta(dx, dy);
		ObjectAnimator jbox3TransXAnimator = ObjectAnimator.ofFloat(this,
				"translationX", point.x).setDuration(500);
		ObjectAnimator jbox3TransYAnimator = ObjectAnimator.ofFloat(this,
				"translationY", point.y).setDuration(500);
		AnimatorSet currentAnimatorSet = new AnimatorSet();
		AnimatorSet.Builder builder = currentAnimatorSet
				.play(jbox3TransXAnimator);
		builder.with(jbox3TransYAnimator);
		currentAnimatorSet.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(Animator animation) {
				ViewHelper.setTranslationX(HighlightImageView.this, 0);
				ViewHelper.setTranslationY(HighlightImageView.this, 0);
				centerTo(dx, dy);
				onShapeClickListener.onShapeClick(mShape, mxOnView, myOnView);
			}
		});
		currentAnimatorSet.start();
	}

	private void startMoveAnimation(final float dx, final float dy) {
		PointF point = getDelta(dx, dy);

		ObjectAnimator jbox3TransXAnimator = ObjectAnimator.ofFloat(this,
				"translationX", point.x).setDuration(500);
		ObjectAnimator jbox3TransYAnimator = ObjectAnimator.ofFloat(this,
				"translationY", point.y).setDuration(500);
		AnimatorSet currentAnimatorSet = new AnimatorSet();
		AnimatorSet.Builder builder = currentAnimatorSet
				.play(jbox3TransXAnimator);
		builder.with(jbox3TransYAnimator);
		currentAnimatorSet.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(Animator animation) {
				// The animated translation is reset to zero before zooming and centering through
				// the base class methods.
				ViewHelper.setTranslationX(HighlightImageView.this, 0);
				ViewHelper.setTranslationY(HighlightImageView.this, 0);
				// Zoom is raised to 2 around the shape center only when it is below 2; larger
				// zooms are left unchanged.
				if (getScale() < 2) {
					postScaleToImage(2, mShape.getCenterPoint().x,
							mShape.getCenterPoint().y);
				}
				centerTo(dx, dy);
				onShapeClickListener.onShapeClick(mShape, mxOnView, myOnView);
			}
		});
		currentAnimatorSet.start();
	}

	@Override
	protected void postScale(float scaleRecent, float x, float y) {
		super.postScale(scaleRecent, x, y);
		// A zero factor is not passed on to the shapes.
		if (scaleRecent != 0) {
			for (Shape shape : shapesCache.values()) {
				if (scaleRecent != 0) {
					shape.onScale(scaleRecent, x, y);
				}
			}
		}
	}

	@Override
	protected void postTranslate(float dx, float dy) {
		super.postTranslate(dx, dy);
		// Shapes are only updated when the image actually moved on at least one axis.
		if (dx != 0 || dy != 0) {
			for (Shape shape : shapesCache.values()) {
				shape.onTranslate(dx, dy);
			}
		}
	}
}
