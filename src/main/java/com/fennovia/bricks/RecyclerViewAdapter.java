/*
 * Binds one grid cell per URL. Each cell's image is loaded with Glide, and a click listener first
 * asks SecongPage to handle the interstitial, then opens WallpaerPagerActivity. That activity
 * receives the tapped position under "pos" and the whole URL list under "list", so it can page
 * through every image starting at the tapped one. The click handler casts the context to
 * SecongPage, so this adapter only works when created with that activity.
 */
package com.fennovia.bricks;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/** The grid's cells: one image per URL; a tap opens the pager at that position. */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<String> imgList;

    public RecyclerViewAdapter(Context context, ArrayList<String> imgList) {
        this.context = context;
        this.imgList = imgList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // ViewHolder casts the inflated root to ImageView, so item_wallpaper's root must be an
        // ImageView.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_wallpaper, parent, false));
    }

    /**
     * A new listener is set on every bind; recycled holders would otherwise keep the listener of
     * the cell they showed before.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Loading into a recycled view replaces Glide's earlier request for that view, so an old
        // image cannot land in a reused cell.
        Glide.with(context).load(imgList.get(position)).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SecongPage) context).showInterstitial();
                Intent intent = new Intent(context, WallpaerPagerActivity.class);
                // For example, tapping the fifth cell sends 4, as the tap test checks.
                intent.putExtra("pos", position);
                intent.putStringArrayListExtra("list", imgList);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return imgList.size();
    }

    /**
     * The cell layout is a bare ImageView, so the item view itself is stored as the image.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView;
        }
    }
}
