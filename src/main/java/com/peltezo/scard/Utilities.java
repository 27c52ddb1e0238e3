/*
 * Static helpers only, behind a private constructor. displayDialog shows at once, so it needs the
 * main thread and an activity context.
 */
package com.peltezo.scard;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Small helpers shared by the SIM reader screens.
 */
public final class Utilities {

	private Utilities() {
	}

	/** Shows the message in a dialog with an OK button that closes it. */
	public static void displayDialog(Context context, String message) {
		new AlertDialog.Builder(context)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}
}
