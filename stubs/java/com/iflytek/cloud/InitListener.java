// Stand-in for iFlytek's start-up listener (the speech service can't be had here).
package com.iflytek.cloud;

public interface InitListener {

	void onInit(int code);
}
