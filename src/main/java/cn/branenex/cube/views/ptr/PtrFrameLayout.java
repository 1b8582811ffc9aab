package cn.branenex.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Pull-to-refresh frame around one content view: ultra-ptr's classic frame (with its header
 * showing the pull state and the last update), driven by the app's own PtrHandler. Its
 * attributes are ultra-ptr's PtrFrameLayout styleable (res-auto).
 */
public class PtrFrameLayout extends PtrClassicFrameLayout {

	public PtrFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The handler decides whether a pull may start, and is told when a refresh begins (after a
	 * pull or autoRefresh()); refreshComplete() closes the header again.
	 */
	public void setPtrHandler(final PtrHandler handler) {
		super.setPtrHandler(new in.srain.cube.views.ptr.PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(in.srain.cube.views.ptr.PtrFrameLayout frame,
					View content, View header) {
				return handler.checkCanDoRefresh(PtrFrameLayout.this, content, header);
			}

			@Override
			public void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
				handler.onRefreshBegin(PtrFrameLayout.this);
			}
		});
	}
}
