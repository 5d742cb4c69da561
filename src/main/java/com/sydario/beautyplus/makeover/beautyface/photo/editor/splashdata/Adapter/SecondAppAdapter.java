/*
 * Binds a list of GlobalAppData entries to cells inflated from aa_item_secondapp.
 * onCreateViewHolder inflates a cell whose holder finds its image and name views once,
 * onBindViewHolder fills them for a position, and getItemCount sets how many cells exist. The list
 * is kept by reference, not copied, so changes to it appear only after the adapter is notified.
 */
package com.sydario.beautyplus.makeover.beautyface.photo.editor.splashdata.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.R;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.splashdata.Utils.GlobalAppData;

import java.util.ArrayList;

/**
 * Grid cells of the more-apps list: each shows the app's image and name, and a tap opens the
 * app's link.
 */
public class SecondAppAdapter extends RecyclerView.Adapter<SecondAppAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<GlobalAppData> appDataArrayList;

    public SecondAppAdapter(Context context, ArrayList<GlobalAppData> appDataArrayList) {
        this.context = context;
        this.appDataArrayList = appDataArrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.aa_item_secondapp, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Final so the click listener below captures this position's entry; each bind replaces the
        // listener, so a recycled cell opens the link of the entry it now shows.
        final GlobalAppData globalAppData = appDataArrayList.get(position);
        // Glide loads the image address off the main thread and sets it on the view when ready,
        // tied to the lifetime of context.
        Glide.with(context).load(globalAppData.getAppimage()).into(holder.app_image);
        holder.app_name.setText(globalAppData.getAppname());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is parsed as given, with no check, and startActivity throws
                // ActivityNotFoundException when no installed app handles the resulting intent.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(globalAppData.getApplink()));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return appDataArrayList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView app_image;
        TextView app_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Looked up once per cell, so rebinding a recycled cell does not search its view tree
            // again.
            app_image = itemView.findViewById(R.id.app_image);
            app_name = itemView.findViewById(R.id.app_name);
        }
    }
}
