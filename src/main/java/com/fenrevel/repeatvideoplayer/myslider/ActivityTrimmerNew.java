/*
 * Plays one video file and loops a section of it. When the player is prepared, both bars take the
 * video's length in milliseconds as their range. The start bar seeks as it moves, and a
 * self-repeating check sends playback back to the start bar whenever it passes the end bar or the
 * file ends. The mute, autoplay and auto-repeat flags are read from PrefsManager at each use
 * rather than cached.
 */
package com.fenrevel.repeatvideoplayer.myslider;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.VideoView;

import com.fenrevel.repeatvideoplayer.PrefsManager;
import com.fenrevel.repeatvideoplayer.R;

/**
 * Plays the video in the extra "videouripath" and repeats the section between the two bars, as
 * the mute, autoplay and auto-repeat settings say.
 */
public class ActivityTrimmerNew extends Activity {

    VideoView videoView;
    SeekBar startSeekBar, endSeekBar;
    private PrefsManager prefManager;
    /**
     * Bound to the main looper so the check runs on the UI thread, where the VideoView and the
     * bars may be touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Looks every 100 ms whether playback has reached the section end.
     */
    private final Runnable sectionCheck = new Runnable() {
        @Override
        public void run() {
            // Example: with the bars at 2000 and 6000 ms and playback at 7000 ms, 7000 >= 6000
            // sends playback back to 2000; a paused video is never moved.
            if (videoView.isPlaying() && videoView.getCurrentPosition() >= endSeekBar.getProgress()) {
                restartSection();
            }
            // Reposts itself on every run, so the loop goes on, even while paused, until onDestroy
            // removes it.
            handler.postDelayed(this, 100);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trimmer_new);
        prefManager = PrefsManager.getInstance(this);
        videoView = findViewById(R.id.videoView);
        startSeekBar = findViewById(R.id.seekBarStart);
        endSeekBar = findViewById(R.id.seekBarEnd);

        videoView.setMediaController(new MediaController(this));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                int duration = mp.getDuration();
                startSeekBar.setMax(duration);
                endSeekBar.setMax(duration);
                startSeekBar.setProgress(0);
                endSeekBar.setProgress(duration);
                if (prefManager.isMute()) {
                    mp.setVolume(0, 0);
                }
                if (prefManager.isAutoPlay()) {
                    videoView.start();
                }
                // Removing first keeps a second prepare from starting a second, parallel loop.
                handler.removeCallbacks(sectionCheck);
                handler.postDelayed(sectionCheck, 100);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                restartSection();
            }
        });
        startSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for setProgress calls as well as drags, so moving the start bar in code
                // also seeks; the end bar has no listener and is only read by the check.
                videoView.seekTo(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Called after every listener is registered, so they are in place before the video starts
        // loading.
        videoView.setVideoPath(getIntent().getStringExtra("videouripath"));
    }

    /**
     * Shared by the check and the completion listener: both return to the start bar, then keep
     * playing only if auto-repeat is on, and otherwise wait there paused.
     */
    private void restartSection() {
        videoView.seekTo(startSeekBar.getProgress());
        if (prefManager.isAutoRepeat()) {
            videoView.start();
        } else {
            videoView.pause();
        }
    }

    @Override
    protected void onPause() {
        // Only pauses; the check keeps posting, but it acts only while the video is playing.
        videoView.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(sectionCheck);
        super.onDestroy();
    }
}
