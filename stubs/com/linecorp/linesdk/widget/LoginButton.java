package com.linecorp.linesdk.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import com.linecorp.linesdk.auth.internal.LineAuthenticationActivity;

/**
 * Stand-in for the LINE SDK's login button, which no registry serves: LINE sign-in is an outside
 * sign-in service that is not rebuilt here. A tap opens the LINE login screen's stand-in, which
 * closes with a cancelled result.
 */
public class LoginButton extends TextView {
    public LoginButton(Context context) {
        super(context);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The button's own click: starts the login screen. */
    public static void c(LoginButton button, View view) {
        Context context = button.getContext();
        context.startActivity(new Intent(context, LineAuthenticationActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** A click listener set on the button runs first, then the button's own click. */
    public static void e(LoginButton button, View.OnClickListener listener, View view) {
        if (listener != null) {
            listener.onClick(view);
        }
        c(button, view);
    }
}
