/*
 * Runs a login screen where a user signs in either with a phone number and password or through a
 * third-party account, then stores the returned profile locally and opens FragActivity. A password
 * login is checked by registConditions, posted by login, parsed by getJson and saved by CunData. A
 * third-party login goes from otherLogin through the ShareSDK callback onComplete, which shows a
 * progress HUD via mHandler and calls otherlogin. That response is parsed by getotherJson and
 * saved by CunOtherData. Both successful paths write the same keys to the "userinfo" preferences
 * and set "loginmode" in "myusermode" before the activity finishes.
 */
package net.cybevex.example;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.Tencent;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.cybevex.example.entity.My_OtherUserEntity;
import net.cybevex.example.entity.My_UserEntity;
import net.cybevex.example.entity.TencentEntity;
import net.cybevex.example.util.DateUtil;
import net.cybevex.example.util.ExitApplication;
import net.cybevex.example.util.ProgressHUD;
import net.cybevex.example.util.RegCheck;
import net.cybevex.example.util.StringUtil;

public class MuYing_LoginActivity extends Activity implements PlatformActionListener {

	private static final String TAG =  MuYing_LoginActivity.class.getName() ;
	private TextView register,forget;
	private ImageView lookpass;
	private Button loginbtn;
	private EditText mima;
	private EditText zhanghao;
	/**
	 * Set in onCreate before inif runs, and read by CunData, CunOtherData and some toasts, so it
	 * must be set before any login response arrives.
	 */
	private Context context;
	private TextView titleText;//标题
	private ProgressHUD mProgressDialogHud;
	private ImageButton re;
	/**
	 * Set at the start of inif to the same activity as context; the network and ShareSDK callbacks
	 * use it for their toasts.
	 */
	Context mContext;
	HttpUtils mHttpUtils;
	Gson mGson;
	TencentEntity mTencentEntity;
	private UserInfo mInfo;
		static final String TENCENT_APP_KEY = "YOUR_TENCENT_APP_ID";
		static final String REDIRCT_URL = "http://www.sina.com";
		static Tencent mTencent;
	private ImageButton wb;
	private ImageButton sl;
	ImageButton tencent_login_ib;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before inif, because inif looks up its views in it.
		setContentView(R.layout.my_login);
		context = this;
		inif();
		ExitApplication.getInstance().addActivity(this);
	}


	/**
	 * Looks up the views and attaches the shared click listener to the two text links, the
	 * password icon, the login button and the three third-party buttons, then hides the return
	 * button.
	 */
	public void inif() {
		mContext = this;
		titleText = (TextView) findViewById(R.id.title);//标题
		titleText.setText("登    陆");
		register = (TextView) findViewById(R.id.text_register);
		register.setOnClickListener(listener);
		forget = (TextView) findViewById(R.id.text_forget);
		forget.setOnClickListener(listener);
		lookpass = (ImageView) findViewById(R.id.lookPass);
		lookpass.setOnClickListener(listener);
		zhanghao = (EditText) findViewById(R.id.my_zhanghao);
		mima = (EditText) findViewById(R.id.my_pass);
		loginbtn = (Button) findViewById(R.id.my_login_btn);
		loginbtn.setOnClickListener(listener);
		wb = (ImageButton) findViewById(R.id.wx_login);
		sl = (ImageButton) findViewById(R.id.sina_login);
		tencent_login_ib = (ImageButton) findViewById(R.id.tencent_login);
		tencent_login_ib.setOnClickListener(listener);
		wb.setOnClickListener(listener);
		sl.setOnClickListener(listener);
		re = (ImageButton) findViewById(R.id.returnIbt);
		re.setVisibility(View.GONE);
	}
	/**
	 * One listener serves every clickable view and dispatches on the view id; the third-party
	 * buttons pass the flags "Chat", "Shia" and "QQ", which otherLogin matches exactly.
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {
			case R.id.lookPass:
				Toast.makeText(MuYing_LoginActivity.this, "查看密码", Toast.LENGTH_LONG).show();
				// Replacing the input type with plain text makes the typed password visible.
				mima.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_NORMAL);
				break;
			case R.id.my_login_btn:
				// The password comes first and the account second, matching the parameter order of
				// registConditions(pass, zhanghu).
				boolean canlogin = registConditions(mima.getText().toString(),
						zhanghao.getText().toString());
				if(canlogin){
					login();
				}
				break;
			case R.id.text_register:
				intent = new Intent(MuYing_LoginActivity.this,
						MuYing_RegisterActivity.class);				
				startActivity(intent);

				break;
			case R.id.text_forget:
				Intent intent_forget = new Intent(MuYing_LoginActivity.this, MuYing_ForgetPasswordActivity.class);
				startActivity(intent_forget);
				break;
			case R.id.wx_login:
				otherLogin("Chat");
				break;
			case R.id.sina_login:
				otherLogin("Shia");
				break;
			case R.id.tencent_login:
				otherLogin("QQ");
				break;
			}
		}

	};

	/**
	 * Posts the typed account and password as form fields. In the callback, a null or empty body
	 * shows a toast asking the user to check the details, and the literal body "false" means wrong
	 * credentials. Any other body is read as a JSON array of users: the first user is stored,
	 * FragActivity is started, loginmode is set to true and this activity finishes. A transport
	 * failure is only logged.
	 */
	public void login() {
		String username = zhanghao.getText().toString();
		String password = mima.getText().toString();
		RequestParams rep = new RequestParams();
		rep.addBodyParameter("username", username);
		rep.addBodyParameter("password", password);
		Log.e("提交数据", "：" + username);
		HttpUtils mHttpUtils = new HttpUtils();
		mHttpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10:8080/app/user/list.do", rep,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.e("提交数据", "： 失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.e("提交数据", "：" + arg0.result);
						String results = arg0.result;
						if (results == null || results.isEmpty()) {
							Toast.makeText(mContext, "请重新核对账户及密码", Toast.LENGTH_SHORT).show();
						} else {
						// Any body other than exactly "false" is handed to getJson as a user list.
						if(!results.equals("false")){
							My_UserEntity user = getJson(results);
							CunData(user);
							Intent intents = new Intent(MuYing_LoginActivity.this,
									FragActivity.class);
							startActivity(intents);
							// Records in the private myusermode preferences that a login has
							// completed, just before this screen finishes.
							SharedPreferences mySharedPreferences = getSharedPreferences("myusermode", Activity.MODE_PRIVATE);
							SharedPreferences.Editor editor=mySharedPreferences.edit();
			                editor.putBoolean("loginmode", true);
			                editor.commit();
							finish();
						}else{
							Toast.makeText(context, "用户名密码错误！", Toast.LENGTH_SHORT).show();
						}
						}
					}
				});
	}

	/**
	 * Sends the platform's user id, avatar URL and nickname as form fields. Both callbacks first
	 * dismiss the HUD opened through mHandler. Unlike login, any non-empty body counts as success.
	 * Any exception from parsing or storing is caught and shown as a failure toast. img_url and
	 * username are final so the callback can pass them on to CunOtherData.
	 */
	public void otherlogin(String thirdid,final String img_url,final String username){
		RequestParams rep = new RequestParams();
		rep.addBodyParameter("thirdid", thirdid);
		rep.addBodyParameter("userPic", img_url);
		rep.addBodyParameter("nicheng", username);
		HttpUtils mHttpUtils = new HttpUtils();
		mHttpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10:8080/app/thethird/login.do", rep,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.e("提交数据", "： 失败");
						dismissHudProgress();
						Toast.makeText(mContext, "登录失败！", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						dismissHudProgress();
						try {
							String results = arg0.result;
							if (results == null || results.isEmpty()) {
								Toast.makeText(mContext, "登录失败！", Toast.LENGTH_SHORT).show();
							} else {
								My_OtherUserEntity user = getotherJson(results);
								CunOtherData(user,img_url,username);
								Intent intents = new Intent(MuYing_LoginActivity.this,
										FragActivity.class);
								startActivity(intents);
								SharedPreferences mySharedPreferences = getSharedPreferences("myusermode", Activity.MODE_PRIVATE);
								SharedPreferences.Editor editor=mySharedPreferences.edit();
				                editor.putBoolean("loginmode", true);
				                editor.commit();
								finish();
							}
						} catch (Exception e) {
							Toast.makeText(mContext, "登录失败！", Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/**
	 * Posts only the account to a user lookup. A body of exactly "false" leads on to login, and
	 * any other body shows a toast saying the user name does not exist.
	 */
	public void chick() {
		String username = zhanghao.getText().toString();
		mima.getText().toString();
		RequestParams rep = new RequestParams();
		rep.addBodyParameter("username", username);
		Log.e("提交数据", "：" + username);
		HttpUtils mHttpUtils = new HttpUtils();
		mHttpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10:8080/app/user/findUserByUserName.do",
				rep, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.e("提交数据", "： 失败");

					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.e("提交数据", "：" + arg0.result);
						if (arg0.result.equals("false")) {
							login();
						} else {
							Toast.makeText(context, "用户名不存在", Toast.LENGTH_LONG).show();
						}
					}
				});

	}

	/**
	 * Uses a TypeToken for List<My_UserEntity> so Gson builds a typed list, then returns element
	 * 0; for "[{...},{...}]" the first object is returned. An empty array "[]" makes get(0) throw
	 * IndexOutOfBoundsException.
	 */
	public My_UserEntity getJson(String json) {
		Gson gson = new Gson();
		List<My_UserEntity> list = new ArrayList<My_UserEntity>();
		list = gson.fromJson(json, new TypeToken<List<My_UserEntity>>() {
		}.getType());
		return list.get(0);
	}

	/**
	 * Parses the body as a single JSON object, not an array, so this response shape differs from
	 * the one login expects.
	 */
	public My_OtherUserEntity getotherJson(String json) {
		My_OtherUserEntity mUserEntity = new My_OtherUserEntity();
		Gson gson = new Gson();
		mUserEntity = gson.fromJson(json, new TypeToken<My_OtherUserEntity>() {
		}.getType());
		return mUserEntity;
	}

	/**
	 * Writes the profile into the private userinfo preferences, storing zhuangtai under both its
	 * own key and pregnantState. State 2 also stores huaiyuntianshun, and state 3 stores
	 * chushengtianshu and chushengtime. For example, with zhuangtai 3 the stored keys include
	 * chushengtime and pregnantState holds 3. commit writes synchronously, and it returns before
	 * the caller starts FragActivity.
	 */
	public void CunData(My_UserEntity udata) {
		SharedPreferences user = context.getSharedPreferences("userinfo",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = user.edit();
		editor.putString("touxiang", udata.getTouxiang());
		editor.putString("huaiyuntime", udata.getHuaiyuntime());
		editor.putString("username",udata.getUsername());
		// Appending "" turns the id into its string form, so 42 is stored as "42".
		editor.putString("userid", udata.getUserid()+"");
		editor.putInt("zhuangtai", udata.getZhuangtai());
		//存储孕期出生状态
		editor.putInt("pregnantState", udata.getZhuangtai());
		editor.putString("password", udata.getPassword());
		if (udata.getZhuangtai() == 2) {
			editor.putString("huaiyuntime", udata.getHuaiyuntime());
			editor.putString("huaiyuntianshun", udata.getHuaiyuntianshu());
		} else if (udata.getZhuangtai() == 3) {
			editor.putString("chushengtianshu", udata.getChushengtianshu());// 出生天数
			editor.putString("chushengtime", udata.getChushengtime());
		}
		editor.putString("qianming", udata.getQianming());
		editor.putString("nicheng", udata.getNicheng());
		editor.commit();	
	}

	/**
	 * Stores the same keys as CunData, but reads most of them from the nested userinfo object,
	 * with userid taken from the outer object. Dates arrive as objects with getTime and are stored
	 * as yyyy-MM-dd text. Unlike CunData, huaiyuntime is written only for state 2, and state 3
	 * stores no chushengtianshu.
	 */
	public void CunOtherData(My_OtherUserEntity udata,String img_url,String username) {
		SharedPreferences user = context.getSharedPreferences("userinfo",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = user.edit();
		 editor.putString("touxiang", udata.getUserinfo().getTouxiang());
		 editor.putString("username",udata.getUserinfo().getUsername());
		 editor.putString("userid", udata.getUserid()+"");
		 editor.putInt("zhuangtai", udata.getUserinfo().getZhuangtai());
		 //存储孕期出生状态
		 editor.putInt("pregnantState", udata.getUserinfo().getZhuangtai());
		 editor.putString("password", udata.getUserinfo().getPassword());
		if (udata.getUserinfo().getZhuangtai() == 2) {
			// If the date is missing or formatting throws, the catch stores today's date instead,
			// so the key is always set for state 2.
			try {
				editor.putString("huaiyuntime",
						DateUtil.parseTimeToString(udata.getUserinfo().getHuaiyuntime().getTime(), "yyyy-MM-dd")+"");
			} catch (Exception e) {
				editor.putString("huaiyuntime",
						DateUtil.parseTimeToString(System.currentTimeMillis(), "yyyy-MM-dd")+"");
			}
			// String concatenation stores the count as text; a null count becomes "null".
			editor.putString("huaiyuntianshun", udata.getUserinfo().getHuaiyuntianshu()+"");
		} else if (udata.getUserinfo().getZhuangtai() == 3) {
			try {
				editor.putString("chushengtime", DateUtil.parseTimeToString(udata.getUserinfo().getChushengtime().getTime(), "yyyy-MM-dd")+"");
				
			} catch (Exception e) {
				editor.putString("chushengtime", DateUtil.parseTimeToString(System.currentTimeMillis(), "yyyy-MM-dd")+"");
			}
		}
		editor.putString("qianming", udata.getUserinfo().getQianming());
		editor.putString("nicheng", udata.getUserinfo().getNicheng());
		editor.commit();	
	}
	/**
	 * Sets an error on the first failing field only and returns false. The account is checked with
	 * RegCheck.isMobilePhoneVerify only when the password is non-empty, so with both fields empty
	 * only the password field shows an error.
	 */
	public boolean registConditions(String pass, String zhanghu) {
		boolean flag = true;
		if (StringUtil.isNullOrEmpty(pass)) {
			mima.setError("密码不能为空");
			flag = false;
		} else if (!RegCheck.isMobilePhoneVerify(zhanghu)) {
			zhanghao.setError("手机号格式不正确");
			flag = false;
		}

		return flag;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only logs the request and result codes after the superclass has handled them.
		Log.d(TAG, "-->onActivityResult " + requestCode + " resultCode=" + resultCode);
	}

/**
 * Appends s and a newline to /sdcard/<name>.txt in GB2312 encoding. The true argument opens the
 * file in append mode. Any exception is logged and swallowed, and finally closes the stream again
 * if it was opened.
 */
public static void put(String s,String name) {
    	
    FileOutputStream outStream = null;
    try {
    	outStream = new FileOutputStream("/sdcard/"+name+".txt",true);
    	OutputStreamWriter writer = new OutputStreamWriter(outStream, "gb2312");
    	writer.write(s);
    	writer.write("\n");  //换行符
        writer.flush();	
    	writer.close();		//记得关闭
    	outStream.close();

    	}
    catch (Exception e) { 
        	Log.e("m", "file write error");
    	}
    finally {
    	if (outStream != null) {
    		try {
    			outStream.close();
    		} catch (Exception e) {
    		}
    	}
    }
}

	/**
	 * Initializes ShareSDK, picks Wechat, SinaWeibo or QZone by flag, registers this activity as
	 * the platform listener and requests the user's profile.
	 */
	public void otherLogin(String flag){
		ShareSDK.initSDK(this);
		Platform pf=null;
		if(flag.equals("Chat")){
			pf = ShareSDK.getPlatform(this, Wechat.NAME);
		}else if(flag.equals("Shia")){
			pf = ShareSDK.getPlatform(this, SinaWeibo.NAME);
		}else if(flag.equals("QQ")){
			pf = ShareSDK.getPlatform(this, QZone.NAME);
		}
		pf.SSOSetting(false);
		pf.setPlatformActionListener(this);
		// Clears the account held in the platform database before showUser runs, so an earlier
		// authorization is not kept.
		pf.getDb().removeAccount();
		// The result comes back through onComplete, onError or onCancel below.
		pf.showUser(null);
	}

	@Override
	public void onCancel(Platform arg0, int arg1) {
		// Only shows a toast; no HUD is open yet, because it is requested only in onComplete.
		Toast.makeText(mContext, "User cancel", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
		// Shows the HUD through mHandler rather than directly, so it is created on the thread the
		// handler is bound to; the id, icon and name from the platform database then go to
		// otherlogin.
		mHandler.sendEmptyMessage(1);
		otherlogin(arg0.getDb().getUserId(), arg0.getDb().getUserIcon(), arg0.getDb().getUserName());
	}

	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {
		// Only shows a toast and leaves the screen ready for another attempt.
		Toast.makeText(mContext, "Platform onError", Toast.LENGTH_SHORT).show();
	}
	/**
	 * Created while the activity is constructed, so it is bound to the looper of the thread that
	 * builds the activity. Message 1 shows the loading HUD, and message 0 does nothing.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				break;
			case 1:
				showHudProgress("加载中...");
				break;
			}
		};
	};
	public void showHudProgress(String txt) {
		// Keeps the HUD in mProgressDialogHud so dismissHudProgress can close it later.
		mProgressDialogHud = ProgressHUD.show(MuYing_LoginActivity.this, txt,
				false, true, null);
		mProgressDialogHud.show();
	}

	public void dismissHudProgress() {
		// The null check lets both otherlogin callbacks call this when no HUD is open, and
		// clearing the field turns a repeated call into a no-op.
		if (mProgressDialogHud != null) {
			mProgressDialogHud.dismiss();
			mProgressDialogHud = null;
		}
	}
}
