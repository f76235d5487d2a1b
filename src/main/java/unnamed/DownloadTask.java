/*
 * Runnable that downloads the update APK into the service's file and reports the result to the
 * service's progress handler: what 0 for a download that passes the package check, what 1 for any
 * failure or exception. The Message is obtained once in the constructor and sent at the end of
 * run, so each task instance serves one download.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Message;

import com.dralelor.zpay.service.UpdateService;

import java.io.File;
import java.util.Arrays;

public final class DownloadTask implements Runnable {
   private Message message;
   private UpdateService service;

   public DownloadTask(UpdateService service) {
      this.service = service;
      this.message = UpdateService.getProgressHandler(this.service).obtainMessage();
   }

   @Override
   public final void run() {
      this.message.what = 0;

      try {
         if(!UpdateService.getApkFile(this.service).exists()) {
            UpdateService.getApkFile(this.service).createNewFile();
         }

         long length = this.service.downloadFile(UpdateService.getDownloadUrl(this.service), UpdateService.getApkFile(this.service));
         // A result of zero or less counts as a failure, and so does a file whose package check
         // fails.
         if(length > 0L && this.isOwnPackage(UpdateService.getApkFile(this.service))) {
            UpdateService.getProgressHandler(this.service).sendMessage(this.message);
         } else {
            this.message.what = 1;
            UpdateService.getProgressHandler(this.service).sendMessage(this.message);
         }
      } catch (Exception error) {
         Logger2.logError(error);
         this.message.what = 1;
         UpdateService.getProgressHandler(this.service).sendMessage(this.message);
      }
   }

   private boolean isOwnPackage(File apkFile) {
      PackageManager pm = this.service.getPackageManager();
      PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
      // An archive that cannot be read gives null, and it counts as a mismatch, as does a
      // different package name.
      if(archive == null || !this.service.getPackageName().equals(archive.packageName)) {
         return false;
      }

      if(archive.signatures == null) {
         return true;
      }

      // Where the archive reports signatures, they are compared with the installed app's
      // signatures by Arrays.equals, which needs the same entries in the same order; a missing
      // installed package returns false.
      try {
         PackageInfo installed = pm.getPackageInfo(this.service.getPackageName(), PackageManager.GET_SIGNATURES);
         return Arrays.equals(installed.signatures, archive.signatures);
      } catch (PackageManager.NameNotFoundException e) {
         return false;
      }
   }
}
