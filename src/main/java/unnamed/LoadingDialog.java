/*
 * Builds a centered, non-cancelable loading dialog with optional text and a spinning image. A
 * LoadingDialog created with a Context works as a factory: showLoading inflates the layout into a
 * new themed LoadingDialog and stores it in a static field that all instances share, replacing any
 * earlier one. It returns that dialog without calling show(), so the caller must show it. The
 * themed dialog is built through the private constructor and has no context set, so only a
 * Context-built instance can inflate through showLoading.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralelor.net.R;

/** 
 * 自定义加载等待对话框
 */
public final class LoadingDialog extends Dialog {
    /** 上下文 */
    private Context context;

    /** 单例对象 */
    private static LoadingDialog instance = null;

    /**
     * 构造器
     * @param ctx 上下文对象
     */
    public LoadingDialog(Context ctx) {
        super(ctx);
        context = ctx;
    }
    
    private LoadingDialog (Context context, int theme) {
        super(context, theme);
    }

    /**
     * 显示Dialog
     * @param contentText 显示的文字
     * @return LoadingDialog
     */
    public final LoadingDialog showLoading(String contentText) {
        // An earlier stored instance makes this call super.dismiss() on this dialog and clears the
        // static field before the new dialog is built.
        if (instance != null) {
            super.dismiss();
            instance = null;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.dialog_net_loading, null);
        instance = new LoadingDialog(context, R.style.om_net_dialog_style);
        instance.setContentView(layout);
        // Neither a back press nor a touch outside closes the dialog; only dismiss() does.
        instance.setCancelable(false);
        instance.setCanceledOnTouchOutside(false);

        // 设置dialog居中显示
        WindowManager.LayoutParams layoutParams;

        // The window attributes are read and written back unchanged; setting the gravity is what
        // centers the dialog.
        Window dialogWindow = instance.getWindow();
        layoutParams = dialogWindow.getAttributes();
        WindowManager windowManager = dialogWindow.getWindowManager();
        Display mDisplay = windowManager.getDefaultDisplay();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(layoutParams);

        TextView loadingTextView = (TextView) instance.findViewById(R.id.net_loading_content);
        loadingTextView.setVisibility(View.VISIBLE);

        if (loadingTextView != null) {
            // Null or empty text hides the label, so the dialog shows only the animation.
            if (contentText != null && !"".equals(contentText)) {
                loadingTextView.setText(contentText);
            } else {
                loadingTextView.setVisibility(View.GONE);
            }
        }

        final ImageView loadingView = (ImageView) instance.findViewById(R.id.head_img);


        // A LinearInterpolator keeps the loading animation at a constant speed instead of easing
        // in and out on each cycle.
        Animation loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.net_loading_animation);
        loadingAnimation.setInterpolator(new LinearInterpolator());

        if (loadingAnimation != null) {
            loadingView.startAnimation(loadingAnimation);
        }


        return instance;
    }

    @Override
    public final void dismiss() {
        try {
            // dismiss acts only while a static instance exists, and it logs any exception instead
            // of throwing it.
            if (instance != null) {
                super.dismiss();
            }
        } catch (Exception e) {
            Logger2.logError(e);
        }
    }
}
