/*
 * Base for form models. checkEmpty trims the value and, when the trimmed length does not exceed
 * the limit, shows the given message as a toast and returns false. checkPwd and checkPwdConfi are
 * checkEmpty with limit 0, and checkInfo only compares the two passwords. Toasts use the protected
 * context field.
 */
package net.cybevex.example.model;

import android.content.Context;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 模型基类：保存上下文，并提供表单校验，校验不通过时提示原因
 */
public class Model {

	protected Context context;

	public String editText(EditText editText) {
		return editText.getText().toString();
	}

	/**
	 * 长度不超过 minLength 时提示 message
	 */
	public boolean checkEmpty(String value, int minLength, String message) {
		// Trimming makes blank input count as empty. With limit 0, "  a " has length 1 and passes,
		// while "   " has length 0 and fails. A null value throws.
		if (value.trim().length() <= minLength) {
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	public boolean checkPwd(String pwd) {
		return checkEmpty(pwd, 0, "密码不能为空");
	}

	public boolean checkPwdConfi(String pwd) {
		return checkEmpty(pwd, 0, "请再次输入密码");
	}

	public boolean checkInfo(String pwd, String pwdConfi) {
		// Exact, case-sensitive match; emptiness is left to checkPwd and checkPwdConfi.
		if (!pwd.equals(pwdConfi)) {
			Toast.makeText(context, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
}
