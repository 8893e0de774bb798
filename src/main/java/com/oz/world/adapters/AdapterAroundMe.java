/*
 * Shows a list of Around entries, each row putting the entry's drawable id into an image and its
 * name into a text, and passes taps back to one optional listener. The constructor keeps the
 * caller's list itself rather than a copy. Binding and the click handler both index into that same
 * list, so a change to it must be followed by a notify call before rows and taps line up again.
 */
package com.oz.world.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oz.world.R;
import com.oz.world.data.models.Around;

import java.util.List;

/**
 * Rows of places or topics, each an icon and a name; a tap hands the row to the listener.
 */
public class AdapterAroundMe extends RecyclerView.Adapter<AdapterAroundMe.ViewHolder> {

    private final Context context;
    private final List<Around> items;
    /**
     * Null until setOnItemClickListener is called; taps made before then are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, Around item, int position);
    }

    public AdapterAroundMe(Context context, List<Around> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToParent false because RecyclerView adds the row itself, while the
        // parent still supplies the row's layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_around_me, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Around item = items.get(position);
        holder.icon.setImageResource(item.icon);
        holder.name.setText(item.name);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.around_icon);
            name = view.findViewById(R.id.around_name);
            view.setOnClickListener(this::handleClick);
        }

        private void handleClick(View view) {
            // getAdapterPosition gives the row's place in the current data, which can differ from
            // the position it was bound at after changes not yet laid out.
            int position = getAdapterPosition();
            // No listener, or a click while the list is changing, does nothing.
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(view, items.get(position), position);
            }
        }
    }
}
