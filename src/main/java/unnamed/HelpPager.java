/*
 * Static help page: initViews inflates the help layout into the base class container, and loadData
 * and onDestroyView add nothing to the base behaviour.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;

@SuppressLint({"ValidFragment"})
public final class HelpPager extends BaseUpdateView {
   public HelpPager(Activity activity) {
      super(activity);
   }

   @Override
   public final void initViews() {
      super.initViews();
      View inflate = View.inflate(this.activity, R.layout.pager_help, null);
      this.container.addView(inflate);
   }

   @Override
   public final void loadData() {
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
   }
}
