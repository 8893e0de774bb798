/*
 * Shows a filterable list of SearchItem rows and reports the tapped row to a listener given at
 * construction. The constructor copies the given list twice. One copy stays fixed as the source,
 * and filter clears and refills the other. Binding, counting and clicks all read that shown copy.
 */
package com.oz.world.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oz.world.R;
import com.oz.world.data.models.SearchItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Rows of the country picker, each a flag and a name; filter keeps the rows whose name contains
 * the query.
 */
public class SearchItemAdapter extends RecyclerView.Adapter<SearchItemAdapter.ViewHolder> {

    /**
     * allItems is the unfiltered source every filter runs against; shownItems is what the list
     * shows.
     */
    private final List<SearchItem> allItems;
    private final List<SearchItem> shownItems;
    /**
     * Called with no null check, so the constructor needs a non-null listener.
     */
    private final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(SearchItem item);
    }

    public SearchItemAdapter(List<SearchItem> items, OnItemClickListener listener) {
        // Copied, so later changes to the caller's list affect neither the source nor the shown
        // rows.
        this.allItems = new ArrayList<>(items);
        this.shownItems = new ArrayList<>(items);
        this.listener = listener;
    }

    public void filter(String query) {
        // An empty query shows every row again; matching ignores case.
        String pattern = query == null ? "" : query.toLowerCase(Locale.getDefault()).trim();
        shownItems.clear();
        for (SearchItem item : allItems) {
            // Each item needs a non-null name; a null one would throw here.
            if (item.getName().toLowerCase(Locale.getDefault()).contains(pattern)) {
                shownItems.add(item);
            }
        }
        // Rebinds every row, since the shown list may differ anywhere; no per-row change notices
        // are sent.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_picker, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SearchItem item = shownItems.get(position);
        holder.icon.setImageResource(item.getIconResId());
        holder.name.setText(item.getName());
    }

    @Override
    public int getItemCount() {
        return shownItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.search_item_icon);
            name = view.findViewById(R.id.search_item_name);
            view.setOnClickListener(this::handleClick);
        }

        private void handleClick(View view) {
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                // Reads shownItems, so after a filter a tap reports the filtered row, not the row
                // at that index in the full list.
                listener.onItemClick(shownItems.get(position));
            }
        }
    }
}
