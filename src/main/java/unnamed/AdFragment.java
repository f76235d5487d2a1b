/*
 * Shows one AdItem as a full-size image and opens whatever the server returns after the ad is
 * tapped. AdClickListener sets openType and sends an openApp.app request. handleMessage then takes
 * the reply and, based on openType, starts a web page, a recharge screen or an agreement page.
 * adItem goes into the saved state so it survives recreation.
 */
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
		ImageView imageView = new ImageView(getActivity());
		// With no adItem the fragment shows an empty ImageView with no click listener.
		if (this.adItem != null) {
			// A remote imageUrl takes priority, with ad_image passed twice in the int array.
			// Otherwise the local resource id is shown, the same id AdClickListener compares on
			// tap.
			if (this.adItem.getImageUrl() != null)
				this.apiClient.displayImage(imageView,
						this.adItem.getImageUrl(), new int[] { R.drawable.ad_image,
								R.drawable.ad_image });
			else
				imageView.setImageResource(this.adItem.getImageResId());
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setOnClickListener(new AdClickListener(this));
		}
		return imageView;
	}

	@Override
	protected final void handleMessage(Message msg) {
		switch (msg.what) {
		case 2: {
			Object payload = msg.obj;
			if ((payload instanceof ApiResponse2)) {
				RequestParams params = (RequestParams) ((ApiResponse2) payload).data;
				if ("openApp.app".equals(params.getRequestUri())) {
					try {
						payload = (RequestParams) params.getValue("data");
						if ((payload != null)
								&& (((RequestParams) payload)
										.containsKey("url"))) {
									String url = ((RequestParams) payload)
									.getString("url");

							if ((this.openType != null)
									&& ("2".equals(this.openType))) {
								// The url and title are URL-encoded into the query of the bundled
								// load.html page, so a url such as p?q=1 travels as p%3Fq%3D1 and
								// cannot split load.html's own parameters.
								String startUrl = "file:///android_asset/widget/load.html?url="
										+ URLEncoder.encode(url, "utf-8")
										+ "&title="
										+ URLEncoder.encode(
												getString(R.string.title_cardpay),
												"utf-8");
								this.activity
										.startActivity(new Intent(this.activity,
												WebPageModuleActivity.class)
												.putExtra("startUrl", startUrl));
							} else {
								this.activity.startActivity(new Intent(this.activity,
										ThirdPartyRechargeActivity.class)
										.putExtra("urlKey", url));
							}
						}
					} catch (Exception e) {
						// Any failure in the block above, whether a cast, the encoding or the
						// activity start, shows a toast for 3000 and is logged.
						ToastUtil.showToast(getActivity(),
								getString(R.string.open_url_error), 3000);
						Logger2.logError(e);
					}
				}
			}
			break;
		}
		case 3: {
			ApiResponse2 response = (ApiResponse2) msg.obj;
			RequestParams params = (RequestParams) response.data;
			// params is null-checked here, unlike in message 2, and only the code JAPPCM01 on an
			// openApp.app reply opens the agreement page.
			if ((params != null) && ("openApp.app".equals(params.getRequestUri()))
					&& response.code.equalsIgnoreCase("JAPPCM01")) {
				Intent intent = new Intent(this.activity,
						AgreementActivity.class);
				// The title stays empty unless openType is "2". It serves as both the page title
				// and the appname parameter of the local page.
				String title = "";
				if ("2".equals(this.openType))
					title = getString(R.string.title_cardpay);
				intent
						.putExtra("web_title", title);
				intent
						.putExtra("load_local_url",
								"file:///android_asset/html/noAppPage/index.html?appname="
										+ title);
				this.activity.startActivity(intent);
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		getArguments();
		// When the system recreates the fragment, newInstance is not called, so this saved copy is
		// the only way adItem comes back.
		if(null != savedInstanceState && savedInstanceState.containsKey("FirstADFragment:Content"))
			adItem = (AdItem) savedInstanceState.getParcelable("FirstADFragment:Content");
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("FirstADFragment:Content", this.adItem);
	}
}
