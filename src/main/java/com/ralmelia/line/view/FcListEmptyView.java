/*
 * TextView that centres its content and shows the fc_base_no_data string, whichever constructor
 * builds it.
 */
package com.ralmelia.line.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.cechat.face.R;

/**
 * Empty-list placeholder: a centred "no data" text.
 */
public class FcListEmptyView extends TextView {

    public FcListEmptyView(Context context) {
        // Passes null attrs so views made in code get the same setup as inflated ones.
        this(context, null);
    }

    public FcListEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText(R.string.fc_base_no_data);
    }
}
