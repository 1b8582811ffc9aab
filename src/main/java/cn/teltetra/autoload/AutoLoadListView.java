package cn.teltetra.autoload;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * ListView that asks for the next page by itself: when its end comes into view while the
 * footer is Idle, the footer turns to Loading and OnLoadNextListener.onLoadNext() is called.
 * The caller sets Idle again when the page is in, or TheEnd after the last one.
 */
public class AutoLoadListView extends ListView {

	public interface OnLoadNextListener {
		void onLoadNext();
	}

	private final LoadingFooter mLoadingFooter;
	private OnLoadNextListener mLoadNextListener;

	public AutoLoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mLoadingFooter = new LoadingFooter(context);
		addFooterView(mLoadingFooter, null, false);
		setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Only the position matters, see onScroll.
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (mLoadNextListener != null && mLoadingFooter.getState() == LoadingFooter.State.Idle
						&& totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
						&& firstVisibleItem + visibleItemCount >= totalItemCount) {
					setState(LoadingFooter.State.Loading);
					mLoadNextListener.onLoadNext();
				}
			}
		});
	}

	public void setOnLoadNextListener(OnLoadNextListener listener) {
		mLoadNextListener = listener;
	}

	public void setState(LoadingFooter.State state) {
		mLoadingFooter.setState(state);
	}
}
