/*
 * Reuses the register form and its checks, but flips the outcome: a registered number gets its new
 * password saved through Urls.xuigai, and an unknown number only shows a toast.
 */
package net.cybevex.example;

import android.os.Bundle;
import android.widget.Toast;

import net.cybevex.example.api.params.Urls;

/**
 * 忘记密码: 与注册同一表单, 手机号已注册时改为新密码
 */
public class MuYing_ForgetPasswordActivity extends MuYing_RegisterActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, which sets titleText.
		titleText.setText("忘 记 密 码");
	}

	@Override
	protected void onChecked(boolean exists, String username, String password) {
		if (exists) {
			save(Urls.xuigai, username, password, "密码修改成功，请登录");
		} else {
			Toast.makeText(context, "用户名不存在", Toast.LENGTH_SHORT).show();
		}
	}
}
