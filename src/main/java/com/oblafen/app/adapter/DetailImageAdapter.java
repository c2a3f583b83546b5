package com.oblafen.app.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.oblafen.app.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public class DetailImageAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<String> imageUrls = null;
    private OnImageClickListener listener;

    public DetailImageAdapter(Context context) {
        this.context = context;
        this.imageUrls = new ArrayList<>();
    }

    /**
     * Returns the adapter's own list. Changes made through it are not announced to the
     * RecyclerView.
     */
    public List<String> getImageUrls() {
        return imageUrls;
    }

    /**
     * Null keeps the current urls. Otherwise the list is cleared, so the append below starts at 0
     * and the whole list is redrawn.
     */
    public void setImageUrls(List<String> imageUrls) {
        if (imageUrls == null) {
            return;
        }
        this.imageUrls.clear();
        appendImageUrls(imageUrls);
    }

    /**
     * Appends at the end. Example: 3 urls plus 2 more gives positionStart 3 and itemCount 2, and
     * the insert notice starts at 3. From an empty list everything is redrawn instead.
     */
    public final void appendImageUrls(List<String> imageUrls) {
        int positionStart = this.imageUrls.size();
        this.imageUrls.addAll(imageUrls);

        int itemCount = this.imageUrls.size() - positionStart;
        if (positionStart == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(positionStart, itemCount);
        }
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    public ImageViewHolder createImageViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_image, parent, false);
        return new ImageViewHolder(view);
    }

    public void bindImage(ImageViewHolder holder, int position) {
        String imageUrl = imageUrls.get(position);

        // Glide's get() blocks, so the download runs off the UI thread. One thread is started for
        // each bind. The tag marks the url the holder shows now, so a late download for a url it
        // was bound to before is not shown.
        holder.imageView.setTag(imageUrl);
        new Thread(()->loadImage(imageUrl, holder)).start();

        holder.imageView.setOnClickListener(view -> onImageClick(imageUrl, position, view));
    }

    // Downloads the original-size image on a background thread, then shows it on the UI thread
    private void loadImage(String imageUrl, ImageViewHolder holder) {
        try {
            // Integer.MIN_VALUE is Glide's original-size marker for width and height.
            File file = Glide.with(context).load(imageUrl).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
            // post runs showImage on the UI thread, which owns the view.
            holder.imageView.post(()-> {
                if (imageUrl.equals(holder.imageView.getTag())) {
                    showImage(file, holder);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void showImage(File file, ImageViewHolder holder) {
        // Decodes the downloaded file into a bitmap.
        try (FileInputStream in = new FileInputStream(file.getAbsoluteFile())) {
            BitmapDrawable bd = new BitmapDrawable(in);
            holder.imageView.setImageBitmap(bd.getBitmap());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onImageClick(String imageUrl, int position, View view) {
        if (listener != null) {
            listener.onImageClick(imageUrl, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createImageViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindImage((ImageViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_image);
        }
    }

    public interface OnImageClickListener {
        void onImageClick(String imageUrl, int position);
    }
}
