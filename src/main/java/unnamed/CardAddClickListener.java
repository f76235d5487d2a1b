/*
 * Handles the add-card button of PaymentMenuPage. It checks, in order, that an NFC adapter exists,
 * that NFC is enabled, then TSMUtil.isSESupported and TSMUtil.isTSMServiceAPKExist. It shows a
 * toast and stops at the first check that fails, and opens BankCardDetailActivity only when all of
 * them pass.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.solrilio.android.sdk.tsm.TSMUtil;
import com.dralelor.zpay.activity.BankCardDetailActivity;

final class CardAddClickListener
    implements android.view.View.OnClickListener
{

    private PaymentMenuPage owner;

    CardAddClickListener(PaymentMenuPage paymentmenupage)
    {
        owner = paymentmenupage;
    }

    public final void onClick(View view)
    {
        // Both TSMUtil checks run on every click, before the NFC checks that may end the click
        // early.
        boolean flag = TSMUtil.isSESupported(owner.activity);
        boolean flag1 = TSMUtil.isTSMServiceAPKExist(owner.activity);
        if(owner.application.nfcAdapter == null)
        {
            ToastUtil.showToast(owner.activity, com.qrcode.scan.ResourceUtils.get(owner.activity, R.string.not_avail), owner.requestCode);
            return;
        }
        if(!owner.application.nfcAdapter.isEnabled())
        {
            ToastUtil.showToast(owner.activity, com.qrcode.scan.ResourceUtils.get(owner.activity, R.string.disable), owner.requestCode);
            return;
        }
        if(!flag)
        {
            ToastUtil.showToast(owner.activity, com.qrcode.scan.ResourceUtils.get(owner.activity, R.string.se), owner.requestCode);
            return;
        }
        if(!flag1)
        {
            // When the service app check fails, an install is started with a fixed file name and a
            // toast follows; the card screen stays closed for this click.
            TSMUtil.installRHGTSMServiceAPK("RHGTSM2Service_temp_2.2.6_20151022.apk");
            ToastUtil.showToast(owner.activity, com.qrcode.scan.ResourceUtils.get(owner.activity, R.string.exist), owner.requestCode);
            return;
        } else
        {
            owner.activity.startActivity(new Intent(owner.activity, BankCardDetailActivity.class));
            return;
        }
    }
}
