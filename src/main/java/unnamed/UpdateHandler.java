/*
 * Handles the update download result. what 0 posts a download-finished notification that opens the
 * package installer and also launches the installer at once. what 1 posts a download-failed
 * notification whose intent has no target. Both cases set the need-download flag and post under id
 * 23, so a later post replaces an earlier one. Every message, including other what values, ends by
 * stopping the service through its main intent, and what 0 also calls stopSelf first.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.dralelor.zpay.service.UpdateService;

public final class UpdateHandler extends Handler {
   private UpdateService service;

   public UpdateHandler(UpdateService service) {
      this.service = service;
   }

   @Override
   public final void handleMessage(Message msg) {
      switch(msg.what) {
      case 0:
         UpdateService.setNeedDownload(this.service,true);
         Uri data = Uri.fromFile(UpdateService.getApkFile(this.service));
         Intent intent = new Intent("android.intent.action.VIEW");
         // The APK MIME type lets a VIEW intent for the file resolve to the package installer.
         intent.setDataAndType(data, "application/vnd.android.package-archive");
         UpdateService.setContentIntent2(this.service,PendingIntent.getActivity(this.service, 0, intent, 0));
         // 16 is Notification.FLAG_AUTO_CANCEL and 1 is Notification.DEFAULT_SOUND; both are set
         // on the service's current notification object.
         UpdateService.getNotification(this.service).flags = 16;
         UpdateService.getNotification(this.service).defaults = 1;
         int sdkVersion = Build.VERSION.SDK_INT;
         String toastText = "示例付APP新版下载完成，点击通知栏安装";
         // Before API 11 there is no Notification.Builder
         if(sdkVersion < 11) {
            try {
               // Called by reflection because setLatestEventInfo is absent from newer SDKs, so a
               // direct call would not compile; a failure is only logged, and the notification is
               // still posted below.
               UpdateService.getNotification(this.service).getClass().getMethod("setLatestEventInfo", new Class[]{Context.class, CharSequence.class, CharSequence.class, PendingIntent.class}).invoke(UpdateService.getNotification(this.service), new Object[]{this.service, UpdateService.getApkName(this.service), this.service.getString(R.string.download_finished), UpdateService.getContentIntent(this.service)});
            } catch (Exception error) {
               Logger2.logError(error);
            }
         } else {
            Notification.Builder builder2 = new Notification.Builder(this.service);
            builder2.setContentIntent(UpdateService.getContentIntent(this.service)).setSmallIcon(R.drawable.notification_update).setContentTitle(UpdateService.getApkName(this.service)).setContentText(this.service.getString(R.string.download_finished));
            // The built notification replaces the service's stored one, which is what the notify
            // call below posts.
            UpdateService.setNotification(this.service,builder2.build());
         }

         UpdateService.getNotificationManager(this.service).notify(23, UpdateService.getNotification(this.service));
         // 268435456 is FLAG_ACTIVITY_NEW_TASK, which is needed to start an activity from a
         // Service context.
         intent.setFlags(268435456);
         // Opens the installer directly, as well as through the notification.
         this.service.startActivity(intent);
         ToastUtil.showToast(this.service.getApplicationContext(), toastText, 3000);
         this.service.stopSelf();
         break;
      case 1:
         UpdateService.setNeedDownload(this.service,true);
         // The failure notification carries an empty intent with no target.
         UpdateService.setContentIntent2(this.service,PendingIntent.getActivity(this.service, 0, new Intent(), 0));
         UpdateService.getNotification(this.service).flags = 16;
         if(Build.VERSION.SDK_INT < 11) {
            try {
               UpdateService.getNotification(this.service).getClass().getMethod("setLatestEventInfo", new Class[]{Context.class, CharSequence.class, CharSequence.class, PendingIntent.class}).invoke(UpdateService.getNotification(this.service), new Object[]{this.service, UpdateService.getApkName(this.service), this.service.getString(R.string.download_failed), UpdateService.getContentIntent(this.service)});
            } catch (Exception error1) {
               Logger2.logError(error1);
            }
         } else {
            Notification.Builder builder1 = new Notification.Builder(this.service);
            builder1.setContentIntent(UpdateService.getContentIntent(this.service)).setSmallIcon(R.drawable.notification_update).setContentTitle(UpdateService.getApkName(this.service)).setContentText(this.service.getString(R.string.download_failed));
            UpdateService.setNotification(this.service,builder1.build());
         }

         UpdateService.getNotificationManager(this.service).notify(23, UpdateService.getNotification(this.service));
      }

      // Runs after either case and for any other what value.
      this.service.stopService(UpdateService.getMainIntent(this.service));
   }
}
