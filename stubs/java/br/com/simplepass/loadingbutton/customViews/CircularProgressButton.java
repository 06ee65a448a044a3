// Stand-in for CircularProgressButton (br.com.simplepass loading-button), a button with a progress state that no
// registry serves: an AppCompatButton that startAnimation() disables and labels with dots while work runs, and
// that revertAnimation() gives back its label and enables.
package br.com.simplepass.loadingbutton.customViews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class CircularProgressButton extends AppCompatButton {

    private static final String PROGRESS = "...";

    private CharSequence label;

    public CircularProgressButton(Context context) {
        this(context, null);
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Progress state: the button is disabled and shows dots until revertAnimation. */
    public void startAnimation() {
        if (label == null) {
            label = getText();
            setText(PROGRESS);
            setEnabled(false);
        }
    }

    /** Back from the progress state, with the label it had. */
    public void revertAnimation() {
        if (label != null) {
            setText(label);
            label = null;
            setEnabled(true);
        }
    }
}
