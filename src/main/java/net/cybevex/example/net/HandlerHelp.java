/*
 * Runs one piece of work for a caller. execute checks the network, then either runs
 * doTaskAsNoNetWork at once on the calling thread or starts a thread for doTask. The handler is
 * bound to the main looper, so the message that thread sends back brings updateUI or error onto
 * the main thread. doTask receives that same Message and may set fields on it before it is sent.
 */
package net.cybevex.example.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import net.cybevex.example.util.CheckUtils;

/**
 * 异步任务：execute() 在后台线程执行 doTask，完成后在主线程调用 updateUI，出错时调用 error；
 * 没有网络时在当前线程调用 doTaskAsNoNetWork。
 */
public abstract class HandlerHelp {

	/**
	 * Marks a failed doTask in msg.what. Any other value, including the default 0, leads to
	 * updateUI.
	 */
	private static final int ERROR = -1;

	private Context context;

	/**
	 * Bound to the main looper, so handleMessage runs on the main thread whichever thread built
	 * this object.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == ERROR) {
				error();
			} else {
				updateUI();
			}
		}
	};

	public HandlerHelp(Context context) {
		this.context = context;
	}

	public abstract void updateUI();

	public abstract void doTask(Message msg) throws Exception;

	public abstract void doTaskAsNoNetWork(Message msg) throws Exception;

	/**
	 * doTask 出错时在主线程调用
	 */
	public void error() {
	}

	public void execute() {
		// Obtained from this handler, so sendToTarget below delivers it back here.
		final Message msg = handler.obtainMessage();
		// The offline path never sends the message, so this class does not call updateUI there. An
		// exception calls error on the calling thread, which is not necessarily the main one.
		if (!CheckUtils.checkNetWorkStatus(context)) {
			try {
				doTaskAsNoNetWork(msg);
			} catch (Exception e) {
				e.printStackTrace();
				error();
			}
			return;
		}
		new Thread() {
			@Override
			public void run() {
				try {
					doTask(msg);
				} catch (Exception e) {
					e.printStackTrace();
					// Overwrites any what value doTask set, so handleMessage chooses error.
					msg.what = ERROR;
				}
				// Sent after both success and failure, so each networked run ends in one of
				// updateUI or error.
				msg.sendToTarget();
			}
		}.start();
	}
}
