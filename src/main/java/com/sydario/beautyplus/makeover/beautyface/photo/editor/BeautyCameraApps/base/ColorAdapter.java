/*
 * Each swatch is a plain View built in code, sized in onCreateViewHolder and painted in
 * onBindViewHolder with a GradientDrawable filled with the palette colour at that position. The
 * item count is the palette length, so list positions and palette indices stay one-to-one.
 */
package com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.base;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of colour swatches, one per palette entry, in palette order. Taps are picked up by a
 * RecyclerItemClickListener on the list, whose position is the palette index.
 */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.SwatchHolder> {
    private final Context beautycamera_context;
    private final int[] beautycamera_colors;
    private final boolean beautycamera_isRound;

    /**
     * @param isRound true draws round swatches, false square ones
     */
    public ColorAdapter(Context context, int[] colors, boolean isRound) {
        this.beautycamera_context = context;
        this.beautycamera_colors = colors;
        this.beautycamera_isRound = isRound;
    }

    static class SwatchHolder extends RecyclerView.ViewHolder {
        SwatchHolder(View view) {
            super(view);
        }
    }

    @Override
    public SwatchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 48 dp in pixels, truncated by the cast; at density 2.0 this is 96 px, with 12 px margins
        // on every side, so each swatch takes 120 px along the row.
        int size = (int) (48 * beautycamera_context.getResources().getDisplayMetrics().density);
        View swatch = new View(beautycamera_context);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(size / 8, size / 8, size / 8, size / 8);
        swatch.setLayoutParams(params);
        return new SwatchHolder(swatch);
    }

    @Override
    public void onBindViewHolder(SwatchHolder holder, int position) {
        // A new drawable on every bind, because a recycled holder may have shown another colour;
        // setBackground replaces the old one.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(beautycamera_isRound ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
        // The array is the caller's own, so position must lie within it and the colour read is
        // whatever it holds at bind time.
        drawable.setColor(beautycamera_colors[position]);
        holder.itemView.setBackground(drawable);
    }

    @Override
    public int getItemCount() {
        return beautycamera_colors.length;
    }
}
