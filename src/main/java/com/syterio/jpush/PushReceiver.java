/*
 * Builds one PushModel from each broadcast it receives and saves it through the application's
 * DbUtils. Then it posts PublicNewMsgEvent on the default EventBus, so subscribers learn of it
 * only after the save has worked.
 */
package com.syterio.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.greenrobot.event.EventBus;
import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.exception.DbException;

import net.cybevex.example.BaseApplication;

/**
 * 接收推送的自定义消息和通知：存为未读的 PushModel（MsgActivity 显示），并发出 PublicNewMsgEvent（首页的新消息红点）
 */
public class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		PushModel pushModel = new PushModel();
		// Custom messages carry title and message extras. Any other action is read as a
		// notification, using its title and alert text.
		if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			pushModel.setTitle(intent.getStringExtra(JPushInterface.EXTRA_TITLE));
			pushModel.setContent(intent.getStringExtra(JPushInterface.EXTRA_MESSAGE));
		} else {
			pushModel.setTitle(intent.getStringExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE));
			pushModel.setContent(intent.getStringExtra(JPushInterface.EXTRA_ALERT));
		}
		// The receive time is stamped here because the intent carries no date.
		pushModel.setDate(System.currentTimeMillis());
		try {
			BaseApplication.baseApplication.getDbUtils().save(pushModel);
		} catch (DbException e) {
			e.printStackTrace();
			// When the save fails, no event is posted, so no screen is told of a message that
			// isn't stored.
			return;
		}
		EventBus.getDefault().post(new PublicNewMsgEvent());
	}
}
