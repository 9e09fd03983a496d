/*
 * Carries a chosen City to EventBus subscribers such as HomeFragment.
 */
package cn.calbetor.base.event;

import cn.calbetor.base.model.City;

public class CityEvent {
	public City city;

	public CityEvent(City city) {
		super();
		this.city = city;
	}

}
