package app.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvetia.mcdnt.R;
import com.velvetia.mcdnt.model.db.master.Variant;
import com.velvetia.mcdnt.utils.app.McdntApplication;
import app.listener.ItemActionListener;
import app.util.MessageUtils;

import java.io.File;
import java.util.List;

/**
 * Lists variants with their name and image. A click passes the position and the variant to the
 * listener.
 */
public class PhotoAdapter extends RecyclerView.g_2<PhotoAdapter.PhotoViewHolder> {

    private List<Variant> photos;
    private ea.c_2 imageOptions;
    private ItemActionListener listener;

    public PhotoAdapter(List<Variant> photos, ItemActionListener listener){
        this.photos = photos;
        this.listener = listener;

        // The options are built once per adapter and shared by every row instead of being rebuilt
        // on each bind.
        imageOptions = new ea.c_2.b_2()
                .C(2131165462)
                .A(2131165439)
                .B(2131165439)
                .v(false)
                .w(false)
                .y(true)
                .t(Bitmap.Config.RGB_565)
                .u();
    }

    @Override
    public void n(PhotoViewHolder holder, int position) {
        holder.bind(photos.get(position));
    }

    @Override
    public PhotoViewHolder p(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(2131427389,parent,false);
        return new PhotoViewHolder(view);
    }


    @Override
    public int e() {
        return photos.size();
    }



    class PhotoViewHolder extends RecyclerView.c0_2{

        private TextView nameView;
        private ImageView imageView;

        PhotoViewHolder(View view){
            super(view);
            nameView = (TextView) view.findViewById(R.id.camera_menu);
            imageView = (ImageView) view.findViewById(R.id.img_camera);

            view.setOnClickListener(this::onItemClick);
        }
        private void onItemClick(View view){
            int position = j();
            nameView.setTextColor(Color.WHITE);
            // With no listener, a click only recolours the name.
            if(listener != null) {
                listener.onModelClick(position, photos.get(position));
            }
        }

        void bind(Variant item){
            nameView.setText(item.getModelName());

            // The placeholder is used both when the image was never downloaded and when the
            // downloaded file no longer exists, so a row never asks to load a missing path.
            if(item.isModelImageDownloaded()){
                String downloadedImagePath = item.getModelImageDownloadPath();
                MessageUtils.logMessage(item.getModelName()+": path :"+downloadedImagePath);
                File file = new File(downloadedImagePath);
                if(file.exists()) {
                    ea.d_2.f().c("file://" + downloadedImagePath, imageView, imageOptions);
                }else{
                    imageView.setImageDrawable(McdntApplication.getAppDrawable(2131165439));
                }
            }else{
                imageView.setImageDrawable(McdntApplication.getAppDrawable(2131165439));
            }

        }

    }
}
