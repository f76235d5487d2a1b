/*
 * RecyclerView adapter that shows one row per card in the given list, setting the card icon as the
 * image background. Only verified cards get a click handler (CardItemClickListener2, which opens
 * card details from the stored activity) and may show the default badge.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class CardListAdapter extends RecyclerView.Adapter
{

    public final int getItemCount()
    {
        return cards.size();
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // The list is raw, so each element is cast; every item must be a PayCardInfo.
        PayCardInfo card = (PayCardInfo)cards.get(position);
        Drawable icon = card.getIcon();
        boolean card_default = card.isSelected();
        boolean card_active = card.isVerified();
        Logger2.logErrorMessage("card isActive" + "-------------------" +card_active);
        Logger2.logErrorMessage("card cardDef" + "-------------------" +card_default);
        CardItemHolder cardHolder = (CardItemHolder)holder;
        cardHolder.cardImage.setBackground(icon);

        // only active cards are clickable and may show the default badge
        if (card_active)
        {
            // A new listener is made on each bind so it carries this row's position and card.
            cardHolder.container.setOnClickListener(new CardItemClickListener2(this, position, card));
            if (card_default)
                cardHolder.statusButton.setVisibility(View.VISIBLE);
            else
                cardHolder.statusButton.setVisibility(View.INVISIBLE);
        }
        else
        {
            // Both branches reset the recycled holder, so an inactive card never keeps an earlier
            // card's listener or badge.
            cardHolder.container.setOnClickListener(null);
            cardHolder.statusButton.setVisibility(View.INVISIBLE);
        }
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflated with a null parent, so layout attributes on the root of item_card_list are not
        // applied.
        return new CardItemHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_list, null));
    }

    private ArrayList cards;

    Activity activity;
    public CardListAdapter(ArrayList cardList, Activity activity)
    {
        this.cards = cardList;
        this.activity =activity;
    }

}
