package com.galranor.cube3dwallpaper;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

/**
 * Home screen widget whose image opens ActivitySecond when tapped.
 */
public class PhotoCubeWidget extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.widget);

        Intent i1 = new Intent(context,  ActivitySecond.class);
        // Request code 0 and no flags, so every instance of the widget uses this same intent.
        PendingIntent pIntent1 = PendingIntent.getActivity(context, 0, i1, 0);
        remoteViews.setOnClickPendingIntent(R.id.image, pIntent1);

        // One call pushes the same views to every widget id.
        appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
    }
}
