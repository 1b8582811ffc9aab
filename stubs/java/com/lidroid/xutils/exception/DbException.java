// Stand-in for xUtils' DbException (xUtils is served by no registry): a failed database operation.
package com.lidroid.xutils.exception;

public class DbException extends Exception {

	public DbException(Throwable cause) {
		super(cause);
	}
}
