/*
 * Holds one set of message data as a serializable bean: three strings (mention, quote and up) and
 * an ErrorEntity. Each is only stored and returned, so all four read null until they are set.
 */
package net.cybevex.example.entity;

import java.io.Serializable;

/*
 * 作用:消息实体类
 * */
public class NotifyEntity implements Serializable{
	private String mention;
	private String quote;
	private String up;
	private ErrorEntity error;
	public String getQuote() {
		return quote;
	}

	public void setQuote(String quote) {
		this.quote = quote;
	}

	public String getUp() {
		return up;
	}

	public void setUp(String up) {
		this.up = up;
	}

	public ErrorEntity getError() {
		return error;
	}

	public void setError(ErrorEntity error) {
		this.error = error;
	}

	public String getMention() {
		return mention;
	}

	public void setMention(String mention) {
		this.mention = mention;
	}

}
