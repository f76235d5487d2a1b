package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

public final class CardItemHolder extends RecyclerView.ViewHolder
{

    public ImageView cardImage;
    public Button statusButton;
    public LinearLayout container;
    /**
     * Finds the image, status button and container once. The layout must hold all three ids with
     * these view types.
     */
    public CardItemHolder(CardListAdapter adapter, View paramView)
    {
        super(paramView);
        this.cardImage = ((ImageView)paramView.findViewById(2131231040));
        this.statusButton = ((Button)paramView.findViewById(2131231041));
        this.container = ((LinearLayout)paramView.findViewById(2131231039));
    }
}
