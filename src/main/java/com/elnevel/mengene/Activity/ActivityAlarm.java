/*
 * Lets the user pick a time of day and schedules a one-shot wake-up alarm that broadcasts the
 * record's name and number to MyNotificationReceiver. onCreate reads both values from the starting
 * intent's extras. The time picker opens at the current hour and minute in 24-hour mode and passes
 * its result to setAlarm, which schedules the alarm, shows a toast and closes the screen.
 */
package com.elnevel.mengene.Activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.elnevel.mengene.MyNotificationReceiver;
import com.elnevel.mengene.R;

import java.util.Calendar;

/**
 * Sets a reminder to call the record's person: the picked time fires a broadcast that
 * MyNotificationReceiver turns into a notification.
 */
public class ActivityAlarm extends AppCompatActivity {
    /**
     * Taken from the starting intent's extras and null if absent; String.valueOf then turns a
     * missing number into the text "null" for the request code.
     */
    private String name, number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm);
        name = getIntent().getStringExtra("name");
        number = getIntent().getStringExtra("number");
        findViewById(R.id.ll_add_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar now = Calendar.getInstance();
                new TimePickerDialog(ActivityAlarm.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        setAlarm(hourOfDay, minute);
                    }
                }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show();
            }
        });
    }

    /**
     * A time already past today is taken as tomorrow's. Each number keeps its own alarm.
     */
    private void setAlarm(int hourOfDay, int minute) {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hourOfDay);
        time.set(Calendar.MINUTE, minute);
        time.set(Calendar.SECOND, 0);
        // Seconds are zeroed, so the current minute also counts as past. At 09:30, picking 09:30
        // or 08:00 both schedule for tomorrow, while 10:00 stays today.
        if (time.getTimeInMillis() <= System.currentTimeMillis()) {
            time.add(Calendar.DAY_OF_YEAR, 1);
        }
        Intent intent = new Intent(this, MyNotificationReceiver.class);
        intent.putExtra("name", name);
        intent.putExtra("msg", "شماره: " + number);
        // The request code is the number's hash. With FLAG_UPDATE_CURRENT, a second alarm for the
        // same number updates this PendingIntent, and AlarmManager.set with an equal PendingIntent
        // replaces the earlier alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, String.valueOf(number).hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // set is inexact on newer Android versions, so the notification may come somewhat after
        // the picked minute.
        alarmManager.set(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), pendingIntent);
        Toast.makeText(this, "یادآوری ثبت شد", Toast.LENGTH_SHORT).show();
        finish();
    }
}
