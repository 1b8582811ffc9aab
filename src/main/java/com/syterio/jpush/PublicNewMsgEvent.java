package com.syterio.jpush;

/**
 * 收到新的推送消息时发出的事件
 */
public class PublicNewMsgEvent {
}
