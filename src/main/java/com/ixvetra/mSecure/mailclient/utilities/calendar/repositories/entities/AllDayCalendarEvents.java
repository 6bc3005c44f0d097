package com.ixvetra.mSecure.mailclient.utilities.calendar.repositories.entities;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.ixvetra.mSecure.mailclient.model.DateConverter;

import java.util.Date;

/**
 * A row whose eventId, subject, day_of_month, month and year all match an existing row breaks this
 * unique index. What happens then depends on the conflict strategy of the insert that writes it.
 */
@Entity(tableName = "AllDayCalendarEvents", indices = {
        @Index(value = {"eventId", "subject", "day_of_month", "month", "year"}, unique = true)
})
public class AllDayCalendarEvents {
    @ColumnInfo
    public String subject;
    @ColumnInfo
    public String location;
    @ColumnInfo
    public String startTime;
    @ColumnInfo
    public String endTime;
    @ColumnInfo
    public int day_of_month;
    @ColumnInfo
    public int month;
    @ColumnInfo
    public int year;
    @ColumnInfo
    public int isAllDay;
    @ColumnInfo
    public boolean isCancelledEvent;
    // Stored through DateConverter, since Room cannot persist java.util.Date by itself.
    @ColumnInfo
    @TypeConverters({DateConverter.class})
    public Date eventTime;
    // With autoGenerate, a value of 0 on insert makes Room assign the next id, so new objects can
    // leave it unset.
    @PrimaryKey(autoGenerate = true)
    public int id;
    // Must be non-null and is part of the unique index, but it is not the key, so several rows may
    // share it.
    @NonNull
    public String eventId;

    // Room builds rows through this no-argument constructor, then fills the public fields.
    public AllDayCalendarEvents() {
    }

    public int getIsAllDay() {
        return isAllDay;
    }

    public void setIsAllDay(int isAllDay) {
        this.isAllDay = isAllDay;
    }

    public boolean isCancelledEvent() {
        return isCancelledEvent;
    }

    public void setCancelledEvent(boolean cancelledEvent) {
        isCancelledEvent = cancelledEvent;
    }

    public Date getEventTime() {
        return eventTime;
    }

    public void setEventTime(Date eventTime) {
        this.eventTime = eventTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }


    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getDay_of_month() {
        return day_of_month;
    }

    public void setDay_of_month(int day_of_month) {
        this.day_of_month = day_of_month;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    @NonNull
    public String getEventId() {
        return eventId;
    }

    public void setEventId(@NonNull String eventId) {
        this.eventId = eventId;
    }
}
