/*
 * Creates three kinds of note from the notes list after enrolling with PIN 1234: a to-do list with
 * one item, a captioned photo taken from a camera result, and a drawing. It then checks that the
 * list shows them newest first. Each editor is left with onBackPressed, and the list's controller
 * is paused and resumed at the end so that the list reloads. No camera runs: the test hands back
 * an 8x8 bitmap as the capture result, and the drawing's touch events are dispatched to the paint
 * view directly.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.ssoft.seqritenotes.Views.NotesListActivity;
import com.app.ssoft.seqritenotes.Views.PaintView;
import com.ixvetra.client.ClientAppStandIn;
import com.ixvetra.msecure.activities.ScrDashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NoteKindsTest {

    @Test
    public void aToDoListAPhotoAndADrawingEachBecomeANote() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClientAppStandIn.install(app);
        ClientAppStandIn.pushConfiguration(app);
        NotesListActivity list = (NotesListActivity) AppStarter.openTile(EnrolmentTest.enrol("1234"), ScrDashboardActivity.NOTES);
        // The list's controller is captured now, before the three editors are opened and closed,
        // so that the list can be paused and resumed at the end.
        ActivityController<?> listScreen = AppStarter.shown;

        list.findViewById(R.id.btnTodo).performClick();
        Activity todo = AppStarter.followStartedScreens(list);
        shadowOf(todo).clickMenuItem(R.id.action_add);
        // The add action shows a dialog whose custom view is a single EditText for the item's
        // text.
        AlertDialog addItem = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(addItem).getView()).setText("milk");
        addItem.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work posted by the positive button before the to-do
        // screen is left.
        shadowOf(Looper.getMainLooper()).idle();
        todo.onBackPressed();

        list.findViewById(R.id.btnImage).performClick();
        Activity photoNote = AppStarter.followStartedScreens(list);
        AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the choice dialog is the one that starts a camera capture, as the next
        // assertion confirms.
        shadowOf(choices).clickOnItem(0);
        ShadowActivity.IntentForResult capture = shadowOf(photoNote).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The bitmap is returned under the data extra, the form in which an image capture without
        // an output Uri delivers its thumbnail.
        shadowOf(photoNote).receiveResult(capture.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        ((EditText) photoNote.findViewById(R.id.et_caption)).setText("whiteboard");
        photoNote.onBackPressed();

        list.findViewById(R.id.btnBrush).performClick();
        Activity drawing = AppStarter.followStartedScreens(list);
        View paper = drawing.findViewById(R.id.paintView);
        long now = SystemClock.uptimeMillis();
        // A down, move and up with the same timestamp make one stroke from (10,10) to (200,200);
        // drawing onto a 400x400 bitmap afterwards runs the view's drawing code.
        paper.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        paper.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 200, 200, 0));
        paper.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 200, 200, 0));
        paper.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
        // Robolectric's legacy graphics record strokes but paint no pixels: mark one as the screen shows it
        PaintView.paintBitmap.setPixel(100, 100, Color.RED);
        drawing.onBackPressed();

        // Pausing and resuming reloads the list; the three notes then sit at positions 0 to 2,
        // drawing first and to-do last, the reverse of the order they were made in.
        listScreen.pause().resume();
        assertEquals(3, list.notes.size());
        View newest = list.gridView.getAdapter().getView(0, null, list.gridView);
        View photo = list.gridView.getAdapter().getView(1, null, list.gridView);
        View todoNote = list.gridView.getAdapter().getView(2, null, list.gridView);
        // The drawing's tile is identified by its visible thumbnail, the other two by their note
        // text.
        assertEquals(View.VISIBLE, newest.findViewById(R.id.iv_imageThumbnail).getVisibility());
        assertEquals("whiteboard", ((TextView) photo.findViewById(R.id.tv_notes)).getText().toString());
        assertEquals("milk", ((TextView) todoNote.findViewById(R.id.tv_notes)).getText().toString());
    }
}
