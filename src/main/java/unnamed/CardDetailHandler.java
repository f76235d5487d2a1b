/*
 * Updates the card detail screen from numeric message codes. Code 10 shows the loading view. Codes
 * 0, 1, 3 and 4 toast the outcome of setting or closing the default card and set the toggle to
 * match. Code 13 shows loading together with an error toast. Code 10 is sent, for example, by the
 * touch listener that opens an SE connection.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dralelor.zpay.activity.CardDetailActivity;

/**
 * 卡详情界面的Handler类
 */
public final class CardDetailHandler extends Handler {
    private CardDetailActivity activity;
    
    public CardDetailHandler(CardDetailActivity instance) {
        this.activity = instance;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        // Every code other than 10 first dismisses the loading view, including unknown codes, so
        // code 13 hides it and then shows it again.
        if (msg.what != 10 && CardDetailActivity.getHelper(activity) != null) {
            CardDetailActivity.getHelper(activity).dismissLoading();
        }
        switch (msg.what) {
        case 10: {
            CardDetailActivity.getHelper(activity).showLoading();
            break; }
        case 0: {
            // The toggle follows the outcome: it is checked after a successful set or a failed
            // close, and unchecked after a failed set or a successful close.
            ToastUtil.showToast(this.activity.self, "设置默认卡成功", this.activity.delayMillis);
            CardDetailActivity.getToggleView(activity).setChecked(true);
            break; }
        case 1: {
            ToastUtil.showToast(this.activity.self, "设置默认卡失败", this.activity.delayMillis);
            CardDetailActivity.getToggleView(activity).setChecked(false);
            break; }
        case 3: {
            ToastUtil.showToast(this.activity.self, "关闭默认卡成功", this.activity.delayMillis);
            CardDetailActivity.getToggleView(activity).setChecked(false);
            break; }
        case 4: {
            ToastUtil.showToast(this.activity.self, "关闭默认卡失败", this.activity.delayMillis);
            CardDetailActivity.getToggleView(activity).setChecked(true);
            break; }
        case 13: {
            CardDetailActivity.getHelper(activity).showLoading();
            ToastUtil.showToast(this.activity.self, "错误，请重启再试...", this.activity.delayMillis);
            break; }
        default:
            break;
        }
    }
}
