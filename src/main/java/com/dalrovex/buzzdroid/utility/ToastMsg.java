/*
 * Shows short, centred toasts in two ways. The static Toast method takes an activity on each call.
 * The other way is a lazily created singleton that keeps the activity from its first getInstance
 * call and posts each message to that activity's UI thread.
 */
package com.dalrovex.buzzdroid.utility;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

public class ToastMsg {
	private static ToastMsg toastMsg = null;
	private static Activity context;

    //Shows a centred toast on the given activity without relying on the cached one
    public static void Toast(Activity activity, String msg){
        if (msg == null){
            msg = "null";
        }
        Toast toast = Toast.makeText(activity, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
        toast.show();
    }

	/**
	 * The activity is stored only when the singleton is first created; later calls return the same
	 * instance and ignore their argument.
	 */
	public static ToastMsg getInstance(Activity context) {
		if(toastMsg == null) {
			toastMsg = new ToastMsg();
			ToastMsg.context = context;
		}
		return toastMsg;
	}

	/**
	 * Does nothing if no activity was stored; a null message is dropped inside the posted
	 * runnable.
	 */
	public void Show(final String _msg) {
		if(context != null)
		context.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if(_msg != null) {
				    Toast toast = Toast.makeText(context, _msg, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
                    toast.show();
				}
			}
		});
	}
}
