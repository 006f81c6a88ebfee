package com.elnevel.mengene.java;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.widget.RemoteViews;

import com.elnevel.mengene.R;

public class MyWidget extends AppWidgetProvider{
    /**
     * Pushes the fragment_rahn layout, with no data bound, to every widget id passed in.
     */
    public void voidonUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.fragment_rahn);
        appWidgetManager.updateAppWidget(appWidgetIds, views);
    }
}
