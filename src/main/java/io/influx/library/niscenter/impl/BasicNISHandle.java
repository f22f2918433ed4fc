/*
 * Base for handles that open screens. onDisplay records the caller (an Activity or other Context,
 * a support Fragment or a platform Fragment) and derives a Context from it. The protected
 * startIntent and startIntentForResult helpers later launch an Intent through whichever kind of
 * caller was recorded. onDisplay must run before either helper: both dispatch on the stored
 * starter, and while it is null they match no branch and launch nothing. Both helpers pass the
 * options Bundle only above SDK 19 with a non-null bundle, and retry once with
 * FLAG_ACTIVITY_NEW_TASK when the launch fails with a message naming that flag.
 */
package io.influx.library.niscenter.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import io.influx.library.niscenter.NISHandle;

import java.util.Map;

public abstract class BasicNISHandle implements NISHandle {
	
	/**
	 * Caller set by onDisplay; the launch helpers test its runtime type on every call to pick
	 * which startActivity overload to use.
	 */
	private Object starter;
	/**
	 * Derived from the starter: the starter itself if it is a Context, otherwise the fragment's
	 * host activity, which is null when the fragment is not attached.
	 */
	private Context context;
	
	@Override
	public void onDisplay(Object starter, Map<String, Object> params) throws Exception {
		// Rejects null and any object that is not one of the three supported caller kinds, so only
		// those kinds are ever stored in starter.
		if(starter==null||!(starter instanceof Context || starter instanceof Fragment||starter instanceof android.app.Fragment)){
			throw new RuntimeException("starter不能为空且必须为activity或者fragment");
		}
		this.starter = starter;
		if(starter instanceof Context){
			context = ((Context)starter);
		}else if(starter instanceof Fragment){
			context = ((Fragment)starter).getActivity();
		}else if(starter instanceof android.app.Fragment){
			context = ((android.app.Fragment)starter).getActivity();
		}
	}
	
	protected void startIntent(Intent intent,Bundle bundle){
		// The bundle overloads are used only above API 19 with a non-null bundle; otherwise the
		// bundle is dropped and the plain overload is called.
		if(Build.VERSION.SDK_INT>19&&bundle!=null){
			try{
				if(starter instanceof Context)
					((Context)starter).startActivity(intent,bundle);
				else if(starter instanceof Fragment)
					((Fragment)starter).startActivity(intent);
				else if(starter instanceof android.app.Fragment)
					((android.app.Fragment)starter).startActivity(intent,bundle);
			}catch (RuntimeException e) {
				// A non-Activity Context refuses to start an activity without
				// FLAG_ACTIVITY_NEW_TASK. That failure is recognised by its message, the flag is
				// added to the caller's intent, and the same launch is tried once more outside any
				// try, so a second failure propagates. Other runtime failures are only printed.
				if(e!=null&&e.getMessage()!=null&&e.getMessage().contains("FLAG_ACTIVITY_NEW_TASK")){
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					if(starter instanceof Context) ((Context) starter).startActivity(intent, bundle);
					else if (starter instanceof Fragment) ((Fragment) starter).startActivity(intent);
					else if (starter instanceof android.app.Fragment) ((android.app.Fragment)starter).startActivity(intent, bundle);
				}else{
					e.printStackTrace();
				}
			}
			
		}else{
			try{
				if(starter instanceof Context)
					((Context)starter).startActivity(intent);
				else if(starter instanceof Fragment)
					((Fragment)starter).startActivity(intent);
				else if(starter instanceof android.app.Fragment)
					((android.app.Fragment)starter).startActivity(intent);
			}
			catch (RuntimeException e) {
				// Same single retry with the flag as in the bundle path.
				if(e!=null&&e.getMessage()!=null&&e.getMessage().contains("FLAG_ACTIVITY_NEW_TASK")){
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					if(starter instanceof Context) 
						((Context)starter).startActivity(intent);
					else if (starter instanceof Fragment) 
						((Fragment)starter).startActivity(intent);
					else if (starter instanceof android.app.Fragment)
						((android.app.Fragment)starter).startActivity(intent);
				}else{
					e.printStackTrace();
				}
			}
			
		}
	}
	
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi") 
	protected void startIntentForResult(Intent intent, int requestCode,Bundle bundle){
		// Unlike startIntent, the Context branch here requires an Activity, since only Activity
		// offers startActivityForResult; a starter that is a plain Context matches no branch and
		// nothing is launched.
		if(Build.VERSION.SDK_INT>19&&bundle!=null){
			try{
				if(starter instanceof Activity)
					((Activity)starter).startActivityForResult(intent,requestCode,bundle);
				else if(starter instanceof Fragment)
					((Fragment)starter).startActivityForResult(intent,requestCode);
				else if(starter instanceof android.app.Fragment)
					((android.app.Fragment)starter).startActivityForResult(intent,requestCode,bundle);
			}
			catch (RuntimeException e) {
				// Retry mirrors startIntent, passing the same request code and bundle.
				if(e!=null&&e.getMessage()!=null&&e.getMessage().contains("FLAG_ACTIVITY_NEW_TASK")){
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					if(starter instanceof Activity)
						((Activity)starter).startActivityForResult(intent,requestCode,bundle);
					else if(starter instanceof Fragment)
						((Fragment)starter).startActivityForResult(intent,requestCode);
					else if(starter instanceof android.app.Fragment)
						((android.app.Fragment)starter).startActivityForResult(intent,requestCode,bundle);
				}else{
					e.printStackTrace();
				}
			}
		}else{
			try{
				if(starter instanceof Activity)
					((Activity)starter).startActivityForResult(intent,requestCode);
				else if(starter instanceof Fragment)
					((Fragment)starter).startActivityForResult(intent,requestCode);
				else if(starter instanceof android.app.Fragment)
					((android.app.Fragment)starter).startActivityForResult(intent,requestCode);
			}
			catch (RuntimeException e) {
				if(e!=null&&e.getMessage()!=null&&e.getMessage().contains("FLAG_ACTIVITY_NEW_TASK")){
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					if(starter instanceof Activity)
						((Activity)starter).startActivityForResult(intent,requestCode);
					else if(starter instanceof Fragment)
						((Fragment)starter).startActivityForResult(intent,requestCode);
					else if(starter instanceof android.app.Fragment)
						((android.app.Fragment)starter).startActivityForResult(intent,requestCode);
				}else{
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Null until onDisplay has run.
	 */
	public  Context getContext() {
		return context;
	}
	
}
