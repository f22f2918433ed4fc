/*
 * A loading dialog that touches outside cannot cancel, and that can finish its host activity when
 * back is pressed. The context must be an Activity, since the constructor casts it.
 */
package io.influx.apmall.common.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import io.influx.apmall.R;

public class LoadingDialog extends AlertDialog {

  public Activity activity;
  public boolean closeActivityWhenBack = false;

  public LoadingDialog(Context context) {
    super(context, R.style.LoadingDialog);
    activity = (Activity) context;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    View view = LayoutInflater.from(getContext()).inflate(R.layout.view_loading, null);
    setContentView(view);
    setCanceledOnTouchOutside(false);
  }

  public void setCloseActivityWhenBack(boolean closeActivityWhenBack) {
    this.closeActivityWhenBack = closeActivityWhenBack;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Only a first, non-repeated back press on a showing dialog with the flag set dismisses it and
    // finishes the activity; anything else gets the default handling.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 &&
        this.isShowing() && closeActivityWhenBack) {
      dismiss();
      activity.finish();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
}
