/*
 * Opens the editor directly with an ACTION_VIEW intent for a content URI. It checks that the
 * editor reads the text through the content resolver and takes the file name as its title.
 * Enrolment with PIN 1234 comes first, so the editor starts in an enrolled app.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.android.texteditorapplication.TextFileEditorActivity;
import com.ixvetra.client.ClientAppStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;

@RunWith(RobolectricTestRunner.class)
public class TextEditorViewTest {

    @Test
    public void aTextSharedByContentUriOpensInTheEditor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClientAppStandIn.install(app);
        ClientAppStandIn.pushConfiguration(app);
        EnrolmentTest.enrol("1234");
        Uri shared = Uri.parse("content://com.example.files/notes/agenda.txt");
        // Registering the stream makes the content resolver hand back these bytes when the editor
        // opens the URI.
        shadowOf(app.getContentResolver()).registerInputStream(shared, new ByteArrayInputStream("agenda for monday".getBytes()));

        TextFileEditorActivity editor = Robolectric.buildActivity(TextFileEditorActivity.class,
                new Intent(Intent.ACTION_VIEW, shared)).setup().get();
        EditText text = editor.findViewById(R.id.text);
        // The text arrives after setup returns, so the test waits for it.
        AppStarter.waitUntil(() -> text.getText().toString().trim().equals("agenda for monday"));
        assertEquals("agenda for monday", text.getText().toString().trim());
        // The title is the last segment of the URI path.
        assertEquals("agenda.txt", editor.getTitle().toString());
    }
}
