package com.oz.world.ai_chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.oz.world.R;

import java.util.List;

/**
 * Rows of the AI chat: the user's messages on the right, the bot's on the left in the colour its
 * message asks for. A row fades in the first time it is shown, unless the list is scrolling.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MyViewHolder> {
    private final List<Message> messageList;
    /**
     * This is the highest position faded in so far; -1 means none has been.
     */
    private int lastAnimatedPosition = -1;
    private boolean scrolling;

    public MessageAdapter(List<Message> messageList) {
        this.messageList = messageList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Message message = messageList.get(position);
        boolean mine = Message.SENT_BY_ME.equals(message.getSentBy());
        // Both bubbles are set on every bind because a reused holder may last have shown the other
        // sender.
        holder.leftChatTv.setVisibility(mine ? View.GONE : View.VISIBLE);
        holder.rightChatTv.setVisibility(mine ? View.VISIBLE : View.GONE);
        if (mine) {
            holder.rightChatTv.setText(message.getMessage());
        } else {
            holder.leftChatTv.setText(message.getMessage());
            // The colour is set for every bot row, so a reused bubble never keeps the previous
            // row's colour.
            holder.leftChatTv.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(),
                    message.isGameColor() ? R.color.ai_game_bubble : R.color.ai_bot_bubble));
        }

        // Only a position past every earlier one fades, so rows scrolled back into view appear at
        // once. The position still counts while scrolling, so that row never fades later.
        if (position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            if (!scrolling) {
                holder.itemView.setAlpha(0f);
                holder.itemView.animate().alpha(1f).setDuration(200).start();
            }
        }
    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }

    public void scrollToLatest(RecyclerView recyclerView) {
        if (recyclerView != null && getItemCount() > 0) {
            // The last row is at size - 1; an empty list has no row to scroll to.
            recyclerView.smoothScrollToPosition(getItemCount() - 1);
        }
    }

    /** Counts every row there is now as shown, so a full refresh fades none of them in again. */
    public void resetAnimationState() {
        lastAnimatedPosition = getItemCount() - 1;
    }

    public void setScrolling(boolean scrolling) {
        // While true, newly reached rows show without fading but still count as shown.
        this.scrolling = scrolling;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        final TextView leftChatTv;
        final TextView rightChatTv;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            leftChatTv = itemView.findViewById(R.id.left_chat_tv);
            rightChatTv = itemView.findViewById(R.id.right_chat_tv);
        }
    }
}
