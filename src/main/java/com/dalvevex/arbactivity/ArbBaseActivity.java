/*
 * Base activity whose closeAll just finishes this activity.
 */
package com.dalvevex.arbactivity;

import android.app.Activity;

public class ArbBaseActivity extends Activity {

	public void closeAll() {
		finish();
	}
}
