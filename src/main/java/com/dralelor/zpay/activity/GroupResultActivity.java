/*
 * Shows the outcome of a company certification and closes the certification flow when left.
 * initViews reads the company name, employee id and certified flag from the extras and marks the
 * status text. It then starts queryUserInfo with a GroupResultCallback built on this activity; its
 * public showInfo and isCertified expose the result to other classes. Back, closeActivity, the
 * complete button and handleMessage all go through finishAll.
 */
package com.dralelor.zpay.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.qrcode.scan.R;
import com.qrcode.scan.CommonUtil;
import com.qrcode.scan.ResourceUtils;
import com.dralelor.zpay.base.BaseMyFunctionActivity;
import com.dralelor.zpay.globle.FingerApplication;

import java.util.Iterator;

import unnamed.ApiResponse2;
import unnamed.GroupResultCallback;
import unnamed.RequestParams;

public class GroupResultActivity extends BaseMyFunctionActivity {
  private TextView statusView;
  private TextView nameView;
  private TextView idView;
  private TextView accountView;
  private String enterName;
  private String employeeId;
  private boolean certified;
  private View contentView;
  private FingerApplication app;

  public static boolean isCertified(GroupResultActivity activity) {
    return activity.certified;
  }

  public void group_complete(View view) {
    finishAll();
  }

  /**
   * When certified and the application's activity list exists, each registered screen is finished,
   * and the list is emptied and set to null before this one closes. Otherwise only this screen
   * closes.
   */
  private void finishAll() {
    if ((this.certified) && (this.app.activities != null)) {
      Iterator iterator = this.app.activities.iterator();
      while (iterator.hasNext()) ((BaseMyFunctionActivity) iterator.next()).finish();
      this.app.activities.clear();
      this.app.activities = null;
      finish();
    } else {
      finish();
    }
  }

  @Override
  public final void initViews() {
    Intent intent = getIntent();
    this.enterName = intent.getStringExtra("entername");
    intent.getStringExtra("enterno");
    this.certified = intent.getBooleanExtra("b", false);
    this.statusView.setSelected(this.certified);
    // The status text is selected, and reads the success string, only when extra b was true.
    this.statusView.setText(this.certified ? getResources().getString(R.string.success) : getResources().getString(R.string.failure));
    this.employeeId = intent.getStringExtra("id");

    queryUserInfo(new GroupResultCallback(this));
    // finishAll dereferences app, so it must stay assigned here before any exit path runs.
    this.app = (FingerApplication) getApplication();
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
          if ("enterAuthNotify.app".equals(params.getRequestUri())) {
            this.certified = true;
            finishAll();
          }
          break;
        }
        // a message without a response object is handled like a failure
      case 3:
        // A failure clears the flag, so finishAll closes only this screen.
        this.certified = false;
        finishAll();
    }
  }

  public final void showInfo(boolean certified) {
    this.nameView.setText(this.enterName);
    // The employee id and login name are filled in only for a certified result; the company name
    // is always shown.
    if (certified) {
      this.idView.setText(this.employeeId);
      this.accountView.setText(CommonUtil.getLoginUser().getLoginName());
    }
  }

  @Override
  public final void initLayout() {
    this.titleText.setText(ResourceUtils.get(this, R.string.group_title2));
    this.contentView = View.inflate(this.self, R.layout.activity_group_result, null);
    this.contentContainer.addView(this.contentView);
    this.statusView = ((TextView) this.contentView.findViewById(R.id.group_result_status));
    this.nameView = ((TextView) this.contentView.findViewById(R.id.group_result_name));
    this.idView = ((TextView) this.contentView.findViewById(R.id.group_result_id));
    this.accountView = ((TextView) this.contentView.findViewById(R.id.group_result_account));
    this.contentView.findViewById(R.id.group_complete);
  }

  @Override
  public void onBackPressed() {
    finishAll();
  }

  @Override
  public final void closeActivity() {
    finishAll();
  }
}
