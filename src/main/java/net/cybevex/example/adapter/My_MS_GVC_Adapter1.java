/*
 * Binds My_MS_GC_Entity items into my_ms_gc_style cells showing a video picture, avatar, nickname
 * and formatted time. The picture path from getVideoImgUrl is relative and is joined to a fixed
 * server base before loading. The shared imgurlStr field is overwritten on each bind. Images load
 * asynchronously through the application-wide BitmapUtils, and views are recycled through a tagged
 * HolderView.
 */
package net.cybevex.example.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import net.cybevex.example.BaseApplication;
import net.cybevex.example.R;
import net.cybevex.example.entity.My_MS_GC_Entity;
import net.cybevex.example.util.Calc;
import net.cybevex.example.view.CircularImage;

public class My_MS_GVC_Adapter1 extends BaseAdapter {
	private static final String TAG = "视频第一帧";
	private List<My_MS_GC_Entity> list;
	private Context context;
	/**
	 * Holds the picture path for the cell being bound; it is reassigned at the start of every
	 * getView.
	 */
	private String imgurlStr = "";
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			}
		};
	};

	public List<My_MS_GC_Entity> getList() {
		return list;
	}

	public void setList(List<My_MS_GC_Entity> list) {
		this.list = list;
	}

	public My_MS_GVC_Adapter1(List<My_MS_GC_Entity> list, Context context) {
		super();
		this.list = list;
		this.context = context;

	}

	@Override
	public int getCount() {
		// The list must be non-null, since the count and every bind read it directly.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder = null;

		// Inflates only when no recycled view is offered; the holder tag lets later binds reuse
		// the cached children.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.my_ms_gc_style, null);
			holder = new HolderView();
			holder.img = (ImageView) convertView
					.findViewById(R.id.my_ms_fc_sl_img);
			holder.user = (CircularImage) convertView
					.findViewById(R.id.my_ms_fc_sl_img2);
			holder.title = (TextView) convertView
					.findViewById(R.id.my_ms_fc_sl_text1);
			holder.content = (TextView) convertView
					.findViewById(R.id.my_ms_fc_sl_text2);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}

		// The path is relative: a value such as "/upload/a.jpg" is appended to the server base, so
		// it needs its leading slash.
		imgurlStr = list.get(position).getVideoImgUrl();
		if (imgurlStr

		!=
				null && !imgurlStr.equals("")) {
			// 视频缩略图
			BaseApplication.baseApplication.getBitmapUtils().display(
					holder.img,
					"http://203.0.113.1:8080/YanLu" + imgurlStr);
		} else {
			// Cleared when there is no path so a recycled cell does not keep the previous item's
			// picture.
			holder.img.setImageDrawable(null);
		}

		// The avatar is fetched only when its URL is present.
		if (list.get(position).getTouxiang() != null) {
			// 网络图片显示
			BaseApplication.baseApplication.getBitmapUtils().display(
					holder.user, list.get(position).getTouxiang());
		}

		holder.title.setText(list.get(position).getNicheng());
		// The raw time is turned into display text by Calc.calcFullTime.
		holder.content.setText(Calc.calcFullTime(list.get(position).getTime()));
		return convertView;
	}

	// 视频第一帧图
	private Bitmap createVideoThumbnail(String url, int width, int height) {
		Bitmap bitmap = null;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		int kind = MediaStore.Video.Thumbnails.MINI_KIND;
		try {
			if (Build.VERSION.SDK_INT >= 14) {
				retriever.setDataSource(url, new HashMap<String, String>());
			} else {
				retriever.setDataSource(url);
			}
			bitmap = retriever.getFrameAtTime();
		} catch (IllegalArgumentException ex) {
		} catch (RuntimeException ex) {
		} finally {
			try {
				retriever.release();
			} catch (Exception ex) {
			}
		}

		if (kind == MediaStore.Images.Thumbnails.MICRO_KIND && bitmap != null) {
			bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
					ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		}
		return bitmap;
	}

	/**
	 * Caches the cell's child views so findViewById runs once per inflated cell.
	 */
	class HolderView {
		ImageView img;
		CircularImage user;
		TextView title, content;
	}

	/**
	 * GridView滑动监听
	 */
	public AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:

				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:

				break;

			default:
				break;
			}

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

		}
	};
}
