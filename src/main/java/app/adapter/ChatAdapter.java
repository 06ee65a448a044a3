/*
 * Shows SupportModel chat messages in a RecyclerView as two kinds of row, sent and received,
 * chosen by each message's DeliveryStatus. getItemViewType returns the status id.
 * onCreateViewHolder inflates the sent layout only for SENT's id and the received layout for every
 * other id. onBindViewHolder casts the holder by the same SENT / not-SENT split, so those three
 * methods must keep one rule. Binding compares each message with the one before it, so only the
 * first message of a run from one side gets the distinct opening bubble. Tapping a sent message
 * whose sending failed asks the listener to sync.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.velvetia.mcdnt.R;
import com.velvetia.mcdnt.model.db.transaction.SupportModel;
import com.velvetia.mcdnt.utils.app.McdntApplication;
import enums.DeliveryStatus;
import app.listener.ItemActionListener;
import app.util.DateUtils;
import app.util.MessageUtils;

import java.io.File;
import java.util.Date;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference and read on every count, type and bind call, so whoever changes this list
     * must notify the adapter before the next layout pass.
     */
    private List<SupportModel> messages;
    private Context context;
    /**
     * Built once and shared by every sent row. Memory and disk caching are off, so each bind
     * decodes the file again. RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4.
     */
    private DisplayImageOptions imageOptions;

    /**
     * Only sent rows use it, to request a sync for a failed message.
     */
    private ItemActionListener listener;

    public ChatAdapter(List<SupportModel> messages, ItemActionListener listener, Context context) {
        this.messages = messages;
        this.listener = listener;
        this.context = context;

        // The loading placeholder shows while the file decodes, and the no-image drawable covers
        // both an empty URI and a failed load. EXIF parameters are read so photo orientation is
        // honoured.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.image_loading_placeholder)
                .showImageForEmptyUri(R.drawable.ic_no_image)
                .showImageOnFail(R.drawable.ic_no_image)
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        SupportModel message = messages.get(position);
        // Null at position 0, so the first item is always treated as the start of a run.
        SupportModel prev = position > 0 ? messages.get(position - 1) : null;

        // the first message of a run from the same side gets the "first" bubble
        if (message.getMessageType() == DeliveryStatus.SENT) {
            // Worked case: statuses SENT, SENT, RECEIVED, SENT give first, continuation, first,
            // first, because a side switch breaks the run.
            boolean isContinuation = prev != null && prev.getMessageType() == DeliveryStatus.SENT;
            ((SentViewHolder) holder).bind(message, !isContinuation);

        } else {
            boolean isContinuation = prev != null && prev.getMessageType() == DeliveryStatus.RECEIVED;
            ((ReceivedViewHolder) holder).bind(message, !isContinuation);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Compares against the same id that getItemViewType returns, so a SENT message always
        // lands in a SentViewHolder and the cast in onBindViewHolder holds.
        if (viewType == DeliveryStatus.SENT.id) {
            return new SentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat_sent, parent, false));
        }
        return new ReceivedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat_received, parent, false));
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }


    @Override
    public int getItemViewType(int position) {
        return messages.get(position).getMessageType().id;
    }


    /**
     * Row for outgoing messages. It shows plain text, a relative date, an optional attached image,
     * a sent/pending icon and a view that appears only on failure.
     */
    class SentViewHolder extends RecyclerView.ViewHolder {

        TextView messageView, timeView, dateView;
        ImageView statusIcon, imageView;
        LinearLayout bubbleLayout;

        SentViewHolder(View view) {
            super(view);
            bubbleLayout = view.findViewById(R.id.chat_container);
            messageView = view.findViewById(R.id.chat_text);
            dateView = view.findViewById(R.id.chat_date);
            statusIcon = view.findViewById(R.id.msg_status);
            imageView = view.findViewById(R.id.img_chat);
            timeView = view.findViewById(R.id.chat_time);
            view.setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View view){
            // getAdapterPosition yields NO_POSITION while the row is being removed or relaid out.
            // Returning early avoids reading index -1.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;

            // Only a message flagged as failed reacts to a tap. Other sent messages ignore it.
            if(messages.get(position).isSendingFailed())
                listener.onSyncRequested();
        }

        void bind(SupportModel item, boolean isFirstMessage) {

            messageView.setText(item.getMessage());

            String createdDate = item.getCreatedDate();
            String displayDate = "";
            // When parsing yields null, the raw string is shown unchanged, so an unparseable stamp
            // still appears instead of a blank.
            Date convertedDate = DateUtils.parseDate(createdDate);

            if (convertedDate != null) {
                displayDate = DateUtils.formatRelativeTime(convertedDate, ChatAdapter.this.context);
            } else {
                displayDate = createdDate;
            }

            dateView.setText(displayDate);

            // The first bubble of a run and the continuation bubble use different drawables, which
            // is how a run is set apart visually.
            if (isFirstMessage) {
                bubbleLayout.setBackground(McdntApplication.getAppDrawable(R.drawable.sent_message_drawable));
            } else {
                bubbleLayout.setBackground(McdntApplication.getAppDrawable(R.drawable.sent_message_drawable_full));
            }


            // An attachment is shown only when the stored path still exists on disk. A missing
            // file hides the image view, and the no-image drawable is set so a recycled row does
            // not keep an earlier picture.
            if(item.isFileAttached()){
                String downloadedImagePath = item.getFilePath();
                MessageUtils.logMessage("path :"+downloadedImagePath);
                File file = new File(downloadedImagePath);
                if(file.exists()) {
                    ImageLoader.getInstance().displayImage("file://" + downloadedImagePath, imageView, imageOptions);
                    imageView.setVisibility(View.VISIBLE);
                }else{
                    imageView.setVisibility(View.GONE);
                    imageView.setImageDrawable(McdntApplication.getAppDrawable(R.drawable.ic_no_image));
                }
            }else{
                imageView.setVisibility(View.GONE);
            }


            // Sent means the server accepted the message. Anything else, including a failed
            // message, shows the pending icon.
            if (item.isSent()) {
                statusIcon.setImageDrawable(McdntApplication.getAppDrawable(R.drawable.ic_message_sent));
            } else {
                statusIcon.setImageDrawable(McdntApplication.getAppDrawable(R.drawable.ic_message_pending));
            }

            // This view is visible only for a failed message, the same case in which a tap
            // triggers a sync.
            if(item.isSendingFailed()){
                timeView.setVisibility(View.VISIBLE);
            }else{
                timeView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Row for incoming messages. Its text is parsed as HTML, unlike the sent side. A header line
     * and an icon appear only on the first message of a run.
     */
    class ReceivedViewHolder extends RecyclerView.ViewHolder {

        TextView messageView, dateView, timeView;
        ImageView imageView;

        ReceivedViewHolder(View view) {
            super(view);
            messageView = view.findViewById(R.id.chat_text);
            dateView = view.findViewById(R.id.chat_date);
            timeView = view.findViewById(R.id.chat_time);
            imageView = view.findViewById(R.id.chat_img_icon);

            view.setOnClickListener(ReceivedViewHolder::onItemClick);
        }

        private static void onItemClick(View view){

        }

        void bind(SupportModel item, boolean isFirstMessage) {
            // The sender's mail id goes into this view, which bind hides on continuation messages.
            timeView.setText(item.getUserMailId());

            messageView.setText(Html.fromHtml(item.getMessage()));

            // On a continuation the icon becomes INVISIBLE rather than GONE, so it keeps its space
            // and the bubbles stay aligned under the first one. The header line is removed
            // entirely.
            if (isFirstMessage) {
                imageView.setVisibility(View.VISIBLE);
                timeView.setVisibility(View.VISIBLE);
                messageView.setBackground(McdntApplication.getAppDrawable(R.drawable.received_message_drawable));
            } else {
                imageView.setVisibility(View.INVISIBLE);
                timeView.setVisibility(View.GONE);
                messageView.setBackground(McdntApplication.getAppDrawable(R.drawable.received_message_drawable_full));
            }

            // Same date handling as the sent row: relative time when parsing succeeds, otherwise
            // the stored string as is.
            String createdDate = item.getCreatedDate();
            String displayDate = "";
            Date convertedDate = DateUtils.parseDate(createdDate);

            if (convertedDate != null) {
                displayDate = DateUtils.formatRelativeTime(convertedDate, ChatAdapter.this.context);
            } else {
                displayDate = createdDate;
            }

            dateView.setText(displayDate);
        }

    }


}
