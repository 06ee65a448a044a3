/*
 * Builds and shows an AlertDialog whose custom title is a padded vertical header holding a bold
 * title and a message, each in its own colour, above the strings given at construction. The
 * setters return the builder, so calls chain before show. Tapping an entry dismisses the dialog
 * and passes the entry's index and text to the listener.
 */
package dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import app.listener.ItemActionListener;

/**
 * A dialog listing choices under a coloured title and message. Tapping a choice closes it and
 * reports the choice to the listener's onItemSelected(position, text).
 */
public class ListDialogBuilder {

    private final Context context;
    private final List<String> items;
    /**
     * Title and message default to empty text, and both colours default to 0, which is fully
     * transparent, so the colour setters are needed for the text to be seen.
     */
    private String title = "";
    private String message = "";
    private int titleColor;
    private int messageColor;

    public ListDialogBuilder(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    public ListDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public ListDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public ListDialogBuilder setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public ListDialogBuilder setMessageColor(int messageColor) {
        this.messageColor = messageColor;
        return this;
    }

    public AlertDialog show(final ItemActionListener listener) {
        // Converts 16dp to pixels, so a density of 2.0 gives 32. The header has no bottom padding,
        // so the list sits directly under it.
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setPadding(padding, padding, padding, 0);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(titleColor);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setTextColor(messageColor);
        header.addView(titleView);
        header.addView(messageView);

        return new AlertDialog.Builder(context)
                .setCustomTitle(header)
                .setItems(items.toArray(new String[0]), (dialog, which) -> {
                    dialog.dismiss();
                    // which is the index into items, so the text passed on is the one that was
                    // shown.
                    listener.onItemSelected(which, items.get(which));
                })
                .show();
    }
}
