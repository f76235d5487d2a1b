package unnamed;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.dralelor.zpay.activity.AgreementActivity;
import com.dralelor.zpay.activity.ThirdPartyRechargeActivity;
import com.dralelor.zpay.activity.WebPageModuleActivity;

import java.net.URLEncoder;

/**
 * Shows one ad image whose tap may open an app page. The item is set through newInstance and
 * written to saved state so it survives recreation.
 */
@SuppressLint("ValidFragment")
public final class AdFragment extends BaseFragment {
	AdItem adItem;
	String openType;

	public static AdFragment newInstance(AdItem adItem) {
		AdFragment adFragment = new AdFragment();
		adFragment.adItem = adItem;
		return adFragment;
	}

	@Override
	public final View createContentView() {
		ImageView localImageView = new ImageView(getActivity());
		// Without an item the view stays blank and has no click handler.
		if (this.adItem != null) {
			// A remote image URL takes priority over the bundled image resource.
			if (this.adItem.getImageUrl() != null)
				this.apiClient.displayImage(localImageView,
						this.adItem.getImageUrl(), new int[] { R.drawable.ad_image,
								R.drawable.ad_image });
			else
				localImageView.setImageResource(this.adItem.getImageResId());
			localImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			localImageView.setOnClickListener(new AdClickListener(this));
		}
		return localImageView;
	}

	@Override
	protected final void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		// Handles the reply to the openApp.app request sent by AdClickListener. The URL to open is
		// read from the reply's data entry.
		case 2: {
			Object localObject = paramMessage.obj;
			if ((localObject instanceof ApiResponse2)) {
				RequestParams localRc = (RequestParams) ((ApiResponse2) localObject).data;
				if ("openApp.app".equals(localRc.getRequestUri())) {
					try {
						localObject = (RequestParams) localRc.getValue("data");
						if ((localObject != null)
								&& (((RequestParams) localObject)
										.containsKey("url"))) {
									String str1 = ((RequestParams) localObject)
									.getString("url");

							if ((this.openType != null)
									&& ("2".equals(this.openType))) {
								// Both parts are URL-encoded so that '&' or '=' inside the target
								// cannot split the query. For example, a=1&b=2 becomes
								// a%3D1%26b%3D2.
								String str2 = "file:///android_asset/widget/load.html?url="
										+ URLEncoder.encode(str1, "utf-8")
										+ "&title="
										+ URLEncoder.encode(
												getString(R.string.title_cardpay),
												"utf-8");
								this.activity
										.startActivity(new Intent(this.activity,
												WebPageModuleActivity.class)
												.putExtra("startUrl", str2));
							} else {
								this.activity.startActivity(new Intent(this.activity,
										ThirdPartyRechargeActivity.class)
										.putExtra("urlKey", str1));
							}
						}
					} catch (Exception localException) {
						// Any exception while reading the reply or starting the activity shows a
						// toast instead of crashing.
						ToastUtil.showToast(getActivity(),
								getString(R.string.open_url_error), 3000);
						Logger2.logError(localException);
					}
				}
			}
			break;
		}
		// The server code JAPPCM01 on an openApp.app reply opens the local no-app page. Its title
		// is empty unless openType is "2".
		case 3: {
			ApiResponse2 localm = (ApiResponse2) paramMessage.obj;
			RequestParams localrc = (RequestParams) localm.data;
			if ((localrc != null) && ("openApp.app".equals(localrc.getRequestUri()))
					&& localm.code.equalsIgnoreCase("JAPPCM01")) {
				Intent localIntent = new Intent(this.activity,
						AgreementActivity.class);
				Object localObject = "";
				if ("2".equals(this.openType))
					localObject = getString(R.string.title_cardpay);
				localIntent
						.putExtra("web_title", (String) localObject);
				localIntent
						.putExtra("load_local_url",
								"file:///android_asset/html/noAppPage/index.html?appname="
										+ (String) localObject);
				this.activity.startActivity(localIntent);
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	public final void onCreate(Bundle paramBundle) { 
		super.onCreate(paramBundle);
		getArguments();
		// Saved state overrides the field, because a fragment rebuilt by the framework never went
		// through newInstance.
		if(null != paramBundle && paramBundle.containsKey("FirstADFragment:Content"))
			adItem = (AdItem) paramBundle.getParcelable("FirstADFragment:Content");
	}

	@Override
	public final void onSaveInstanceState(Bundle paramBundle) {
		super.onSaveInstanceState(paramBundle);
		// This key must match the one read in onCreate.
		paramBundle.putParcelable("FirstADFragment:Content", this.adItem);
	}
}
