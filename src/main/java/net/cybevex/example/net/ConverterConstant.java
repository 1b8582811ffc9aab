/*
 * String keys naming the JSON, XML and plain-text data formats.
 */
package net.cybevex.example.net;

/**
 * @Description: 转换器常量
 */
public class ConverterConstant {

	public static final String JSON = "json";
	public static final String XML = "xml";
	public static final String Text = "text";
	
}
