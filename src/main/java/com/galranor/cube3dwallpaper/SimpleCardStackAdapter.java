package com.galranor.cube3dwallpaper;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Card adapter whose card clicks open the "link" value of the ad entry at the card's position in
 * the shared ad list.
 */
public final class SimpleCardStackAdapter extends CardStackAdapter
{

    /**
     * The constant KEY_link.
     */
    public static final String KEY_link = "link";
    /**
     * Static, so every adapter instance reads the same list. It must hold an entry for each
     * clickable position before a card is clicked.
     */
    private static ArrayList<HashMap<String, String>> ads = new ArrayList<>();
    /**
     * The Convert view.
     */
    View convertView;

    /**
     * Instantiates a new Simple card stack adapter.
     *
     * @param mContext the context
     */
    public SimpleCardStackAdapter(Context mContext) {
        super(mContext);
    }

    /**
     * Get ads array list.
     *
     * @return the array list
     */
    public static ArrayList<HashMap<String, String>> getAds()
    {
        return ads;
    }

    /**
     * Returns the view for a card, inflating a new one when no convert view
     * is given. Clicking the card opens the link of the matching ad entry.
     *
     * @param position    the position of the card in the cardstack
     * @param card        the card model itself
     * @param convertView the convert view
     * @param parent      the parent
     * @return the card view
     */
    @Override
    public View getCardView(int position, CardModel card, View convertView, ViewGroup parent)
    {
        this.convertView = convertView;
        if (this.convertView == null)
        {
            this.convertView = LayoutInflater.from(getContext()).inflate(R.layout.std_card_inner, parent, false);
        }
        // The image callback updates this card's own view, not the one bound last.
        final View cardView = this.convertView;
        ((TextView) this.convertView.findViewById(R.id.title)).setText(card.getTitle());

        // The card description is used as the image source. The image is shown and the progress
        // bar hidden only once a drawable arrives.
        Glide.with(getContext()).load(card.getDescription()).into(new DrawableImageViewTarget(this.convertView.findViewById(R.id.image)) {
            @Override
            public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                super.onResourceReady(drawable, transition);
                cardView.findViewById(R.id.image).setVisibility(View.VISIBLE);
                cardView.findViewById(R.id.progressbar).setVisibility(View.GONE);
            }
        });
        this.convertView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                Log.v("a che string apna kamni", " " + getAds().get(position).get(KEY_link));
                // Position is the one captured at bind time.
                intent.setData(Uri.parse(getAds().get(position).get(KEY_link)));
                getContext().startActivity(intent);
            }
        });
        return this.convertView;
    }
}
