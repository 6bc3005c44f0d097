package com.ixvetra.mSecure.mailclient.utilities.contacts.repositories.entities;

import androidx.room.Entity;

import com.ixvetra.mSecure.mailclient.utilities.calendar.repositories.entities.CalendarPolicyListData;

/** A contacts policy (table ContactPolicyListData); it has the columns of the calendar policies. */
@Entity(tableName = "ContactPolicyListData")
public class ContactPolicyListData extends CalendarPolicyListData {
}
