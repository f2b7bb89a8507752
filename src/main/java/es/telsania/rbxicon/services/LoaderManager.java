/*
 * Counts requests for one non-cancelable progress dialog showing the wait_please text: the first
 * showLoader opens it, each hideLoader lowers the count without going below zero, and the dialog
 * closes when the count reaches zero.
 */
package es.telsania.rbxicon.services;

import android.content.Context;

import com.googlecode.androidannotations.annotations.EBean;
import com.googlecode.androidannotations.annotations.UiThread;
import com.googlecode.androidannotations.annotations.res.StringRes;

import org.holoeverywhere.app.ProgressDialog;

@EBean
public class LoaderManager {

	@StringRes
	String wait_please;
	
	ProgressDialog progressDialog;
	
	protected int numberOfCurrentLoaders = 0;
	
	// Loader control methods
	@UiThread
	public void showLoader(Context context){
		// Only the first call opens a dialog; later calls reuse it and do not use their context.
		if(numberOfCurrentLoaders == 0)
			progressDialog = ProgressDialog.show(context, "", wait_please, true, true);
		progressDialog.setCancelable(false);
		numberOfCurrentLoaders++;
	}
	
	@UiThread
	public void hideLoader(){
		if(numberOfCurrentLoaders > 0)
			numberOfCurrentLoaders--;
		if(numberOfCurrentLoaders < 1 && progressDialog != null)
			progressDialog.dismiss();
	}
	
	@UiThread
	public void resetLoader(){
		if(progressDialog != null)
			progressDialog.dismiss();
		numberOfCurrentLoaders = 0;
	}
	
}
