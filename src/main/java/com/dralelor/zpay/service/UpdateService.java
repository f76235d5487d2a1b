/*
 * Service that downloads a new APK once per service instance. onStartCommand reads the version and
 * URL from the intent, clears the old version directory, posts an ongoing notification with id 23
 * and starts a DownloadTask thread. downloadFile streams a URL into a file, following 301
 * redirects, and rewrites that same notification as progress grows. The static accessors let code
 * outside the class that holds the service instance reach its private fields.
 */
package com.dralelor.zpay.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.qrcode.scan.R;
import com.qrcode.scan.LocalStore;
import com.dralelor.zpay.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.Logger2;
import unnamed.PhoneUtil;
import unnamed.ToastUtil;
import unnamed.UpdateHandler;
import unnamed.DownloadTask;

public class UpdateService extends Service 
{
	private Intent mainIntent;
	private PendingIntent contentIntent;
	private NotificationManager notificationManager;
	private Notification notification;
	private String apkName;
	private int appNameResId = R.string.app_name;
	private String newVersion;
	private File apkFile;
	private boolean needDownload = true;

	private Handler progressHandler = new UpdateHandler(this);

	private String downloadUrl;

	/**
	 * Returns the number of bytes written, overwriting file. A 301 disconnects and restarts with
	 * the Location URL, a 200 without a positive Content-Length throws, and any other status
	 * throws with its code. The connection and both streams are closed in finally on every path.
	 */
	public final long downloadFile(String url, File file) throws Exception
	{
		long total = 0;
		HttpURLConnection con = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			con = (HttpURLConnection) new URL(url).openConnection();
			con.setRequestProperty("User-Agent", "PacificHttpClient");
			con.setConnectTimeout(10000);
			con.setReadTimeout(20000);
			int filelength = con.getContentLength();
			int code = con.getResponseCode();
			switch (code) {
			case HttpURLConnection.HTTP_MOVED_PERM://301
				String newurl = con.getHeaderField("Location");
				Logger2.logInfo("--download url 301---newurl="+newurl);
				// A missing Location header ends the download with an exception rather than
				// retrying the old URL.
				if(newurl == null || newurl == "")
				{
					throw new Exception("connect fail!error code="+code+" and redirect new url="+newurl);
				}
				if(con != null) con.disconnect();
				return downloadFile(newurl, file);
			case HttpURLConnection.HTTP_OK:
				if(filelength <= 0)
				{
					throw new Exception("download fail!content length low 0");
				}
				is = con.getInputStream();
				fos = new FileOutputStream(file, false);

				byte[] buffer = new byte[4096];
				int length;
				int i = 0;
				while ((length = is.read(buffer)) > 0)
				{
					fos.write(buffer, 0, length);
					total += length;
					// The first chunk always posts progress and moves i to 5. After that, a post
					// happens only when the percent exceeds i + 5, and i grows by 5 each time.
					// With 1000 bytes, reaching 120 gives 12%; 12 - 5 = 7 > 5, so it posts and i
					// becomes 10, and the next post waits for 16%.
					if(i==0 || ((int)(total*100/filelength)-5 > i))
					{
						i = i + 5; //差值为5
						PendingIntent pending = contentIntent;
						//这里是为了兼容系统版本
						if(Build.VERSION.SDK_INT < 11)
						{
							// Below API 11 there is no Notification.Builder, so setLatestEventInfo
							// is called by reflection. That lets the class compile against SDKs
							// that no longer declare the method.
							Class c;
							try {
								c = notification.getClass();
								Method method = c.getMethod("setLatestEventInfo", Context.class, CharSequence.class,
										CharSequence.class, PendingIntent.class);
								method.invoke(notification, this, getString(R.string.update_version_download_title_msg), ((int)(total*100/filelength))+"%", pending);
							} catch (Exception e) {
								Logger2.logError(e);
							}
						}else{
							notification = new Notification.Builder(this)
									.setContentIntent(pending)
									.setSmallIcon(R.drawable.ic_launcher_notify)
									.setContentTitle(getString(R.string.update_version_download_title_msg))
									.setContentText(((int)(total*100/filelength))+"%")
									.build();
						}
						// Reusing id 23 replaces the notification posted in onStartCommand instead
						// of adding another one.
						notificationManager.notify(23, notification);
					}
				}
				break;
			default:
				throw new Exception("connect fail!error code="+code);
			}
		}catch(Throwable e){
			throw e;
		}
		finally {
			if(con != null) con.disconnect();
			if(is != null) is.close();
			if(fos != null) fos.close();
		}
		return total;
	}
	
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId)
	{
		Logger2.logInfo("+++++UpdateService++++needDownload="+needDownload);
		// needDownload becomes false after a successful start, so repeated start requests do not
		// launch a second download. If setup throws, it stays true, and START_NOT_STICKY keeps the
		// system from restarting the service.
		if(needDownload)
		{
			try{
				newVersion = intent.getStringExtra("newVersion");
				downloadUrl = intent.getStringExtra("downLoadUrl");

				apkName = getString(appNameResId) + "_V" + newVersion;
				File vdf = new File(LocalStore.getFilePath("version"));
				vdf = vdf.getParentFile();
				// Earlier downloads are wiped before the new file name is built under version/:
				// the app name, "_V", newVersion, then ".apk".
				PhoneUtil.deleteRecursively(vdf); //删除版本目录所在的上级目录

				apkFile = new File(LocalStore.getFilePath("version"+File.separator+apkName+".apk"));
				notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);

				mainIntent = new Intent(this, SplashActivity.class);
				mainIntent.setAction(Intent.ACTION_MAIN);
				mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				// Tapping the notification opens SplashActivity as a launcher entry. The same
				// PendingIntent is reused for every progress update.
				contentIntent = PendingIntent.getActivity(this, 0, mainIntent, 0);
				//这里是为了兼容系统版本
				if(Build.VERSION.SDK_INT < 11)
				{
					notification = new Notification();
					notification.icon = R.drawable.ic_launcher_notify;

					Class c;
					try {
						c = notification.getClass();
						Method method = c.getMethod("setLatestEventInfo", Context.class, CharSequence.class,
								CharSequence.class, PendingIntent.class);
						method.invoke(notification, this, apkName, "0%", contentIntent);
					} catch (Exception e) {
						Logger2.logError(e);
					}
				}else{
					notification = new Notification.Builder(this)
							.setContentIntent(contentIntent)
							.setSmallIcon(R.drawable.ic_launcher_notify)
							.setContentTitle(apkName)
							.setContentText("0%")
							.build();
				}
				notification.tickerText = "开始下载";
				notification.flags |= Notification.FLAG_ONGOING_EVENT;//将此通知放到通知栏的"Ongoing"即"正在运行"组中
				notification.flags |= Notification.FLAG_NO_CLEAR;//表明在点击了通知栏中的"清除通知"后，此通知不清除，经常与FLAG_ONGOING_EVENT一起使用
				notificationManager.notify(23, notification);

				// The download runs on its own thread, so onStartCommand, which runs on the main
				// thread, returns at once.
				new Thread(new DownloadTask(this)).start();

				ToastUtil.showToast(getApplicationContext(), "进入后台下载中...", 3000);
				needDownload = false;
			}
			catch (Exception e)
			{
				Logger2.logError(e);
				return Service.START_NOT_STICKY;
			}
		}

		return super.onStartCommand(intent, flags, startId);
	}

	public static void  setNotification(UpdateService us, Notification notification) {
		us.notification = notification;
	}

	public static void  setContentIntent2(UpdateService us, PendingIntent pi) {
		us.contentIntent = pi;
	}

	public static void  setNeedDownload(UpdateService us, boolean need) {
		us.needDownload = true;
	}

	public static Notification getNotification(UpdateService us) {
		return us.notification;
	}
	
	public static String getApkName(UpdateService us) {
		return us.apkName;
	}
	
	public static PendingIntent getContentIntent(UpdateService us) {
		return us.contentIntent;
	}

	public static File getApkFile(UpdateService us) {
		return us.apkFile;
	}

	public static NotificationManager getNotificationManager(UpdateService us) {
		return us.notificationManager;
	}
	
	public static Intent getMainIntent(UpdateService us) {
		return us.mainIntent;
	}
	
	public static Handler getProgressHandler(UpdateService us) {
		return us.progressHandler;
	}
	
	public static String getDownloadUrl(UpdateService us) {
		return us.downloadUrl;
	}
	
}
