/*
 * Lists the setup steps a page implements, from intent values to content.
 */
package net.cybevex.example;

public interface ActivityPageSetting {
	boolean getIntentValue();// 获取Intent传值
	
	void setupView();
	
	void setModel();
	
	void setContent();
}
