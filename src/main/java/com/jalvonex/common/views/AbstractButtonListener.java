/*
 * Top-bar button callbacks: left and middle default to doing nothing, and right must be
 * implemented.
 */
package com.jalvonex.common.views;

public abstract class AbstractButtonListener {

    public void onLeftClicked() {

    }

    public void onMiddleClicked() {

    }

    public abstract void onRightClicked();

}
