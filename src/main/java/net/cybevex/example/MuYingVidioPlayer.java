/*
 * Plays the video at the "url" extra full screen in the app's VideoView, with a MediaController
 * for the controls, and closes the screen when playback completes.
 */
package net.cybevex.example;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.MediaController;

import net.cybevex.example.util.ExitApplication;
import net.cybevex.example.view.VideoView;

/**
 * 全屏播放 "url" 给的视频, 放完返回
 */
public class MuYingVidioPlayer extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.muying_vidio_player);
		VideoView videoView = (VideoView) findViewById(R.id.video_player_view);
		videoView.setMediaController(new MediaController(this));
		// The completion listener is registered before start, so even a very short clip still
		// closes the screen.
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				finish();
			}
		});
		// The path is set before start() so that playback has a source.
		videoView.setVideoPath(getIntent().getStringExtra("url"));
		videoView.start();
		ExitApplication.getInstance().addActivity(this);
	}
}
