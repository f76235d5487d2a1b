/*
 * Requests an SMS verification code for a mobile number and runs a 60-second resend countdown on a
 * button. Each send validates the number, fills the single params object and passes it to
 * ApiClient. If a button exists, it is disabled and startCountdown schedules CountdownTask3 on a
 * Timer. CountdownHandler applies the ticks until 0 or stopCountdown re-enables the button.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.widget.Button;

import com.talletia.utils.str.StringUtils;

import java.util.Timer;

import org.json.JSONArray;

public final class SmsCodeSender {
    Context context;
    Handler handler;
    int countdown = 60;
    Button button;
    Timer timer;
    /**
     * One params instance is reused by every send and nothing here clears it, so keys from an
     * earlier call, such as amount or tranSerialNo, stay unless overwritten.
     */
    private RequestParams params = new RequestParams();
    private ApiClient sender;
    /**
     * Only sendCodeWithParams sets voiceFlag, and the last value given there also applies to later
     * sendCode calls.
     */
    private boolean voiceFlag = true;

    public SmsCodeSender(Context context2, Button button2, ApiClient apiClient) {
        this.context = context2;
        this.button = button2;
        this.handler = new CountdownHandler(this);
        this.sender = apiClient;
    }

    /**
     * Does nothing when no countdown is running; otherwise cancels it and puts the button back to
     * the resend state.
     */
    public final void stopCountdown() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
            if (this.button != null) {
                this.button.setClickable(true);
                this.button.setSelected(false);
                this.button.setText(this.context
                        .getString(R.string.again_send_sms));
            }
        }
    }

    /**
     * Returns false, after a toast, for a null, empty or invalid number, and true once the request
     * is sent.
     */
    public final boolean sendCode(String mobileNo, String... temp) {
        boolean flag = true;
        if (mobileNo == null || "".equals(mobileNo)) {
            ToastUtil.showToast(this.context, this.context.getString(R.string.tip_send_sms_code_nono), 3000);
            flag = false;
        } else if (!StringUtils.isMobileNO(mobileNo)) {
            ToastUtil.showToast(this.context, this.context
                    .getString(R.string.tip_send_sms_code_inval_no), 3000);
            flag = false;
        } else {
            this.params.setEnabled(this.voiceFlag);
            this.params.setRequestUri("sendMobileValidateCode.app");
            this.params.setValue("mobileNo", mobileNo);
            // Extras are positional: temp[0] is temptype, temp[1] amount, temp[2] tousername and
            // temp[3] reserve. Further entries are ignored, so sendCode(no, "A", "B") sets only
            // temptype and amount.
            for (int i = 0; i < temp.length; i++) {
                switch (i) {
                    case 0:
                        this.params.setValue("temptype", temp[i]);
                        break;
                    case 1:
                        this.params.setValue("amount", temp[i]);
                        break;
                    case 2:
                        this.params.setValue("tousername", temp[i]);
                        break;
                    case 3:
                        this.params.setValue("reserve", temp[i]);
                        break;
                }
            }
            com.qrcode.scan.CommonUtil.maskText(mobileNo, 3, 6);
            this.sender.sendRequest(this.params);
            if (this.button != null) {
                this.button.setClickable(false);
                this.button.setSelected(true);
                this.button.setText(this.context
                        .getString(R.string.again_sended_sms));
                startCountdown();
            }
        }
        return flag;
    }

    public final boolean sendCodeWithParams(boolean voiceFlag2, String mobileNum, String tempType, JSONArray tempParams, String tranSerialNo) {
        this.voiceFlag = voiceFlag2;
        if (mobileNum == null || "".equals(mobileNum)) {
            ToastUtil.showToast(this.context, this.context.getString(R.string.tip_send_sms_code_nono), 3000);
            return false;
        } else if (!StringUtils.isMobileNO(mobileNum)) {
            ToastUtil.showToast(this.context, this.context
                    .getString(R.string.tip_send_sms_code_inval_no), 3000);
            return false;
        } else {
            this.params.setEnabled(this.voiceFlag);
            this.params.setRequestUri("sendMobileValidateCode2.app");
            this.params.setValue("mobileNo", mobileNum);
            this.params.setValue("temptype", tempType);
            this.params.setValue("tempparam", tempParams);
            if (!StringUtils.isEmpty(tranSerialNo)) {
                this.params.setValue("tranSerialNo", tranSerialNo);
            }
            this.sender.sendRequest(this.params);
            // Unlike sendCode, this does not change the button text; the countdown's first tick,
            // posted at once, sets it.
            if (this.button != null) {
                this.button.setClickable(false);
                this.button.setSelected(true);
                startCountdown();
            }
            return true;
        }
    }

    /**
     * Resets the count to 60 and schedules the first tick with no delay, then one every 1000 ms.
     */
    public final void startCountdown() {
        this.countdown = 60;
        this.timer = new Timer();
        this.timer.schedule(new CountdownTask3(this), 0, 1000);
    }
}
