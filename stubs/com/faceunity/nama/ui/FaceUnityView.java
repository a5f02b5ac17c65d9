// Stand-in for the FaceUnity beauty module (com.faceunity.nama): the beauty control panel, an empty layout here.
package com.faceunity.nama.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.faceunity.nama.data.FaceUnityDataFactory;

public class FaceUnityView extends LinearLayout {
    public FaceUnityView(Context context) {
        super(context);
    }

    public FaceUnityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindDataFactory(FaceUnityDataFactory dataFactory) {
    }
}
