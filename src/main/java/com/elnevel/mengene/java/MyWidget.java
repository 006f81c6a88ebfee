/*
 * Shows a fixed home-screen widget that has no per-widget data or click handling, as one static
 * layout applied on each update.
 */
package com.elnevel.mengene.java;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.widget.RemoteViews;

import com.elnevel.mengene.R;

public class MyWidget extends AppWidgetProvider{
    /**
     * Pushes the widget's layout to every widget id passed in.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // One RemoteViews serves every id, because the layout holds nothing per widget.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.my_widget_layout);
        appWidgetManager.updateAppWidget(appWidgetIds, views);
    }
}
