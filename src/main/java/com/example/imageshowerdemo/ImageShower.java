/*
 * Shows the image at the "imgurl" extra full screen through the application's BitmapUtils, and a
 * tap anywhere on the image closes the screen.
 */
package com.example.imageshowerdemo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import net.cybevex.example.BaseApplication;
import net.cybevex.example.R;
import net.cybevex.example.util.ExitApplication;

/**
 * 全屏显示 "imgurl" 给的图片, 点一下返回
 */
public class ImageShower extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The full-screen flag has to be set before setContentView so that the first layout is
		// drawn without the status bar.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.image_shower);
		ImageView imageView = (ImageView) findViewById(R.id.image_shower_img);
		BaseApplication.baseApplication.getBitmapUtils().display(imageView, getIntent().getStringExtra("imgurl"));
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Registers this activity with the ExitApplication instance, as the app's other screens
		// do.
		ExitApplication.getInstance().addActivity(this);
	}
}
