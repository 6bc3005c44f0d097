/*
 * Is a row of the Contacts table and the object EditContactActivity receives as the CONTACT_INFO
 * extra, which is why it is Serializable. The edit form reads and writes it only through these
 * accessors, and some fields are never set by the form.
 */
package com.ixvetra.mSecure.mailclient.utilities.contacts.repositories.entities;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;
import java.util.List;

/** A contact of the signed-in account (table Contacts), keyed by the resource name the account gives it. */
@Entity(tableName = "Contacts")
public class Contacts implements Serializable {
    /**
     * Stored but not the key; save() never sets it, so an edited row keeps its value.
     */
    @ColumnInfo(name = "id")
    private int id;
    /**
     * Primary key; save() sends it as the id for the Outlook update and as the resource name for
     * the Google update, so an edit must leave it unchanged.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "resource_name")
    private String resourceName;
    @ColumnInfo(name = "first_name")
    private String firstName;
    @ColumnInfo(name = "last_name")
    private String lastName;
    /**
     * Mobile numbers in form order; the edit form shows at most two of them, and Outlook receives
     * only the first.
     */
    @ColumnInfo(name = "phone_number")
    private List<String> phoneNumber;
    @ColumnInfo(name = "business_phone_number")
    private List<String> businessPhoneNumber;
    /**
     * When saved from the form, addresses are trimmed, match the email pattern and contain no
     * exact duplicates.
     */
    @ColumnInfo(name = "email_address")
    private List<String> emailAddress;
    @ColumnInfo(name = "other_number")
    private List<String> otherNumber;
    @ColumnInfo(name = "birthday")
    private String birthday;
    @ColumnInfo(name = "profileUrl")
    private String profileUrl;
    /**
     * Sent back as the Google etag when the contact is updated.
     */
    @ColumnInfo(name = "e_tag")
    private String eTag;
    /**
     * The edit form never touches it, so an edited contact keeps its color.
     */
    @ColumnInfo(name = "profileColor")
    private int profileColor;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public List<String> getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(List<String> phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public List<String> getBusinessPhoneNumber() {
        return businessPhoneNumber;
    }

    public void setBusinessPhoneNumber(List<String> businessPhoneNumber) {
        this.businessPhoneNumber = businessPhoneNumber;
    }

    public List<String> getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(List<String> emailAddress) {
        this.emailAddress = emailAddress;
    }

    public List<String> getOtherNumber() {
        return otherNumber;
    }

    public void setOtherNumber(List<String> otherNumber) {
        this.otherNumber = otherNumber;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    public String getETag() {
        return eTag;
    }

    public void setETag(String eTag) {
        this.eTag = eTag;
    }

    public int getProfileColor() {
        return profileColor;
    }

    public void setProfileColor(int profileColor) {
        this.profileColor = profileColor;
    }
}
