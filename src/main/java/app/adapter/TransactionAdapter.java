/*
 * Lists NotificationModel entries as cards that join into one rounded block. Each row's background
 * depends on its position in the list (only row, top, bottom or middle) and on whether it is read.
 * Bind then fills in an HTML message with tappable links, an HTML title and a relative date.
 */
package app.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvetia.mcdnt.R;
import com.velvetia.mcdnt.model.db.transaction.NotificationModel;
import com.velvetia.mcdnt.utils.app.McdntApplication;
import app.util.DateUtils;

import java.util.Date;
import java.util.List;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.TransactionViewHolder> {

    /**
     * Held by reference. Its size decides which corner style each row gets, so the adapter must be
     * notified after any change to it.
     */
    private List<NotificationModel> transactions;
    private Context context;

    public TransactionAdapter(List<NotificationModel> transactions, Context context){
        this.transactions = transactions;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(TransactionViewHolder holder, int position) {
        boolean isRead = transactions.get(position).isRead();

        //Changing Item View Background Drawable based on Data Items and Position
        if(transactions.size() == 1) {
            // The single-row case is tested before position 0, because that row needs all four
            // corners rounded, not just the top ones. With 3 rows, positions 0, 1 and 2 get top,
            // no-corner and bottom backgrounds.
            holder.rowLayout.setBackground(isRead ? McdntApplication.getAppDrawable(R.drawable.notification_card_corner) : McdntApplication.getAppDrawable(R.drawable.un_read_notification_card_corner));
        }else if(position == 0){
            // Each background comes as a read/unread pair, so unread rows stay distinct whatever
            // their position.
            holder.rowLayout.setBackground(isRead ? McdntApplication.getAppDrawable(R.drawable.notification_card_top_corner) : McdntApplication.getAppDrawable(R.drawable.un_read_notification_card_top_corner));
        }else if(position == transactions.size() - 1){
            holder.rowLayout.setBackground(isRead ? McdntApplication.getAppDrawable(R.drawable.notification_card_bottom_corner) : McdntApplication.getAppDrawable(R.drawable.un_read_notification_card_bottom_corner));
        }else{
            holder.rowLayout.setBackground(isRead ? McdntApplication.getAppDrawable(R.drawable.notification_card_no_corner) : McdntApplication.getAppDrawable(R.drawable.un_read_notification_card_no_corner));
        }

        // The background is set before bind, and bind only touches text and colours, so the two
        // steps do not overlap.
        holder.bind(transactions.get(position));

    }

    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_notification,parent,false);
        return new TransactionViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return transactions.size();
    }




    /**
     * Holds the card's views. The background is applied by the adapter, and bind fills in the
     * text.
     */
    class TransactionViewHolder extends RecyclerView.ViewHolder{

        TextView messageView, dateView, titleView;
        ImageView iconView;
        LinearLayout rowLayout;

        TransactionViewHolder(View view){
            super(view);
            messageView = view.findViewById(R.id.txtQuestionText);
            iconView = view.findViewById(R.id.imgStatus);
            dateView = view.findViewById(R.id.txtDate);
            titleView = view.findViewById(R.id.txtMessage);
            rowLayout = view.findViewById(R.id.container);

        }

        void bind(NotificationModel item){

            if(item.getMessage() != null){
                // Html.fromHtml with a flags argument exists only from API 24 on, so older devices
                // use the one-argument form. Compact mode separates block elements with single
                // line breaks.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    messageView.setText(Html.fromHtml(item.getMessage(), Html.FROM_HTML_MODE_COMPACT));
                }else{
                    messageView.setText(Html.fromHtml(item.getMessage()));
                }
                // Lets links inside the message HTML be tapped.
                messageView.setMovementMethod(LinkMovementMethod.getInstance());
            }else{
                messageView.setText("");
            }

            if(item.getTitle() != null) {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    titleView.setText(Html.fromHtml(item.getTitle(), Html.FROM_HTML_MODE_COMPACT));
                }else{
                    titleView.setText(Html.fromHtml(item.getTitle()));
                }
            }else{
                titleView.setText("");
            }


            // A null date blanks the view. Otherwise the relative time is shown, or the raw string
            // when parsing yields null.
            if(item.getCreatedAt() != null) {

                String createdDate = item.getCreatedAt();
                String displayDate = "";
                Date convertedDate = DateUtils.parseDate(createdDate);

                if (convertedDate != null) {
                    displayDate = DateUtils.formatRelativeTime(convertedDate, TransactionAdapter.this.context);
                } else {
                    displayDate = createdDate;
                }

                dateView.setText(displayDate);
                dateView.setTextColor(McdntApplication.getAppColor(R.color.notification_date));
            }else{
                dateView.setText("");
            }
        }

    }
}
