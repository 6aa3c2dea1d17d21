package app.ui;

import D0.n_2;
import D0.p_2;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.listener.ItemClickListener;

import com.google.android.material.card.MaterialCardView;

import h0.V_2;
import h0.w_2;

import java.util.ArrayList;

import net.talmeren.MainActivity;

/**
 * Adapter over the channel list. The list is held by reference, not copied, so later changes to it
 * are seen on the next bind.
 */
public final class ChannelAdapter extends w_2 {
    public final ArrayList channels;
    public final MainActivity activity;
    public final ChannelsResponseHandler owner;

    public ChannelAdapter(MainActivity mainActivity, ArrayList arrayList, ChannelsResponseHandler channelsResponseHandler) {
        this.activity = mainActivity;
        this.channels = arrayList;
        this.owner = channelsResponseHandler;
    }

    /**
     * The item count is always the list size.
     */
    @Override
    public final int a() {
        return this.channels.size();
    }

    /**
     * Binds the title, loads the logo into logoView and sets the card's click handler for this
     * position.
     */
    @Override
    public final void c(V_2 holder, int position) {
        ChannelViewHolder channelViewHolder = (ChannelViewHolder) holder;
        Channel channel = (Channel) this.channels.get(position);
        channelViewHolder.titleView.setText(channel.title);
        MainActivity mainActivity = this.activity;
        P0.h_2.c(mainActivity,
                "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        com.bumptech.glide.l_2 requestManager = com.bumptech.glide.b_2.a(mainActivity).n.b(mainActivity);
        String logo = channel.logo;
        L0.a_2 request = new com.bumptech.glide.j_2(requestManager.j, requestManager, Drawable.class, requestManager.k).z(logo);
        com.bumptech.glide.j_2 requestBuilder = (com.bumptech.glide.j_2) ((com.bumptech.glide.j_2) request.o(n_2.d, new D0.h_2()))
                .d(w0.k_2.b);
        L0.a_2 options = new L0.e_2();
        u0.h_2 formatOption = p_2.f;
        // RGB_565 uses 2 bytes per pixel instead of 4, so a 200x200 logo takes 80,000 bytes
        // instead of 160,000. Transparency is lost.
        u0.a_2 format = u0.a_2.PREFER_RGB_565;
        requestBuilder.a(options.l(formatOption, format).l(H0.j_2.a, format)).y(new LogoLoadListener()).x(channelViewHolder.logoView);
        // The listener records the position at bind time. A rebind replaces it with the current
        // position.
        channelViewHolder.cardView.setOnClickListener(new ItemClickListener(this, position, 1));
    }

    /**
     * Inflates one card without attaching it; the RecyclerView adds it later.
     */
    @Override
    public final V_2 d(ViewGroup viewGroup) {
        View inflate = LayoutInflater.from(this.activity).inflate(2131558459, viewGroup, false);
        ChannelViewHolder channelViewHolder = new ChannelViewHolder(inflate);
        channelViewHolder.logoView = (ImageView) inflate.findViewById(2131362087);
        channelViewHolder.titleView = (TextView) inflate.findViewById(2131362350);
        // The layout's root view must be a MaterialCardView, or this cast throws.
        channelViewHolder.cardView = (MaterialCardView) inflate;
        return channelViewHolder;
    }
}
