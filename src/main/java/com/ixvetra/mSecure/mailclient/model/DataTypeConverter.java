/*
 * Converts three kinds of list to and from JSON text with one shared Gson; each pair uses its own
 * TypeToken so that fromJson rebuilds elements of the right class. Every method returns null for
 * null input.
 */
package com.ixvetra.mSecure.mailclient.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvetra.mSecure.mailclient.repositories.entities.EmailAddressDetails;

import java.lang.reflect.Type;
import java.util.List;

/** Stores the lists of the mail and contact tables as JSON text; null stays null. */
public final class DataTypeConverter {
    private static final Gson GSON = new Gson();
    /**
     * The tokens keep the generic element type that erasure drops. Without them Gson would return
     * generic map objects instead of EmailAddressDetails or GMailLabel.
     */
    private static final Type ADDRESSES = new TypeToken<List<EmailAddressDetails>>() { }.getType();
    private static final Type LABELS = new TypeToken<List<GMailLabel>>() { }.getType();
    private static final Type STRINGS = new TypeToken<List<String>>() { }.getType();

    private DataTypeConverter() {
    }

    public static String ListToString(List<EmailAddressDetails> addresses) {
        return addresses == null ? null : GSON.toJson(addresses, ADDRESSES);
    }

    public static List<EmailAddressDetails> stringToList(String json) {
        // Malformed JSON makes Gson throw JsonSyntaxException; nothing here catches it.
        return json == null ? null : GSON.fromJson(json, ADDRESSES);
    }

    public static String FolderListListToString(List<GMailLabel> labels) {
        return labels == null ? null : GSON.toJson(labels, LABELS);
    }

    public static List<GMailLabel> stringToFolderList(String json) {
        return json == null ? null : GSON.fromJson(json, LABELS);
    }

    /**
     * Contact values are plain strings, so this pair needs no model class.
     */
    public static String listToContactString(List<String> values) {
        return values == null ? null : GSON.toJson(values, STRINGS);
    }

    public static List<String> stringToContactList(String json) {
        return json == null ? null : GSON.fromJson(json, STRINGS);
    }
}
