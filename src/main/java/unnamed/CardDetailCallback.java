/*
 * Takes the text entered for a card, shows it in the card detail activity's card number view, and
 * persists it through AppPrefs.putString under the activity's card number as the key.
 */
package unnamed;

import com.dralelor.zpay.activity.CardDetailActivity;

/**
 * 实现{@link ContentCallback}，在卡片名称的Activity中对相关控件进行更新
 */
public final class CardDetailCallback implements ContentCallback {
    private CardDetailActivity activity;

    public CardDetailCallback(CardDetailActivity instance) {
        this.activity = instance;
    }

    @Override
    public final void onContentEntered(String content) {
        CardDetailActivity.getCardNoView(activity).setContentText(content);
        // 记录当前显示的信息
        AppPrefs.putString(CardDetailActivity.getCardNo(activity), content);
    }
}
