/*
 * Lists the device's videos in a grid, newest first, using MediaStore's external video table.
 * Picking one opens MuYing_MS_UPVideoActivity with its file path and closes this picker.
 */
package net.cybevex.example;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.cybevex.example.adapter.VideoInfoAdapter;
import net.cybevex.example.entity.VideoInfo;
import net.cybevex.example.util.ExitApplication;

/**
 * 本地视频: 选一个手机里的视频去发布
 */
public class MuYing_MS_GC_Bendi_VideoActivity extends Activity {
	private List<VideoInfo> list = new ArrayList<VideoInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_ms_gc_bendi_video);
		((TextView) findViewById(R.id.title)).setText("本 地 视 频");
		findViewById(R.id.returnIbt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Only the DATA column, the file path, is asked for, so getString(0) below reads it.
		// Sorting by DATE_MODIFIED descending puts the newest first.
		Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Video.Media.DATA }, null, null,
				MediaStore.Video.Media.DATE_MODIFIED + " DESC");
		// query can return null, and then the grid just stays empty.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				VideoInfo info = new VideoInfo();
				info.setPath(cursor.getString(0));
				list.add(info);
			}
			// The cursor is closed once its rows are copied into list, which the adapter uses from
			// then on.
			cursor.close();
		}
		GridView grid = (GridView) findViewById(R.id.my_ms_gc_bendi_video_grid);
		// With no videos found, the empty view is shown in place of the grid.
		grid.setEmptyView(findViewById(R.id.my_ms_gc_bendi_video_empty));
		grid.setAdapter(new VideoInfoAdapter(list, this));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MuYing_MS_GC_Bendi_VideoActivity.this, MuYing_MS_UPVideoActivity.class);
				intent.putExtra("videopath", list.get(position).getPath());
				startActivity(intent);
				// Finishing here means that going back from the upload screen skips this picker.
				finish();
			}
		});
		ExitApplication.getInstance().addActivity(this);
	}
}
