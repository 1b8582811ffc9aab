package net.cybevex.example.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

/**
 * XListView whose section rows (the view types the adapter calls pinned) stay at the top while
 * their section scrolls under them; the next section row pushes the pinned one up.
 */
public class PinnedSectionListView extends XListView {

	public interface PinnedSectionListAdapter extends ListAdapter {
		boolean isItemViewTypePinned(int viewType);
	}

	private PinnedSectionListAdapter mPinnedAdapter;
	private View mPinnedView;
	private int mPinnedType = -1;

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		mPinnedAdapter = adapter instanceof PinnedSectionListAdapter ? (PinnedSectionListAdapter) adapter : null;
		mPinnedView = null;
		mPinnedType = -1;
		super.setAdapter(adapter);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		ListAdapter adapter = getAdapter();
		int first = getFirstVisiblePosition();
		if (mPinnedAdapter == null || getChildCount() == 0) {
			return;
		}
		int section = first;
		while (section >= 0 && !isPinned(adapter, section)) {
			section--;
		}
		if (section < 0 || section == first && getChildAt(0).getTop() >= getPaddingTop()) {
			return;
		}
		int type = adapter.getItemViewType(section);
		mPinnedView = adapter.getView(section, type == mPinnedType ? mPinnedView : null, this);
		mPinnedType = type;
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		mPinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		mPinnedView.layout(0, 0, width, mPinnedView.getMeasuredHeight());
		int top = getPaddingTop();
		for (int i = 1; i < getChildCount(); i++) {
			if (isPinned(adapter, first + i)) {
				top = Math.min(top, getChildAt(i).getTop() - mPinnedView.getMeasuredHeight());
				break;
			}
		}
		int saveCount = canvas.save();
		canvas.translate(getPaddingLeft(), top);
		if (mPinnedView.getBackground() == null) {
			canvas.clipRect(0, 0, width, mPinnedView.getMeasuredHeight());
			canvas.drawColor(Color.WHITE);
		}
		mPinnedView.draw(canvas);
		canvas.restoreToCount(saveCount);
	}

	private boolean isPinned(ListAdapter adapter, int position) {
		int type = adapter.getItemViewType(position);
		return type >= 0 && mPinnedAdapter.isItemViewTypePinned(type);
	}
}
