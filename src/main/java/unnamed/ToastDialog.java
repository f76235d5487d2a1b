/*
 * Shared modal message dialog with an error icon, optional text, and confirm and cancel buttons.
 * show dismisses any dialog still held in the static field, then inflates a new one at 85% of
 * screen width, centered, and not cancelable by back or an outside touch. Each button gets the
 * given listener, or a default one that only dismisses. The static field is cleared on dismiss, so
 * getInstance and setCancelText have an effect only while a dialog is held.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralelor.net.R;

public final class ToastDialog extends Dialog {

    /**
     * Package-visible so the default listeners can dismiss the dialog; it is null whenever no
     * dialog is held.
     */
    static ToastDialog instance;

    private ToastDialog(Context context, int theme) {
        super(context, theme);
    }

    public static ToastDialog getInstance() {
        return instance;
    }


    public static ToastDialog show(Context context, boolean flag,
                                   String message, View.OnClickListener confirmListener,
                                   View.OnClickListener cancelListener) {
        if (instance != null) {
            instance.dismiss();
            // The old dialog's dismiss normally nulls this field already; the explicit null also
            // clears it when that dismiss threw.
            instance = null;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_toast_diy, null);
        instance = new ToastDialog(context, R.style.dialog_toast_diy_style);
        instance.setContentView(view);
        instance.setCancelable(false);
        instance.setCanceledOnTouchOutside(false);
        Window window = instance.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // On a 1080-pixel-wide display the dialog is 918 pixels wide. Gravity 17 is
        // Gravity.CENTER.
        layoutParams.width = ((int) (0.85D * window.getWindowManager().getDefaultDisplay().getWidth()));
        window.setGravity(17);
        window.setAttributes(layoutParams);
        ((ImageView) instance.findViewById(R.id.tip_head_img)).setImageResource(R.drawable.infomsg_icon_error);
        TextView contentView = (TextView) instance.findViewById(R.id.tip_content);
        contentView.setVisibility(View.VISIBLE);
        if (contentView != null) {
            // A null or empty message hides the text view, leaving only the icon and the buttons.
            if ((message == null) || ("".equals(message)))
                contentView.setVisibility(View.GONE);
            else
                contentView.setText(message);
        }
        Button confirmButton = (Button) instance.findViewById(R.id.btn_sure_recharge);
        if (confirmListener != null) {
            confirmButton.setOnClickListener(confirmListener);
        } else {
            confirmButton.setOnClickListener(new ConfirmClickListener());
        }
        Button cancelButton = (Button) instance.findViewById(R.id.btn_cancel_recharge);
        if (cancelListener != null) {
            cancelButton.setOnClickListener(cancelListener);
        } else {
            cancelButton.setOnClickListener(new CancelClickListener2());
        }
        return instance;
    }

    public static void setCancelText(String text) {
        if (instance != null) {
            TextView cancelView = (TextView) instance.findViewById(R.id.btn_cancel_recharge);
            if (cancelView != null) {
                cancelView.setText(text);
            }
        }
    }

    public final void dismiss() {
        try {
            // Once the shared field is null, a second call does nothing. Errors from the window
            // are logged rather than thrown.
            if (instance != null) {
                super.dismiss();
                instance = null;
            }
            return;
        } catch (Exception dismissError) {
            Logger2.logError(dismissError);
        }
    }
}
