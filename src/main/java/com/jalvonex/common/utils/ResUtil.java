/*
 * Reads strings, colors, string arrays and dimensions from the GlobalApplication instance's
 * resources, so callers need no Context. That instance must exist before any call.
 */
package com.jalvonex.common.utils;

import common.exhibition.application.GlobalApplication;

public class ResUtil {
    public static String getString(int id) {
       return GlobalApplication.getInstance().getResources().getString(id);
    }

    public static int getColor(int id) {
        return GlobalApplication.getInstance().getResources().getColor(id);
    }
    
    public static String[] getStringArray(int id) {
        return GlobalApplication.getInstance().getResources().getStringArray(id);
    }

	/**
	 * Returns the dimension converted to whole pixels for the current display.
	 */
	public static int getDimen(int res) {
		return GlobalApplication.getInstance().getResources().getDimensionPixelSize(res);
		
	}
}
