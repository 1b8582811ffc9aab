/*
 * Holds the three input fields of the registration form so they can be passed around together. It
 * keeps the views themselves, so whoever reads them gets the text as it is at that moment.
 */
package net.cybevex.example.constant;

import android.widget.EditText;

/**
 * 注册表单的输入框
 */
public class RegisterVo {
	private EditText username;
	private EditText password;
	private EditText re_passwrod;

	public RegisterVo(EditText username, EditText password, EditText re_passwrod) {
		this.username = username;
		this.password = password;
		this.re_passwrod = re_passwrod;
	}

	public EditText getUsername() {
		return username;
	}

	public EditText getPassword() {
		return password;
	}

	public EditText getRe_passwrod() {
		return re_passwrod;
	}
}
