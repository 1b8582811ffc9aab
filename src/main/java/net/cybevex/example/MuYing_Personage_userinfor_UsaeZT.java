/*
 * Lets the user pick a current status from three text options. Option 1 posts status "1" to the
 * user-update endpoint with the userid cached in the "userinfo" preferences, and on a "true" reply
 * caches it and opens FragActivity. Options 2 and 3 post nothing: they open
 * MuYing_personage_user_timedataActivty with type 1 or 2 and launchMode 2, then close this screen.
 * One shared click listener routes every button, and launchMode, read in inif, decides how
 * FragActivity is reached after a success. Three dialog helpers put a confirm prompt in front of
 * the three update methods.
 */
package net.cybevex.example;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import net.cybevex.example.util.ExitApplication;

/**
 * 选择状态界面
 */
public class MuYing_Personage_userinfor_UsaeZT extends Activity {


	private TextView zhuangtai1,zhuangtai2,zhuangtai3;
	private ImageButton left;
	private ImageView right;
	private TextView title;
	private Context context;
	TextView my_pg_user_timedata_title;
	/**
	 * 判断启动页
	 */
	Intent mIntent;
	/**
	 * Launch mode passed by the caller, or 0 when the extra is absent; only the value 1 is tested,
	 * in deleteGuanzhu's success path.
	 */
	int launchMode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_xuanzhuangtai_ly);
		inif();
		// Registers this screen with the shared ExitApplication instance, the same instance
		// deleteGuanzhu later calls exit_only on.
		ExitApplication.getInstance().addActivity(this);
	}


	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}


	/**
	 * Binds the views and points all four clickable views at the single listener; context is
	 * assigned first because the listener and the update methods go through it.
	 */
	public void inif(){
		context= this;
		title= (TextView) findViewById(R.id.title);
		title.setText("选 择 您 当 前 的状 态");

		left= (ImageButton) findViewById(R.id.returnIbt);
		left.setOnClickListener(listener);

		right= (ImageView) findViewById(R.id.mark);
		right.setImageResource(R.drawable.my_user_timedata_btn);
		right.setOnClickListener(listener);

		zhuangtai1= (TextView) findViewById(R.id.my_user_zhuangtai1);
		zhuangtai2= (TextView) findViewById(R.id.my_user_zhuangtai2);
		zhuangtai3= (TextView) findViewById(R.id.my_user_zhuangtai3);
		zhuangtai1.setOnClickListener(listener);
		zhuangtai2.setOnClickListener(listener);
		zhuangtai3.setOnClickListener(listener);
		// Read after the views are bound; with no extra it is 0, which sends a later success down
		// the exit_only branch.
		launchMode=getIntent().getIntExtra("launchMode", 0);
	}

	/**
	 * 提示框
	 */
	public void getAlerDailog(Context context,String content){
		// Confirm prompt that posts status 1 only when the user taps 确认, while 取消 just dismisses;
		// content is only displayed, not sent.
		AlertDialog alertDialog = new AlertDialog.Builder(context)   
		.setTitle("提示")   
		.setMessage(""+content)
		.setNegativeButton("取消",null)
		.setPositiveButton("确认",new DialogInterface.OnClickListener() { 
			@Override
			public void onClick(DialogInterface dialog, int which) {
				deleteGuanzhu();//设置成功
			}   
		}).create(); 
		alertDialog.show();
	}
	/**
	 * Same prompt, but the displayed text is also the value posted as huaiyuntianshu, so it must
	 * be the exact string the server expects.
	 */
	public void getAlerDailog2(Context context,final String content){
		AlertDialog alertDialog = new AlertDialog.Builder(context)   
		.setTitle("提示")   
		.setMessage(""+content)
		.setNegativeButton("取消",null)
		.setPositiveButton("确认",new DialogInterface.OnClickListener() { 
			@Override
			public void onClick(DialogInterface dialog, int which) {
				deleteGuanzhu2(content);
			}   
		}).create(); 
		alertDialog.show();
	}
	/**
	 * Same prompt, posting the displayed text as the zhuangtai value through deleteGuanzhu3.
	 */
	public void getAlerDailog3(Context context,final String content){
		AlertDialog alertDialog = new AlertDialog.Builder(context)   
		.setTitle("提示")                                                                                                          
		.setMessage(""+content)
		.setNegativeButton("取消",null)
		.setPositiveButton("确认",new DialogInterface.OnClickListener() {                                                                                      
			@Override
			public void onClick(DialogInterface dialog, int which) {
				deleteGuanzhu3(content);

			}   
		}).create(); 
		alertDialog.show();
	}                                                                                                      

	/**
	 * 点击事件
	 */

	View.OnClickListener listener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Dispatches by view id; the mark image is also wired to this listener but has no case
			// here, so tapping it does nothing.
			switch (v.getId()) {
			// Status 1 is posted at once, without going through the confirm dialog.
			case R.id.my_user_zhuangtai1:
				deleteGuanzhu();
				break;
			case R.id.my_user_zhuangtai2:
				// Statuses 2 and 3 are handed to the next screen as type 1 or 2 with launchMode 2,
				// and this screen finishes so Back does not return to it.
				Intent inten = new Intent(context,MuYing_personage_user_timedataActivty.class);
				inten.putExtra("type", 1);
				inten.putExtra("launchMode", 2);
				context.startActivity(inten);
				finish();
				break;
			case R.id.my_user_zhuangtai3:
				Intent inten2 = new Intent(context,MuYing_personage_user_timedataActivty.class);
				inten2.putExtra("type", 2);
				inten2.putExtra("launchMode", 2);
				context.startActivity(inten2);
				finish();
				break;
			case R.id.returnIbt://返回按钮
				MuYing_Personage_userinfor_UsaeZT.this.finish();
				break;
			}
		}
	};


	public void deleteGuanzhu(){
		// Reads the cached userid; when none is saved, the id parameter is sent as an empty
		// string. The status value is always 1.
		SharedPreferences mPreferences=context.getSharedPreferences("userinfo", MODE_PRIVATE);
		String username=mPreferences.getString("username", "");
		String userid=mPreferences.getString("userid", "");
		RequestParams rep =new RequestParams();
		rep.addBodyParameter("id", userid+"");
		rep.addBodyParameter("zhuangtai", "1");

		HttpUtils mHttpUtils =new HttpUtils();
		// Asynchronous POST: this method returns at once, and the reply arrives later in one of
		// the two callbacks below.
		mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8080/app/user/update.do", rep, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Log.e("提交数据","： 失败");
				Toast.makeText(context, "修改失败", Toast.LENGTH_LONG).show();
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("提交数据","："+responseInfo.result);
				// Only a body of exactly "true" counts as success; any other reply, such as
				// "false", shows the failure toast and leaves the cache untouched.
				if (responseInfo.result.equals("true")) {
					Toast.makeText(context, "修改成功", Toast.LENGTH_LONG).show();
					SharedPreferences share = context.getSharedPreferences(
							"userinfo", MODE_PRIVATE);// 文件名为“userinfo” 操作模式为私有
					SharedPreferences.Editor editor = share.edit();
					// zhuangtai is stored as an int here, while deleteGuanzhu2 and deleteGuanzhu3
					// store the same key as a String, so a reader must use the getter that matches
					// whichever path last wrote it.
					editor.putInt("zhuangtai", 1);
					editor.putInt("pregnantState", 1);
					editor.commit();//提交修改	
					/**
					 * 判断启动页
					 */
					if(launchMode==1){
						mIntent = new Intent(MuYing_Personage_userinfor_UsaeZT.this, FragActivity.class);
						startActivity(mIntent);
					}else{
						ExitApplication.getInstance().exit_only();
						mIntent = new Intent(MuYing_Personage_userinfor_UsaeZT.this, FragActivity.class);
						startActivity(mIntent);
					}
					// Closes this screen in both branches, after FragActivity has been started.
					finish();
				} else {
					Toast.makeText(context, "修改失败", Toast.LENGTH_LONG).show();
				}
			}

		});
	}

	/**
	 * Posts the given text as huaiyuntianshu keyed by userid, and on a "true" reply caches that
	 * same text under zhuangtai; a failure is only logged, with no toast.
	 */
	public void deleteGuanzhu2(final String zhuangtai){
		SharedPreferences mPreferences=context.getSharedPreferences("userinfo", MODE_PRIVATE);
		String username=mPreferences.getString("username", "");
		String userid=mPreferences.getString("userid", "");
		RequestParams rep =new RequestParams();
		rep.addBodyParameter("userid", userid+"");
		rep.addBodyParameter("huaiyuntianshu", zhuangtai);

		HttpUtils mHttpUtils =new HttpUtils();
		mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8080/app/user/update.do", rep, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Log.e("提交数据","： 失败");
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("提交数据","："+responseInfo.result);
				if (responseInfo.result.equals("true")) {
					Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
					SharedPreferences share = context.getSharedPreferences(
							"userinfo", MODE_PRIVATE);// 文件名为“userinfo” 操作模式为私有
					SharedPreferences.Editor editor = share.edit();
					editor.putString("zhuangtai", zhuangtai);
					editor.commit();//提交修改	
				}
			}

		});
	}
	/**
	 * Posts the given text as zhuangtai keyed by userid and caches it as a String under zhuangtai
	 * on a "true" reply; a failure is only logged.
	 */
	public void deleteGuanzhu3(final String zhuangtai){
		SharedPreferences mPreferences=context.getSharedPreferences("userinfo", MODE_PRIVATE);
		String username=mPreferences.getString("username", "");
		String userid=mPreferences.getString("userid", "");
		RequestParams rep =new RequestParams();
		rep.addBodyParameter("userid", userid+"");
		rep.addBodyParameter("zhuangtai", zhuangtai);


		HttpUtils mHttpUtils =new HttpUtils();
		mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8080/app/user/update.do", rep, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Log.e("提交数据","： 失败");
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("提交数据","："+responseInfo.result);
				if (responseInfo.result.equals("true")) {
					Toast.makeText(context, "修改成功", Toast.LENGTH_LONG).show();
					SharedPreferences share = context.getSharedPreferences(
							"userinfo", MODE_PRIVATE);// 文件名为“userinfo” 操作模式为私有
					SharedPreferences.Editor editor = share.edit();
					editor.putString("zhuangtai", zhuangtai);
					editor.commit();//提交修改	
				}
			}

		});
	}

}
