package app.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.velvetia.mcdnt.utils.app.McdntApplication;
import com.google.android.material.snackbar.Snackbar;
import com.velvetia.mcdnt.R;

import message.MessageType;

/**
 * Toasts use the application object, so they need no Activity.
 */
public class MessageUtils {

    /**
     * A null message is ignored.
     */
    public static void showToast(String message) {
        if (message != null) {
            Toast.makeText(McdntApplication.appContext, message, Toast.LENGTH_LONG).show();
        }
    }

    public static void showSnackbar(View contextView, String message, MessageType type) {
        int bgcolor;
        // Only FAILURE gets the first colour; every other type, null included, gets the second.
        if (type == MessageType.FAILURE) {
            bgcolor = McdntApplication.getAppColor(R.color.failure_red);
        } else {
            bgcolor = McdntApplication.getAppColor(R.color.success_green);
        }

        Snackbar snackbar = Snackbar.make(contextView, message, Snackbar.LENGTH_LONG);

        View snackView = snackbar.getView();
        snackbar.setTextColor(Color.WHITE);
        snackView.setBackgroundColor(bgcolor);
        snackbar.show();
    }

    public static void showSnackbarWithIcon(Context context, View contextView, String message, MessageType type) {
        int bgcolor;
        if (type == MessageType.FAILURE) {
            bgcolor = McdntApplication.getAppColor(R.color.failure_red);
        } else {
            bgcolor = McdntApplication.getAppColor(R.color.success_green);
        }

        Snackbar snackbar = Snackbar.make(contextView, message, Snackbar.LENGTH_LONG);

        View snackView = snackbar.getView();
        snackbar.setTextColor(Color.WHITE);
        snackView.setBackgroundColor(bgcolor);

        // This is the message TextView inside the snackbar's layout, so the spanned text replaces
        // the plain one.
        TextView snackbarText = snackView.findViewById(R.id.snackbar_text);

        SpannableStringBuilder sb = new SpannableStringBuilder(message);
        // Only the first "{ICON}" is replaced, and 6 is the token's length. After the delete, the
        // span covers the character that followed the token. That character is drawn as the icon;
        // if the token ends the message, a space is appended to carry the icon.
        int iIndex = message.indexOf("{ICON}");
        if (iIndex != -1) {
            int iLength = 6;
            sb.delete(iIndex, (iIndex + iLength));
            if (iIndex == sb.length()) {
                sb.append(" ");
            }

            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_cloud_download);

            int padding = 10;
            int padding2 = 10;
            Drawable paddingDrawable = new InsetDrawable(drawable, padding, 0, padding2, 0);

            Rect r = new Rect();
            int lineHeight = snackbarText.getLineHeight();
            // A 40 px line height gives a 60 px icon. The width follows the icon's
            // aspect ratio plus the 20 px of insets.
            int imgHeight = (int) (lineHeight * 1.5);

            // scale the icon to 1.5 line heights, keeping its aspect ratio, plus the insets
            int imgWidth = (int) ((float) imgHeight * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight()) + padding + padding2;

            r.set(0, 0, imgWidth, imgHeight);
            paddingDrawable.setBounds(r);

            ImageSpan imageSpan = new ImageSpan(paddingDrawable, DynamicDrawableSpan.ALIGN_BOTTOM);
            sb.setSpan(imageSpan, iIndex, iIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            sb.insert(iIndex + 1, "\u200B"); // zero-width space after the icon span
        }
        snackbarText.setText(sb);

        snackbar.show();
    }

    // Logging is disabled.
    public static void logMessage(String message) {
    }
}
