/*
 * Hosts a PaintView sized to the display and saves the drawing as an image note when the user goes
 * back. onCreate initialises the view from the display metrics and stamps the current time into
 * dateText and the date label. onBackPressed reads the static PaintView.paintBitmap, compares it
 * against an all-white bitmap of the same size, and only when they differ inserts a Base64-encoded
 * note dated with dateText.
 */
package com.app.ssoft.seqritenotes.Views;

import app.db.ops.NoteDbHelper;
import app.resources2.ViewIds;
import app.notes.core.main.LayoutIds;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.app.ssoft.seqritenotes.Database.AppDataBase;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class PaintBrushActivity extends PhoneActivity {

        public PaintView paintView;
        public String dateText;
        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(LayoutIds.activity_paint_brush);

                paintView = (PaintView)findViewById(ViewIds.paintView);

                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().
                        getDefaultDisplay().
                        getMetrics(displayMetrics);
                // Must run before the view draws or back is pressed, since it creates the bitmap
                // that both onDraw and onBackPressed use.
                paintView.init(displayMetrics);
                TextView tv_date=findViewById(ViewIds.date);
                // The pattern gives the day without padding, a short month name, and 12-hour time
                // with an AM/PM marker; the same string becomes the saved note's date.
                SimpleDateFormat format2 = new SimpleDateFormat("d MMM, h:mm a");
                Calendar calendar = Calendar.getInstance();
                dateText = format2.format(calendar.getTime());
                tv_date.setText(dateText);

        }

        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
                getMenuInflater();
                return super.onCreateOptionsMenu(menu);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
                return super.onOptionsItemSelected(item);
        }

    @Override
    public void onBackPressed() {
        // The activity is finished before the insert runs, and the save happens on the calling
        // thread.
        super.onBackPressed();
        //insert the contents in database
        Bitmap bitmap=PaintView.paintBitmap;
        // A note is inserted only if the pixels differ from a white-filled bitmap of the same
        // size and config.
        Bitmap blank = Bitmap.createBitmap(bitmap.getWidth(),bitmap.getHeight(),bitmap.getConfig());
        blank.eraseColor(Color.WHITE);
        if(!bitmap.sameAs(blank)) {
            // Text and title are passed as null, which is why NotesListActivity routes this note
            // to the image-note screen.
            NoteDbHelper.insertNote(AppDataBase.getDatabase(this), null, null, dateText, null, false, AddImageNoteActivity.encodeBitmapToBase64(bitmap), null);
        }
    }
}
