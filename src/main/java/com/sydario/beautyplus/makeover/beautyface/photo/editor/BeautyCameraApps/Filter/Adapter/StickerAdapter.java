/*
 * Shows a list of drawable resource ids as images in an adapter-backed list or grid, one inflated
 * row per id. Count, item and view lookups all read the caller's list directly.
 */
package com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.Filter.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.R;

import java.util.ArrayList;

public class StickerAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Integer> stickers;

    public StickerAdapter(Context context, ArrayList<Integer> stickers) {
        this.context = context;
        this.stickers = stickers;
    }

    @Override
    public int getCount() {
        return this.stickers.size();
    }

    @Override
    public Object getItem(int position) {
        return this.stickers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Inflates only when no recycled row is given; passing attachToRoot false lets the parent
        // add the row itself.
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.list_sticker, parent, false);
        }
        ImageView imageView = view.findViewById(R.id.iv_list_stker);
        // Glide loads the id asynchronously and shows the launcher icon until it is done,
        // replacing any earlier image on a recycled row.
        Glide.with(this.context).load(this.stickers.get(position)).placeholder(R.mipmap.ic_launcher).into(imageView);
        return view;
    }
}
