/*
 * Static helpers for vetting and storing files: they check content against hex signature patterns,
 * check size and extension, copy, create files inside a directory, build timestamped names, and
 * read or write bytes. checkFileMagicByExt maps extension names to patterns and hands each pattern
 * to checkFileMagic. The saveFile variants that take a directory call createFile first, so the
 * directory exists and the name is checked to stay inside it. Checked I/O failures are mostly
 * rethrown unchecked through Lombok's sneakyThrow.
 */
package com.talletia.utils.file;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.io.FileUtils;

public class FileBaseUtil {

	public static final String SEPARATOR="/";
	
	/**
	 * 
	 *描述： 检查文件的Magic
	 *@param file 文件
	 *@param checkType Magic字串
	 *@return 
	 */
    public static boolean checkFileMagic(File file, String checkType) {  
	        boolean flag = true;  
	        FileInputStream fis = null;  
        try {   
            // Each pair of pattern characters stands for one byte, so "FFD8FF" reads 3 bytes and a
            // 24-character pattern reads 12.
            int k=checkType.length()/2;
            String value = "";  
            byte[] b = new byte[k];  
            fis = new FileInputStream(file);  
            // The read count is not used. A file shorter than k leaves the remaining bytes zero,
            // and these encode as "00".
            fis.read(b, 0, b.length);  
            for (int i = 0; i < b.length; i++) {  
                // Masking with 0xFF turns a negative byte such as (byte)0xD8 into 216. A single
                // digit gets a leading 0, so each byte adds exactly two characters.
                String hex = Integer.toHexString(b[i] & 0xFF);  
                if (hex.length() == 1) {  
                    hex = "0" + hex;  
                }  
                value += hex;  
            }  
            // Case-insensitive, so "ffd8ff" and "FFD8FF" are equal. A '.' in checkType matches any
            // hex digit.
            if (!value.toUpperCase().matches(checkType.toUpperCase())) {  
                flag = false;  
            }  
        } catch (Exception e) {  
            throw lombok.Lombok.sneakyThrow(e);  
        } finally {  
            try {  
                if (fis != null) {
                    fis.close();
                }
            } catch (Exception e) {  
                throw lombok.Lombok.sneakyThrow(e);  
            }  
        }  
        return flag;  
    }
    
	/**
	 * Manual check of checkFileMagicByExt against fixed local paths. An exception from any call
	 * stops the remaining checks and prints only its message.
	 */
	public static void main(String[] args) {
		try {
			File f2 =new File("F:/tmp/0.wav");
			boolean aa=FileBaseUtil.checkFileMagicByExt(f2, "wav");
			System.out.println(aa);
			
			File f3 =new File("F:/tmp/日志信息.png");
			boolean cc=FileBaseUtil.checkFileMagicByExt(f3, "png,gif,jpg");
			System.out.println(cc);
			
			File ggf =new File("F:/tmp/111.gif");
			boolean gif=FileBaseUtil.checkFileMagicByExt(ggf, "png,gif,jpg");
			System.out.println(gif);
			
			File fff =new File("F:/tmp/111.jpg");
			boolean ff=FileBaseUtil.checkFileMagicByExt(fff, "png,gif,jpg");
			System.out.println(ff);
			
			File cer =new File("F:/tmp/sample.cer");
			boolean cerbool=FileBaseUtil.checkFileMagicByExt(cer, "cer");
			System.out.println(cerbool);
		}catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}
    
	/**
	 * 
	 *描述： 检查文件是否是允许扩展名
	 *@param file 文件
	 *@param allowedExtType 允许的扩展名,以","分隔.
	 *@return 
	 */
    public static boolean checkFileMagicByExt(File file, String allowedExtType) {

		boolean isOk = false;

		Map<String, String> extMagic = new HashMap<String, String>();
		extMagic.put("wav", "52494646........57415645");
		extMagic.put("jpg", "FFD8FF");
		extMagic.put("jpeg", "FFD8FF");
		extMagic.put("gif", "474946");
		extMagic.put("png", "89504E");

		// Entries are lowercased but not trimmed. In "png, gif" the second entry " gif" is not a
		// key and is skipped.
		String tmpExt = allowedExtType.toLowerCase(Locale.ROOT);
		String[] tmpArr = tmpExt.split(",");

		boolean containExt = false;

		for (int i = 0; i < tmpArr.length; i++) {

			if (extMagic.containsKey(tmpArr[i])) {// 判断的扩展名有效
				containExt = true;
				// Example with a GIF file and "png,gif,jpg": the png pattern fails, the gif
				// pattern matches, and the loop stops with true.
				isOk = checkFileMagic(file, extMagic.get(tmpArr[i]));
				if (isOk) {
					break; // 找到一个正确便跳出循环
				}
			}
		}
		
		// Thrown only when no entry names a known extension. A known extension that fails to match
		// just returns false.
		if(!containExt){
			throw lombok.Lombok.sneakyThrow(new Exception("checkFileMagicByExt: " + file.getName() + " | " + allowedExtType + " --> The extension does not support."));
		}
		return isOk;
	}
    
    
	/**
	 * 
	 *描述： 检查文件大小。 单位(字节)
	 *@param f
	 *@param maxFileSize
	 *@return 
	 */
    public static boolean checkFileSize(File f, long maxFileSize) {
		long len = f.length();
		// A missing or empty file has length 0 and fails.
		return len <= maxFileSize && len > 0;
	}
	
	/**
	 * 
	 *描述： 检查文件大小。 单位(字节)
	 *@param item
	 *@param size
	 *@return 
	 */
	public static boolean checkFileSize(FileItem item, long size) {
		// Unlike the File variant, a zero-size upload passes.
		return item.getSize() <= size;
	}
	
	/**
	 * 
	 *描述： 检查文件扩展名是否是可用的.
	 *@param file
	 *@param suffixList 扩展名列表 以,分隔 
	 *@return  
	 */
	public static boolean checkFileSuffix(File file, String suffixList) {
		// The absolute path is used, so for a file name without a dot the text after the last dot
		// in a directory name is compared.
		return checkFileSuffix(file.getAbsoluteFile().toString(), suffixList);
	}


	/**
	 * 
	 *描述： 检查文件扩展名是否是指定的文件扩展名.扩展名之间使用逗号分隔.
	 *@param fileName
	 *@param checkSuffix 扩展名列表 以,分隔 
	 *@return 
	 */
	public static boolean checkFileSuffix(String fileName, String checkSuffix) {

		if(checkSuffix.trim().equals("")){
			throw lombok.Lombok.sneakyThrow(new Exception("suffixList is null."));
		}
		
		// Commas around both the list and the suffix make the match whole-entry. "a.jpg" against
		// "jpeg,png" searches for ",jpg," in ",jpeg,png," and fails instead of matching inside
		// "jpeg".
		String checkList = "," + checkSuffix.trim().toLowerCase(Locale.ROOT) + ",";
		// With no dot, lastIndexOf gives -1 and the whole name is used as the suffix.
		String fName = fileName.substring(
				fileName.lastIndexOf(".") + 1).toLowerCase(Locale.ROOT);
		fName = "," + fName + ",";
		return checkList.indexOf(fName) >= 0;
	}
	
	
	/**
	 * 
	 *描述： 检查文件扩展名是否是指定的文件扩展名. 扩展名之间使用逗号分隔.
	 *@param item
	 *@param checkSuffix 
	 *@return 
	 */
	public static boolean checkFileSuffix(FileItem item, String checkSuffix) {
		return checkFileSuffix(item.getName(), checkSuffix);
	}

	/**
	 * 
	 *描述： 复制目录及其内容。
	 *@param srcPath
	 *@param destPath 
	 */
	public static void copyDirectory(String srcPath, String destPath) {
		File src = new File(srcPath);
		File dest = new File(destPath);
		// A missing source returns silently, and copy errors are rethrown unchecked.
		if (!src.exists()) {
			return;
		}
		try {
			FileUtils.copyDirectory(src, dest);
		} catch (IOException e) {
			throw lombok.Lombok.sneakyThrow(e);
		}
	}

	/**
	 * 
	 *描述： 复制文件。
	 *@param srcPath
	 *@param destPath 
	 */
	public static void copyFile(String srcPath, String destPath) {
		File src = new File(srcPath);
		File dest = new File(destPath);
		// A missing source returns silently, and copy errors are rethrown unchecked.
		if (!src.exists()) {
			return;
		}
		try {
			FileUtils.copyFile(src, dest);
		} catch (IOException e) {
			throw lombok.Lombok.sneakyThrow(e);
		}
	}
	
	
	/**
	 * 
	 *描述： 创建文件及其所在目录。
	 *@param filePath 存放目录
	 *@param fileName 文件名
	 *@return
	 *@throws IOException 
	 */
	public static File createFile(String filePath, String fileName)
			throws IOException {
		File f = new File(filePath);
		if (!f.exists()) {
			f.mkdirs();
		}
		String tmpPath=filePath;
		if(!filePath.endsWith("/")){
			tmpPath=tmpPath+"/";
		}
		f = new File(tmpPath + fileName);
		// The canonical base gets a trailing separator, so a sibling such as /data/up2 cannot pass
		// as inside /data/up. A name such as "../x" resolves outside and is rejected before
		// anything is created.
		String basePath = new File(tmpPath).getCanonicalPath();
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		if (!f.getCanonicalPath().startsWith(basePath)) {
			throw new IOException("Invalid file name: " + fileName);
		}
		// If the file already exists, createNewFile returns false and the existing file is
		// returned untouched.
		f.createNewFile();
		return f;
	}
	
	/**
	 * 
	 *描述： 创建文件名， 采用 python + 系统当前时间(yyyyMMddHHmmss) + . + ext 格式
	 *@param python
	 *@param ext
	 *@param currentTime
	 *@return 
	 */
	public static String createFilename(String python, String ext,
			Date currentTime) {
		StringBuffer filename = new StringBuffer();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss",Locale.getDefault());
		// The name is prefix, 14-digit timestamp, '.', then ext. Two calls in the same second with
		// the same prefix give the same name.
		String formattedTime = sdf.format(currentTime);
		return filename.append(python).append(formattedTime).append("."+ext).toString();
	}
	
	/**
	 * 
	 *描述： 创建文件名， 采用 python + 系统当前时间(yyyyMMddHHmmss) +1000以内的随机数 + . + ext 格式
	 *@param python
	 *@param ext
	 *@param currentTime
	 *@return 
	 */
	public static String createFilenameWithRandom(String python, String ext,
			Date currentTime) {
		StringBuffer filename = new StringBuffer();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss",Locale.getDefault());
		String formattedTime = sdf.format(currentTime);
		// The random part is 0 to 999 with no zero padding, so names vary in length and can still
		// collide.
		return filename.append(python).append(formattedTime).append((int) (Math.random() * 1000)).append("."+ext).toString();
	}
	
	/**
	 * 
	 *描述： 删除文件(指定全文件名，包含文件路径)
	 *@param filePath 文件路径 
	 */
	public static void deleteFile(String filePath){
		File chekceFile = new File(filePath);
		chekceFile.delete(); // 删除
	}
	
	   /** 从文件中取得数据，并返回字节数组 
     * @param file 
     * @return 
     * @throws IOException   */
    public static byte[] getBytes(File file) throws IOException {
          FileInputStream isReader = new FileInputStream(file);  
          // Starts with 2 MB of capacity and copies in 1 MB chunks until read returns -1, so the
          // whole file ends up in memory.
          ByteArrayOutputStream out=new ByteArrayOutputStream(1024*1024*2); 
          int MAX_LEN=1024*1024;
          byte[] b=new byte[MAX_LEN];  
          int hasRead=0; 
          
          try {
          while ((hasRead=isReader.read(b))!=-1){  
             out.write(b,0,hasRead);
              
          }  
          } finally {
          isReader.close();
          }
          out.close();
          
          return out.toByteArray(); 
     } 
	
	/**
	 * 
	 *描述： 取得文件的后缀名,不包含"."
	 *@param file
	 *@return 
	 */
	public static String getFileSuffix(String file) {
		return file.substring(file.lastIndexOf('.')+1);
	}
	
	
	/**
	 * 
	 *描述： 保存文件
	 *@param is 文件数据流
	 *@param filePath 存放目录
	 *@param fileName 文件名
	 *@throws IOException 
	 */
	public static void saveFile(InputStream is, String filePath,
			String fileName) throws IOException {
		// Called for its directory creation and name check. The stream then opens the same
		// directory plus "/" plus the name, truncating the file that createFile made.
		FileBaseUtil.createFile(filePath, fileName);
		FileOutputStream fos = new FileOutputStream(filePath + "/" + fileName);
		int bufSize = 1024 * 1024;
		byte[] buffer = new byte[bufSize];
		int len = 0;
		try {
			while ((len = is.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
				fos.flush();
			}
		} finally {
			try {
				// The nested finally closes the caller's input stream even if closing the output
				// throws.
				fos.close();
			} finally {
				is.close();
			}
		}
	}
	/*
     * 功能：保存文件 入参：filePath 文件存放路径 ；fileName 文件名称；data 文件数据；
     */
    public static void saveFile (String filePath ,String fileName, byte[] data)
      throws IOException {
          // Creates the directory and checks the name before the path is opened for writing.
          FileBaseUtil.createFile(filePath, fileName);
          FileOutputStream fos = new FileOutputStream(filePath + "/" + fileName);
          try {
          fos.write(data);
          } finally {
          fos.close();
          }
   }
    
    /**
     * @param filePath +fileName
     * @param data
     * @throws IOException 
     */
    public static void saveFile(String filePath ,byte[] data) throws IOException {
    	 // Writes to the given path as is, with no directory creation or name check, and
    	 // overwrites an existing file.
    	 FileOutputStream fos = new FileOutputStream(filePath);
         try {
         fos.write(data);
         } finally {
         fos.close();
         }
	}
	

}
