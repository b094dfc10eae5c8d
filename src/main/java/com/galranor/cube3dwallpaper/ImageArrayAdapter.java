package com.galranor.cube3dwallpaper;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

/**
 * Shows one image per list entry. The image array comes from the entry text when it names Frame,
 * Background or Star, not from the ids passed in.
 */
public class ImageArrayAdapter extends ArrayAdapter {
    private int index = 0;
    private int[] resourceIds = null;

    /**
     * Order must match the dialog's entries, because the row position indexes straight into this
     * array.
     */
    private int[] myFrameArray={
            R.drawable.ic_no_frame,
            R.drawable.ic_pinkframe,
            R.drawable.ic_heartframe,
            R.drawable.ic_flowerframe,
            R.drawable.ic_star_frame,
            R.drawable.ic_pentagon_frame,
            R.drawable.ic_f11,
            R.drawable.ic_f2,
            R.drawable.ic_f3,
            R.drawable.ic_f4,
            R.drawable.ic_f5,
            R.drawable.ic_f6,
            R.drawable.ic_f7,
            R.drawable.ic_f8,
            R.drawable.ic_f9,
            R.drawable.ic_f10,
    };

    private int[] myBackgrounds={
            R.drawable.ic_bg1,
            R.drawable.ic_bg2,
            R.drawable.ic_bg3,
            R.drawable.ic_bg4,
            R.drawable.ic_bg5,
            R.drawable.ic_bg6,
            R.drawable.ic_bg7,
            R.drawable.ic_bg8,
            R.drawable.ic_bg9,
    };

    private int[] myStars={
            R.drawable.ic_gstar1,
            R.drawable.ic_gstar2,
            R.drawable.ic_gstar3,
            R.drawable.ic_gstar4,
            R.drawable.ic_gstar5,
            R.drawable.ic_gstar6,
            R.drawable.ic_gstar7,
            R.drawable.ic_gstar8,
            R.drawable.ic_gstar9,
            R.drawable.ic_gstar10,
            R.drawable.ic_gstar11,
            R.drawable.ic_gstar12,
            R.drawable.ic_gstar13,
            R.drawable.ic_gstar14,
            R.drawable.ic_gstar15,
            R.drawable.ic_gstar16,
            R.drawable.ic_gstar17,
    };

    public ImageArrayAdapter(Context context, int textViewResourceId,
                             CharSequence[] objects, int[] resourceIds, int index) {
        super(context, textViewResourceId, objects);
        this.index = index;
        this.resourceIds = resourceIds;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The context must be an Activity. This cast is outside the try, so any other context
        // makes it throw to the caller.
        LayoutInflater li = ((Activity) getContext()).getLayoutInflater();
        // A new row is inflated on every call; convertView is never reused.
        View view = li.inflate(R.layout.listitem, parent, false);
        view.setBackgroundResource(android.R.color.black);
        try {

              String s = (String) getItem(position);
            System.out.println("!!! "+s);
            // Checked in the order Frame, Background, Star. Text holding none of these keeps
            // whatever array was chosen before, or the constructor's ids.
            if(s.contains("Frame")){
                resourceIds = myFrameArray;
            }
            else if(s.contains("Background")) {
                resourceIds=myBackgrounds;
            }
            else if(s.contains("Star")) {
                resourceIds=myStars;
            }


            ImageView image = view.findViewById(R.id.image);
            // A position past the end of the array throws here. It is caught and the row shows no
            // image: for example, a tenth Background entry (index 9) against nine backgrounds.
            image.setImageResource(resourceIds[position]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }


}
