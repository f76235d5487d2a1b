/*
 * Listens on the microphone for data carried in sound, decodes it with the native Mit2JNI decoder
 * and returns the outcome as a HashMap. receive() checks the Static_Var flags and then runs one of
 * two loops. receive_ID returns the decoded id, group and type directly. receive_Int posts the
 * decoded id with device and location details to a server and returns the server's reply fields.
 * Both loops share one static AudioRecord and one static decoder, and keep a sliding two-second
 * sample window until a decode succeeds, the timeout passes or interruptReceive sets
 * interruptFlag; a new instance interrupts the previous one.
 */
package com.priberio.mit2globaldemo;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;

import com.priberio.mit2jni.Mit2JNI;
import com.priberio.settings.Static_Var;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.Semaphore;

import org.json.JSONObject;

public class Mit2GlobalDemo {

    /**
     * Licence string passed to setLicence each time a Mit2JNI decoder is created, here and in both
     * receive loops.
     */
    private String KEY_GLOBALDEMO = "YOUR_LICENCE_KEY";

    /**
     * 16-bit PCM uses two bytes per sample, which is why the recorder buffer is sized as
     * read_buffer_size * 2 bytes.
     */
    public static final int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Static fair semaphore with one permit; it serializes constructors, so only one at a time
     * swaps preInstance and sets up the shared recorder.
     */
    private static final Semaphore available = new Semaphore(1, true);
    public static final int inputChannelConfig = AudioFormat.CHANNEL_IN_MONO;

    /**
     * When true, each pass moves the analysis window by Flip samples. When false, the window
     * always starts at index 0 and only its tail is zeroed.
     */
    public static boolean USE_FLIPPING = true;


    //-----------------------人為定義參數----------------------------
    public static int BUAD_RATE = 25;
    /**
     * The static sizes below are computed from these values once, when the class loads, so
     * changing BUAD_RATE, SAMPLE_RATE or BUFFED_SECONDS later resizes no buffer.
     */
    public static int SAMPLE_RATE = 44100;
    public short[] sr;
    public static int BUFFED_SECONDS = 2;

    public static Context mContext = null;
    public static String mode_name = "";

    //----------timeout--------
    public double timeout = 0;
    /**
     * Holds the start time in milliseconds while a receive loop runs and is then overwritten with
     * the elapsed milliseconds. timeout is in seconds and applies only when above zero.
     */
    public double lastJobTime;

    /**
     * One result map reused by every call: each result clears and refills it, so callers get the
     * same object back and later receives overwrite it.
     */
    private HashMap map = new HashMap();
    /**
     * 0 means no server request has failed yet for the current receive_Int call; 1 means one
     * server switch has been tried, and the next failure is returned to the caller.
     */
    private int URLFLAG = 0;
    //---------------------------------------------------
    //-----------------使用到的static參數----------------
    //---------------------------------------------------
    private static int BITS_PER_SECOND = BUAD_RATE;

    /**
     * Samples per bit: 44100 / 25 = 1764.
     */
    private static int DATA_SIZE = SAMPLE_RATE / BITS_PER_SECOND;
    private static int SHIFT_PHASES = 8;
    /**
     * Integer division gives 1764 / 8 = 220 samples per phase step, so eight offsets span 1760 of
     * a bit's 1764 samples.
     */
    private static int Flip = DATA_SIZE / SHIFT_PHASES;

    /**
     * Two seconds, 88200 samples; the read chunk is 88200 / 8 = 11025.
     */
    private static int valid_data_size = SAMPLE_RATE * BUFFED_SECONDS;
    private static int read_buffer_size = valid_data_size / SHIFT_PHASES;
    /**
     * 88200 + 8 * 220 = 89960, leaving room for the window to start as late as 7 * 220 = 1540.
     */
    private static int buffer_size = valid_data_size + SHIFT_PHASES * Flip;
    /**
     * 88200 - 11025 = 77175 samples carried over from one pass to the next.
     */
    private static int ramain_buffer_size = valid_data_size - read_buffer_size;

    /**
     * Native decoder shared by all instances; each receive loop replaces it with a fresh licensed
     * one at its start.
     */
    static Mit2JNI dper = null;

    /**
     * One static recorder shared by every instance; arrangeRecordUnit creates it and
     * closeAndRelease releases it for all of them.
     */
    static AudioRecord recordUnit = null;
    /**
     * Latest constructed instance; the next constructor interrupts its receive before taking over.
     */
    static Mit2GlobalDemo preInstance = null;
    static AudioTrack playback = null;

    /**
     * Byte size the current recorder was built with, compared with read_buffer_size * 2 to decide
     * on a rebuild.
     */
    static int recordUnitBufferSize = 0;

    /**
     * Volatile because interruptReceive sets it from another thread while a receive loop polls it
     * between blocking steps.
     */
    private volatile boolean interruptFlag;

    /**
     * One-permit semaphore held for the whole of a receive loop; interruptReceive acquires it to
     * wait until the loop returns.
     */
    public Semaphore interrecv;

    public Mit2GlobalDemo() {
        try {
            available.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
            // If interrupted while waiting, the wait is repeated uninterruptibly so the rest of
            // the constructor still runs holding the permit.
            available.acquireUninterruptibly();
        }
        if (preInstance != null) {
            // Blocks until the previous instance's receive loop, if one is running, sees the flag
            // and releases its semaphore.
            preInstance.interruptReceive();
        }
        // Always null in a new object, so each instance gets its own one-permit semaphore.
        if (interrecv == null) {
            interrecv = new Semaphore(1, true);
        }
        try {
            interrecv.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
            interrecv.acquireUninterruptibly();
        }
        // The decoder is created once for the class here; the receive loops still replace it on
        // every call.
        if (dper == null) {
            dper = new Mit2JNI();
            dper.setLicence(KEY_GLOBALDEMO);
        }
        preInstance = this;

        arrangeRecordUnit();
        available.release();
        interrecv.release();
    }

    /**
     * Returns an error map, the result of one receive loop, or null when a loop ends by interrupt
     * or timeout without a result.
     */
    public HashMap receive() {
        HashMap result;
        // Refuses to listen when package-name checking is on and the app id is null, empty, or
        // checkPackageName(appID) returns true.
        if (Static_Var.isPackageNameCheck&&(Static_Var.appID==null||Static_Var.appID.length()==0||Static_Var.checkPackageName(Static_Var.appID))){
            map.clear();
            map.put("errorMessage", "Error in PackageName");
            result = map;
        }
        else {
            if (Static_Var.isWork) {
                if (Static_Var.isID) {
                    result = receive_ID();
                } else {
                    // Resets the retry state so each receive_Int call may try the second server
                    // once.
                    URLFLAG = 0;
                    result = receive_Int();
                }
            } else {
                map.clear();
                map.put("errorMessage", "Error in initLaunch");
                result = map;
            }
        }
        return result;
    }

    /**
     * Records and decodes until an id is found, looks it up on the server and returns the reply in
     * the shared map; returns null on interrupt or timeout.
     */
    private HashMap receive_Int(){
        int flip_count = 0;
        try {
            interrecv.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Restores the thread's interrupt status and returns null without touching the
            // recorder.
            Thread.currentThread().interrupt();
            return null;
        }
        interruptFlag = false;
        lastJobTime = System.currentTimeMillis();
        dper=new Mit2JNI();
        dper.setLicence(KEY_GLOBALDEMO);
        // Checked between setup steps so an interrupt during setup ends the call and gives the
        // permit back.
        if (interruptFlag) {
            interrecv.release();
            return null;
        }
        arrangeRecordUnit();

        short[] fftBuffer;

        recordUnit.startRecording();
        if (interruptFlag) {
            recordUnit.stop();
            interrecv.release();
            return null;
        }
        fftBuffer = new short[buffer_size];
        short[] readBuffer = new short[read_buffer_size];
        // Probe read of 10 samples; if the recorder yields none, it is rebuilt and restarted. The
        // probed samples land in [0, 10), which the first pass overwrites or zeroes.
        if (recordUnit.read(fftBuffer, 0, 10)==0){
            arrangeRecordUnit(true);
            recordUnit.startRecording();
        }
        while (true) {
            int shift_index = 0;
            int shift_valid_index = 0;
            if (interruptFlag) break;
            if (USE_FLIPPING) {
                // Worked pass: flip_count 0 gives shift_index 0 and shift_valid_index 220, so old
                // samples [11025, 88200) move to [220, 77395), the new chunk fills [77395, 88420),
                // and [0, 220) and [88420, 89960) are zeroed.
                shift_index = Flip * flip_count;
                // flip_count cycles 0 to 7, so the window start steps by 220 samples and wraps
                // from 1540 back to 0.
                flip_count = (flip_count + 1) % SHIFT_PHASES;
                shift_valid_index = Flip * flip_count;
            }

            // Must run before the new chunk is copied in, because the chunk's destination overlaps
            // old samples still being moved.
            System.arraycopy(fftBuffer,shift_index + read_buffer_size, fftBuffer, shift_valid_index, ramain_buffer_size);
            // Blocks for one 11025-sample chunk, a quarter second at 44100 Hz.
            recordUnit.read(readBuffer, 0, read_buffer_size);
            System.arraycopy(readBuffer,0, fftBuffer, shift_valid_index + ramain_buffer_size, read_buffer_size);


            if (interruptFlag) break;


            // Zeroes everything outside [shift_valid_index, shift_valid_index + 88200) so stale
            // samples from earlier offsets never reach the decoder. With the defaults the tail
            // test is true on every pass.
            if ((shift_valid_index + valid_data_size) != buffer_size)
                Arrays.fill(fftBuffer, (shift_valid_index + valid_data_size), buffer_size, (short) 0);
            if (shift_valid_index > 0)
                Arrays.fill(fftBuffer, 0, shift_valid_index, (short) 0);

            // The rate is a literal equal to SAMPLE_RATE's default, so both must change together.
            // A non-null result is the decoded id.
            String receive = dper.waveToData(fftBuffer, 44100);

            if (interruptFlag) {
                break;
            }

            if (receive != null) {
                map.clear();

                String group = dper.getHead();
                String mode;
                // Rtype "0" is reported as mode "3"; any other value passes through unchanged.
                if (dper.getRtype().equals("0")) {
                    mode = "3";
                } else {
                    mode = dper.getRtype();
                }
                // Called before the request reads dLng and dLat from Static_Var.
                Static_Var.getLocationInfo();
                String url = Static_Var.RealUrl + "getData.php";
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoInput(true);
                    connection.setDoOutput(true);
                    connection.setUseCaches(false);
                    connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    connection.setRequestProperty("Accept", "application/json");
                    // Neither interruptFlag nor the timeout is checked during the request, so a
                    // stalled server delays both by up to these limits.
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(30000);
                    JSONObject request = new JSONObject();
                    request.put("ID", receive);
                    request.put("appID", Static_Var.appID);
                    request.put("merID", Static_Var.merID);
                    request.put("lang", Static_Var.LANGUAGE);
                    request.put("phoneManufacturer", Static_Var.MANUFACTURER);
                    request.put("phoneModel", Static_Var.MODEL);
                    request.put("OS", "android");
                    request.put("OS_ver", Static_Var.VERSIONRELEASE);
                    request.put("longitude", Static_Var.dLng);
                    request.put("latitude", Static_Var.dLat);
                    request.put("groupID", group);
                    request.put("mode", mode);
                    OutputStream outputStream = connection.getOutputStream();
                    outputStream.write(request.toString().getBytes("UTF-8"));
                    outputStream.flush();
                    outputStream.close();
                    StringBuilder builder = new StringBuilder();
                    // getString throws if a reply field is missing; that lands in the catch below
                    // and is handled as a failed request.
                    if (connection.getResponseCode() == 200) {
                        URLFLAG = 0;
                        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                        String line;
                        while ((line = reader.readLine()) != null) {
                            builder.append(line);
                        }
                        reader.close();
                        JSONObject response = new JSONObject(builder.toString());
                        connection.disconnect();
                        map.put("errorMessage", response.getString("errorMessage"));
                        map.put("title", response.getString("title"));
                        map.put("action", response.getString("action"));
                        map.put("value1", response.getString("value1"));
                        map.put("value2", response.getString("value2"));
                        map.put("group", group);
                        map.put("type", mode);
                        recordUnit.stop();

                        // Turns the start time into the elapsed duration of this call.
                        lastJobTime = System.currentTimeMillis() - lastJobTime;
                        interrecv.release();
                        return map;
                    }
                    // switch to the other server; the first failure records again and retries
                    if (Static_Var.RealUrl.equals(Static_Var.PribeRioUrlTW)) {
                        Static_Var.RealUrl = Static_Var.PribeRioUrlCN;
                    } else if (Static_Var.RealUrl.equals(Static_Var.PribeRioUrlCN)) {
                        Static_Var.RealUrl = Static_Var.PribeRioUrlTW;
                    }
                    // Example: a first failure on the TW server switches to CN, sets URLFLAG to 1
                    // and loops to record and decode again before posting. A second failure
                    // switches back to TW and returns "HTTP NOT FOUND".
                    if (URLFLAG == 0) {
                        connection.disconnect();
                        URLFLAG = 1;
                        continue;
                    }
                    if (URLFLAG == 1) {
                        connection.disconnect();
                        map.put("errorMessage", "HTTP NOT FOUND");
                        map.put("title", "");
                        map.put("action", "");
                        map.put("value1", "");
                        map.put("value2", "");
                        map.put("group", group);
                        map.put("type", mode);
                        recordUnit.stop();

                        lastJobTime = System.currentTimeMillis() - lastJobTime;
                        interrecv.release();
                        return map;
                    }
                } catch (Exception e) {
                    // After two exceptions in a row, the second returns without switching again,
                    // so RealUrl stays on the alternate server for the next call.
                    if (URLFLAG == 0) {
                        if (Static_Var.RealUrl.equals(Static_Var.PribeRioUrlTW)) {
                            Static_Var.RealUrl = Static_Var.PribeRioUrlCN;
                        } else if (Static_Var.RealUrl.equals(Static_Var.PribeRioUrlCN)) {
                            Static_Var.RealUrl = Static_Var.PribeRioUrlTW;
                        }
                        URLFLAG = 1;
                        if (connection != null) {
                            connection.disconnect();
                        }
                        continue;
                    }
                    if (URLFLAG == 1) {
                        if (connection != null) {
                            connection.disconnect();
                        }
                        // The exception message, which may be null, becomes the error text.
                        map.put("errorMessage", e.getMessage());
                        map.put("title", "");
                        map.put("action", "");
                        map.put("value1", "");
                        map.put("value2", "");
                        map.put("group", group);
                        map.put("type", mode);
                        recordUnit.stop();

                        lastJobTime = System.currentTimeMillis() - lastJobTime;
                        interrecv.release();
                        return map;
                    }
                }
            }
            // lastJobTime is still the start time here; for example, timeout 5 ends the loop once
            // more than 5000 ms have passed. The retry continue skips this check.
            if( timeout > 0 )
                if( (timeout*1000) < (System.currentTimeMillis() - lastJobTime))
                    break;
        }
        recordUnit.stop();


        lastJobTime = System.currentTimeMillis() - lastJobTime;

        interrecv.release();
        // Marks the instance as interrupted after an interrupt or timeout exit; the next receive
        // resets it to false.
        interruptFlag = true;
        return null;
    }
    /**
     * Same recording and window loop as receive_Int, but returns the decoded id, group and type
     * directly with no network call.
     */
    private HashMap receive_ID() {
        int flip_count = 0;
        try {
            interrecv.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
            return null;
        }
        interruptFlag = false;
        lastJobTime = System.currentTimeMillis();
        dper=new Mit2JNI();
        dper.setLicence(KEY_GLOBALDEMO);
        if (interruptFlag) {
            interrecv.release();
            return null;
        }
        arrangeRecordUnit();

        short[] fftBuffer;

        recordUnit.startRecording();
        if (interruptFlag) {
            recordUnit.stop();
            interrecv.release();
            return null;
        }
        fftBuffer = new short[buffer_size];
        short[] readBuffer = new short[read_buffer_size];
        if (recordUnit.read(fftBuffer, 0, 10)==0){
            arrangeRecordUnit(true);
            recordUnit.startRecording();
        }

        while (true) {
            int shift_index = 0;
            int shift_valid_index = 0;
            if (interruptFlag) break;
            if (USE_FLIPPING) {
                shift_index = Flip * flip_count;
                flip_count = (flip_count + 1) % SHIFT_PHASES;
                shift_valid_index = Flip * flip_count;
            }

            System.arraycopy(fftBuffer,shift_index + read_buffer_size, fftBuffer, shift_valid_index, ramain_buffer_size);
            recordUnit.read(readBuffer, 0, read_buffer_size);
            System.arraycopy(readBuffer,0, fftBuffer, shift_valid_index + ramain_buffer_size, read_buffer_size);


            if (interruptFlag) break;


            if ((shift_valid_index + valid_data_size) != buffer_size)
                Arrays.fill(fftBuffer, (shift_valid_index + valid_data_size), buffer_size, (short) 0);
            if (shift_valid_index > 0)
                Arrays.fill(fftBuffer, 0, shift_valid_index, (short) 0);

            String receive = dper.waveToData(fftBuffer, 44100);

            if (interruptFlag) {
                break;
            }

            if (receive != null) {
                map.clear();

                String group = dper.getHead();
                String mode = dper.getRtype();
                if(mode.equals("0")){
                    mode = "3";
                }
                map.put("id", receive);
                map.put("group", group);
                map.put("type", mode);
                recordUnit.stop();

                lastJobTime = System.currentTimeMillis() - lastJobTime;
                interrecv.release();
                return map;
            }
            if( timeout > 0 )
                if( (timeout*1000) < (System.currentTimeMillis() - lastJobTime))
                    break;
        }
        // Reached only by interrupt or timeout; stops recording and returns null.
        recordUnit.stop();


        lastJobTime = System.currentTimeMillis() - lastJobTime;

        interrecv.release();
        interruptFlag = true;
        return null;
    }

    private void arrangeRecordUnit() {
        arrangeRecordUnit(false);
    }

    /**
     * Rebuilds the shared recorder when forced or when its size no longer matches, and creates one
     * whenever none exists. Its buffer is 11025 samples * 2 bytes = 22050 bytes, one read chunk.
     */
    private void arrangeRecordUnit(Boolean force) {
        if (force || (recordUnit != null && recordUnitBufferSize != read_buffer_size * 2)) {
            recordUnit.stop();
            recordUnit.release();
            recordUnit = null;
        }

        if (recordUnit == null) {
            recordUnit = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, inputChannelConfig, audioFormat, read_buffer_size * 2);
            recordUnitBufferSize = read_buffer_size * 2;
        }

    }

    private void setPowerModeFull() {
    }

    private void setPowerModeNormal() {
    }

    private void setPowerModeSlow() {
    }
    /**
     * Interrupts this instance and the latest one, which may be the same object. It then releases
     * the static recorder, leaving none for any instance until arrangeRecordUnit runs again.
     */
    public void closeAndRelease() {
        interruptReceive();
        if (preInstance != null) {
            preInstance.interruptReceive();
            preInstance = null;
        }
        if (recordUnit != null) {
            recordUnit.stop();
            recordUnit.release();
            recordUnit = null;
        }
    }
    /**
     * Sets the flag, then waits for the permit that a running receive loop holds until it returns.
     * The permit is given back at once, so this call only waits for the loop to finish.
     */
    public void interruptReceive() {
        interruptFlag = true;
        try {
            interrecv.acquire();

        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        interrecv.release();
    }

}
