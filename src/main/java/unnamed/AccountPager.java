/*
 * Renders the account page: it inflates its layout, shows the logged-in user's masked name and
 * mobile, avatar, balance and bank card count, and routes row taps to other screens. initViews
 * must run before loadData, because loadData looks up every view inside the inflated contentView.
 * loadData and onResumeView both read the login user and send the balance query. The balance reply
 * in handleMessage then sends the bank card list query, and that reply fills the card count, so in
 * this class the card query is sent only after a balance reply arrives.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qrcode.scan.CommonUtil;
import com.dralelor.net.base.BaseNetActivity;
import com.dralelor.zpay.activity.BalanceActivity;
import com.dralelor.zpay.activity.MoreActivity;
import com.dralelor.zpay.activity.PersonalInformation;
import com.dralelor.zpay.activity.PwdSettingActivity;
import com.dralelor.zpay.activity.SafetyLevelActivity;
import com.dralelor.zpay.activity.UserLoginActivity;

import java.util.List;

@SuppressLint({"ValidFragment"})
public final class AccountPager extends BaseUpdateView implements View.OnClickListener {
   private ImageView avatarView;
   private RelativeLayout balanceLayout;
   private RelativeLayout bankCardLayout;
   private TextView balanceText, nameText, bankCountText, nickNameText;

   private View contentView;
   private LinearLayout moreLayout;
   private String maskedMobile;
   private LinearLayout pwdLayout;
   private RelativeLayout personalInfoLayout;
   private LinearLayout safetyLayout;
   // Used here only to send the bank card list query once a balance reply has been handled.
   private BankCardCache bankCardCache = new BankCardCache();

   public AccountPager(Activity activity) {
      super(activity);
   }

   // Fills the nickname, name and avatar from the stored login user; with no user it shows a toast
   // and leaves the views as they were.
   private void loadUserInfo() {
      UserProfile userProfile = CommonUtil.getLoginUser();
      if(userProfile == null) {
         showToast("未登录");
      } else {
         // A null or empty real name shows the hint string instead of a masked empty value.
         if(TextUtils.isEmpty(userProfile.getRealName())) {
            this.nickNameText.setText(R.string.account_nickname_hint);
         } else {
            this.nickNameText.setText(CommonUtil.maskText(userProfile.getRealName(), 0, 0));
         }

         this.nameText.setText(CommonUtil.maskText(userProfile.getMobileNo(), 3, 6));
         String tmp = CommonUtil.getAvatarUrl();
         // Skips the image load when no avatar URL is stored, so whatever the view already shows
         // stays.
         if (!UserInfoParser.isBlank(tmp)) {
            this.helper.displayImage(this.avatarView, tmp);
         }
      }
   }

   // Sends the balance query again on every call, and its reply is matched in handleMessage by the
   // same request URI; with no login user no request goes out.
   private void loadBalance() {
      UserProfile userProfile = CommonUtil.getLoginUser();
      if(userProfile == null) {
         showToast("未登录");
      } else {
         // Kept in a field as well as shown, with the same masking arguments that loadUserInfo
         // uses.
         this.maskedMobile = CommonUtil.maskText(userProfile.getMobileNo(), 3, 6);
         this.nameText.setText(this.maskedMobile);
         RequestParams requestParams = new RequestParams();
         // These are the same flag values the bank card query gets when it is sent with blocking
         // set to false.
         requestParams.setEnabled(false);
         requestParams.setSubmitted(true);
         requestParams.setRequestUri("accBalQuery.app");
         this.helper.sendRequest(requestParams);
      }
   }

   @Override
   public final void initViews() {
      super.initViews();
      // Inflated without a parent and added to the base class container by hand, so that loadData
      // can find its views.
      this.contentView = View.inflate(this.activity, R.layout.pager_account, null);
      this.container.addView(this.contentView);
   }

   @Override
   protected final void handleMessage(Message msg) {
      super.handleMessage(msg);
      // Only what 2 is handled; its obj is read as an ApiResponse2 whose data is the reply, told
      // apart by its request URI.
      switch(msg.what) {
      case 2:
         RequestParams requestParams = (RequestParams)((ApiResponse2)msg.obj).data;
         if(requestParams != null) {
            if("accBalQuery.app".equals(requestParams.getRequestUri())) {
               try {
                  RequestParams balanceInfo = (RequestParams)requestParams.getValue("data");
                  // A reply with no data or no balance key leaves the shown balance as it was. For
                  // example, balance "12.5" goes through FormatUtils.formatAmount and into the
                  // balance_amount format string.
                  if(balanceInfo != null && balanceInfo.containsKey("balance")) {
                     String balance = balanceInfo.getString("balance");
                     // The null check covers a reply that arrives before loadData has bound the
                     // views.
                     if(this.balanceText != null) {
                        this.balanceText.setText(String.format(this.activity.getString(R.string.balance_amount), new Object[]{FormatUtils.formatAmount(balance)}));
                     }
                  }
               } catch (Exception e) {
                  showToastById(R.string.app_parse_response_failed);
                  Logger2.logError(e);
               }

               // This sits outside the try block, so the card count query follows every balance
               // reply, even one that failed to parse.
               this.bankCardCache.requestBankCards(this.helper, false);
            } else if("bankAccListQuery.app".equals(requestParams.getRequestUri())) {
               RequestParams requestParams1 = (RequestParams)requestParams.get("data");
               List bankAccList = (List)requestParams1.getValue("bankAccList");
               // A missing list counts as zero cards; a list of 3 entries puts 3 into the
               // bank_card_count string.
               int size = 0;
               if(bankAccList != null) {
                  size = bankAccList.size();
               }

               if(this.bankCountText != null) {
                  this.bankCountText.setText(String.format(this.activity.getString(R.string.bank_card_count), new Object[]{Integer.valueOf(size)}));
               }
            }
         }
      }

   }

   @Override
   public final void loadData() {
      // Binds views from contentView and registers this pager as the click listener for each row,
      // and onClick then dispatches on the view id.
      this.personalInfoLayout = (RelativeLayout)this.contentView.findViewById(R.id.layout_account_user_info);
      this.avatarView = (ImageView)this.contentView.findViewById(R.id.account_avatar);
      this.nameText = (TextView)this.contentView.findViewById(R.id.account_name);
      this.nickNameText = (TextView)this.contentView.findViewById(R.id.account_nickname);
      this.bankCountText = (TextView)this.contentView.findViewById(R.id.bank_card_count);
      this.balanceText = (TextView)this.contentView.findViewById(R.id.account_balance);
      this.bankCardLayout = (RelativeLayout)this.contentView.findViewById(R.id.layout_bank_card);
      this.balanceLayout = (RelativeLayout)this.contentView.findViewById(R.id.layout_balance);
      this.safetyLayout = (LinearLayout)this.contentView.findViewById(R.id.layout_safety);
      this.pwdLayout = (LinearLayout)this.contentView.findViewById(R.id.layout_zpaypwd);
      this.moreLayout = (LinearLayout)this.contentView.findViewById(R.id.layout_more);
      this.balanceLayout.setOnClickListener(this);
      this.bankCardLayout.setOnClickListener(this);
      this.personalInfoLayout.setOnClickListener(this);
      this.safetyLayout.setOnClickListener(this);
      this.pwdLayout.setOnClickListener(this);
      this.moreLayout.setOnClickListener(this);
      // User info comes first, then the balance query, whose reply starts the bank card query.
      this.loadUserInfo();
      this.loadBalance();
   }

   @Override
   public final void onClick(View v) {
      Intent intent = null;
      switch(v.getId()) {
      	case R.id.layout_safety:
      		// Without a login user, the tap shows a prompt and opens the login screen instead of
      		// the safety screen.
      		if(CommonUtil.getLoginUser() != null) {
      			intent = new Intent(this.activity, SafetyLevelActivity.class);
      		} else {
      			showToastById(R.string.assets_show_login);
      			intent = new Intent(this.activity, UserLoginActivity.class);
      		}
      		
      		this.activity.startActivity(intent);
      		break;
      	case R.id.layout_more:
      		this.activity.startActivity(new Intent(this.activity, MoreActivity.class));
      		break;
      	case R.id.layout_zpaypwd:
      		this.activity.startActivity(new Intent(this.activity, PwdSettingActivity.class));
      		break;
      	case R.id.layout_account_user_info:
      		this.activity.startActivity(new Intent(this.activity, PersonalInformation.class));
      		break;
      	case R.id.layout_bank_card:
      		// The card list opens only through queryUserInfo with BankCardOpenAction as its
      		// callback; if the host is not a BaseNetActivity, the tap does nothing.
      		if(this.activity != null && this.activity instanceof BaseNetActivity) {
      			((BaseNetActivity)this.activity).queryUserInfo(new BankCardOpenAction(this));
      		}
      		break;
      	case R.id.layout_balance:
      		this.activity.startActivity(new Intent(this.activity, BalanceActivity.class));
      		break;	
      }
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
   }

   @Override
   public final void onResumeView() {
      super.onResumeView();
      // Reloads on every resume, so changes made on the screens opened from onClick show when the
      // user comes back.
      this.loadUserInfo();
      this.loadBalance();
   }
}
