package net.cybevex.example.time;

/**
 * 更改监听器
 */
public interface OnWheelChangedListener {
    /**
     * 当前项已更改
     *
     * @param wheel     滚轮应该改变
     * @param oldValue  旧值
     * @param newValue  新值
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
