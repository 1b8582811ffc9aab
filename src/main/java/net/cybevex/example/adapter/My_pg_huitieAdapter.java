/*
 * Binds My_Presonage_huitieEntity replies into my_personage_huitie_style rows. Each row shows the
 * replier's nickname, the reply content, the time, the tnicheng text and an avatar. Views are
 * recycled through a tagged ViewHolder, and avatars load asynchronously through the
 * application-wide BitmapUtils.
 */
package net.cybevex.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.cybevex.example.BaseApplication;
import net.cybevex.example.R;
import net.cybevex.example.entity.My_Presonage_huitieEntity;

public class My_pg_huitieAdapter extends BaseAdapter {
	private Context context;
	private List<My_Presonage_huitieEntity> list;

	public List<My_Presonage_huitieEntity> getList() {
		return list;
	}

	public void setList(List<My_Presonage_huitieEntity> list) {
		this.list = list;
	}
	
	/**
	 * Typed access to an entry, so callers avoid casting the Object returned by getItem; an
	 * out-of-range position throws from List.get.
	 */
	public My_Presonage_huitieEntity getItemEntity(int position){
		return list.get(position);
	}

	public My_pg_huitieAdapter(Context context,
			List<My_Presonage_huitieEntity> list) {
		super();
		this.context = context;
		this.list = list;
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
		ViewHolder holder = null;
		// Inflates only when no recycled view is offered; otherwise the tagged holder supplies the
		// cached child views.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.my_personage_huitie_style, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView
					.findViewById(R.id.my_pg_huitie_title);
			holder.content = (TextView) convertView
					.findViewById(R.id.my_pg_huitie_content);
			holder.time = (TextView) convertView
					.findViewById(R.id.my_pg_huitie_time);
			holder.tcontent = (TextView) convertView
					.findViewById(R.id.my_pg_huitie_tcontent);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.my_pg_huitie_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A nickname "abc", for example, is shown as "abc---".
		holder.title.setText(list.get(position).getNicheng() + "---");
		holder.content.setText(list.get(position).getNeirong());
		// The time string is shown as stored, unlike the feed adapters, which format time with
		// Calc.calcFullTime.
		holder.time.setText(list.get(position).getTime());
		holder.tcontent.setText(list.get(position).getTnicheng());
		// The avatar is fetched only when its URL is present.
		if (list.get(position).getTouxiang() != null) {
			// 网络图片显示
			BaseApplication.baseApplication.getBitmapUtils().display(holder.icon,
					list.get(position).getTouxiang());
		}
		return convertView;
	}

	/**
	 * Caches the row's child views so lookups run once per inflated row.
	 */
	class ViewHolder {
		TextView title;
		TextView content;
		TextView time;
		TextView tcontent;
		ImageView icon;
	}
}
