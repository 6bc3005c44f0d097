/*
 * Plays a 64-byte song.mp3 from the mVault directory through the vault's audio list and exercises
 * the player screen's controls. The MIME mapping and the registered media info must be in place
 * before the player opens, because the shadow player needs a length for the data source it is
 * handed. The steps then run in order: a backward jump refused at the start, a forward jump of at
 * least five seconds, pausing and resuming, a seek to 30 seconds, and a pause when the screen is
 * left.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.webkit.MimeTypeMap;
import android.widget.ListView;

import com.ixvetra.client.ClientAppStandIn;
import com.ixvetra.msecure.activities.ScrDashboardActivity;
import com.ixvetra.msecure.mediaplayer.MediaPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerTest {

    @Test
    public void anAudioFileFromTheVaultPlaysPausesSkipsSeeksAndPausesWhenLeft() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's MimeTypeMap starts without mappings, so mp3 is registered here for the
        // file to be seen as audio.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp3", "audio/mpeg");
        File song = new File(app.getDir("mVault", Context.MODE_PRIVATE), "song.mp3");
        // The bytes are all zero; only the file's presence matters, since its length is supplied
        // by the media info below.
        Files.write(song.toPath(), new byte[64]);
        // the device's player reads the file's length of one minute
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(song.getAbsolutePath())),
                new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ClientAppStandIn.install(app);
        ClientAppStandIn.pushConfiguration(app);
        Activity home = EnrolmentTest.enrol("1234");

        Activity vault = AppStarter.openTile(home, ScrDashboardActivity.VAULT);
        Activity audio = AppStarter.openVaultCategory(vault, 4);
        ListView files = audio.findViewById(R.id.rl_lvListRoot);
        // The adapter is set some time after the screen opens, so the click waits until it exists.
        AppStarter.waitUntil(() -> files.getAdapter() != null);
        files.performItemClick(files.getAdapter().getView(0, null, files), 0, 0);
        MediaPlayerActivity player = (MediaPlayerActivity) AppStarter.followStartedScreens(audio);
        assertEquals("song.mp3", player.songNameView.getText().toString());
        assertTrue(player.mediaPlayer.isPlaying());

        player.findViewById(R.id.btnBackward).performClick();
        // At the start of the song there are not five seconds to go back, so a toast is shown
        // instead of a seek.
        assertEquals("Cannot jump backward 5 seconds", ShadowToast.getTextOfLatestToast());

        // Two seconds of main-looper time let the song advance and the screen's position field
        // update before the skip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // the position that the screen shows, which the skip starts from
        int before = player.currentPosition;
        player.findViewById(R.id.btnForward).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The check uses >= because the player keeps advancing while the looper runs; if the
        // screen showed 2000 ms, the position must reach at least 7000 ms.
        assertTrue(player.mediaPlayer.getCurrentPosition() >= before + 5000);

        player.findViewById(R.id.btnPause).performClick();
        assertFalse(player.mediaPlayer.isPlaying());
        player.findViewById(R.id.btnPause).performClick();
        assertTrue(player.mediaPlayer.isPlaying());

        player.seekBar.setProgress(30_000);
        // The seek is set off through the listener's onStopTrackingTouch, the callback a finished
        // drag would deliver, after the progress is set.
        shadowOf(player.seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(player.seekBar);
        shadowOf(Looper.getMainLooper()).idle();
        // 30,000 ms is half of the 60,000 ms length registered for the file.
        assertEquals(30_000, player.mediaPlayer.getCurrentPosition());

        // leaving the screen pauses the song
        AppStarter.shown.pause();
        assertFalse(player.mediaPlayer.isPlaying());
    }
}
