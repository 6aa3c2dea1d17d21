/*
 * Turns the shared channel list into a RecyclerView of cards. onCreateViewHolder inflates one card
 * layout and stores its logo, title and card views in a ChannelViewHolder. onBindViewHolder then
 * fills those views from the Channel at the requested position. The adapter reads the list it was
 * given directly, so getItemCount and every bind reflect that list's contents at the moment
 * RecyclerView asks. Logos load through Glide, and each card's click goes to an ItemClickListener
 * that carries the adapter and the position.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.ItemClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Preconditions;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;

import net.talmeren.MainActivity;
import net.talmeren.R;

public final class ChannelAdapter extends RecyclerView.Adapter {
    /**
     * This is the list passed to the constructor, used without a copy. Every element must be a
     * Channel, because onBindViewHolder casts it.
     */
    public final ArrayList channels;
    public final MainActivity activity;
    public final ChannelsResponseHandler owner;

    public ChannelAdapter(MainActivity mainActivity, ArrayList channels, ChannelsResponseHandler owner) {
        this.activity = mainActivity;
        this.channels = channels;
        this.owner = owner;
    }

    @Override
    public final int getItemCount() {
        return this.channels.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChannelViewHolder channelViewHolder = (ChannelViewHolder) holder;
        Channel channel = (Channel) this.channels.get(position);
        channelViewHolder.titleView.setText(channel.title);
        MainActivity mainActivity = this.activity;
        // Glide.with needs a non-null activity. When activity is null, checkNotNull throws a
        // NullPointerException carrying this message before any load starts.
        Preconditions.checkNotNull(mainActivity,
                "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        RequestManager requestManager = Glide.with(mainActivity);
        String logo = channel.logo;
        BaseRequestOptions request = requestManager.as(Drawable.class).load(logo);
        // optionalCenterCrop fills the view by cropping, without failing for resource types it
        // cannot transform. DiskCacheStrategy.ALL keeps both the downloaded data and the
        // transformed result, so a rebind for the same logo can be served from disk.
        RequestBuilder requestBuilder = (RequestBuilder) ((RequestBuilder) request.optionalCenterCrop())
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        BaseRequestOptions options = new RequestOptions();
        // PREFER_RGB_565 is set for both bitmap and GIF decoding. It uses 2 bytes per pixel
        // instead of 4, so a 200x200 logo needs 80,000 bytes rather than 160,000.
        Option formatOption = Downsampler.DECODE_FORMAT;
        DecodeFormat format = DecodeFormat.PREFER_RGB_565;
        requestBuilder.apply(options.set(formatOption, format).set(GifOptions.DECODE_FORMAT, format)).listener(new LogoLoadListener()).into(channelViewHolder.logoView);
        // The listener keeps the position from this bind. That position stays correct only until
        // the list changes and the card is bound again.
        channelViewHolder.cardView.setOnClickListener(new ItemClickListener(this, position, 1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent is passed
        // only so the layout params resolve.
        View view = LayoutInflater.from(this.activity).inflate(R.layout.item_channel, viewGroup, false);
        ChannelViewHolder channelViewHolder = new ChannelViewHolder(view);
        channelViewHolder.logoView = view.findViewById(R.id.channel_logo);
        channelViewHolder.titleView = view.findViewById(R.id.channel_title);
        // The root of item_channel must be a MaterialCardView, or this cast throws
        // ClassCastException.
        channelViewHolder.cardView = (MaterialCardView) view;
        return channelViewHolder;
    }
}
