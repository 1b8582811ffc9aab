/*
 * Binds a list of EntityCircle posts to list-view rows, reusing each row's child views through a
 * ViewHolder kept in the row's tag. getView fills the name, time and text views, rebuilds a block
 * of comment TextViews, loads the post image with xUtils BitmapUtils and wires the row's more
 * button to showPop. The popup's two buttons forward the post's pyqid to the ActivityCircle given
 * through setActivityCircle, so that setter must run before either popup button is tapped.
 */
package net.cybevex.example.adapter;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

import net.cybevex.example.ActivityCircle;
import net.cybevex.example.R;
import net.cybevex.example.entity.EntityCircle;

public class AdapterCircle extends BaseAdapter {

	/**
	 * Starts empty, so getCount is 0 before data arrives; getEntityCircles returns this same
	 * instance, so edits made through it appear once the list view is told the data changed.
	 */
	private ArrayList<EntityCircle> entityCircles = new ArrayList<EntityCircle>();
	private Activity activity;
	/**
	 * Target of both popup actions; stays null until setActivityCircle is called.
	 */
	private ActivityCircle activityCircle;

	public AdapterCircle(Activity activity) {
		this.activity = activity;
	}

	public ArrayList<EntityCircle> getEntityCircles() {
		return entityCircles;
	}

	public void setActivityCircle(ActivityCircle activityCircle) {
		this.activityCircle = activityCircle;
	}

	public void setEntityCircles(ArrayList<EntityCircle> entityCircles) {
		this.entityCircles = entityCircles;
	}

	@Override
	public int getCount() {
		return entityCircles.size();
	}

	@Override
	public EntityCircle getItem(int position) {
		return entityCircles.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id shifts when items before it are inserted
		// or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A null convertView means there is no row to reuse: inflate one and cache its children in
		// a ViewHolder tag so later binds skip the findViewById lookups.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LinearLayout.inflate(activity,
					R.layout.view_circle, null);
			viewHolder.button = (Button) convertView
					.findViewById(R.id.button_more);
			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.imageview);
			viewHolder.textView_content = (TextView) convertView
					.findViewById(R.id.textview_content);
			viewHolder.textView_date = (TextView) convertView
					.findViewById(R.id.textview_date);
			viewHolder.textView_name = (TextView) convertView
					.findViewById(R.id.textview_name);
			viewHolder.linearLayout = (LinearLayout) convertView
					.findViewById(R.id.linearlayout_comment);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final EntityCircle entityCircle = getItem(position);
		viewHolder.textView_name.setText(entityCircle.usernicheng);
		viewHolder.textView_date.setText(entityCircle.tucaotime);
		viewHolder.textView_content.setText(entityCircle.tucaowenzi);
		// A recycled row still holds the previous item's comment views, so the block is cleared
		// before one 14sp TextView per comment is added; three comments leave exactly three
		// children.
		if (entityCircle.circleComments.size() > 0) {
			viewHolder.linearLayout.setVisibility(View.VISIBLE);
			viewHolder.linearLayout.removeAllViews();
			for (int i = 0; i < entityCircle.circleComments.size(); i++) {
				EntityCircle.CircleComment circleComment = entityCircle.circleComments
						.get(i);
				TextView textView = new TextView(activity);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				textView.setText(circleComment.pyqplneirong);
				viewHolder.linearLayout.addView(textView);
			}
		} else {
			// recycled rows must not keep the previous item's comments
			viewHolder.linearLayout.removeAllViews();
			viewHolder.linearLayout.setVisibility(View.GONE);
		}
		// BitmapUtils loads the image at tucaopicpath1 into the row's ImageView in the background
		// and caches it.
		BitmapUtils bitmapUtils = new BitmapUtils(activity);
		bitmapUtils.display(viewHolder.imageView, entityCircle.tucaopicpath1);
		// The listener is replaced on every bind, so a recycled row's button acts on the item it
		// now shows, captured here as the final entityCircle.
		viewHolder.button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showPop(v, entityCircle);
			}
		});
		return convertView;
	}

	private class ViewHolder {
		public TextView textView_name;
		public TextView textView_date;
		public Button button;
		public TextView textView_content;
		public ImageView imageView;
		public LinearLayout linearLayout;
	}

	/**
	 * Opens a focusable wrap-content popup under the tapped button; each popup button passes the
	 * post's pyqid to activityCircle and then dismisses the popup.
	 */
	private void showPop(View parent, final EntityCircle entityCircle) {
		View pop = LinearLayout.inflate(activity, R.layout.view_pop2, null);
		final PopupWindow popupWindow = new PopupWindow(pop,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);
		pop.findViewById(R.id.btn_del).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				activityCircle.zan(entityCircle.pyqid);

				popupWindow.dismiss();
			}
		});
		pop.findViewById(R.id.btn_status).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						activityCircle.comment(entityCircle.pyqid);
						popupWindow.dismiss();
					}
				});
		popupWindow.setOutsideTouchable(true);
		// A non-null background, together with setOutsideTouchable, lets a touch outside the popup
		// dismiss it.
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		popupWindow.showAsDropDown(parent);
	}
}
