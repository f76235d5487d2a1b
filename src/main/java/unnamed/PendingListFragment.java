/*
 * Shows a vertical list of service menu entries, whose clicks go to a CardMenuHandler bound to
 * this fragment, plus an action button that shows a toast. The constructor stores a 2000 ms
 * timeoutMillis, the application and the activity in public fields.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dralelor.zpay.globle.FingerApplication;

@SuppressLint("ValidFragment")
public final class PendingListFragment extends BaseUpdateView {
    private View contentView;
    private RecyclerView recyclerView;
    public int timeoutMillis;
    public FingerApplication app;
    public Activity context;

    @Override
    protected void handleMessage(Message message) {
        super.handleMessage(message);
    }

    @Override
    public void initViews() {
        super.initViews();
        contentView = View.inflate(activity, R.layout.fragment_pending, null);
        recyclerView = contentView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        ServiceMenuAdapter adapter = new ServiceMenuAdapter(activity);
        adapter.setListener(new CardMenuHandler(PendingListFragment.this));
        recyclerView.setAdapter(adapter);
        // Adds a 35-pixel gap below each row.
        recyclerView.addItemDecoration(new PendingItemDecoration(PendingListFragment.this));
        container.addView(contentView);

        setActionButton(new PendingAddClickListener(PendingListFragment.this), R.drawable.action_scan, 0);
        // INVISIBLE hides the action text but keeps its layout space, unlike GONE.
        actionText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void loadData() {
    }


    @Override
    public void onResumeView() {
        super.onResumeView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public PendingListFragment(Activity activity) {
        super(activity);
        timeoutMillis = 2000;
        // Reads this.activity after the super call, and the cast requires the application class to
        // be FingerApplication.
        app = (FingerApplication) this.activity.getApplication();
        context = activity;
    }
}
