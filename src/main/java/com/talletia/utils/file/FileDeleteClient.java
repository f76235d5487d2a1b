/*
 * Asks a remote file service to delete a path by posting it as the form field filePath to the
 * given URL. It reports whether the service answered HTTP 200.
 */
package com.talletia.utils.file;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;

public class FileDeleteClient {
	
	/**
	 * 
	 *描述： 删除文件
	 *@param url 文件服务地址
	 *@param filePath 存放目录
	 *@return
	 */
	public static boolean fileDelete(String url, String filePath) {
		HttpClient httpClient = new HttpClient();
		// Sets a timeout of 10000 ms for the request.
		httpClient.setTimeout(10000);
		PostMethod postMethod = new PostMethod(url);
		boolean operFiag = false;
		try {
			postMethod.addParameter("filePath", filePath);
			postMethod.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "utf-8");
			int status = httpClient.executeMethod(postMethod);
			if (status == HttpStatus.SC_OK) {
				operFiag = true;
			} else {
				operFiag = false;
			}
		} catch (Exception e) {
			// Network or protocol errors are printed and yield false. The connection is released
			// either way.
			e.printStackTrace();
		} finally {
			postMethod.releaseConnection();
		}
		return operFiag;
	}
	
	public static void main(String[] args) {
		boolean operFlag = FileDeleteClient.fileDelete(System.getProperty("file.server", "http://127.0.0.1:18088/fileServer/") + "fileDelete.action","D:\\test\\");
		System.out.println(operFlag);
	}
}
