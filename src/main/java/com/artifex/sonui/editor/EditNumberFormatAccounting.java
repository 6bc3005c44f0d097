/*
 * Loads currency labels and number-format strings from the bundled currencies.json asset into
 * static arrays, lists them on a wheel in a popup dropped below a view, and writes the chosen
 * format to the document's selected cells. On opening, the checkbox is ticked if the cell format
 * has two decimal places, and the wheel is set by stripping those decimals and matching against
 * the loaded formats. Each wheel or checkbox change rebuilds the format through
 * applyAccountingFormat. The static arrays are shared by show, both listeners and
 * applyAccountingFormat, and are set to null on dismiss, so they are filled again on each show.
 */
package com.artifex.sonui.editor;

import app.doc.FileHelper;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;

import com.artifex.solib.SODoc;

import h.a.a.d_2;
import h.a.a.h.b;

import kankan.wheel.widget.WheelView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditNumberFormatAccounting {

    public static String[] currencyNames;
    public static String[] currencyFormats;

    /**
     * Takes the format at the wheel's current row and, if the checkbox is ticked, turns every
     * "#,##0" into "#,##0.00". For example, "X#,##0" becomes "X#,##0.00", and a format with two
     * sections has both changed. It indexes currencyFormats, so it depends on show having filled
     * that array.
     */
    public static void applyAccountingFormat(final SODoc doc, WheelView wheel, CheckBox checkBox)
    {
        String base = currencyFormats[wheel.getCurrentItem()];
        if (checkBox.isChecked())
            base = base.replace("#,##0", "#,##0.00");
        doc.setSelectedCellFormat(base);
    }

    public static void show(Context context, View parent, final SODoc doc) {

        String json = FileHelper.readAsset(context, "currencies.json");
        if (json != null) {
            try {
                JSONObject data = new JSONObject(json);
                JSONArray raw = data.getJSONArray("currencies");
                currencyNames = new String[raw.length()];
                currencyFormats = new String[raw.length()];
                for (int i = 0; i < raw.length(); i++) {
                    JSONObject currency = raw.getJSONObject(i);
                    String description = currency.getString("description");
                    String format = currency.getString("format");
                    String token = currency.getString("token");
                    // When a token is given, a string resource with that name supplies a localized
                    // label. A lookup that returns id 0 keeps the JSON description.
                    if (token != null && !token.isEmpty())
                    {
                        String packageName = context.getPackageName();
                        int resId = context.getResources().getIdentifier(token, "string", packageName);
                        if (resId != 0)
                            description = context.getString(resId);
                    }
                    currencyNames[i] = description;
                    currencyFormats[i] = format;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        View currencySelector = View.inflate(context, R.layout.sodk_editor_number_format_accounting, null);

        final WheelView wheel = currencySelector.findViewById(R.id.cur_wheel);
        b<String> adapter = new b<>(context, currencyNames);
        adapter.c = 18;
        adapter.b = context.getResources().getColor(R.color.sodk_editor_wheel_item_text_color);
        wheel.setViewAdapter(adapter);
        wheel.setVisibleItems(5);

        final CheckBox decimalPlacesCheckBox = currencySelector.findViewById(R.id.decimal_places_checkbox);

        // check if the current cell format has 2 d.p.
        String format = doc.getSelectedCellFormat();
        boolean hasDP = format.contains("#,##0.00");
        decimalPlacesCheckBox.setChecked(hasDP);

        // match the wheel to the current cell format
        format = format.replace("#,##0.00", "#,##0");
        // Comparison is exact and the first equal entry wins. For example, a cell format
        // "X#,##0.00" becomes "X#,##0" and matches a stored "X#,##0". With no match, the wheel
        // keeps its initial row.
        for (int i = 0; i < currencyFormats.length; i++) {
            if (format.equals(currencyFormats[i])) {
                wheel.setCurrentItem(i);
                break;
            }
        }

        // Only the b callback acts: it reapplies the format for the row and checkbox state current
        // at that moment.
        wheel.a(new d_2() {
            @Override
            public void a(WheelView wheelView) {
            }

            @Override
            public void b(WheelView wheelView) {
                applyAccountingFormat(doc, wheel, decimalPlacesCheckBox);
            }
        });
        // Toggling the checkbox also rebuilds from the wheel's current row, so the two controls
        // always combine into one format.
        decimalPlacesCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                applyAccountingFormat(doc, wheel, decimalPlacesCheckBox);

            }
        });

        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the popup sizes to its content.
        final PopupWindow currencyPicker = new NUIPopupWindow(currencySelector, -2, -2);
        currencyPicker.setFocusable(true);
        currencyPicker.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Nulling the static arrays here means the next show reloads them from the asset.
                wheel.f();
                currencyNames = null;
                currencyFormats = null;

            }
        });
        currencyPicker.showAsDropDown(parent, 30, 30);
    }

}
