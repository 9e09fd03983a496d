/*
 * Declares how shapes are added, removed by tag or cleared, how shape and map clicks are reported,
 * and how scale changes are passed on.
 */
package cn.calbetor.base.boothmap.map.core;

public interface ShapeExtension {
	/**
	 * @category shape操作
	 */

	public void addShape(Shape shape);

	public void removeShape(Object oTag);

	public void clearShapes();

	/**
	 * shape点击事件
	 */
	public interface OnShapeActionListener {

		public void onShapeClick(Shape shape, float x, float y);

		public void onImageMapClick();
	}

	/**
	 * 地图缩放时调用，通知shape缩放比例变化
	 */

	public void onScaleChange(float fScaleBy);

}
