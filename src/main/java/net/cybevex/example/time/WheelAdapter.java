package net.cybevex.example.time;

/**
 * 滚轮视图适配器接口
 */
public interface WheelAdapter {
    /**
     * 获取适配器容器中的项目数
     * @return 滚轮视图项的计数
     */
    public int getItemsCount();
    
    /**
     * 获取适配器中的项目
     * @param index 项目索引
     * @return 适配器中项目，如果给定索引超出包含的项目范围，则为null
     */
    public String getItem(int index);
    
    /**
     * 获取项目的最大长度
     * @return 项的最大条目长度（用于测量项的宽度）
     */
    public int getMaximumLength();
}
