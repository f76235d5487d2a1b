/*
 * Maps a tapped recharge row to an app id through the row's icon and asks the fragment to open
 * that app.
 */
package unnamed;

import com.talletia.utils.str.StringUtils;

public class RechargeActionHandler {
	
	public final OpenAppFragment controller;
  public RechargeActionHandler(OpenAppFragment controller) {
	  this.controller = controller;
  }
  
  public void onRechargeSelected(int index){
	  String appId = "";
      // Index 0 gives ic_recharge_credit and so the id "3". An icon with no matching case leaves
      // the id empty, and nothing is opened.
      switch (RechargeTypeAdapter.iconIds[index]) {
          case R.drawable.ic_recharge_coupon:
        	  appId = "5";
        	  break;

          case R.drawable.ic_recharge_credit:
        	  appId = "3";
        	  break;
          
          case R.drawable.ic_recharge_fee:
        	  appId = "4";
        	  break;
          
          case R.drawable.ic_recharge_donate:
        	  appId = "81";
        	  break;
      }
      if (!StringUtils.isEmpty(appId)) {
    	  controller.openApp(appId);
      }
  }
}
