/*
 * Answers two yes/no questions: whether user details are stored locally and whether the device has
 * a network.
 */
package net.cybevex.example.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 用户状态与网络状态检测
 */
public class CheckUtils {

	/**
	 * Counts a user as present only when both username and userid in the private "userinfo"
	 * preferences are non-empty; a missing key reads as empty.
	 */
	public static boolean checkUserStatus(Context mContext){
		SharedPreferences  mSharedPreferences = mContext.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		if(mSharedPreferences.getString("username", "").isEmpty()){
			return false;
		}
		if(mSharedPreferences.getString("userid", "").isEmpty()){
			return false;
		}
		return true;

	}
	
	/**
	 * 检查网络状态
	 * @param mContext
	 * @return
	 */
	public static boolean checkNetWorkStatus(Context mContext){
		ConnectivityManager mConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE); 
		NetworkInfo activeNetwork = mConnectivityManager.getActiveNetworkInfo(); 
		// True whenever the system reports an active network.
		boolean isConnected = activeNetwork != null; 
		
		return isConnected;
	}
}
