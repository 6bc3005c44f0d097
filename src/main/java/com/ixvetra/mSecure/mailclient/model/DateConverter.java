package com.ixvetra.mSecure.mailclient.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Stores dates as ISO-8601 UTC text, which sorts in time order, so that ORDER BY created_date
 * works on the text column; null stays null.
 */
public final class DateConverter {
    private DateConverter() {
    }

    private static SimpleDateFormat format() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    public static String dateToTimestamp(Date date) {
        return date == null ? null : format().format(date);
    }

    public static Date fromTimestamp(String value) {
        if (value == null) {
            return null;
        }
        try {
            return format().parse(value);
        } catch (ParseException e) {
            return null;
        }
    }
}
