package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

/**
 * The support Fragment under the main screen's fragments. It owns their ApiClient; replies come
 * back through ResultHandler, which reports them to the listener (loading dialog and tips) and
 * then hands them to handleMessage.
 */
public abstract class NetFragment extends Fragment {

	public interface RequestListener {
		void onStart();

		void onFailure(String message);

		void onFinish();
	}

	public ApiClient apiClient;
	public RequestListener listener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		apiClient = new ApiClient(getActivity(), new Handler(new ResultHandler(this)));
		final LoadingDialogHelper helper = new LoadingDialogHelper(getActivity());
		listener = new RequestListener() {
			public void onStart() {
				helper.showLoading();
			}

			public void onFailure(String message) {
				helper.showToast(message);
			}

			public void onFinish() {
				helper.dismissLoading();
			}
		};
	}

	protected void handleMessage(Message msg) {
	}
}
