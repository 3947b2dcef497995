package com.linecorp.linesdk.openchat.ui;

import android.content.DialogInterface;
import com.linecorp.linesdk.openchat.OpenChatCategory;

/**
 * Stand-in for the LINE SDK's category chooser answer (shrunk name), which no registry serves:
 * the item picked in the list of OpenChatCategory labels becomes the form's category.
 */
public class f_2 implements DialogInterface.OnClickListener {
    private final g_2 fragment;

    public f_2(g_2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.category.setValue(OpenChatCategory.values()[which]);
    }
}
