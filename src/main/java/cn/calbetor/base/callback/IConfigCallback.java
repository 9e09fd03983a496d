package cn.calbetor.base.callback;

import cn.calbetor.base.model.Accessory;
import cn.calbetor.base.model.Brand;
import cn.calbetor.base.model.CarMode;
import cn.calbetor.base.model.City;
import cn.calbetor.base.model.Num;
import cn.calbetor.base.model.Transverse;

import java.util.ArrayList;

/**
 * 获取系统配置数据接口
 */
public interface IConfigCallback {

	/** 获取城市列表 */
	public void onGetCityList(boolean result, ArrayList<City> cityList, String msg);

	/** 获取车型列表 */
	public void onGetCarModeList(boolean result, ArrayList<CarMode> carModeList, String msg);

	/** 获取汽车品牌列表 */
	public void onGetBrandList(boolean result, ArrayList<Brand> brandList, String msg);

	/** 获取横向滑动类型列表 */
	public void onGetTransverseList(boolean result, ArrayList<Transverse> transverseList, String msg);

	/** 获取车饰列表 */
	public void onGetAccessoryList(boolean result, ArrayList<Accessory> accessoryList, String msg);

	/** 获取一些设置配置项 */
	public void onGetSettingsConfig(boolean result, Num num, String msg);
}
