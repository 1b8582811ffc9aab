/*
 * Registration screen. A tap validates the three fields in registConditions, then chick asks the
 * server whether the number exists. onChecked decides on the answer, and save posts the username
 * and password to a given address. MuYing_ForgetPasswordActivity reuses this flow by overriding
 * onChecked and retitling titleText.
 */
package net.cybevex.example;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import net.cybevex.example.api.params.Urls;
import net.cybevex.example.util.ExitApplication;
import net.cybevex.example.util.RegCheck;
import net.cybevex.example.util.StringUtil;

/**
 * 注册: 手机号 + 两次密码, 手机号未注册时保存用户
 */
public class MuYing_RegisterActivity extends Activity {
	protected Context context;
	/**
	 * Protected so that a subclass can retitle the screen after super.onCreate.
	 */
	protected TextView titleText;
	private EditText zhanghao, mima, remima;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_register);
		context = this;
		titleText = (TextView) findViewById(R.id.title);
		titleText.setText("注    册");
		zhanghao = (EditText) findViewById(R.id.my_register_zhanghao);
		mima = (EditText) findViewById(R.id.my_register_pass);
		remima = (EditText) findViewById(R.id.my_register_repass);
		findViewById(R.id.returnIbt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.my_register_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String username = zhanghao.getText().toString();
				String password = mima.getText().toString();
				// No request is sent unless all three checks pass.
				if (registConditions(username, password, remima.getText().toString())) {
					chick(username, password);
				}
			}
		});
		ExitApplication.getInstance().addActivity(this);
	}

	/**
	 * Checks run in order and stop at the first failure, so only one field gets an error at a
	 * time. Example: a valid phone with passwords "a" and "b" marks only the repeat field.
	 */
	public boolean registConditions(String zhanghu, String pass, String repass) {
		boolean flag = true;
		if (!RegCheck.isMobilePhoneVerify(zhanghu)) {
			zhanghao.setError("手机号格式不正确");
			flag = false;
		} else if (StringUtil.isNullOrEmpty(pass)) {
			mima.setError("密码不能为空");
			flag = false;
		} else if (!pass.equals(repass)) {
			remima.setError("两次输入的密码不一致");
			flag = false;
		}
		return flag;
	}

	/** 查询手机号是否已注册 ("false" 为已存在) */
	public void chick(final String username, final String password) {
		RequestParams rep = new RequestParams();
		rep.addBodyParameter("username", username);
		new HttpUtils().send(HttpRequest.HttpMethod.POST, Urls.userchcik, rep, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(context, "连接错误，请检查网络", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				// Only the exact reply "false" counts as registered. Any other reply is treated as
				// a free number.
				onChecked(arg0.result.equals("false"), username, password);
			}
		});
	}

	/**
	 * Subclasses override this to choose the next step. Here a free number gets saved to
	 * Urls.REGISTER.
	 */
	protected void onChecked(boolean exists, String username, String password) {
		if (exists) {
			Toast.makeText(context, "该手机号已注册", Toast.LENGTH_SHORT).show();
		} else {
			save(Urls.REGISTER, username, password, "注册成功，请登录");
		}
	}

	/** 提交用户名和密码, 成功后提示并返回 */
	protected void save(String url, String username, String password, final String success) {
		RequestParams rep = new RequestParams();
		rep.addBodyParameter("username", username);
		rep.addBodyParameter("password", password);
		new HttpUtils().send(HttpRequest.HttpMethod.POST, url, rep, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Log.e("提交数据", "： 失败");
				Toast.makeText(context, "连接错误，请检查网络", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				if (arg0.result.equals("true")) {
					Toast.makeText(context, success, Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(context, "提交失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
