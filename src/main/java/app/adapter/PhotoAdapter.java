/*
 * Shows Variant models as tiles with a name and an image. The image is loaded from a downloaded
 * file through ImageLoader only when the model reports it downloaded and the file still exists;
 * otherwise the no-image drawable is set directly. A tap colours the name white and reports the
 * position and variant to an optional listener.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.velvetia.mcdnt.R;
import com.velvetia.mcdnt.model.db.master.Variant;
import com.velvetia.mcdnt.utils.app.McdntApplication;
import app.listener.ItemActionListener;
import app.util.MessageUtils;

import java.io.File;
import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

    private List<Variant> photos;
    /**
     * Same settings as the chat rows: placeholder while loading, no-image drawable on an empty URI
     * or failure, no caching, RGB_565 bitmaps.
     */
    private DisplayImageOptions imageOptions;
    private ItemActionListener listener;

    public PhotoAdapter(List<Variant> photos, ItemActionListener listener){
        this.photos = photos;
        this.listener = listener;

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

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        holder.bind(photos.get(position));
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_model_photo,parent,false);
        return new PhotoViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return photos.size();
    }



    class PhotoViewHolder extends RecyclerView.ViewHolder{

        private TextView nameView;
        private ImageView imageView;

        PhotoViewHolder(View view){
            super(view);
            nameView = view.findViewById(R.id.camera_menu);
            imageView = view.findViewById(R.id.img_camera);

            view.setOnClickListener(this::onItemClick);
        }
        private void onItemClick(View view){
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            // Changes the tapped row's name colour before the listener is told about the tap.
            nameView.setTextColor(Color.WHITE);
            if(listener != null) {
                // Passes the adapter position together with the variant, so the listener gets both
                // the index and the data.
                listener.onModelClick(position, photos.get(position));
            }
        }

        void bind(Variant item){
            nameView.setText(item.getModelName());

            // Two checks must both pass before loading. For example, a model flagged as downloaded
            // whose file was deleted still falls to the no-image drawable.
            if(item.isModelImageDownloaded()){
                String downloadedImagePath = item.getModelImageDownloadPath();
                MessageUtils.logMessage(item.getModelName()+": path :"+downloadedImagePath);
                File file = new File(downloadedImagePath);
                if(file.exists()) {
                    ImageLoader.getInstance().displayImage("file://" + downloadedImagePath, imageView, imageOptions);
                }else{
                    imageView.setImageDrawable(McdntApplication.getAppDrawable(R.drawable.ic_no_image));
                }
            }else{
                // Set directly, without going through ImageLoader, when no download is recorded.
                imageView.setImageDrawable(McdntApplication.getAppDrawable(R.drawable.ic_no_image));
            }

        }

    }
}
