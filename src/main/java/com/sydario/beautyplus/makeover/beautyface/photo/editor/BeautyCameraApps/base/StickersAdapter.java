package com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.base;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.utils.MyGlobal;

/**
 * Shows one thumbnail per drawable id, in the order given; taps are read by the RecyclerView's
 * item-touch listener, so position i here is position i in the caller's array.
 */
public class StickersAdapter extends RecyclerView.Adapter<StickersAdapter.StickerHolder> {

    private Context beautycamera_context;
    private int[] beautycamera_drawableIds;

    /**
     * Every caller passes true for the last argument; the list looks the same either way.
     */
    public StickersAdapter(Context context, int[] drawableIds, boolean isSticker) {
        this.beautycamera_context = context;
        this.beautycamera_drawableIds = drawableIds;
    }

    @Override
    public StickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(beautycamera_context);
        // A 56 dp cell with 4 dp padding leaves a 48 dp area for the image.
        int size = MyGlobal.dpToPx(beautycamera_context, 56);
        int padding = MyGlobal.dpToPx(beautycamera_context, 4);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        imageView.setPadding(padding, padding, padding, padding);
        // FIT_CENTER keeps each sticker's aspect ratio inside the square cell.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new StickerHolder(imageView);
    }

    @Override
    public void onBindViewHolder(StickerHolder holder, int position) {
        // Binding always sets the image, so a recycled cell never keeps the previous sticker.
        holder.beautycamera_thumb.setImageResource(beautycamera_drawableIds[position]);
    }

    @Override
    public int getItemCount() {
        // An empty id array shows an empty list.
        return beautycamera_drawableIds.length;
    }

    static class StickerHolder extends RecyclerView.ViewHolder {
        ImageView beautycamera_thumb;

        StickerHolder(ImageView itemView) {
            super(itemView);
            beautycamera_thumb = itemView;
        }
    }
}
