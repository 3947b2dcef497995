package com.linecorp.linesdk.openchat.ui;

import android.app.Activity;

/**
 * Stand-in for the LINE SDK's screen that creates an open chat room, which no registry serves:
 * LINE is an outside service that is not rebuilt here. The app's observers set its result and
 * finish it; the stand-in adds nothing to the activity.
 */
public class CreateOpenChatActivity extends Activity {
}
