/*
 * Base for a clickable figure on the map that carries a tag object and a background color.
 * Subclasses supply the geometry. The onDraw, three-argument onScale and onTranslate entry points
 * forward to draw, scaleBy and translate.
 */
package cn.calbetor.base.boothmap.map.core;

import android.graphics.Canvas;
import android.graphics.PointF;

/**
 * 地图上可点击的图形, 随图片一起缩放和平移
 */
public abstract class Shape {

	/**
	 * Free-form payload handed back to click handlers; BoothmapDescActivity stores a booth here.
	 */
	public Object tag;

	protected int backgroundColor;

	public Shape(Object tag, int backgroundColor) {
		this.tag = tag;
		this.backgroundColor = backgroundColor;
	}

	public abstract void setValues(float... values);

	public abstract void onScale(float fScaleBy);

	public abstract void draw(Canvas canvas);

	public abstract void scaleBy(float fScaleBy, float centerX, float centerY);

	public abstract void translate(float x, float y);

	public abstract boolean inArea(float x, float y);

	public abstract PointF getCenterPoint();

	public void onDraw(Canvas canvas) {
		draw(canvas);
	}

	public void onScale(float fScaleBy, float centerX, float centerY) {
		scaleBy(fScaleBy, centerX, centerY);
	}

	public void onTranslate(float dx, float dy) {
		translate(dx, dy);
	}
}
