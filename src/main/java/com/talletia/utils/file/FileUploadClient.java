/*
 * Uploads a local file to a remote file service as a multipart POST carrying the target directory,
 * the target name and the file contents. Success needs both HTTP 200 and a body of exactly "200".
 * Any other status, any other body, or an exception gives false. The connection is released in
 * every case.
 */
package com.talletia.utils.file;

import java.io.File;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.apache.commons.httpclient.params.HttpMethodParams;

public class FileUploadClient {
	
	/**
	 * 
	 *描述： 上传文件
	 *@param url 文件服务地址
	 *@param filePath 存放目录
	 *@param fileName 文件名称
	 *@param file 文件
	 *@return
	 */
	public static boolean fileUpload(String url, String filePath, String fileName, File file) {
		HttpClient httpClient = new HttpClient();
		PostMethod postMethod = new PostMethod(url);
		boolean operFiag = false;
		try {
			Part[] parts = { new StringPart("filePath", filePath),new StringPart("fileName", fileName),
					new FilePart(/* Field name */"file", file) };
			postMethod.setRequestEntity(new MultipartRequestEntity(parts, postMethod.getParams()));
			postMethod.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "utf-8");

			// The 5000 ms limit applies only to opening the connection; no read timeout is set
			// here.
			int timeout=5000;
			httpClient.getHttpConnectionManager().getParams().setConnectionTimeout(timeout);
			int status = httpClient.executeMethod(postMethod);
			if (status == HttpStatus.SC_OK) {
				// 服务端返回"200"表示保存成功
				if("200".equals(postMethod.getResponseBodyAsString())){
					operFiag = true;
				}else{
					operFiag = false;
				}
			} else {
				operFiag = false;
			}
		} catch (Exception e) {
			// Errors such as a missing local file or a refused connection are printed and leave
			// the result false.
			e.printStackTrace();
		} finally {
			postMethod.releaseConnection();
		}
		return operFiag;
	}
	
	/**
	 * Manual run that uploads a fixed local file to the service named by the file.server system
	 * property, with a local default.
	 */
	public static void main(String[] args) {
		boolean operFlag = FileUploadClient.fileUpload(System.getProperty("file.server", "http://127.0.0.1:18088/fileServer/") + "fileUpload.action","D:\\test\\","123.png",new File("D:\\b.png"));
		System.out.println(operFlag);
	}
}
