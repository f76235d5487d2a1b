/*
 * Lists the companies the user is linked to and opens the matching certify or unregister screen.
 * initViews registers this activity with the application, so later screens can finish it, and
 * posts custEnterQuery.app. handleMessage takes the enters list from the reply's data and gives it
 * to an AuthStatusAdapter. Item clicks read entername, status and enterno from that same list by
 * position.
 */
package com.dralelor.zpay.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.qrcode.scan.R;
import com.dralelor.zpay.base.BaseMyFunctionActivity;
import com.dralelor.zpay.globle.FingerApplication;

import java.util.List;

import unnamed.ApiResponse2;
import unnamed.AuthStatusAdapter;
import unnamed.RequestParams;
import unnamed.ToastUtil;

public class GroupListActivity extends BaseMyFunctionActivity implements AdapterView.OnItemClickListener {
  private ListView listView;
  /**
   * RequestParams entries from the last custEnterQuery.app reply. It is null until that reply
   * arrives, and while it is null clicks do nothing.
   */
  private List enterList;
  private View contentView;
  private AuthStatusAdapter adapter;
  private Intent intent;

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    if (this.enterList != null) {
      String enterName = ((RequestParams) this.enterList.get(position)).getString("entername");
      // Entries whose name contains the public-user label cannot be changed and only show a toast.
      if (enterName.contains("公众用户")) {
        ToastUtil.showToast(this, "公众用户认证不可更改", 3000);
        return;
      }
      String status = ((RequestParams) this.enterList.get(position)).getString("status");
      String enterno = ((RequestParams) this.enterList.get(position)).getString("enterno");
      // Status "1" opens the unregister screen and any other value opens the certify screen. Both
      // screens read the entername and enterno extras set below.
      if (status.equals("1"))
        this.intent = new Intent(this, GroupUnregActivity.class);
      else {
        this.intent = new Intent(this, GroupActivity.class);
      }
      this.intent.putExtra("entername", enterName);
      this.intent.putExtra("enterno", enterno);
      startActivity(this.intent);
    }
  }

  @Override
  public final void initViews() {
    ((FingerApplication) getApplication()).registerActivity(this);
    RequestParams params = new RequestParams();
    params.setRequestUri("custEnterQuery.app");
    this.apiClient.sendRequest(params);
  }

  @Override
  public final void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
      case 1:
      default:
        break;
      case 2:
        Object payload = msg.obj;
        if ((payload instanceof ApiResponse2)) {
          RequestParams params = (RequestParams) ((ApiResponse2) payload).data;
          if ("custEnterQuery.app".equals(params.getRequestUri())) {
            RequestParams data = (RequestParams) params.getValue("data");
            if (data != null) {
              this.enterList = ((List) data.getValue("enters"));
              if (this.enterList != null) {
                this.adapter = new AuthStatusAdapter(this, this.enterList);
                this.listView.setAdapter(this.adapter);
              }
            }
          }
        }
        break;
      case 3:
        payload = msg.obj;
        // Error replies show their message when they carry one; other payloads are ignored.
        if (!(payload instanceof ApiResponse2)) break;
        ApiResponse2 data = (ApiResponse2) payload;
        if (data.message == null) break;
        this.msgHelper.showToast(data.message);
    }
  }

  @Override
  public final void initLayout() {
    this.titleText.setText(R.string.group_title2);
    this.contentView = View.inflate(this.self, R.layout.activity_group_list, null);
    this.contentContainer.addView(this.contentView);
    this.listView = ((ListView) this.contentView.findViewById(R.id.group_list_lv));
    this.listView.setOnItemClickListener(this);
  }
}
