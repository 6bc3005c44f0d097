/*
 * Plays the audio file whose path arrives in the music_file extra, showing its name, artist and
 * cover, with play/pause, 5-second skip buttons and a seek bar. onCreate reads metadata and wires
 * the controls, then startPlayback creates a MediaPlayer and starts progressUpdater. Every 100 ms,
 * progressUpdater copies the player's duration and position into the labels, the seek bar and
 * currentPosition, which the skip buttons read. onCompletion stops and resets the player and sets
 * playbackCompleted, so the next play tap rebuilds the player through startPlayback. onDestroy
 * releases the player and drops pending updates.
 */
package com.ixvetra.msecure.mediaplayer;

import app.player.PlayerIds;
import app.player.LayoutResources;
import app.player.TimeFormatter;
import app.player.DrawableResources;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

public class MediaPlayerActivity extends AppCompatActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    public ImageButton backwardButton;
    public ImageButton forwardButton;
    public ImageButton playPauseButton;
    public TextView songNameView;
    public TextView artistView;
    public ImageView logoView;
    public TextView startTimeView;
    public TextView songTimeView;
    public SeekBar seekBar;
    public Handler messageHandler = new Handler();
    public MediaPlayer mediaPlayer;
    /**
     * Static, so the last skip target and the duration are shared by every instance of this
     * activity. progressUpdater refreshes duration, and the forward skip uses it as its upper
     * bound.
     */
    public static int seekPosition;
    public static int duration;
    public TimeFormatter timeFormatter;
    /**
     * Position in milliseconds as of the last progressUpdater run, so it can be up to about 100 ms
     * old. The skip buttons compute from it rather than asking the player.
     */
    public int currentPosition;
    /**
     * Set when startPlayback finds its new player already playing. It suppresses starting for that
     * one call and is reset to false at the end of the call.
     */
    public boolean isRestarting;
    /**
     * True from onCompletion until the next play tap, which then rebuilds the player through
     * startPlayback instead of calling start on the reset one.
     */
    public boolean playbackCompleted = false;
    public String filePath;


    /**
     * Method which updates the SeekBar progress
     */
    public void scheduleProgressUpdate() {
        // Posts one run of progressUpdater 100 ms from now. Each run reposts itself, so one call
        // starts a loop that lasts until mediaPlayer is null or onDestroy removes the callbacks.
        progressHandler.postDelayed(progressUpdater, 100);
    }

    /**
     * Runnable that refreshes the time labels and the SeekBar every 100 ms
     */
    public Handler progressHandler = new Handler();
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // With no player, this run shows a toast and does not repost, which ends the update
            // loop.
            if (mediaPlayer == null) {
                Toast.makeText(MediaPlayerActivity.this, "Error updating the time", Toast.LENGTH_SHORT).show();
            } else {
                duration = mediaPlayer.getDuration();
                currentPosition = mediaPlayer.getCurrentPosition();
                songTimeView.setText("" + timeFormatter.formatDuration(duration));
                startTimeView.setText("" + timeFormatter.formatDuration(currentPosition));

                // Progress percentage is computed but not used
                timeFormatter.calculatePercent(currentPosition, duration);
                // The seek bar max is the duration set in startPlayback, so progress is in
                // milliseconds. For example, at 30000 of 120000 ms the thumb sits a quarter of the
                // way along.
                seekBar.setProgress(currentPosition);
                progressHandler.postDelayed(this, 100);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.media_player_design);
        getSupportActionBar().hide();
        // The extra holds a file path. It is used as a File for the displayed name, by
        // MediaMetadataRetriever for the tags, and through Uri.parse for the player.
        filePath = (String) getIntent().getStringExtra("music_file");
        /*Fetching all the ids*/
        backwardButton = findViewById(PlayerIds.btnBackward);
        forwardButton = findViewById(PlayerIds.btnForward);
        playPauseButton = findViewById(PlayerIds.btnPause);
        songNameView = findViewById(PlayerIds.txtSname);
        logoView = findViewById(PlayerIds.imgLogo);
        artistView = findViewById(PlayerIds.txtArtistname);
        startTimeView = findViewById(PlayerIds.txtStartTime);
        songTimeView = findViewById(PlayerIds.txtSongTime);
        seekBar = findViewById(PlayerIds.sBar);

        /*Setting up the seek bar */
        seekBar.setProgress(0);
        seekBar.setClickable(true);

        playPauseButton.setEnabled(true);
        /*retrieving the file */
        File file = new File(filePath);
        String nameOfSong = file.getName();
        songNameView.setText(nameOfSong);

        MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
        // Metadata is read once here. A missing or empty artist hides the artist line rather than
        // showing an empty label.
        metadataRetriever.setDataSource(filePath);
        String artistName = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
        if (artistName != null && !artistName.isEmpty()) {
            artistView.setVisibility(View.VISIBLE);
            artistView.setText(artistName);
        } else {
            artistView.setVisibility(View.GONE);
        }
        // The embedded picture is taken before the retriever is released. If it is absent or
        // cannot be decoded to a bitmap, the audio_wave drawable is shown instead.
        byte[] albumArt = metadataRetriever.getEmbeddedPicture();
        try {
            metadataRetriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (albumArt != null) {
            Bitmap albumArtBitmap = BitmapFactory.decodeByteArray(albumArt, 0, albumArt.length);
            if (albumArtBitmap != null) {
                logoView.setBackground(new BitmapDrawable(getResources(), albumArtBitmap));
            } else {
                logoView.setBackground(getDrawable(DrawableResources.audio_wave));
            }
        } else {
            logoView.setBackground(getDrawable(DrawableResources.audio_wave));
        }

        timeFormatter = new TimeFormatter();

        /**
         * Listener which seeks the player to the position the user picked on the seekbar
         * */
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Seeks only while playing. After a drag on a paused player, the next updater run
            // moves the thumb back to the real position. In both cases another updater run is
            // scheduled.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.seekTo(seekBar.getProgress());
                }
                scheduleProgressUpdate();
            }
        });

        try {

            // Playback starts before the button listeners are attached. startPlayback catches its
            // own exceptions and shows its own dialog, so this catch only sees failures while
            // wiring the listeners.
            startPlayback();

            playPauseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Four cases: no player (toast), paused mid-track (resume with start),
                    // finished (clear the flag and rebuild through startPlayback), or playing
                    // (pause). The icon always shows the action the next tap will take.
                    if (mediaPlayer == null) {
                        Toast.makeText(MediaPlayerActivity.this, "Error playing this file", Toast.LENGTH_SHORT).show();
                    } else if (mediaPlayer != null && mediaPlayer.isPlaying() == false && playbackCompleted == false) {
                        playPauseButton.setImageDrawable(getDrawable(DrawableResources.icon_pause_btn));
                        mediaPlayer.start();

                    } else if (mediaPlayer != null && mediaPlayer.isPlaying() == false && playbackCompleted == true) {
                        playbackCompleted = false;
                        playPauseButton.setImageDrawable(getDrawable(DrawableResources.icon_pause_btn));
                        startPlayback();
                    } else {
                        mediaPlayer.pause();
                        playPauseButton.setImageDrawable(getDrawable(DrawableResources.icon_play_btn));
                    }

                }
            });

            forwardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: at 12000 ms of a 15000 ms track, 12000 + 5000 = 17000 exceeds the
                    // duration, so the skip is refused with a toast. At 9000 ms it seeks to 14000.
                    int temp = (int) currentPosition;
                    if (mediaPlayer == null) {
                        Toast.makeText(MediaPlayerActivity.this, "Error playing this file", Toast.LENGTH_SHORT).show();
                    } else {
                        if (temp + 5000 <= duration) {
                            seekPosition = temp + 5000;
                            mediaPlayer.seekTo(seekPosition);
                        } else {
                            Toast.makeText(getApplicationContext(), "Cannot jump forward 5 seconds", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            backwardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position must stay above zero after the jump. At 5000 ms the result
                    // would be 0, which is refused, while at 8000 ms it seeks to 3000.
                    int temp = (int) currentPosition;
                    if (mediaPlayer == null) {
                        Toast.makeText(MediaPlayerActivity.this, "Error playing this file", Toast.LENGTH_SHORT).show();
                    } else {
                        if (temp - 5000 > 0) {
                            seekPosition = temp - 5000;
                            mediaPlayer.seekTo((seekPosition));
                        } else {
                            Toast.makeText(getApplicationContext(), "Cannot jump backward 5 seconds", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            /*Block for catching an exception*/
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to play a selected file", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * To start a new playback
     */
    public void startPlayback() {

        try {
            // Any previous player, such as the one reset by onCompletion, is released before a new
            // one is created from the file path.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            // MediaPlayer.create returns an already prepared player, so start can be called on it
            // without a separate prepare step.
            mediaPlayer = MediaPlayer.create(this, Uri.parse(filePath));

            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);

            // If the new player already reports playing, it is stopped, released and dropped, and
            // the bar is reset. isRestarting is then set so that this call starts nothing.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                seekBar.setProgress(0);
                isRestarting = true;
            }
            if (!isRestarting) {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();

                }
                mediaPlayer.start();
                // The seek bar range becomes the track length in milliseconds, matching the
                // positions that progressUpdater writes into it.
                seekBar.setMax(mediaPlayer.getDuration());
                scheduleProgressUpdate();
            }
            isRestarting = false;
        } catch (Exception e) {
            // Any exception above, including one raised while creating or starting the player,
            // shows a non-cancelable dialog whose OK button finishes the activity.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Error");
            builder.setMessage("Unable to play this file");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    MediaPlayerActivity.this.finish();
                }
            });
            AlertDialog alert = builder.create();
            alert.setCancelable(false);
            alert.show();
            e.printStackTrace();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Toast.makeText(MediaPlayerActivity.this, "Error playing this file", Toast.LENGTH_SHORT).show();
        // Returning false leaves the error unhandled here, so MediaPlayer then calls onCompletion,
        // which resets the player and shows the play icon.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released and pending progressUpdater runs are removed together, so the
        // loop does not run again against the released player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            messageHandler.removeCallbacksAndMessages(null);
            progressHandler.removeCallbacksAndMessages(null);
        }
        MediaPlayerActivity.this.finish();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp != null) {
            // stop followed by reset returns the player to the idle state. The next play tap sees
            // playbackCompleted and replaces the player through startPlayback rather than calling
            // start on this one.
            synchronized (mp) {
                try {
                    mp.stop();
                    mp.reset();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        playbackCompleted = true;
        seekBar.setProgress(0);

        playPauseButton.setImageDrawable(getDrawable(DrawableResources.icon_play_btn));
    }


    /*Activity Life cycle methods*/

    @Override
    public void onPause() {
        super.onPause();
        // Playback pauses whenever the activity leaves the foreground. onResume then shows the
        // play icon, and a tap resumes through the start branch because playbackCompleted is still
        // false.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any player that is not playing gets the play icon here, whether it was paused by
        // onPause, paused by the user or stopped after completion.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            playPauseButton.setImageDrawable(getDrawable(DrawableResources.icon_play_btn));
        }
    }
}
