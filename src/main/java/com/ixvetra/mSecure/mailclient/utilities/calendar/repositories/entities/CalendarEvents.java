/*
 * Room entity for the CalendarEvents table, with the same columns as AllDayCalendarEvents but
 * keyed by eventId, so each event id has at most one row. Fields are public and also have getters
 * and setters. A second constructor copies the values of an AllDayCalendarEvents into a new object
 * of this type.
 */
package com.ixvetra.mSecure.mailclient.utilities.calendar.repositories.entities;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.ixvetra.mSecure.mailclient.model.DateConverter;

import java.util.Date;

@Entity(tableName = "CalendarEvents")
public class CalendarEvents {
    @ColumnInfo(name = "subject")
    public String subject;
    @ColumnInfo
    public String location;
    @ColumnInfo
    public String startTime;
    @ColumnInfo
    public String endTime;
    @ColumnInfo(name = "day_of_month")
    public int day_of_month;
    @ColumnInfo(name = "month")
    public int month;
    @ColumnInfo(name = "year")
    public int year;
    @ColumnInfo
    public int isAllDay;
    @ColumnInfo
    public boolean isCancelledEvent;
    @ColumnInfo
    @TypeConverters({DateConverter.class})
    public Date eventTime;
    /**
     * Has no annotation but is still stored as an ordinary column. Unlike in AllDayCalendarEvents
     * it is not generated, so it holds whatever the caller sets, which is 0 by default.
     */
    public int id;
    /**
     * Because the key is the event id, storing a second row with the same eventId conflicts with
     * the existing row instead of adding another.
     */
    @PrimaryKey
    @NonNull
    public String eventId;

    public CalendarEvents() {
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

    /**
     * Copies every field except id and eventId. eventId is left null despite its non-null
     * annotation, so the caller must set it before the row is stored; id stays 0.
     */
    public CalendarEvents(AllDayCalendarEvents events) {
        this.subject = events.getSubject();
        this.location = events.getLocation();
        this.startTime = events.getStartTime();
        this.endTime = events.getEndTime();
        this.day_of_month = events.getDay_of_month();
        this.month = events.getMonth();
        this.year = events.getYear();
        this.isAllDay = events.getIsAllDay();
        this.isCancelledEvent = events.isCancelledEvent();
        // Only the reference is copied, so both objects share one Date, and changing it through
        // one object also changes the other.
        this.eventTime = events.getEventTime();
    }
}
