/*
 * Callback for an alert's two buttons, confirm and cancel.
 */
package com.jalvonex.common.utils;

public interface IOnAlertButtonClickedListener {

    /**
     * 确认按钮点击事件
     */
    public void onSureClick();

    /**
     * 取消按钮点击事件
     */
    public void onCancelClick();
}
