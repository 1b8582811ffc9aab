package net.cybevex.example.entity;

import java.io.Serializable;

/**
 * 接口错误信息，errCode 为 0 表示成功
 */
public class ErrorEntity implements Serializable {
	/**
	 * API error details. It is 0 whenever it was never set. errMesg and message are separate
	 * fields, and only message has a getter.
	 */
	private int errCode;
	private String errMesg;
	private String message;

	public int getErrCode() {
		return errCode;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	public void setErrMesg(String errMesg) {
		this.errMesg = errMesg;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
