/*
 * Shows a Snackbar message on a view for a short or long time, with a private helper that
 * recolours a Snackbar's background and text.
 */
package com.dh.journey.util;

import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import com.dh.journey.R;

public class SnackbarUtil {
	
	/**
	 * 短时间显示Snackbar
	 * @param view
	 * @param message
	 */
	public static void showSnackShort(View view, String message){
		// Snackbar.make searches upward from view for a suitable parent, so any view in the
		// visible layout can be passed.
		Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
	}
	
	/**
	 * 长时间显示Snackbar
	 * @param view
	 * @param message
	 */
	public static void showSnackLong(View view, String message){
		Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
	}
	
	/**
	 * The text view is found by the design library's snackbar_text id and cast to TextView. Both
	 * colours are ARGB ints, not resource ids.
	 */
	private static void setSnackbarColor(Snackbar snackbar,int messageColor,int backgroundColor){
	    View view = snackbar.getView();
	    if(view!=null){
	        view.setBackgroundColor(backgroundColor);
	        ((TextView)view.findViewById(R.id.snackbar_text)).setTextColor(messageColor);
	    }
	}
}
