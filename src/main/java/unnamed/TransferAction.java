/*
 * PayAuthAction whose event opens the transfer screen from the given fragment's activity.
 */
package unnamed;

import android.content.Intent;

import com.dralelor.zpay.activity.TransferActivity;

final class TransferAction extends PayAuthAction {
   private HomeFragment2 fragment;

   TransferAction(HomeFragment2 fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onEvent() {
      this.fragment.activity.startActivity(new Intent(this.fragment.activity, TransferActivity.class));
   }
}
