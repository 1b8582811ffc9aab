/*
 * Binds a list of NeedThings into rows that show a title and an optional picture, and makes each
 * row open NeedThingsListActivity for its item. The constructor keeps the list, the context and a
 * day number, and creates one BitmapUtils to load pictures. getView reuses row views through a
 * ViewHolder stored as the view tag, and layoutInflater comes from BasicAdapter. Clicking a row
 * passes the item's id as a string extra and the stored day number as an int extra.
 */
package net.cybevex.example.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import java.util.List;

import net.cybevex.example.NeedThingsListActivity;
import net.cybevex.example.R;
import net.cybevex.example.entity.NeedThings;

public class NeedThingsSoftAdapter extends BasicAdapter<NeedThings> {

	BitmapUtils bitmapUtils;
	private List<NeedThings> needThings;
	private int daynumber;
	private Context context;

	public NeedThingsSoftAdapter(Context context, List<NeedThings> data,
			int daynumber) {
		super(context, data);
		this.needThings = data;
		this.context = context;
		this.daynumber = daynumber;
		bitmapUtils = new BitmapUtils(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.item_needthings_soft, null);
			holder = new ViewHolder();
			holder.iv_needthing = (ImageView) convertView
					.findViewById(R.id.iv_needthing);
			holder.tv_needthing = (TextView) convertView
					.findViewById(R.id.tv_needthing);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final NeedThings needThing = needThings.get(position);
		// An empty title-picture string clears the image, so a recycled row does not keep the
		// previous item's picture.
		if (!needThing.getTitlepic().equals("")) {
			bitmapUtils.display(holder.iv_needthing, needThing.getTitlepic());
		} else {
			holder.iv_needthing.setImageDrawable(null);
		}
		holder.tv_needthing.setText(needThing.getTitle());
		// The listener is set again on each bind, so the captured needThing matches the row's
		// current position and not the item the recycled view showed before.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						NeedThingsListActivity.class);
				intent.putExtra("id", needThing.getId() + "");
				intent.putExtra("daynumber", daynumber);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView iv_needthing;
		TextView tv_needthing;
	}

	public interface Callback {
		public abstract void onSelectedListener(int position);
	}
}
