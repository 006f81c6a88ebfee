/*
 * Converts a stored yyyy-MM-dd date into whole days from now, and maps a status string to a
 * coloured circle drawable. A parse failure is printed and reported as 0 days.
 */
package com.elnevel.mengene.code;

import com.elnevel.mengene.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateHelper {
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /**
     * The count is negative for dates in the past and 0 for a string that cannot be parsed.
     * Example: with a finish date of the 10th and the time noon on the 9th, the gap is 12 hours,
     * which truncates to 0.
     */
    public static int getDaysLeft(String days) {
        int daysLeft = 0;
        try {
            Date finishDay = dateFormat.parse(days);
            Date currentDate = new Date();
            daysLeft = getDaysDifference(currentDate, finishDay);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return daysLeft;
    }
    private static int getDaysDifference(Date startDate, Date endDate) {
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(startDate);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(endDate);
        long startTimeInMillis = startCalendar.getTimeInMillis();
        long endTimeInMillis = endCalendar.getTimeInMillis();
        // Dividing by 86,400,000 ms truncates toward zero, so a partial day is dropped in both
        // directions.
        long diffInDays = (endTimeInMillis - startTimeInMillis) / (1000 * 60 * 60 * 24);
        return (int) diffInDays;
    }


    /**
     * status must be non-null because equals is called on it. Any value other than the two checked
     * strings yields the green circle.
     */
    public static int SSSetImage(String status) {
        int id = R.drawable.circle_green;
        if (status.equals("unknow")) {
            id = R.drawable.circle_yellow;
        } else if (status.equals("deactive")) {
            id = R.drawable.circle_red;
        }
        return id;
    }
}
