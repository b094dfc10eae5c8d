/*
 * Drives the settings activity under Robolectric, taps its entries through click, and checks what
 * each tap starts or stores: the frame list and its stored choice, the photo picker round trip,
 * the share text, the widget tap, and the ad cards. Dialogs and image loads post work to the main
 * looper, so tests idle it before reading results.
 */
package com.galranor.cube3dwallpaper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class ActivitySecondTest {
    private ActivitySecond activity;

    @Before
    public void setUp() {
        // setup runs the activity through create, start and resume, so the ad dialog from onCreate
        // is already showing when a test starts.
        activity = Robolectric.buildActivity(ActivitySecond.class).setup().get();
    }

    @Test
    public void frameListShowsTheFramesAndStoresTheChoice() {
        click("frame");
        shadowOf(getMainLooper()).idle();
        ListView list = ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getListView();
        ListAdapter rows = list.getAdapter();
        assertTrue(rows instanceof ImageArrayAdapter);
        TypedArray frames = activity.getResources().obtainTypedArray(R.array.frame_images);
        // One row per frame image; the loop checks that row i draws the resource at index i of
        // frame_images.
        assertEquals(16, rows.getCount());
        for (int i = 0; i < rows.getCount(); i++) {
            ImageView image = rows.getView(i, null, list).findViewById(R.id.image);
            assertEquals(frames.getResourceId(i, 0), shadowOf(image.getDrawable()).getCreatedFromResId());
        }
        // Picking row 3 must store the index as the text "3", the form CubeRenderer parses with
        // Integer.parseInt.
        list.performItemClick(rows.getView(3, null, list), 3, 3);
        shadowOf(getMainLooper()).idle();
        assertEquals("3", PreferenceManager.getDefaultSharedPreferences(activity).getString("frame", null));
    }

    @Test
    public void pickedPhotoIsStoredUnderItsKey() {
        click("bgImagePref2");
        // The click stored bgImagePref2 as the photo key and launched the picker for a result.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // Delivering the result runs onActivityResult, which writes the address under the
        // remembered key.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(photo.toString(), PreferenceManager.getDefaultSharedPreferences(activity).getString("bgImagePref2", null));
    }

    @Test
    public void shareSendsGlobalText() {
        click("share");
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The text is the share string followed directly by the app link, with nothing between.
        assertEquals(Global.share_string + Global.app_link, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void widgetTapOpensSettings() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(activity));
        // A widget instance is made from the widget layout so its image can be tapped.
        int id = widgets.createWidget(PhotoCubeWidget.class, R.layout.widget);
        widgets.getViewFor(id).findViewById(R.id.image).performClick();
        // The launch is recorded on the application, not on this activity.
        Intent opened = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(ActivitySecond.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void adCardShowsTitleAndImageAndOpensItsLink() throws InterruptedException {
        // Uses the ad dialog that onCreate showed; child 0 is the first ad card.
        ListView list = ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getListView();
        View card = list.getChildAt(0);
        assertEquals("Cube Clock", ((TextView) card.findViewById(R.id.title)).getText().toString());
        // The image loads off the main thread; this polls up to 100 times, 20 ms apart, idling the
        // looper so the posted result is applied.
        for (int i = 0; i < 100 && card.findViewById(R.id.image).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, card.findViewById(R.id.image).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.progressbar).getVisibility());
        card.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://studio.example/apps/cube-clock", open.getDataString());
    }

    @Test
    public void cardsBoundBeforeTheirImagesArriveEachGetTheirOwn() throws InterruptedException {
        // A separate adapter with three cards whose views are all created before any image has
        // loaded.
        SimpleCardStackAdapter adapter = new SimpleCardStackAdapter(activity);
        View[] cards = new View[3];
        for (int c = 0; c < 3; c++) {
            adapter.add(new CardModel("Ad", "android.resource://" + activity.getPackageName() + "/drawable/ic_gstar1" + c));
            cards[c] = adapter.getView(c, null, null);
        }
        for (View card : cards) {
            for (int i = 0; i < 100 && card.findViewById(R.id.image).getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(20);
                shadowOf(getMainLooper()).idle();
            }
            // Each card must end with its own progress bar hidden, so one card's load must not
            // land on another card's view.
            assertEquals(View.GONE, card.findViewById(R.id.progressbar).getVisibility());
        }
    }

    /** Clicks the settings entry with the given key, as a tap on its row does. */
    private void click(String key) {
        // Matches by key over the root adapter's rows; a key on several rows clicks each of them,
        // and an absent key clicks nothing.
        PreferenceScreen screen = activity.getPreferenceScreen();
        for (int i = 0; i < screen.getRootAdapter().getCount(); i++) {
            if (key.equals(((Preference) screen.getRootAdapter().getItem(i)).getKey())) {
                screen.onItemClick(null, null, i, 0);
            }
        }
    }
}
