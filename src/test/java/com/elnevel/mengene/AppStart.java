/*
 * Finds the launcher activity through the package manager, as a launcher would, builds it with
 * that intent under Robolectric, and prints a text dump of its first screen to standard output.
 * start drains the main looper so that posted work and fragment setup run, then walks the view
 * tree. print writes the tab labels with the selected one in brackets and lays out each shown
 * RecyclerView so that its rows exist; texts then writes every shown, non-empty TextView of a row.
 * The test asserts nothing, so only an exception fails it.
 */
package com.elnevel.mengene;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start: launches the activity that the manifest marks MAIN/LAUNCHER under
 * Robolectric, with the office backend's stand-in running, and prints what its first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends BackendTest {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // get(0) takes the first match and throws IndexOutOfBoundsException if no activity
        // declares MAIN and LAUNCHER.
        String name = app.getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo.name;
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launch).setup().get();
        // Runs the tasks posted during setup, such as fragment transactions, so the tree below is
        // complete.
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder screen = new StringBuilder("\n=== " + name + " ===\n");
        screen.append("title: ").append(((AppCompatActivity) activity).getSupportActionBar().getTitle()).append('\n');
        print(activity.getWindow().getDecorView(), screen);
        System.out.println(screen);
    }

    private static void print(View view, StringBuilder screen) {
        // TabLayout and RecyclerView are ViewGroups too, so they must be tested before the generic
        // branch. Otherwise their inner views would be walked one by one.
        if (view instanceof TabLayout) {
            TabLayout tabs = (TabLayout) view;
            screen.append("tabs:");
            for (int i = 0; i < tabs.getTabCount(); i++) {
                screen.append(i == tabs.getSelectedTabPosition() ? " [" : " ").append(tabs.getTabAt(i).getText())
                        .append(i == tabs.getSelectedTabPosition() ? "]" : "");
            }
            screen.append('\n');
        } else if (view instanceof RecyclerView && view.isShown()) {
            // Unspecified measure specs and a fixed 1000 by 4000 layout make the RecyclerView bind
            // as many rows as fit. Without a layout it has no children to print.
            view.measure(0, 0);
            view.layout(0, 0, 1000, 4000);
            for (int i = 0; i < ((RecyclerView) view).getChildCount(); i++) {
                screen.append("row:");
                texts(((RecyclerView) view).getChildAt(i), screen);
                screen.append('\n');
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), screen);
            }
        }
    }

    private static void texts(View view, StringBuilder screen) {
        // Buttons are TextViews too, so their labels appear in rows. Hidden or empty texts are
        // skipped.
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            screen.append(' ').append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), screen);
            }
        }
    }
}
