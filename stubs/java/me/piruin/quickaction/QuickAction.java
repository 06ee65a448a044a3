// Stand-in for QuickAction (me.piruin.quickaction), a popup action menu that no registry serves: a PopupWindow
// holding one TextView per ActionItem, shown as a drop-down under its anchor view; a tap on an item dismisses
// the popup and hands that item to the listener.
package me.piruin.quickaction;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class QuickAction {

    public static final int VERTICAL = LinearLayout.VERTICAL;

    public interface OnActionItemClickListener {
        void onItemClick(ActionItem item);
    }

    private final Context context;
    private final LinearLayout list;
    private final PopupWindow popup;
    private Integer textColor;
    private OnActionItemClickListener listener;

    public QuickAction(Context context, int orientation) {
        this.context = context;
        this.list = new LinearLayout(context);
        this.list.setOrientation(orientation);
        this.popup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.popup.setOutsideTouchable(true);
    }

    public void setColorRes(int colorRes) {
        popup.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(colorRes, context.getTheme())));
    }

    public void setTextColorRes(int colorRes) {
        textColor = context.getResources().getColor(colorRes, context.getTheme());
        for (int i = 0; i < list.getChildCount(); i++) {
            ((TextView) list.getChildAt(i)).setTextColor(textColor);
        }
    }

    public void addActionItem(ActionItem item) {
        TextView view = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setCompoundDrawablePadding(pad);
        view.setText(item.title);
        if (item.icon != 0) {
            view.setCompoundDrawablesWithIntrinsicBounds(item.icon, 0, 0, 0);
        }
        if (textColor != null) {
            view.setTextColor(textColor);
        }
        view.setOnClickListener(v -> {
            popup.dismiss();
            if (listener != null) {
                listener.onItemClick(item);
            }
        });
        list.addView(view);
    }

    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shows a plain drop-down under the anchor through PopupWindow.showAsDropDown, with no arrow,
     * unlike the QuickAction library, which draws an arrow pointing at the anchor.
     */
    public void show(View anchor) {
        popup.showAsDropDown(anchor);
    }
}
