package com.galranor.cube3dwallpaper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.preference.ListPreference;
import android.util.AttributeSet;

/**
 * List preference whose dialog shows an image beside each entry.
 */
public class ImageListPreference extends ListPreference {
    private int[] resourceIds = null;

    public ImageListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        try{
            TypedArray styledAttrs =
                    context.obtainStyledAttributes(attrs, R.styleable.ImageListPreference);

            // Uses the last styled attribute present. If none is found the id is -1, the lookup
            // below throws, and resourceIds stays null.
            int resId = styledAttrs.getResourceId(styledAttrs.getIndexCount() - 1, -1);
            Resources r = context.getResources();
            String[] drawables = r.getStringArray(resId);

            resourceIds = new int[drawables.length];
            for (int i = 0; i < drawables.length; i++) {
                String currentDrawable = drawables[i];
                // Keeps the text between the first '/' and the last '.': "res/drawable/ic_bg1.png"
                // gives "drawable/ic_bg1". An entry with no '.' throws. An unknown name gets id 0.
                String filename = currentDrawable.substring(currentDrawable.indexOf('/') + 1, currentDrawable.lastIndexOf('.'));
                resourceIds[i] = context.getResources().getIdentifier(filename, null, context.getPackageName());
            }

            styledAttrs.recycle();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {

        // A missing stored value is treated as "1". A value not among the entry values gives -1.
        int idx = findIndexOfValue(getSharedPreferences().getString(getKey(), "1"));

        ImageArrayAdapter adapter = new ImageArrayAdapter(getContext(),
                R.layout.listitem, getEntries(), resourceIds, idx);

        // This preference receives the item clicks.
        builder.setAdapter(adapter, this);
        super.onPrepareDialogBuilder(builder);

    }
}
