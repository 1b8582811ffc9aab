/*
 * Binds a list of EntityDiaryGround entries to list-view rows, reusing each row's child views
 * through a ViewHolder stored in the row's tag. getView sets the content and userstatus text,
 * rebuilds a block of comment TextViews, loads the entry image with xUtils BitmapUtils and wires
 * the row's more button to showPop. The popup's two buttons pass the entry's id to the
 * FragmentDiaryGround given through setFragmentDiaryGround, so that setter must be called before
 * either popup button is tapped.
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

import net.cybevex.example.R;
import net.cybevex.example.entity.EntityDiaryGround;
import net.cybevex.example.fragment.FragmentDiaryGround;

public class AdapterDiaryGround extends BaseAdapter {

	/**
	 * Starts empty so the list shows no rows until data arrives; getEntityDiaryGrounds returns
	 * this same instance, so changes made through it appear after the list view is told the data
	 * changed.
	 */
	private ArrayList<EntityDiaryGround> entityDiaryGrounds = new ArrayList<EntityDiaryGround>();
	/**
	 * Target of the popup actions; null until setFragmentDiaryGround runs.
	 */
	private FragmentDiaryGround fragmentDiaryGround;
	private Activity activity;

	public AdapterDiaryGround(Activity activity) {
		this.activity = activity;
	}

	public ArrayList<EntityDiaryGround> getEntityDiaryGrounds() {
		return entityDiaryGrounds;
	}

	public void setEntityDiaryGrounds(
			ArrayList<EntityDiaryGround> entityDiaryGrounds) {
		this.entityDiaryGrounds = entityDiaryGrounds;
	}

	public void setFragmentDiaryGround(FragmentDiaryGround fragmentDiaryGround) {
		this.fragmentDiaryGround = fragmentDiaryGround;
	}

	@Override
	public int getCount() {
		return entityDiaryGrounds.size();
	}

	@Override
	public EntityDiaryGround getItem(int position) {
		return entityDiaryGrounds.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so ids are not stable across insertions or removals.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Without a reusable row, inflate view_diary_ground and cache its children in a ViewHolder
		// tag; reused rows get the holder back from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LinearLayout.inflate(activity,
					R.layout.view_diary_ground, null);
			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.imageview);
			viewHolder.imageView_header = (ImageView) convertView
					.findViewById(R.id.imageview_header);
			viewHolder.textView_content = (TextView) convertView
					.findViewById(R.id.textview);

			viewHolder.textView_name = (TextView) convertView
					.findViewById(R.id.textview_username);
			viewHolder.textView_date = (TextView) convertView
					.findViewById(R.id.textview_date);
			viewHolder.button = (Button) convertView
					.findViewById(R.id.button_more);
			viewHolder.linearLayout = (LinearLayout) convertView
					.findViewById(R.id.linearlayout_comment);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final EntityDiaryGround entityDiaryGround = getItem(position);
		viewHolder.textView_content.setText(entityDiaryGround.content);
		// userstatus is what the date view shows for each entry.
		viewHolder.textView_date.setText(entityDiaryGround.userstatus);
		// Rows are recycled, so the comment block is emptied before one 14sp TextView per comment
		// is appended; with no comments it is emptied and hidden, so two comments yield exactly
		// two children.
		if (entityDiaryGround.comments.size() > 0) {
			viewHolder.linearLayout.setVisibility(View.VISIBLE);
			viewHolder.linearLayout.removeAllViews();
			for (int i = 0; i < entityDiaryGround.comments.size(); i++) {
				EntityDiaryGround.Comment comment = entityDiaryGround.comments
						.get(i);
				TextView textView = new TextView(activity);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				textView.setText(comment.content);
				viewHolder.linearLayout.addView(textView);
			}
		} else {
			// recycled rows must not keep the previous item's comments
			viewHolder.linearLayout.removeAllViews();
			viewHolder.linearLayout.setVisibility(View.GONE);
		}
		// BitmapUtils fetches and caches the image at imgpath and sets it on the row's ImageView
		// when it is ready.
		BitmapUtils bitmapUtils = new BitmapUtils(activity);
		bitmapUtils.display(viewHolder.imageView, entityDiaryGround.imgpath);
		// Rebinding replaces the listener, so the button of a reused row always refers to the
		// entry captured for this position.
		viewHolder.button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showPop(v, entityDiaryGround);
			}
		});
		return convertView;
	}

	private class ViewHolder {
		public ImageView imageView;
		public TextView textView_content;
		public TextView textView_name;
		public TextView textView_date;
		public ImageView imageView_header;
		public Button button;
		public LinearLayout linearLayout;
	}

	/**
	 * Shows a focusable wrap-content popup below the tapped button; both popup buttons forward the
	 * entry's id to fragmentDiaryGround and then close the popup.
	 */
	private void showPop(View parent, final EntityDiaryGround entityDiaryGround) {
		View pop = LinearLayout.inflate(activity, R.layout.view_pop2, null);
		final PopupWindow popupWindow = new PopupWindow(pop,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);
		pop.findViewById(R.id.btn_del).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				fragmentDiaryGround.zan(entityDiaryGround.id);
				popupWindow.dismiss();
			}
		});
		pop.findViewById(R.id.btn_status).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						fragmentDiaryGround.comment(entityDiaryGround.id);
						popupWindow.dismiss();
					}
				});
		popupWindow.setOutsideTouchable(true);
		// With setOutsideTouchable, a non-null background is what lets an outside touch dismiss
		// the popup.
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		popupWindow.showAsDropDown(parent);
	}
}
