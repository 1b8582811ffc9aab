/*
 * Video list built on ActivityMore's paging. The initializer sets its layout and
 * Urls.LAUGH_VIDEO_LIST_URL, and rows are parsed into videos and drawn by the inner Adapter. A tap
 * opens ActivityFiguresInfo with the video's id, title and image address.
 */
package net.cybevex.example;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.cybevex.example.adapter.BasicAdapter;
import net.cybevex.example.api.params.Urls;
import net.cybevex.example.entity.EntityFigures;

/**
 * 简笔画: the laugh videos, paged like the knowledge base; a video opens in ActivityFiguresInfo.
 */
public class ActivityStickFigures extends ActivityMore {
	/**
	 * The field is set at construction, so it already exists when ActivityMore's onCreate calls
	 * adapter().
	 */
	private ArrayList<EntityFigures> videos = new ArrayList<EntityFigures>();
	{
		layout = R.layout.activity_stick_figures;
		url = Urls.LAUGH_VIDEO_LIST_URL;
	}

	@Override
	BaseAdapter adapter() {
		// The adapter gets the same videos list that addPage fills, so notifyDataSetChanged in
		// ActivityMore shows new pages.
		return new Adapter(this, videos);
	}

	@Override
	int addPage(String result) {
		ArrayList<EntityFigures> page = new Gson().fromJson(result,
				new TypeToken<ArrayList<EntityFigures>>() {
				}.getType());
		videos.addAll(page);
		// A page of fewer than 10 videos tells ActivityMore that it was the last.
		return page.size();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		EntityFigures figures = videos.get(position);
		Intent intent = new Intent(this, ActivityFiguresInfo.class);
		// The list adds only a footer, so position maps straight onto videos.
		intent.putExtra("id", figures.id);
		intent.putExtra("title", figures.title);
		intent.putExtra("imgurl", figures.imgurl);
		startActivity(intent);
	}

	/** A video's picture, title, author and play count. */
	private class Adapter extends BasicAdapter<EntityFigures> {

		Adapter(Context context, List<EntityFigures> data) {
			super(context, data);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// A recycled row is refilled in place; view_more_list is inflated only when none
				// is given.
				convertView = layoutInflater.inflate(R.layout.view_more_list, null);
			}
			EntityFigures figures = getItem(position);
			// BitmapUtils loads the picture into the row's ImageView by its address.
			BaseApplication.baseApplication.getBitmapUtils().display(
					(ImageView) convertView.findViewById(R.id.imageview), figures.imgurl);
			((TextView) convertView.findViewById(R.id.textview_title)).setText(figures.title);
			((TextView) convertView.findViewById(R.id.tx1)).setText(figures.author);
			((TextView) convertView.findViewById(R.id.tx2)).setText(figures.count);
			return convertView;
		}
	}
}
