/*
 * Immutable popup menu entry: an int action id, a title and an icon, all set once in the
 * constructor.
 */
package net.cybevex.example.util;

import android.graphics.drawable.Drawable;

/**
 * QuickAction弹出框中的一项
 */
public class ActionItem {
	private int actionId;
	private String title;
	private Drawable icon;

	public ActionItem(int actionId, String title, Drawable icon) {
		this.actionId = actionId;
		this.title = title;
		this.icon = icon;
	}

	public int getActionId() {
		return actionId;
	}

	public String getTitle() {
		return title;
	}

	public Drawable getIcon() {
		return icon;
	}
}
