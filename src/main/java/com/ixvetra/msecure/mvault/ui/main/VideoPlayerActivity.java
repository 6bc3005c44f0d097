/*
 * Shows a VideoView with playback controls for the file named by the "path" extra, puts the
 * "title" extra in the action bar and starts playing at once.
 */
package com.ixvetra.msecure.mvault.ui.main;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import java.io.File;

/** Plays a video of the vault (extras "path" and "title"), inside the vault's policies. */
public class VideoPlayerActivity extends PhoneActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        MediaController controller = new MediaController(this);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        // The path becomes a file URI; if the "path" extra is absent, new File throws on the null.
        videoView.setVideoURI(Uri.fromFile(new File(getIntent().getStringExtra("path"))));
        videoView.start();
    }
}
