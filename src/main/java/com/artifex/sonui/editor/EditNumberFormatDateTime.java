/*
 * Loads country keys and per-country date/time format lists from the bundled date_time.json asset
 * into static fields, then shows two linked wheels (country and format) in a popup below a view.
 * On opening, every country's list is searched for the current cell format to preset both wheels;
 * otherwise both start at row 0. Turning the country wheel swaps in that country's list with
 * shortened labels and applies its first format. Turning the format wheel applies the full format
 * string at its row from the shared formats array. The listeners share the static fields, which
 * are nulled on dismiss so each show reloads them.
 */
package com.artifex.sonui.editor;

import app.doc.FileHelper;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.PopupWindow;

import com.artifex.solib.SODoc;

import h.a.a.d_2;
import h.a.a.h.b;

import java.util.HashMap;

import kankan.wheel.widget.WheelView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditNumberFormatDateTime {

    /**
     * countries holds the raw JSON keys and countryNames holds the display labels at the same
     * index. formats is the full-string list for the selected country, and the format wheel's rows
     * index into it.
     */
    public static String[] countries;
    public static HashMap<String, String[]> formatsByCountry;
    public static String[] formats;
    public static String[] countryNames;

    public static void show(Context context, View parent, final SODoc doc) {

        String json = FileHelper.readAsset(context, "date_time.json");
        if (json != null) {
            try {
                JSONObject data = new JSONObject(json);
                JSONArray raw = data.getJSONArray("countries");
                countries = new String[raw.length()];
                countryNames = new String[raw.length()];
                for (int i = 0; i < raw.length(); i++) {
                    String string = raw.getString(i);
                    countries[i] = string;
                    // The resource name is the key with spaces turned into underscores, for
                    // example "New Zealand" becomes "New_Zealand". This name is also the fallback
                    // label when no non-empty translation exists.
                    String displayName = string.replace(" ", "_");
                    String packageName = context.getPackageName();
                    Resources resources = context.getResources();
                    int resId = resources.getIdentifier(displayName, "string", packageName);
                    if (resId != 0) {
                        String translation = context.getString(resId);
                        if (translation != null && !translation.isEmpty())
                            displayName = translation;
                    }
                    countryNames[i] = displayName;
                }
                // Every country key must also appear under "formats". A missing key makes
                // getJSONArray throw, leaving formatsByCountry partly filled.
                formatsByCountry = new HashMap<>();
                JSONObject raw3 = data.getJSONObject("formats");
                for (int i = 0; i < countries.length; i++) {
                    JSONArray f = raw3.getJSONArray(countries[i]);
                    String[] formats = new String[f.length()];
                    for (int j = 0; j < f.length(); j++) {
                        formats[j] = f.getString(j);
                    }
                    formatsByCountry.put(countries[i], formats);
                }
                // The first country's list is the default, matching the country wheel's initial
                // row 0.
                formats = formatsByCountry.get(countries[0]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        View dateTimePicker = View.inflate(context, R.layout.sodk_editor_number_format_datetime, null);

        final WheelView countryWheel = dateTimePicker.findViewById(R.id.country_wheel);
        b<String> countryAdapter = new b<>(context, countryNames);
        countryAdapter.c = 18;
        countryAdapter.b = context.getResources().getColor(R.color.sodk_editor_wheel_item_text_color);
        countryWheel.setViewAdapter(countryAdapter);
        countryWheel.setVisibleItems(5);

        final WheelView formatWheel = dateTimePicker.findViewById(R.id.format_wheel);
        // Until a country change, this adapter shows the full format strings, not the shortened
        // labels built in the country listener.
        final b<String> formatAdapter = new b<>(context, formats);
        formatAdapter.c = 18;
        formatAdapter.b = context.getResources().getColor(R.color.sodk_editor_wheel_item_text_color);
        formatWheel.setViewAdapter(formatAdapter);
        formatWheel.setVisibleItems(5);

        String currentCellFormat = doc.getSelectedCellFormat();
        boolean found = false;
        // The search scans countries in order, then formats within each. The first exact match
        // ends both loops through the label, after the matched list is made current and both
        // wheels are positioned.
        loop:
        for (int c = 0; c < countries.length; c++) {
            String country = countries[c];
            String[] countryFormats = formatsByCountry.get(country);
            for (int f = 0; f < countryFormats.length; f++) {
                if (countryFormats[f].equals(currentCellFormat)) {
                    formats = countryFormats;
                    formatAdapter.i = countryFormats;
                    formatWheel.a(true);
                    countryWheel.setCurrentItem(c);
                    formatWheel.setCurrentItem(f);
                    found = true;
                    break loop;
                }
            }
        }
        // formats still holds the first country's list here, so row 0 on both wheels stays
        // consistent.
        if (!found) {
            countryWheel.setCurrentItem(0);
            formatWheel.setCurrentItem(0);
        }

        countryWheel.a(new d_2() {

            @Override
            public void a(WheelView wheelView) {
            }

            @Override
            public void b(WheelView wheelView) {
                // Only the labels are shortened, and formats keeps the full strings that are
                // applied. For example, "[abc]d/m/yy;@" cuts after the last "]" to "d/m/yy;@",
                // then before ";@" to "d/m/yy". A format starting with "[h]" keeps its brackets.
                String country = countries[countryWheel.getCurrentItem()];
                formats = formatsByCountry.get(country);
                String[] shortNames = new String[formats.length];
                for (int i = 0; i < formats.length; i++) {
                    String format = formats[i];
                    // drop a leading bracketed prefix (unless it starts with [h]) and a trailing ";@"
                    int p = format.lastIndexOf("]");
                    if (p >= 0 && format.indexOf("[h]") != 0)
                        format = format.substring(p + 1);
                    p = format.indexOf(";@");
                    if (p >= 0)
                        format = format.substring(0, p);
                    shortNames[i] = format;
                }
                formatAdapter.i = shortNames;
                formatWheel.a(true);
                formatWheel.setCurrentItem(0);
                // The first format is applied at once, so the cell matches the wheel reset to row
                // 0. This requires each country's list to be non-empty.
                doc.setSelectedCellFormat(formats[0]);
            }
        });

        formatWheel.a(new d_2() {
            @Override
            public void a(WheelView wheelView) {
            }

            @Override
            public void b(WheelView wheelView) {
                // It reads the shared formats, so the row indexes whichever country's list was
                // last selected.
                String format = formats[formatWheel.getCurrentItem()];
                doc.setSelectedCellFormat(format);
            }
        });

        final PopupWindow datePicker = new NUIPopupWindow(dateTimePicker, -2, -2);
        datePicker.setFocusable(true);
        datePicker.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Nulling the static fields here means the next show rebuilds them from the asset.
                countryWheel.f();
                formatWheel.f();
                countries = null;
                formats = null;
                formatsByCountry = null;
            }
        });
        datePicker.showAsDropDown(parent, 30, 30);
    }
}
