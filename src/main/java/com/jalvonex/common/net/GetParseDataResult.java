/*
 * Contract for turning a server's response text into an object; parsing may throw.
 */
package com.jalvonex.common.net;

/**
 * 把服务端返回的文本解析为数据对象
 */
public interface GetParseDataResult {

	Object getParseData(String strNeedParse) throws Exception;
}
