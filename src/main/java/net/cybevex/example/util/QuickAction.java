/*
 * A popup menu dropped below an anchor view. The constructor puts a dark LinearLayout track into a
 * focusable PopupWindow, and addActionItem appends one text-and-icon entry per action. show places
 * the popup under the anchor. A tap reports the item's position and action id to the listener,
 * then closes the popup.
 */
package net.cybevex.example.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 在锚点View下方弹出一排(或一列)可点击的ActionItem
 */
public class QuickAction {
	private Context context;
	private PopupWindow popup;
	private LinearLayout track;
	private OnActionItemClickListener listener;

	/**
	 * orientation取LinearLayout的方向值：0横排，1竖排
	 */
	public QuickAction(Context context, int orientation) {
		this.context = context;
		track = new LinearLayout(context);
		track.setOrientation(orientation);
		track.setBackgroundColor(Color.DKGRAY);
		popup = new PopupWindow(track, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// The popup is focusable (its last constructor argument) and outside-touchable, so a touch
		// outside it closes it.
		popup.setOutsideTouchable(true);
	}

	public void addActionItem(final ActionItem action) {
		// pos is the item's index in the track, read before the item is added: the first item
		// reports 0, the second 1.
		final int pos = track.getChildCount();
		TextView item = new TextView(context);
		item.setText(action.getTitle());
		item.setTextColor(Color.WHITE);
		item.setGravity(Gravity.CENTER);
		// This is 10 dp in pixels; at density 2 it gives 20 px.
		int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
		item.setPadding(padding, padding, padding, padding);
		// The icon is drawn above the title. A null icon leaves only the text.
		item.setCompoundDrawablesWithIntrinsicBounds(null, action.getIcon(), null, null);
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is read at click time, so one set after the items were added still
				// applies.
				if (listener != null) {
					listener.onItemClick(QuickAction.this, pos, action.getActionId());
				}
				// The popup closes after each tap, whether or not a listener is set.
				popup.dismiss();
			}
		});
		track.addView(item);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		this.listener = listener;
	}

	public void show(View anchor) {
		popup.showAsDropDown(anchor);
	}

	/**
	 * 0为无动画，其他值使用系统对话框的弹出动画
	 */
	public void setAnimStyle(int animStyle) {
		// Every non-zero value picks the same system animation; the value itself is never used as
		// a style id.
		popup.setAnimationStyle(animStyle == 0 ? 0 : android.R.style.Animation_Dialog);
		if (popup.isShowing()) {
			// update applies the new animation to a popup that is already on screen.
			popup.update();
		}
	}

	public interface OnActionItemClickListener {
		void onItemClick(QuickAction source, int pos, int actionId);
	}
}
