package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import h0.V_2;

/**
 * Views for one channel card. The fields stay null until ChannelAdapter.d assigns them after
 * inflation.
 */
public final class ChannelViewHolder extends V_2 {
    public MaterialCardView cardView;
    public ImageView logoView;
    public TextView titleView;

    public ChannelViewHolder(View view) {
        super(view);
    }
}
