/*
 * Turns dates, epoch seconds, ride periods and durations into display strings in the default
 * locale. Each pattern lives in a ThreadLocal because DateFormat and SimpleDateFormat hold mutable
 * state. Each thread gets its own instance, built on first use. Null input gives an empty string,
 * or "--" for a missing duration, and combined outputs are built from the single formatters.
 */
package com.melrorio.garbevio.dateformat;

import com.melrorio.garbevio.j.g.ride.Ride;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {

    /**
     * The locale is read once per thread, when that thread's formatter is first created, so a
     * later locale change does not reach it.
     */
    private static final ThreadLocal<DateFormat> mediumDateFormat = new ThreadLocal<DateFormat>() {
        @Override protected DateFormat initialValue() {
            // Time only - user's default locale.
            return DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault());
        }
    };

    private static final ThreadLocal<DateFormat> shortDateFormat = new ThreadLocal<DateFormat>() {
        @Override protected DateFormat initialValue() {
            // Date only, short style - user's default locale.
            return DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
        }
    };

    private static final ThreadLocal<DateFormat> shortTimeFormat = new ThreadLocal<DateFormat>() {
        @Override protected DateFormat initialValue() {
            // Date only, medium style - user's default locale.
            return DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
        }
    };

    private static final ThreadLocal<SimpleDateFormat> monthYearFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override protected SimpleDateFormat initialValue() {
            // Date only date without day of month - user's default locale.
            return new SimpleDateFormat("LLLL yyyy", Locale.getDefault());
        }
    };

    private static final ThreadLocal<SimpleDateFormat> monthFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override protected SimpleDateFormat initialValue() {
            // Date only date without day of month - user's default locale.
            return new SimpleDateFormat("LLLL", Locale.getDefault());
        }
    };

    private static final ThreadLocal<SimpleDateFormat> shortMonthFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override protected SimpleDateFormat initialValue() {
            // Date only date without day of month - user's default locale.
            return new SimpleDateFormat("LLL", Locale.getDefault());
        }
    };

    private static final ThreadLocal<SimpleDateFormat> yearFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override protected SimpleDateFormat initialValue() {
            // Year only - user's default locale.
            return new SimpleDateFormat("yyyy", Locale.getDefault());
        }
    };

    private static final ThreadLocal<SimpleDateFormat> logTimestampFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override protected SimpleDateFormat initialValue() {
            // Date and time without year - user's default locale.
            return new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.getDefault());
        }
    };

    public static String formatMediumDate(Date date) {
        if (date == null) {
            return "";
        } else {
            // Uses the medium-style date formatter held in shortTimeFormat.
            return shortTimeFormat.get().format(date);
        }
    }

    public static String formatShortDate(Date date) {
        if (date == null) {
            return "";
        } else {
            return shortDateFormat.get().format(date);
        }
    }

    public static String formatEpochSeconds(Long epochSecondsDate) {
        if (epochSecondsDate == null) {
            return "";
        } else {
            // Seconds are scaled to milliseconds for Date, so 90 seconds become 90000 ms.
            Date date = new Date(epochSecondsDate * 1000);
            return formatDateAndTime(date);
        }
    }

    public static String formatDateAndTime(Date date) {
        if (date == null) {
            return "";
        } else {
            // Joins the medium-style date and the short-style time with " / ".
            return String.format("%s / %s", formatMediumDate(date), formatShortTime(date));
        }
    }

    public static String formatMonthLabel(Date date) {
        return formatMonthName(date);
    }

    public static String formatMonthName(Date date) {
        if (date == null) {
            return "";
        } else {
            // The LLLL pattern gives the full stand-alone month name.
            return monthFormat.get().format(date);
        }
    }

    public static String formatMonthYear(Date date) {
        if (date == null) {
            return "";
        } else {
            return monthYearFormat.get().format(date);
        }
    }

    public static String formatPeriod(Ride item) {
        if (item == null) {
            return "";
        }

        // A ride without an end shows only its start. Otherwise the end's time alone is appended
        // after " - ".
        if (item.getEndDate() == null) {
            return DateFormatter.formatDateAndTime(item.getStartDate());
        }

        return DateFormatter.formatDateAndTime(item.getStartDate()) + " - " + DateFormatter.formatShortTime(item.getEndDate());
    }

    public static String formatDurationHoursMinutes(Long durationSeconds) {
        if (durationSeconds == null) {
            return "--";
        }

        // Seconds are scaled to milliseconds and split into whole hours and leftover minutes,
        // dropping remaining seconds. For example, 5400 s gives 1 hour and 30 minutes, printed as
        // 1:30, with minutes always two digits.
        long hours = durationSeconds * 1000L / (60 * 60 * 1000);
        long minutes = (durationSeconds * 1000 % (60 * 60 * 1000)) / (60 * 1000);

        return String.format("%1$1d:%2$02d", hours, minutes);
    }

    /**
     * Formats time in short style.
     * @param date date to format
     * @return formatted time
     */
    public static String formatShortTime(Date date) {
        if (date == null) {
            return "";
        } else {
            // Uses the short-style time formatter held in mediumDateFormat.
            return mediumDateFormat.get().format(date);
        }
    }

    public static String formatYear(Date date) {
        if (date == null) {
            return "";
        } else {
            return yearFormat.get().format(date);
        }
    }
}
