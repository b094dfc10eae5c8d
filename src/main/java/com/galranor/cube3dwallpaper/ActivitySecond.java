/*
 * Builds the settings screen from R.xml.settings and, when Global.ads is 1, shows a dialog of ad
 * cards over it. Clicks on entries are routed by key: photo entries start a document picker, and
 * the others send or view links built from Global's strings. A picked photo comes back through
 * onActivityResult, which stores its address in the default SharedPreferences under the key
 * remembered at click time, the same keys CubeRenderer.loadPhotos reads.
 */
package com.galranor.cube3dwallpaper;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import java.util.HashMap;

/**
 * The settings screen: the wallpaper's images, size, speed, touch and photos, and links to share,
 * rate, more apps and the privacy policy. While ads are on it opens with the ad cards.
 */
public class ActivitySecond extends PreferenceActivity {
    /** The key of the photo entry whose image is being picked. */
    private String photoKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
        if (Global.ads == 1) {
            SimpleCardStackAdapter cards = new SimpleCardStackAdapter(this);
            // The ad list is static and shared with the adapter, so it is emptied before
            // refilling; its entries line up by position with the cards added below.
            SimpleCardStackAdapter.getAds().clear();
            for (String ad : getResources().getStringArray(R.array.ads)) {
                // Each ad string is title|image address|link; a string with fewer than three parts
                // throws here.
                String[] parts = ad.split("\\|");
                HashMap<String, String> entry = new HashMap<>();
                entry.put(SimpleCardStackAdapter.KEY_link, parts[2]);
                SimpleCardStackAdapter.getAds().add(entry);
                cards.add(new CardModel(parts[0], parts[1]));
            }
            new AlertDialog.Builder(this).setAdapter(cards, null).show();
        }
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen screen, Preference preference) {
        // String.valueOf turns a null key into the text "null", so the comparisons below never
        // meet null.
        String key = String.valueOf(preference.getKey());
        if (key.startsWith("bgImagePref")) {
            // Remembered for onActivityResult, which stores the result under this key, e.g.
            // bgImagePref2.
            photoKey = key;
            startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT)
                    .addCategory(Intent.CATEGORY_OPENABLE).setType("image/*"), 1);
        } else if (key.equals("share")) {
            startActivity(new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, Global.share_string + Global.app_link));
        } else if (key.equals("rate")) {
            view(Global.app_link);
        } else if (key.equals("more")) {
            view(Global.account_string);
        } else if (key.equals("policy")) {
            view(Global.policy_link);
        }
        // Every click, matched or not, still goes on to the default handling.
        return super.onPreferenceTreeClick(screen, preference);
    }

    private void view(String link) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    /** Keeps the picked photo readable and stores its address under its entry's key. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            // A persistable read grant lets the stored address be opened again after this activity
            // is gone.
            getContentResolver().takePersistableUriPermission(data.getData(), Intent.FLAG_GRANT_READ_URI_PERMISSION);
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putString(photoKey, data.getData().toString()).apply();
        }
    }
}
