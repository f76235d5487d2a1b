/*
 * Fetches a file's bytes from a remote file service by posting its path as the form field
 * filePath. The response body is returned only on HTTP 200.
 */
package com.talletia.utils.file;

import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;

public class FileDownloadClient {
	public static byte[] fileDownload(String url, String filePath){
		// Stays null on any non-200 status or exception, so callers must check it before use.
		byte[] response = null;
		HttpClient httpClient = new HttpClient();
		httpClient.setTimeout(10000);
		PostMethod postMethod = new PostMethod(url);
		try {
			postMethod.addParameter("filePath", filePath);
			postMethod.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "utf-8");
			int status = httpClient.executeMethod(postMethod);
			if (status == HttpStatus.SC_OK) {
				response = postMethod.getResponseBody();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			postMethod.releaseConnection();
		}
		return response;
	}
	
	/**
	 * Manual run against the service named by the file.server system property, with a local
	 * default. The result is written to a fixed local path.
	 */
	public static void main(String[] args) throws IOException {
		byte[] operFlag = FileDownloadClient.fileDownload(System.getProperty("file.server", "http://127.0.0.1:18088/fileServer/") + "fileDownload.action","D:\\test\\123.png");
		FileOutputStream fos = new FileOutputStream("D:\\down\\123.png");
        fos.write(operFlag);
        fos.close();
	}
}
