/*
 * Background thread that copies this process's logcat output into logs/app.log in local storage.
 * An existing file over 5 MB is first renamed to app_old.log. The thread then starts a logcat
 * process, reads its output line by line and appends, flushing after each write, every line that
 * contains the process id. It stops when the output ends or the static running flag is false, then
 * closes the streams and destroys the process.
 */
package unnamed;

import com.qrcode.scan.LocalStore;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class LogcatWriter extends Thread {
    private static boolean running = true;

    public final void run() {
        String logPath = LocalStore.getFilePath("logs" + File.separator + "app.log");
        // An empty path from LocalStore ends the thread before any file or process is opened.
        if ("".equals(logPath)) {
            Logger2.logInfo("sd load error");
            return;
        }
        String pid = android.os.Process.myPid() + "";

        String command = "logcat -v time |grep \"(" + pid + ")\"";
        List list = new ArrayList();
        list.add("logcat");
        list.add("");
        BufferedReader reader = null;
        BufferedWriter bufferedWriter = null;
        FileWriter fileWriter = null;
        Process process = null;

        try {
            File logFile = new File(logPath);
            if (logFile.exists()) {
                // move a log over 5 MB aside before appending
                if (logFile.length() > 5242880L) {
                    String parent = logFile.getParent();
                    logFile.renameTo(new File(parent + File.separator + "app" + "_old" + ".log"));
                }
            } else {
                logFile.createNewFile();
            }
            // The file is opened in append mode. After a rotation this starts a fresh app.log;
            // otherwise output is added to the end.
            fileWriter = new FileWriter(logPath, true);
            bufferedWriter = new BufferedWriter(fileWriter);
            process = Runtime.getRuntime().exec(command);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while (((line = reader.readLine()) != null) && running) {
                // The pid is matched anywhere in the line, so any other line containing those
                // digits also passes.
                if (line.contains(pid)) {
                    bufferedWriter.write(line);
                    bufferedWriter.newLine();
                    bufferedWriter.flush();
                }
            }

        } catch (IOException writeError) {
            Logger2.logErrorWithMessage("write log error", writeError);
        } finally {
            try {
                // An IOException from one close skips the closes and the process destroy that come
                // after it.
                if (reader != null)
                    reader.close();
                if (bufferedWriter != null)
                    bufferedWriter.close();
                if (fileWriter != null)
                    fileWriter.close();
                if (process != null) {
                    process.destroy();
                }
            } catch (IOException closeError) {
                Logger2.logError(closeError);
            }

        }

    }

}
