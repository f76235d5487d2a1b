/*
 * Payment menu page of the main pager. setupViews inflates its layout into contentContainer and
 * wires the traffic card, member card and scan entries to this page's onClick. The add-card button
 * goes to CardAddClickListener, which reads the package-private application and requestCode
 * fields.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.dralelor.zpay.activity.EmptyCardActivity;
import com.dralelor.zpay.activity.MyCaptureActivity;
import com.dralelor.zpay.globle.FingerApplication;

public final class PaymentMenuPage extends BaseTitleView
    implements android.view.View.OnClickListener
{

    FingerApplication application;
    int requestCode;
    private Button button;
    private View view;

    public PaymentMenuPage(Activity activity)
    {
        super(activity);
        // CardAddClickListener passes this value as the third argument of each ToastUtil.showToast
        // call.
        requestCode = 2000;
        // The cast needs the app's Application to be a FingerApplication; CardAddClickListener
        // reads its nfcAdapter.
        application = (FingerApplication)this.activity.getApplication();
    }

    protected final void handleMessage(Message message)
    {
        super.handleMessage(message);
    }

    public final void setupViews()
    {
        view = View.inflate(activity, R.layout.page_payment_menu, null);
        button = (Button)view.findViewById(R.id.payment_add_card);
        view.findViewById(R.id.payment_traffic_card).setOnClickListener(this);
        view.findViewById(R.id.payment_member_card).setOnClickListener(this);
        view.findViewById(R.id.payment_scan).setOnClickListener(this);
        button.setOnClickListener(new CardAddClickListener(this));
        contentContainer.addView(view);
    }

    public final void onClick(View view1)
    {
        switch(view1.getId())
        {
        // Taps on any other view are ignored.
        default:
            return;

        case R.id.payment_traffic_card: 
            // Both card entries open EmptyCardActivity, told apart only by the title extra.
            activity.startActivity((new Intent(application, EmptyCardActivity.class)).putExtra("title", activity.getString(R.string.traffic_card)));
            return;

        case R.id.payment_member_card: 
            activity.startActivity((new Intent(application, EmptyCardActivity.class)).putExtra("title", activity.getString(R.string.member_card)));
            return;

        case R.id.payment_scan: 
            activity.getPackageManager().hasSystemFeature("android.hardware.camera.autofocus");
            activity.startActivity(new Intent(activity, MyCaptureActivity.class));
            return;
        }
    }
}
