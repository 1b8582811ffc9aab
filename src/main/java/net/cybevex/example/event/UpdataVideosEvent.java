package net.cybevex.example.event;

/**
 * 接收其他页面要求更新视频页面的广播
 */
public class UpdataVideosEvent {
}
