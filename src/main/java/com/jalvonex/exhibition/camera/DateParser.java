/*
 * Converts between Date and strings using one pattern with milliseconds and a numeric zone offset,
 * always formatting in UTC.
 */
package com.jalvonex.exhibition.camera;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

@SuppressLint("SimpleDateFormat")
public class DateParser {
	
	public static final TimeZone utc = TimeZone.getTimeZone("UTC");
	public static final String dateFormat = "yyyy-MM-dd HH:mm:ss.SSSZ";
	
    public static String dateToString(Date date) {
    	String response = null;
    	
    	// A null date yields null.
    	if (date == null) {
    		response = null;
    	} else {
    		// A new SimpleDateFormat is created per call because instances are not thread-safe.
    		// The formatted output always ends in +0000.
    		DateFormat df = new SimpleDateFormat(dateFormat);
    		df.setTimeZone(utc);
    		response = df.format(date);
    	}
		
    	return response;
    }

    public static Date stringToDate(String dateAsString) {
    	Date date = null;
    	
    	try {
    		DateFormat df = new SimpleDateFormat(dateFormat);
        	df.setTimeZone(utc);
        	date = df.parse(dateAsString);
    	} catch (ParseException | NullPointerException e) {
    		date = null;
    	}
    	
		return date;
    }
}
