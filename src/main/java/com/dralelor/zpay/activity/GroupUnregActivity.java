/*
 * Removes the user's link to one company after an employee number and a payment password are
 * entered. group_unreg checks the employee number and opens a PayNumPswView whose click listener
 * is a GroupUnregCallback built on this activity. The static setPayPwd, getEnterNo, getEmployeeId
 * and sendAuthNotify let other classes supply the payment password and post enterAuthNotify.app. A
 * matching reply marks the flow done and closes the registered screens through finishAll.
 */
package com.dralelor.zpay.activity;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.qrcode.scan.R;
import com.qrcode.scan.ResourceUtils;
import com.dralelor.zpay.base.BaseMyFunctionActivity;
import com.dralelor.zpay.globle.FingerApplication;
import com.dralelor.zpay.view.PayNumPswView;

import java.util.List;

import unnamed.ApiResponse2;
import unnamed.GroupUnregCallback;
import unnamed.RequestParams;
import unnamed.ToastUtil;

public class GroupUnregActivity extends BaseMyFunctionActivity {
    /**
     * Static, so the value set through setPayPwd is shared by all instances and kept until
     * replaced.
     */
    private static String payPwd;
    private TextView nameView;
    private String employeeId;
    private String enterName;
    private String enterNo;
    private View contentView;
    private EditText numberInput;
    private FingerApplication app;
    /**
     * Set only by an enterAuthNotify.app reply; while it is false, finishAll closes just this
     * screen.
     */
    private boolean done;

    private void finishAll() {
        // When done, each activity registered with the application, such as the company list, is
        // finished, and the list is cleared and set to null before this one closes.
        if (done && app.activities != null) {
            for (BaseMyFunctionActivity activity : (List<BaseMyFunctionActivity>) app.activities) {
                activity.finish();
            }
            app.activities.clear();
            app.activities = null;
            finish();
        } else {
            finish();
        }
    }
    
    @Override
    public final void initViews() {
        enterNo = getIntent().getStringExtra("enterno");
        enterName = getIntent().getStringExtra("entername");
        
        nameView.setText(String.format(ResourceUtils.get(this, R.string.group_tip), new Object[]{enterName}));
        app = (FingerApplication) getApplication();
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only a what of 2 carrying an ApiResponse2 for enterAuthNotify.app is acted on; cases 1
        // and 3 and any other code do nothing.
        switch (msg.what) {
            case 1:
                
            default:
                break;
            case 2:
                Object payload = msg.obj;
                if ((payload instanceof ApiResponse2)) {
                    RequestParams params = (RequestParams) ((ApiResponse2) payload).data;
                    if ("enterAuthNotify.app".equals(params.getRequestUri())) {
                        params.getValue("data");
                        done = true;
                        ToastUtil.showToast(self, "集团解绑成功", 1000);
                        finishAll();
                    }
                }
                break;
            case 3:
                
        }
    }

    @Override
    public final void initLayout() {
        titleText.setText(R.string.group_unreg);
        contentView = View.inflate(self, R.layout.activity_group_unreg, null);
        contentContainer.addView(contentView);
        numberInput = (EditText) contentView.findViewById(R.id.group_number_input);
        nameView = (TextView) contentView.findViewById(R.id.group_info_tv);
        // Phone-style keypad for the employee number, as in GroupActivity.
        numberInput.setInputType(EditorInfo.TYPE_CLASS_PHONE);
    }
    
    @Override
    public final void closeActivity() {
        finishAll();
    }

    public void group_unreg(View view) {
        employeeId = numberInput.getText().toString();
        if (TextUtils.isEmpty(employeeId)) {
            numberInput.setError("请输入工号");
        } else
        {
            // The password view is given contentView, and its clicks go to a GroupUnregCallback
            // holding this activity.
            new PayNumPswView(this, contentView, false)
              .setClickListener(new GroupUnregCallback(this));
        }
    }
    
    public static String getEnterNo(GroupUnregActivity activity) {
    	return activity.enterNo;
    }
    
    public static void sendAuthNotify(GroupUnregActivity activity, String companyNo, String empId) {
    	RequestParams params = new RequestParams();
    	params.put("enterno", companyNo);
    	// The employee id goes under the key empidui and the company number under enterno. payPwd
    	// is whatever setPayPwd last stored, and can be null if it was never called.
    	params.put("empidui", empId);
    	params.put("payPwd", payPwd);
    	params.setRequestUri("enterAuthNotify.app");
    	activity.apiClient.sendRequest(params);
    }
    
    public static String getEmployeeId(GroupUnregActivity activity) {
    	return activity.employeeId;
    }
    
    public static void setPayPwd(String pwd) {
    	payPwd = pwd;
    }
    
	@Override
	public void onBackPressed() {
		finishAll();
	}
}
