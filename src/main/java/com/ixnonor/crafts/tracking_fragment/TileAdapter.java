package com.ixnonor.crafts.tracking_fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import learn.dance.move.step.R;

/**
 * The dashboard's horizontal rows: one tile an item, with its title, subtitle and image, the
 * default tile showing until the image loads.
 */
public abstract class TileAdapter<T> extends RecyclerView.Adapter<TileAdapter.TileViewHolder> {
    protected Context context;
    protected ArrayList<T> items;

    protected TileAdapter(Context context, ArrayList<T> items) {
        this.context = context;
        this.items = items;
    }

    protected abstract String getTitle(T item);

    protected abstract String getSubtitle(T item);

    protected abstract String getImage(T item);

    @Override
    public TileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TileViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_tile, parent, false));
    }

    @Override
    public void onBindViewHolder(TileViewHolder holder, int position) {
        T item = items.get(position);
        holder.titleText.setText(getTitle(item));
        holder.subtitleText.setText(getSubtitle(item));
        try {
            Glide.with(context)
                    .load(getImage(item))
                    .placeholder(R.drawable.tile_default_diet)
                    .into(holder.tileImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class TileViewHolder extends RecyclerView.ViewHolder {
        public ImageView tileImage;
        public TextView titleText, subtitleText;

        public TileViewHolder(View itemView) {
            super(itemView);
            tileImage = itemView.findViewById(R.id.tileImage);
            titleText = itemView.findViewById(R.id.tileTitle);
            subtitleText = itemView.findViewById(R.id.tileSubtitle);
        }
    }
}
