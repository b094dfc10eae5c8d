/*
 * Holds cards in insertion order and serves them to a list: getView hands the model at each
 * position to the subclass's getCardView, which builds the view.
 */
package com.galranor.cube3dwallpaper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Adapter over a list of cards; subclasses make each card's view.
 */
public abstract class CardStackAdapter extends BaseAdapter {
    private final Context mContext;
    private final ArrayList<CardModel> mData = new ArrayList<>();

    public CardStackAdapter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void add(CardModel item) {
        mData.add(item);
        // Tells attached lists to redraw, so a card added after display appears.
        notifyDataSetChanged();
    }

    /**
     * convertView may be a recycled view from an earlier position, or null.
     */
    public abstract View getCardView(int position, CardModel model, View convertView, ViewGroup parent);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCardView(position, getItem(position), convertView, parent);
    }

    @Override
    public CardModel getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
