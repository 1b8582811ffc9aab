/*
 * Binds a list of EntityDiaryMy entries to list-view rows, reusing each row's child views through
 * a ViewHolder stored in the row's tag. getView shows the content text and the part of the entry's
 * date before its first space, and it shows the image only when imgpath is non-empty. Each row's
 * more button opens a popup whose two buttons call delDiary or updataStatus with the entry's id on
 * the FragmentDiaryMy given through setFragmentDiaryMy, so that setter must be called before the
 * popup is used.
 */
package net.cybevex.example.adapter;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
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
import net.cybevex.example.entity.EntityDiaryMy;
import net.cybevex.example.fragment.FragmentDiaryMy;

public class AdapterDiaryMy extends BaseAdapter {

	/**
	 * Starts empty; getEntityDiaryMies returns this same list, so edits made through it appear
	 * once the list view is told the data changed.
	 */
	private ArrayList<EntityDiaryMy> entityDiaryMies = new ArrayList<EntityDiaryMy>();
	private Activity activity;
	/**
	 * Receives the delete and status-change calls; null until setFragmentDiaryMy runs.
	 */
	private FragmentDiaryMy fragmentDiaryMy;

	public AdapterDiaryMy(Activity activity) {
		this.activity = activity;
	}

	public ArrayList<EntityDiaryMy> getEntityDiaryMies() {
		return entityDiaryMies;
	}

	public void setEntityDiaryMies(ArrayList<EntityDiaryMy> entityDiaryMies) {
		this.entityDiaryMies = entityDiaryMies;
	}

	public void setFragmentDiaryMy(FragmentDiaryMy fragmentDiaryMy) {
		this.fragmentDiaryMy = fragmentDiaryMy;
	}

	@Override
	public int getCount() {
		return entityDiaryMies.size();
	}

	@Override
	public EntityDiaryMy getItem(int position) {
		return entityDiaryMies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// No reusable row: inflate view_diary_my and cache its children in a ViewHolder tag so
		// that reused rows skip the lookups.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LinearLayout.inflate(activity,
					R.layout.view_diary_my, null);
			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.imageview);
			viewHolder.textView = (TextView) convertView
					.findViewById(R.id.textview_message);
			viewHolder.textView_tag = (TextView) convertView
					.findViewById(R.id.textview_sticky_item_tag);
			viewHolder.button_more = (Button) convertView
					.findViewById(R.id.button_more);
			viewHolder.textView_comment = (TextView) convertView
					.findViewById(R.id.textview_comment);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final EntityDiaryMy entityDiaryMy = getItem(position);
		viewHolder.textView.setText(entityDiaryMy.content);
		// Only the text before the first space of date is shown, so "abc def" shows "abc"; date
		// must contain a space, because indexOf returns -1 otherwise and subSequence then throws.
		viewHolder.textView_tag.setText(entityDiaryMy.date.subSequence(0,
				entityDiaryMy.date.indexOf(" ")));
		// A null or empty imgpath hides the ImageView; otherwise the view is shown and BitmapUtils
		// loads a fixed server base URL joined with the relative imgpath.
		if (!TextUtils.isEmpty(entityDiaryMy.imgpath)) {
			viewHolder.imageView.setVisibility(View.VISIBLE);
			BitmapUtils bitmapUtils = new BitmapUtils(activity);

			bitmapUtils.display(viewHolder.imageView,
					"http://203.0.113.1:8080/YanLu/" + entityDiaryMy.imgpath);
		} else {
			viewHolder.imageView.setVisibility(View.GONE);
		}
		ArrayList<EntityDiaryMy.Comment> comments = entityDiaryMy.comments;
		StringBuffer stringBuffer = new StringBuffer();
		for (int i = 0; i < comments.size(); i++) {
			stringBuffer.append(comments.get(i).content + "\n");
			ArrayList<EntityDiaryMy.Reply> replies = comments.get(i).replies;
			for (int j = 0; j < replies.size(); j++) {
				stringBuffer.append(replies.get(j).content + "\n");
			}
		}
		// The listener is set again on every bind, so a recycled row opens the popup for the entry
		// it currently shows.
		viewHolder.button_more.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showPop(arg0, entityDiaryMy);
			}
		});
		return convertView;
	}

	private class ViewHolder {

		public ImageView imageView;
		public TextView textView;
		public TextView textView_tag;
		public Button button_more;
		public TextView textView_comment;
	}

	/**
	 * Inflates view_pop into a focusable wrap-content popup anchored under the tapped button; pop
	 * is final because the status button's listener reads it again later.
	 */
	private void showPop(View parent, final EntityDiaryMy entityDiaryMy) {
		final View pop = LinearLayout.inflate(activity, R.layout.view_pop, null);
		final PopupWindow popupWindow = new PopupWindow(pop,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);
		pop.findViewById(R.id.btn_del).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				fragmentDiaryMy.delDiary(entityDiaryMy.id);
				popupWindow.dismiss();
			}
		});
		Button button2 = ((Button) pop.findViewById(R.id.btn_status));
		// The button shows one of two labels: the first when status is "1", the second for any
		// other value, including null.
		button2.setText("1".equals(entityDiaryMy.status) ? "公开" : "私密");
		pop.findViewById(R.id.btn_status).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Flips the status: "1" becomes "2" and any other value becomes "1", so an
						// entry with status "2" sends "1" to updataStatus.
						String status = null;
						if ("1".equals(entityDiaryMy.status)) {
							status = "2";
						} else {
							status = "1";
						}
						fragmentDiaryMy.updataStatus(entityDiaryMy.id, status);
						Button button2 = ((Button) pop
								.findViewById(R.id.btn_status));
						// The label is chosen by the new status with the same rule used when the
						// popup opened.
						button2.setText("1".equals(status) ? "公开" : "私密");
						popupWindow.dismiss();
					}
				});
		popupWindow.setOutsideTouchable(true);
		// A non-null background, together with setOutsideTouchable, lets a touch outside the popup
		// close it.
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		popupWindow.showAsDropDown(parent);
	}
}
