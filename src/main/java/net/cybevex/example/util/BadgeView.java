/*
 * Red rounded badge placed over a target view. The constructor styles and hides the badge; if the
 * target has a parent, it swaps the target for a FrameLayout holding the target and then the
 * badge, so the badge draws on top. show, hide and toggle change visibility, and setBadgePosition
 * sets the badge's gravity inside that FrameLayout.
 */
package net.cybevex.example.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 显示在目标View角上的数字角标，初始隐藏
 */
public class BadgeView extends TextView {

	public BadgeView(Context context, View target) {
		super(context);
		setTextColor(Color.WHITE);
		setTextSize(12);
		setGravity(Gravity.CENTER);
		// Padding and corner radius are given in dp and scaled by density; at density 2 that is 10
		// px on each side and a 16 px radius.
		float density = getResources().getDisplayMetrics().density;
		setPadding((int) (5 * density), 0, (int) (5 * density), 0);
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.RED);
		background.setCornerRadius(8 * density);
		setBackgroundDrawable(background);
		// Stays hidden until show or toggle is called.
		setVisibility(View.GONE);
		// 用FrameLayout替换目标View在父布局中的位置，目标和角标叠放其中
		ViewGroup parent = (ViewGroup) target.getParent();
		// A target without a parent is left alone, so the badge joins no layout and
		// setBadgePosition has no effect.
		if (parent != null) {
			int index = parent.indexOfChild(target);
			ViewGroup.LayoutParams params = target.getLayoutParams();
			parent.removeView(target);
			FrameLayout container = new FrameLayout(context);
			container.addView(target, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			container.addView(this, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// Reinserting at the old index with the target's old layout params keeps the container
			// in the target's slot and size, while the target now fills the container.
			parent.addView(container, index, params);
		}
	}

	/**
	 * position为Gravity值，如5(Gravity.RIGHT)显示在目标右上角
	 */
	public void setBadgePosition(int position) {
		// Until a position is set, FrameLayout's default gravity puts the badge at the top-left
		// corner.
		if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
			((FrameLayout.LayoutParams) getLayoutParams()).gravity = position;
			requestLayout();
		}
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	public void toggle() {
		setVisibility(getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}
}
