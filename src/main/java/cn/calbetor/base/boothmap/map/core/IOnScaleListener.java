/*
 * Declares the callback through which a map scale change reaches its listener.
 */
package cn.calbetor.base.boothmap.map.core;

public interface IOnScaleListener {

	/** 当地图缩放时，调用shape实现的onScale()方法，用于修改shape状态 */
	public void onScaleChange(float fScaleBy);
}
