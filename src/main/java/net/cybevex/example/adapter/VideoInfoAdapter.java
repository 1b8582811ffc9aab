/*
 * Lists local videos with a thumbnail on each row, decoded from the VideoInfo path by
 * ThumbnailUtils. getBitmap attempts the decode only when getAndroidSDKVersion reports API level 8
 * or higher, and otherwise returns null, which leaves the icon empty. Rows use the ViewHolder
 * pattern, and only the icon view is filled in.
 */
package net.cybevex.example.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.cybevex.example.R;
import net.cybevex.example.entity.VideoInfo;

public class VideoInfoAdapter extends BaseAdapter {

	public List<VideoInfo> getList() {
		return list;
	}

	/**
	 * Replaces the backing list; the ListView shows the new items only after notifyDataSetChanged.
	 */
	public void setList(List<VideoInfo> list) {
		this.list = list;
	}

	private List<VideoInfo> list;
	private Context context;
	
	public VideoInfoAdapter(List<VideoInfo> list, Context context){
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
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
		ViewHolder mViewHolder;
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.my_ms_gc_bendi_video_item, null);
			mViewHolder.icon = (ImageView) convertView.findViewById(R.id.my_ms_gc_bendi_video_item_icon);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		// These two log lines bracket the thumbnail decode, so logcat shows how long each row
		// takes.
		Log.e("test", "开始显示item");

		// The thumbnail is decoded again on every bind. Any exception clears the icon.
		try {
			mViewHolder.icon.setImageBitmap(getBitmap(list.get(position).getPath()));
		} catch (Exception e) {
			mViewHolder.icon.setImageBitmap(null);
		}
		Log.e("test","结束显示item");
		return convertView;
	}

    public Bitmap getBitmap(String imgPath){
        Bitmap bitmap = null;
        if (getAndroidSDKVersion() >= 8){
            // MINI_KIND selects the larger platform thumbnail kind rather than the small square
            // MICRO_KIND; a file that cannot be decoded yields null, which setImageBitmap shows as
            // an empty icon.
            bitmap = ThumbnailUtils.createVideoThumbnail(imgPath, MediaStore.Video.Thumbnails.MINI_KIND);
        }
        return bitmap;
    }
    
    public int getAndroidSDKVersion() {
        int version = 0;
        try {
            // Build.VERSION.SDK holds the API level as a String, so it is parsed here; a value
            // that fails to parse gives -1, which stops getBitmap from decoding.
            version = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            System.out.println(e.toString());
            version = -1;
        }
        return version;
    }
	/**
	 * Only icon is assigned when a row is created; title and time stay null.
	 */
	static class ViewHolder {
		private ImageView icon;
		private TextView title;
		private TextView time;
	}



}
