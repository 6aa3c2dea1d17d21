/*
 * Each card gets its own listener, holding the adapter position it was bound with. On a click it
 * looks that position up in the adapter's channels list at that moment and passes the Channel to
 * the owner's onResponse.
 */
package app.listener;

import android.view.View;

import app.ui.ChannelAdapter;

/**
 * A channel card's click: hands the channel bound at this position to the adapter's owner, which
 * opens it.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final ChannelAdapter adapter;
    public final int position;
    public final int mode;

    public ItemClickListener(ChannelAdapter adapter, int position, int mode) {
        this.adapter = adapter;
        this.position = position;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.owner.onResponse(this.adapter.channels.get(this.position));
    }
}
