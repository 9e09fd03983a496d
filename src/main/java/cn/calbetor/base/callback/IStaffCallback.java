/*
 * Reports the staff list and the outcome of adding, changing or deleting staff members.
 */
package cn.calbetor.base.callback;

import cn.calbetor.base.model.Staff;

import java.util.ArrayList;

public interface IStaffCallback {

	/** 获取用户员工列表 */
	public void onGetStaffList(boolean result, ArrayList<Staff> staffList, String msg);

	/** 添加修改用户员工信息 */
	public void onSetStaff(boolean result, Staff staff, String msg);

	/** 删除用户员工 */
	public void onDeleteStaff(boolean result, String msg);

}
