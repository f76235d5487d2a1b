/*
 * Modal password dialog built around a PassGuardEdit field, with at most one instance tracked in a
 * static field that the confirm listener uses. show closes any earlier dialog, builds a new one
 * and wires its buttons. The first confirm requests getRandomKey.app. The owner must pass that
 * reply to handleResponse, which installs the key, sets keyReady and repeats verifyPassword. The
 * second pass validates the input and sends verifyPwd.app. resetKeyState forces a new key fetch on
 * the next confirm.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.passguard.PassGuardEdit;

import com.dralelor.zpay.R;
import com.talletia.utils.str.StringUtils;

public final class PassGuardDialog extends Dialog
{
    /**
     * The newest dialog created by show; PassGuardConfirmListener reaches the dialog through it,
     * and dismiss sets it back to null.
     */
    static PassGuardDialog instance;
    private Context context;
    private ApiClient requester;

    /**
     * Stays false until a random key has been installed as the cipher key; it decides whether
     * verifyPassword fetches a key or submits.
     */
    private boolean keyReady = false;
    private PassGuardEdit passwordInput;

    /**
     * The theme argument is not passed on; the dialog always uses dialog_toast_diy_style.
     */
    private PassGuardDialog(ApiClient client, Context context, int theme)
    {
        super(context, R.style.dialog_toast_diy_style);
        this.context = context;
        this.requester = client;
    }

    public static PassGuardDialog show(ApiClient client, Context context, String title,
            View.OnClickListener onPositive, View.OnClickListener onNegative)
    {
        // A previous dialog is closed first, so the static instance always refers to the newest
        // one.
        if(instance != null)
        {
            instance.dismiss();
            instance = null;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_passguard, null);
        instance = new PassGuardDialog(client, context, R.style.dialog_toast_diy_style);
        instance.setContentView(view);
        // The back key and touches outside do not close the dialog.
        instance.setCancelable(false);
        instance.setCanceledOnTouchOutside(false);

        Window dialogWindow = instance.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Display d = dialogWindow.getWindowManager().getDefaultDisplay();
        // Width is 85% of the display width, truncated to int; for example, a 1080-pixel display
        // gives 918.
        lp.width = (int)(d.getWidth() * 0.85);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);

        TextView titleView = (TextView)instance.findViewById(R.id.tv_title);
        if(titleView != null)
        {
            titleView.setText(title);
            // An empty or null title hides the title view.
            titleView.setVisibility(StringUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }

        instance.passwordInput = (PassGuardEdit)instance.findViewById(R.id.et_login_password);
        PassGuardEdit passwdEdit = instance.passwordInput;
        passwdEdit.useNumberPad(false);
        passwdEdit.setMaxLength(20);
        passwdEdit.setEncrypt(true);
        passwdEdit.setButtonPress(true);
        passwdEdit.setShowPassword(true);
        // The input pattern allows any number of letters, digits and the listed symbols; the match
        // pattern requires 6 to 20 of them, in line with the maximum length of 20.
        passwdEdit.setInputRegex("[a-zA-Z0-9~!@#\\$%\\^&\\*\\(\\)_\\+`\\-=\\[\\];',\\./\\{\\}\\|:<>\\?]*");
        passwdEdit.setMatchRegex("^[a-zA-Z0-9~!@#\\$%\\^&\\*\\(\\)_\\+`\\-=\\[\\];',\\./\\{\\}\\|:<>\\?]{6,20}$");
        passwdEdit.setReorder(PassGuardEdit.KEY_NONE_CHAOS);
        passwdEdit.setWatchOutside(true);
        passwdEdit.initPassGuardKeyBoard();

        Button positive = (Button)instance.findViewById(R.id.btn_positive);
        positive.setOnClickListener(new PassGuardConfirmListener());

        Button negative = (Button)instance.findViewById(R.id.btn_negative);
        negative.setOnClickListener(new PassGuardCancelListener());
        return instance;
    }

    /**
     * Runs in two passes. Without a key it only sends getRandomKey.app and waits for
     * handleResponse. With a key it checks the input, needs a logged-in user with a mobile number,
     * and sends verifyPwd.app with pwdType "1".
     */
    final void verifyPassword()
    {
        if(!keyReady)
        {
            RequestParams req = new RequestParams();
            req.setRequestUri("getRandomKey.app");
            this.requester.sendRequest(req);
        }
        else
        {
            if(!com.qrcode.scan.CommonUtil.isPasswordValid(this.passwordInput))
            {
                ToastUtil.showToast(this.context, R.string.error_invalid_password, 3000);
            }
            else
            {
                UserProfile userInfo = com.qrcode.scan.CommonUtil.getLoginUser();
                // With no logged-in user or an empty mobile number, the dialog shows a toast and
                // closes without sending anything.
                if((userInfo == null) || (StringUtils.isEmpty(userInfo.getMobileNo())))
                {
                    ToastUtil.showToast(this.context, R.string.notlogin, 3000);
                    dismiss();
                }
                else
                {
                    RequestParams req = new RequestParams();
                    req.setRequestUri("verifyPwd.app");
                    req.setValue("userName", userInfo.getMobileNo());
                    // The password value is read through getOutput1 only after setCipherKey has
                    // been called, which keyReady ensures.
                    req.setValue("password", this.passwordInput.getOutput1());
                    req.setValue("pwdType", "1");
                    this.requester.sendRequest(req);
                }
            }
        }
    }

    /**
     * Only the getRandomKey.app reply is acted on here; a verifyPwd.app reply does nothing in this
     * method.
     */
    public final void handleResponse(RequestParams response)
    {
        if("getRandomKey.app".equals(response.getRequestUri()))
        {
            RequestParams res = (RequestParams)response.getValue("data");
            if(res != null)
            {
                try
                {
                    String keyValue = res.getString("randomKey");
                    // A missing randomKey shows an error toast and leaves keyReady false, so the
                    // next confirm requests a key again.
                    if(keyValue == null)
                        ToastUtil.showToast(this.context, R.string.toast_tip_app_error, 3000);
                    else
                    {
                        this.passwordInput.setCipherKey(keyValue);
                        keyReady = true;
                        // This repeated call cannot loop, because keyReady is now true and
                        // verifyPassword takes its submit branch.
                        verifyPassword();
                    }
                }
                catch(Exception e)
                {
                    Logger2.logError(e);
                }
            }
        }
        else if("verifyPwd.app".equals(response.getRequestUri()))
        {
        }
    }

    /**
     * Marks the key as stale, so the next confirm fetches a new random key before verifying.
     */
    public final void resetKeyState(boolean clear)
    {
        keyReady = false;
    }

    /**
     * Closes the window only while the static instance is set and then clears that instance;
     * exceptions from the framework dismiss are logged, not thrown.
     */
    @Override
    public final void dismiss()
    {
        try
        {
            if(instance != null)
            {
                super.dismiss();
                instance = null;
            }
        }
        catch(Exception e)
        {
            Logger2.logError(e);
        }
    }
}
