package net.cybevex.example.entity;

import java.io.Serializable;

/**
 * 每日提醒
 */
public class NewdailyReminder implements Serializable {
	/**
	 * Reminder with its time and text, both Strings.
	 */
	private String remindtime; // 提醒时间
	private String content; // 内容

	public String getRemindtime() {
		return remindtime;
	}

	public String getContent() {
		return content;
	}
}
