/*
 * Plays one video full screen from the URI string passed as the "videoFull" intent extra, with a
 * standard MediaController attached. Playback starts when the player reports it is prepared, and
 * the activity finishes when the video ends.
 */
package com.velrabex.happylucky.webwhatspro.Lead_StatusSaver.Activities;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.velrabex.happylucky.webwhatspro.R;

public class PlayNowVideoActivity extends AppCompatActivity  {

  Context context;
  VideoView videoView;
  AudioManager audioManager;
  MediaController mediaController;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    supportRequestWindowFeature(9);
    // The status bar is drawn black only from Lollipop on, where setStatusBarColor exists.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Window window = this.getWindow();
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(getResources().getColor(R.color.black));
    }
    setContentView(R.layout.status_activity_play_vid_main);

    context = this;
    videoView = findViewById(R.id.play_video);
    audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

    // A missing extra gives null, and Uri.parse throws a NullPointerException on null.
    String uri = getIntent().getStringExtra("videoFull");
    videoView.setVideoURI(Uri.parse(uri));
    // The controller is anchored to the video view so its playback controls appear over it.
    mediaController = new MediaController(context);
    mediaController.setAnchorView(videoView);
    mediaController.setMediaPlayer(videoView);
    videoView.setMediaController(mediaController);
    videoView.requestFocus();
    // Starting only after preparation ensures the video source is ready before playback begins.
    videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
      @Override
      public void onPrepared(MediaPlayer mp) {
        videoView.start();
        mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
          @Override
          public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
          }
        });
      }
    });
    // Finishing on completion returns to the previous screen once the video has played through.
    videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
      @Override
      public void onCompletion(MediaPlayer mp) {
        finish();
      }
    });
  }

}
