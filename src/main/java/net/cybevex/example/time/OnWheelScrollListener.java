package net.cybevex.example.time;

/**
 * 滚动监听器
 */
public interface OnWheelScrollListener {
    /**
     * 开始滚动时回调
     * @param wheel - the wheel view
     */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * 完成滚动回调
     * @param wheel - the wheel view
     */
    void onScrollingFinished(WheelView wheel);
}
