/*
 * Turns a map from parent folder name to its child MenuModel list into JSON text and back,
 * creating a new Gson on each call. Null passes through in both directions.
 */
package com.ixvetra.mSecure.mailclient.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvetra.mSecure.mailclient.repositories.entities.MenuModel;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/** Stores the Outlook sub-folder map (parent folder name to its children) as JSON text. */
public final class MapTypeConverter {
    /**
     * The HashMap token makes fromJson return a HashMap whose lists hold MenuModel objects.
     */
    private static final Type MAP = new TypeToken<HashMap<String, List<MenuModel>>>() { }.getType();

    private MapTypeConverter() {
    }

    public static String fromStringMap(HashMap<String, List<MenuModel>> map) {
        return map == null ? null : new Gson().toJson(map, MAP);
    }

    public static HashMap<String, List<MenuModel>> fromString(String json) {
        return json == null ? null : new Gson().fromJson(json, MAP);
    }
}
