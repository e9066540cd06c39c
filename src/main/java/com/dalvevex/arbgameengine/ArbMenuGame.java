package com.dalvevex.arbgameengine;

import android.app.AlertDialog;

/**
 * The developer's message log in a dialog.
 */
public class ArbMenuGame {

	public void showMessage() {
		// The OK button only closes the dialog.
		new AlertDialog.Builder(ArbGlobalGame.act)
				.setTitle("Messages")
				.setMessage(ArbGlobalGame.message)
				.setPositiveButton(ArbGlobalGame.getLang(R.string.ok), null)
				.show();
	}
}
