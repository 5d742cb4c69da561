/*
 * Shows each MyCre_Model as a thumbnail in a card and reports taps back through
 * ImageSelectListener. The constructor keeps the list reference it is given, so the owner's
 * changes to that list appear the next time rows bind.
 */
package com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.MyCreation;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.sydario.beautyplus.makeover.beautyface.photo.editor.R;

import java.util.ArrayList;

public class MyImageListAdapter extends RecyclerView.Adapter<MyImageListAdapter.MyViewHolder> {


   private Context beautycamera_context;
    public ArrayList<MyCre_Model> beautycamera_imagesList;
    ImageSelectListener beautycamera_imageSelectListener;


    public MyImageListAdapter(ArrayList<MyCre_Model> imageList, Context context, ImageSelectListener imageSelectListener) {
        this.beautycamera_context = context;
        this.beautycamera_imagesList = imageList;
        this.beautycamera_imageSelectListener = imageSelectListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching lets the row take the parent's layout
        // params while RecyclerView attaches it itself.
        return new MyViewHolder(LayoutInflater.from(beautycamera_context).inflate(R.layout.row_layout_image_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        MyCre_Model image = beautycamera_imagesList.get(position);
        // The plain path becomes a Uri with no scheme, which ImageView loads as a file path.
        holder.beautycamera_imageListThumb.setImageURI(Uri.parse(image.getFilePath()));
        Log.e("ss", "onBindViewHolder: "+image.getFilePath() );
        holder.beautycamera_cvImageList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, taps do nothing. The position is read when the tap
                // happens, not captured at bind time, so it follows later moves of the row.
                if (beautycamera_imageSelectListener != null)
                    beautycamera_imageSelectListener.onImageSelectListener(holder.getAdapterPosition(), beautycamera_imagesList.get(holder.getAdapterPosition()));
            }
        });
    }


    @Override
    public int getItemCount() {
        return beautycamera_imagesList.size();
    }


    /**
     * Caches the row's views so they are looked up once per holder, not on every bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView beautycamera_imageListThumb;
        public CardView beautycamera_cvImageList;
        LinearLayout beautycamera_change_border;

        public MyViewHolder(View view) {
            super(view);
            beautycamera_imageListThumb = view.findViewById(R.id.image_list_thumb);
            beautycamera_cvImageList = view.findViewById(R.id.cv_image_list);
            beautycamera_change_border = view.findViewById(R.id.change_border);
        }
    }


    /**
     * Implemented by the hosting screen and given the adapter position together with the model at
     * that position.
     */
    public interface ImageSelectListener {
        void onImageSelectListener(int pos, MyCre_Model image);
    }
}
