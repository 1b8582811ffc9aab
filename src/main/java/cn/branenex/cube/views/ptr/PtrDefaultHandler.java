package cn.branenex.cube.views.ptr;

import android.view.View;

/**
 * Default checks for a PtrHandler.
 */
public abstract class PtrDefaultHandler {

	/**
	 * True when the content can't scroll up any more (a list at its first row), so a pull may
	 * start a refresh.
	 */
	public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
		return in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
	}
}
