// Stand-in for AVLoadingIndicatorView (com.wang.avi), a loading spinner view that no registry serves:
// an indeterminate android.widget.ProgressBar, shown and hidden by its callers through setVisibility.
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
