/*
 * Lets the user pick a picture from the camera or the gallery, shows it, and stores it with its
 * caption as a note when the user leaves. onCreate fills the fields from the extras when isEdited
 * is set, or stamps a fresh creation date, and opens the choice dialog at once for a new picture
 * note. launchCamera and launchGallery are static, take the activity and start a picker through
 * start, and onActivityResult puts the returned picture into bitmap. onBackPressed, also reached
 * from the Up button, writes the row only while bitmap is non-null.
 */
package com.app.ssoft.seqritenotes.Views;

import app.common.util.AppUtils;
import app.db.ops.NoteDbHelper;
import com.app.ssoft.seqritenotes.Database.AppDataBase;
import app.ui.dialog.DialogChoiceListener;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixvetra.msecure.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A picture note: a photo from the camera or the gallery with a caption, stored as Base64 when
 * the user goes back. Extras: isImageNote for a new one, or imageTN, imageCaption, isEdited, Date,
 * nID, editedDate, isPinned for one from the list.
 */
public class AddImageNoteActivity extends PhoneActivity {
    /**
     * Distinct request codes let onActivityResult tell which picker answered.
     */
    static final int CAMERA_REQUEST = 1;
    static final int GALLERY_REQUEST = 2;

    public ImageView imageView;
    public EditText captionText;
    /**
     * The current picture: null until one is loaded, and nothing is stored on back while it stays
     * null.
     */
    public Bitmap bitmap;
    public boolean isEdited;
    public boolean isPinned;
    /**
     * Row id of the edited note, 0 when the nID extra is absent; used only on the edit path of
     * onBackPressed.
     */
    public int noteId;
    /**
     * Creation date, kept as given for an edited note so that re-saving does not change it.
     */
    public String date;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_image_note);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        imageView = findViewById(R.id.iv_note_image);
        captionText = findViewById(R.id.et_caption);
        imageView.setOnClickListener(v -> showChoices());
        Intent intent = getIntent();
        isEdited = intent.getBooleanExtra("isEdited", false);
        if (isEdited) {
            bitmap = AppUtils.decodeBitmap(intent.getStringExtra("imageTN"));
            imageView.setImageBitmap(bitmap);
            captionText.setText(intent.getStringExtra("imageCaption"));
            date = intent.getStringExtra("Date");
            noteId = intent.getIntExtra("nID", 0);
            isPinned = intent.getBooleanExtra("isPinned", false);
        } else {
            date = AddNotesActivity.now();
        }
        // Checked after the edit branch, so a new picture note starts straight in the chooser
        // instead of on an empty image view.
        if (intent.getBooleanExtra("isImageNote", false)) {
            showChoices();
        }
    }

    public void showChoices() {
        CharSequence[] items = {"Take Photo", "Choose from Gallery", "Cancel"};
        new AlertDialog.Builder(this)
                .setTitle(R.string.add_photo)
                .setItems(items, new DialogChoiceListener(this, items))
                .show();
    }

    public static void launchCamera(AddImageNoteActivity activity) {
        start(activity, new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST);
    }

    public static void launchGallery(AddImageNoteActivity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        start(activity, intent, GALLERY_REQUEST);
    }

    /**
     * Catches ActivityNotFoundException, which startActivityForResult throws when no installed app
     * handles the intent, and shows a toast instead of crashing.
     */
    private static void start(AddImageNoteActivity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "No app found to perform this task", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * PNG is lossless, so the quality value 100 is ignored; Base64.DEFAULT wraps the output with
     * line breaks.
     */
    public static String encodeBitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result leaves the current picture as it was.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // Without an output file, the camera returns only a small thumbnail bitmap under the extra
        // "data".
        if (requestCode == CAMERA_REQUEST && data.getExtras() != null) {
            bitmap = (Bitmap) data.getExtras().get("data");
        } else if (requestCode == GALLERY_REQUEST && data.getData() != null) {
            // Try-with-resources closes the stream; decodeStream returns null for data it cannot
            // decode, which clears bitmap so that nothing would be saved.
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                Toast.makeText(this, "The picture can't be read", Toast.LENGTH_SHORT).show();
            }
        }
        // Runs after either branch; when neither matched, it just sets the unchanged picture
        // again.
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (bitmap != null) {
            AppDataBase db = AppDataBase.getDatabase(this);
            String caption = captionText.getText().toString();
            // An edited note keeps its id, date and pin state and gets a fresh edited date; a new
            // one gets no edited date and is unpinned. Title and text are null for picture notes
            // in both cases.
            if (isEdited) {
                NoteDbHelper.insertNoteWithIndex(db, null, null, date, AddNotesActivity.now(), isPinned,
                        encodeBitmapToBase64(bitmap), caption, noteId);
            } else {
                NoteDbHelper.insertNote(db, null, null, date, null, false, encodeBitmapToBase64(bitmap), caption);
            }
        }
        super.onBackPressed();
    }
}
