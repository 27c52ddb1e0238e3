// Stand-in for the platform's Toast.makeText (SDK 29 behaviour) in runs under Robolectric: a Robolectric shadow.
package com.cylatra.standin.toast;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Host stand-in for the platform's Toast.makeText as an app that targets SDK 29 gets it: with its
 * default view (a message TextView, android.R.id.message) that the app may restyle. Robolectric's
 * own makeText gives a toast without a view, as only apps targeting SDK 30 and up get it.
 */
@Implements(Toast.class)
public class PlatformToast extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        TextView message = new TextView(context);
        message.setId(android.R.id.message);
        message.setText(text);
        // Unlike the platform's styled toast layout, this default view is a bare LinearLayout
        // holding only the message.
        LinearLayout view = new LinearLayout(context);
        view.addView(message);
        toast.setView(view);
        return toast;
    }
}
