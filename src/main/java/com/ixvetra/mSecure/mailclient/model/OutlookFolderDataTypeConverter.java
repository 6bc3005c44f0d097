/*
 * Turns the top-level MenuModel folder list into JSON text and back with a new Gson per call; null
 * input gives null.
 */
package com.ixvetra.mSecure.mailclient.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvetra.mSecure.mailclient.repositories.entities.MenuModel;

import java.lang.reflect.Type;
import java.util.List;

/** Stores the list of top-level Outlook folders as JSON text. */
public final class OutlookFolderDataTypeConverter {
    /**
     * Keeps the MenuModel element type for fromJson, which erasure would otherwise drop.
     */
    private static final Type FOLDERS = new TypeToken<List<MenuModel>>() { }.getType();

    private OutlookFolderDataTypeConverter() {
    }

    public static String ListToString(List<MenuModel> folders) {
        return folders == null ? null : new Gson().toJson(folders, FOLDERS);
    }

    public static List<MenuModel> stringToList(String json) {
        return json == null ? null : new Gson().fromJson(json, FOLDERS);
    }
}
