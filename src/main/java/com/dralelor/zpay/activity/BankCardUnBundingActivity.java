/*
 * Shows one bound card, received as the choice_bank_card extra, and lets the user make it the
 * default cash account or unbind it. initLayout builds the views and attaches the unbind listener;
 * initViews fills them from the card and keeps the card ID that the listeners read through the
 * static accessors. Replies to setDefaultCashAcc.app and bankCardUnBind.app come back through
 * handleMessage, and pending requests are cancelled once the screen is destroyed.
 */
package com.dralelor.zpay.activity;

import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.qrcode.scan.R;
import com.qrcode.scan.ResourceUtils;
import com.dralelor.zpay.base.BaseMyFunctionActivity;
import com.dralelor.zpay.view.switchbutton.SwitchButton;

import unnamed.ApiClient;
import unnamed.ApiResponse2;
import unnamed.BankCardCache;
import unnamed.BankCardInfo;
import unnamed.DefaultCashAccListener;
import unnamed.Logger2;
import unnamed.RequestParams;
import unnamed.ToastDialog;
import unnamed.ToastUtil;
import unnamed.UnbindCardClickListener;
import unnamed.UnbindConfirmListener;

/**
 * 银行卡解除绑定
 */
public class BankCardUnBundingActivity extends BaseMyFunctionActivity {

    /** 选中的银行卡 */
    private BankCardInfo bankCardInfo;
    /** 银行卡ID */
    private String bankCardId;

    /** 内容视图 */
    private View contentView;
    /** 显示银行图标的图片框 */
    private ImageView bankIcon;
    /** 显示银行名称的文本框 */
    private TextView bankNameText;
    /** 显示银行卡末四位的文本框 */
    private TextView cardTailText;
    /** 显示默认银行卡的标志 */
    private ImageView defaultMark;
    /** 切换按钮 */
    private SwitchButton defaultSwitch;
    /** 解绑按钮 */
    private Button unbindButton;

    private BankCardCache  unbindHelper = new BankCardCache();

    /** 选中发生变化时的处理器 */
    private CompoundButton.OnCheckedChangeListener checkListener = new DefaultCashAccListener(this);
    /** 解绑按钮事件 */
    private View.OnClickListener unbindListener = new UnbindCardClickListener(this);

    /**
     * Static accessors that let DefaultCashAccListener, UnbindCardClickListener and
     * UnbindConfirmListener reach this activity's private members.
     */
    public static void showUnbindDialog(BankCardUnBundingActivity self) {
        self.showUnbindDialog();
    }

    public static void showLoading(BankCardUnBundingActivity self) {
        self.loadingHelper.showLoading();
    }

    public static String getBankCardId(BankCardUnBundingActivity self) {
        return self.bankCardId;
    }

    public static ApiClient getRequestClient(BankCardUnBundingActivity self) {
        return self.requestClient;
    }

    public static SwitchButton getDefaultSwitch(BankCardUnBundingActivity self) {
        return self.defaultSwitch;
    }

    /**
     * 没有对话框显示时弹出解绑确认框
     */
    private void showUnbindDialog() {
        // A non-null instance means no second confirmation is shown; the confirm action goes to
        // UnbindConfirmListener.
        if (ToastDialog.getInstance() == null) {
            ToastDialog.show(this, false, getResources().getString(R.string.bank_unbind_confirm),
                    new UnbindConfirmListener(this), null).show();
        }
    }

    @Override
    public final void initViews() {
        try {
            // Every display step sits inside the try, so without a card the views stay empty. An
            // exception, such as substring throwing for a card number shorter than four
            // characters, is logged and the remaining steps are skipped. Example: for a number
            // ending in 7890 the tail shown is 7890.
            this.bankCardInfo = getIntent().getParcelableExtra("choice_bank_card");
            if (bankCardInfo != null) {
                // 根据卡信息的图标代码显示图标
                bankIcon.setImageResource(ResourceUtils.getBankIcon(bankCardInfo.getIconCode(), false));
                // 显示银行和卡类型
                bankNameText.setText(String.format("%s-%s", bankCardInfo.getBankName(),
                        bankCardInfo.getCardType()));
                // 截取卡尾号
                cardTailText.setText(String.format(
                        getResources().getString(R.string.bank_detail_tip2), bankCardInfo
                                .getBankCardNo()
                                .substring(bankCardInfo.getBankCardNo().length() - 4)));
                // 设置默认银行卡标志
                defaultMark.setVisibility(bankCardInfo.isDefaultMark() ? View.VISIBLE : View.INVISIBLE);
                // 设置默认切换的状态
                defaultSwitch.setChecked(bankCardInfo.isDefaultCard());
                // A card that is already the default gets a disabled switch, so it cannot be
                // turned off here; the listener is attached after setChecked, so the initial state
                // does not fire it.
                if (defaultSwitch.isChecked()) {
                    defaultSwitch.setEnabled(false);
                }
                // 设置切换事件
                defaultSwitch.setOnCheckedChangeListener(checkListener);

                // bankCardId is set only when a card came in; otherwise it stays null for the
                // listeners.
                this.bankCardId = bankCardInfo.getBankCardId();
            }
        } catch (Exception e) {
            Logger2.logError(e);
        }
        
        
   
    }

    /**
     * 处理请求结果
     * 
     * @param msg
     */
    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 2:
                if (msg.obj instanceof ApiResponse2) {
                    RequestParams params = (RequestParams) ((ApiResponse2) msg.obj).data;

                    if ("setDefaultCashAcc.app".equals(params.getRequestUri())) {
                        // On success the switch is set checked again and bank_default_tip3 is
                        // shown.
                        defaultSwitch.setChecked(true);
                        ToastUtil.showToast(this,
                                getResources().getString(R.string.bank_default_tip3), 2000);
                    } else if ("bankCardUnBind.app".equals(params.getRequestUri())) {
                        // 显示解绑成功提示
                        ToastUtil.showToast(this, getResources().getString(R.string.bank_default_tip2), 2000);
                        // After a successful unbind the screen closes, since the card it shows no
                        // longer exists.
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 页面布局
     */

    @Override
    public final void initLayout() {
        // 设置标题
        titleText.setText(getResources().getString(R.string.button_bank_unbind));
        contentView = View.inflate(self, R.layout.bankcard_unbinding, null);
        contentContainer.addView(contentView);

        bankIcon = (ImageView) contentView.findViewById(R.id.ivIcon);
        bankNameText = (TextView) contentView.findViewById(R.id.tvUnbindBankName);
        cardTailText = (TextView) contentView.findViewById(R.id.tvCardTail);
        defaultMark = (ImageView) contentView.findViewById(R.id.ivDefaultMark);
        defaultSwitch = (SwitchButton) contentView.findViewById(R.id.cbUseAccount);
        unbindButton = (Button) contentView.findViewById(R.id.ibUnbind);
        unbindButton.setOnClickListener(unbindListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestClient != null) {
            // Pending requests are cancelled after the base teardown, but only when a client
            // exists.
            requestClient.cancelRequests();
        }
    }
}
