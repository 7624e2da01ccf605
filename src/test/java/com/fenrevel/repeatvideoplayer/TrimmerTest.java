/*
 * Tests the player activity with a shadowed VideoView and a real MediaPlayer prepared over a
 * registered 10-second clip. play starts the activity on the clip's path and fires its prepared
 * listener by hand. Each test then checks how the mute, autoplay and auto-repeat flags shape
 * playback at the start, at the section end and at the file end.
 */
package com.fenrevel.repeatvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.VideoView;

import com.fenrevel.repeatvideoplayer.myslider.ActivityTrimmerNew;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TrimmerTest {

    static final String PATH = "/sdcard/Movies/clip.mp4";
    PrefsManager prefs;
    ActivityTrimmerNew trimmer;
    VideoView videoView;
    MediaPlayer mediaPlayer;

    @Before
    public void setUp() throws Exception {
        // Clears the singleton so prefs is a fresh instance over this test's application.
        PrefsManager.instance = null;
        Application app = RuntimeEnvironment.getApplication();
        prefs = PrefsManager.getInstance(app);
        // Registers the path with a duration of 10000 ms, which the bars then take as their
        // maximum.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(PATH), new ShadowMediaPlayer.MediaInfo(10000, 0));
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setDataSource(PATH);
        mediaPlayer.prepare();
        // A volume of 0.5 set before play makes it visible whether mute changed it to 0.
        mediaPlayer.setVolume(0.5f, 0.5f);
    }

    /** Starts the player as the launcher does and reports the video as prepared. */
    ShadowVideoView play() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityTrimmerNew.class).putExtra("videouripath", PATH);
        trimmer = Robolectric.buildActivity(ActivityTrimmerNew.class, intent).setup().get();
        videoView = trimmer.findViewById(R.id.videoView);
        ShadowVideoView shadow = shadowOf(videoView);
        assertEquals(PATH, shadow.getVideoPath());
        // Passes the real player, so the bars read its 10000 ms duration and mute can set its
        // volume.
        shadow.getOnPreparedListener().onPrepared(mediaPlayer);
        return shadow;
    }

    /** Section 2 s to 6 s; playback stands at 7 s, and the player looks once. */
    void passTheSectionEnd() {
        ((SeekBar) trimmer.findViewById(R.id.seekBarStart)).setProgress(2000);
        // The start bar's listener seeks the video as soon as its progress is set.
        assertEquals(2000, videoView.getCurrentPosition());
        ((SeekBar) trimmer.findViewById(R.id.seekBarEnd)).setProgress(6000);
        videoView.start();
        videoView.seekTo(7000);
        // 150 ms lets one 100 ms check run: 7000 >= 6000, so playback goes back to the start bar's
        // 2000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals(2000, videoView.getCurrentPosition());
    }

    @Test
    public void autoplayAndMuteStartSilentPlaybackOfTheWholeVideo() {
        prefs.setAutoPlay(true);
        prefs.setMute(true);
        play();
        assertTrue(videoView.isPlaying());
        assertEquals(0f, shadowOf(mediaPlayer).getLeftVolume(), 0f);
        // The end bar at the full 10000 ms and the start bar at 0 make the whole video the
        // section.
        assertEquals(10000, ((SeekBar) trimmer.findViewById(R.id.seekBarEnd)).getProgress());
        assertEquals(0, ((SeekBar) trimmer.findViewById(R.id.seekBarStart)).getProgress());
    }

    @Test
    public void withoutAutoplayOrMuteItWaitsAtItsVolume() {
        play();
        assertFalse(videoView.isPlaying());
        // Without mute, the 0.5 volume set before play is left unchanged.
        assertEquals(0.5f, shadowOf(mediaPlayer).getLeftVolume(), 0f);
    }

    @Test
    public void autoRepeatPlaysTheSectionAgain() {
        prefs.setAutoRepeat(true);
        play();
        passTheSectionEnd();
        // With auto-repeat, the section restart starts playback again.
        assertTrue(videoView.isPlaying());
    }

    @Test
    public void withoutAutoRepeatItPausesAtTheSectionEndAndAtTheFileEnd() {
        ShadowVideoView shadow = play();
        passTheSectionEnd();
        assertEquals(ShadowVideoView.PAUSE, shadow.getCurrentVideoState());

        videoView.start();
        videoView.seekTo(9000);
        // The file end behaves like the section end: back to 2000 and paused.
        shadow.getOnCompletionListener().onCompletion(mediaPlayer);
        assertEquals(2000, videoView.getCurrentPosition());
        assertEquals(ShadowVideoView.PAUSE, shadow.getCurrentVideoState());
    }
}
