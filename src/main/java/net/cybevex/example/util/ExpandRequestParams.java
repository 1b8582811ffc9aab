package net.cybevex.example.util;

import com.lidroid.xutils.http.RequestParams;

/**
 * 上传文件用的请求参数：RequestParams已把文件按multipart/form-data发送，文字字段用UTF-8编码，
 * 这里不需再做改动
 */
public class ExpandRequestParams extends RequestParams {
}
