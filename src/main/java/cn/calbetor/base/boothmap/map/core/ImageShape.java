/*
 * Holds a bitmap marker as a rectangle on the map. setImageMarker must run first, because draw and
 * scaleBy read the bitmap. After that, scaleBy, onScale and translate move the rectangle, and
 * inArea and getCenterPoint read all four edges.
 */
package cn.calbetor.base.boothmap.map.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;

import cn.calbetor.base.boothmap.map.support.ScaleUtility;

import com.jalvonex.common.utils.APPLOG;

/**
 * 图片标记图形对象
 */
public class ImageShape extends Shape {

	/**
	 * Stays null until setImageMarker runs; draw and scaleBy both dereference it.
	 */
	private Bitmap mBitmap;

	/**
	 * Of the four edges, draw uses only left and top; hit tests and the center point use all four.
	 */
	private float left;

	private float top;

	private float right;

	private float bottom;

	public ImageShape(Object oTag, int backgroundColor) {
		super(oTag, backgroundColor);
	}

	@Override
	public void setValues(float... values) {

	}

	/**
	 * Centers the bitmap on anchor x and rests its bottom on anchor y, clamping left and top to 0.
	 * For example, a 40x60 bitmap at (100, 200) gives edges 80, 140, 120, 200.
	 */
	public void setImageMarker(Bitmap bitmap, int left, int bottom) {
		mBitmap = bitmap;
		this.left = left - bitmap.getWidth() / 2;
		if (this.left < 0)
			this.left = 0;

		this.top = bottom - bitmap.getHeight();
		if (this.top < 0) {
			this.top = 0;
		}
		this.right = this.left + bitmap.getWidth();
		this.bottom = this.top + bitmap.getHeight();

		APPLOG.logi("setImageMarker left " + left + " right " + right + " top "
				+ bottom + " bottom " + this.bottom);
	}

	@Override
	public void onScale(float fScaleBy) {
		// Scales every edge about the origin, so the rectangle's width and height also change by
		// fScaleBy.
		left *= fScaleBy;
		top *= fScaleBy;
		right *= fScaleBy;
		bottom *= fScaleBy;
		APPLOG.logi("onScale left " + left + " right " + right + " top " + top
				+ " bottom " + bottom);
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawBitmap(mBitmap, left, top, null);
	}

	@Override
	public void scaleBy(float fScaleBy, float centerX, float centerY) {
		APPLOG.logd("scaleBy " + fScaleBy + " centerX " + centerX + "  centerY "
				+ centerY);
		// Only the top-left corner is scaled; right and bottom are rebuilt from the bitmap size,
		// so the rectangle moves but keeps its pixel size.
		PointF topLeftPoint = ScaleUtility.scaleByPoint(left, top, centerX,
				centerY, fScaleBy);

		left = topLeftPoint.x;
		top = topLeftPoint.y;

		right = left + mBitmap.getWidth();
		bottom = top + mBitmap.getHeight();
		APPLOG.logi("scaleBy left " + left + " right " + right + " top " + top
				+ " bottom " + bottom);
	}

	@Override
	public void translate(float x, float y) {
		left += x;
		right += x;
		top += y;
		bottom += y;
		APPLOG.logi("translate left " + left + " right " + right + " top " + top
				+ " bottom " + bottom);
	}

	@Override
	public boolean inArea(float x, float y) {
		boolean bInArea = false;

		// Uses strict comparisons, so a point exactly on an edge counts as outside.
		if (x > left && x < right && y > top && y < bottom)
			bInArea = true;

		return bInArea;
	}

	@Override
	public PointF getCenterPoint() {
		float centerX = (left + right) / 2;
		float centerY = (top + bottom) / 2;
		return new PointF(centerX, centerY);
	}
}
