package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

/**
 * Views for one channel card. The fields stay null until ChannelAdapter.onCreateViewHolder
 * assigns them after inflation.
 */
public final class ChannelViewHolder extends RecyclerView.ViewHolder {
    public MaterialCardView cardView;
    public ImageView logoView;
    public TextView titleView;

    public ChannelViewHolder(View view) {
        super(view);
    }
}
