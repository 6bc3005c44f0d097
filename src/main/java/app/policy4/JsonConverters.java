package app.policy4;

import androidx.room.TypeConverter;

import com.ixvetra.msecure.policyconfiguration.BrowserWebSecurity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * Room type converters that store BrowserWebSecurity as JSON text through one shared Gson.
 */
public class JsonConverters implements Serializable {

    public static Gson gson = new Gson();

    @TypeConverter
    public static BrowserWebSecurity fromJson(String bwsList) {
        // A NULL column maps straight to a null BrowserWebSecurity without calling Gson.
        if (bwsList == null) {
            return (null);
        }
        Type ruleListType = new TypeToken<BrowserWebSecurity>() {
        }.getType();
        BrowserWebSecurity bws = gson.fromJson(bwsList, ruleListType);
        return bws;
    }

    @TypeConverter
    public static String toJson(BrowserWebSecurity someObjects) {
        // For null input Gson writes the text "null", which fromJson reads back as null.
        return gson.toJson(someObjects);
    }


}
