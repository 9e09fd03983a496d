/*
 * Scales a point's offset from a center by a factor: (30,10) about (10,10) at scale 2 gives
 * (50,10).
 */
package cn.calbetor.base.boothmap.map.support;

import android.graphics.PointF;

/**
 * 以某点为中心缩放的坐标计算
 */
public class ScaleUtility {

	public static PointF scaleByPoint(float x, float y, float centerX, float centerY, float scale) {
		return new PointF(centerX + (x - centerX) * scale, centerY + (y - centerY) * scale);
	}
}
