/*
 * Formats the current time and parses day-month-year text with SimpleDateFormat patterns, logging
 * each value.
 */
package com.cyleRix.TranSpeak.language;

import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** List of methods required for date&time conversions*/
public class DateUtils {

	
	public static String getCurrentDateTime(){
		
		 // If formatting throws, this text "null" is returned instead of a null reference.
		 String formattedDate = "null";
		  
		 DateFormat dateFormat;
		   
		  try{
		    dateFormat = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss a");
		      
		    Calendar cal = Calendar.getInstance();
		    
		    dateFormat.format(cal.getTime()); 
		    
		     formattedDate = dateFormat.format(cal.getTime());
		 
		     Log.e("date__",formattedDate);
		 
		  }catch (Exception e){
		 
		   }
		  
		  return formattedDate;
	}
	
	public static Date parseDate(String date) {
		
		Log.e("trial_",""+date);
		
		DateFormat formatter ; 
		// Month names follow the default locale. A string from getCurrentDateTime still parses,
		// because parse ignores text after the matched pattern and leaves the time at midnight.
		formatter = new SimpleDateFormat("dd-MMM-yyyy");
		Date d = null;
		try {
			d = formatter.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	    
	    // The result is null when parsing fails.
	    return d;
	}
	
	
}
