/*
 * Lists GoodMotherRecommend entries with title, author, read count and picture, and opens
 * GoodMotherRecommendDeatilActivity for the tapped entry. Data comes from the list BasicAdapter
 * exposes through getData, and rows reuse a ViewHolder stored in each view's tag so their child
 * views are looked up only when inflated.
 */
package net.cybevex.example.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import java.io.Serializable;
import java.util.List;

import net.cybevex.example.BaseApplication;
import net.cybevex.example.GoodMotherRecommendDeatilActivity;
import net.cybevex.example.R;
import net.cybevex.example.entity.GoodMotherRecommend;

public class GoodMotherRecommendAdapter extends BasicAdapter<GoodMotherRecommend> {
    private Context context;
    BitmapUtils bitmapUtils;

    public GoodMotherRecommendAdapter(Context context, List<GoodMotherRecommend> data) {
        super(context, data);
        this.context = context;
        bitmapUtils = new BitmapUtils(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LinearLayout.inflate(context, R.layout.view_more_list, null);

            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageview);
            viewHolder.textView1 = (TextView) convertView.findViewById(R.id.tx1);
            viewHolder.textView2 = (TextView) convertView.findViewById(R.id.tx2);
            viewHolder.textView_title = (TextView) convertView.findViewById(R.id.textview_title);
            convertView.setTag(viewHolder);

        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Read from the superclass list; the click handler below reads the same list at this
        // position again when tapped.
        GoodMotherRecommend entity = (GoodMotherRecommend) getData().get(position);

        viewHolder.textView_title.setText(entity.getTitle());
        viewHolder.textView1.setText(entity.getAuthor());
        viewHolder.textView2.setText(entity.getReadtimes()+"");
        String imgUrl = entity.getPicurl();

        // The picture loads through the application-wide BitmapUtils rather than this adapter's
        // own instance.
        BaseApplication.baseApplication.getBitmapUtils().display(viewHolder.imageView, imgUrl);
        
        // position is final so this listener can capture it; setting the listener on every bind
        // makes a recycled row open the entry it now shows.
        convertView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, GoodMotherRecommendDeatilActivity.class);
				// The entry travels as a Serializable extra under the key "goodMotherRecommend",
				// which the detail activity must read with the same key; the cast throws
				// ClassCastException on tap if the entity is not Serializable.
				intent.putExtra("goodMotherRecommend", (Serializable) getData().get(position));
				context.startActivity(intent);
			}
		});
        return convertView;
    }

	class ViewHolder {
		public ImageView imageView;
		public TextView textView1;
		public TextView textView_title;
		public TextView textView2;
	}
	public interface Callback {
        public void onSelectedListener(int position);
    }
}
