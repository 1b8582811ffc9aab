package cn.branenex.cube.views.ptr;

import android.view.View;

/**
 * checkCanDoRefresh decides whether a refresh may start, and onRefreshBegin is called when one
 * begins.
 */
public interface PtrHandler {

    /**
     * Check can do refresh or not. For example the content is empty or the first child is in view.
     * <p/>
     * {@link AbsListView}
     * {@link ScrollView}
     * {@link ListView}
     * {@link GridView}
     */
    public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header);

    /**
     * When refresh begin
     *
     * @param frame
     */
    public void onRefreshBegin(final PtrFrameLayout frame);
}
