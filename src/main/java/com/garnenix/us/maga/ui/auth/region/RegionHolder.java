/*
 * Holds the views of one region row for a RecyclerView: the name text and its divider, looked up
 * once when the holder is created.
 */
package com.garnenix.us.maga.ui.auth.region;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnenix.us.maga.R;

public class RegionHolder extends RecyclerView.ViewHolder {
    public TextView name;
    public View divider;

    public RegionHolder(View view) {
        super(view);
        name = view.findViewById(R.id.tv_region);
        divider = view.findViewById(R.id.divider);
    }
}
