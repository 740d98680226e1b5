/*
 * Feeds a card strip that never runs out: the item count is Integer.MAX_VALUE and each position
 * picks a card by its remainder, so the five images repeat in order. Each card is a plain
 * ImageView built in code rather than inflated from a layout.
 */
package com.cyteren.jy.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyteren.jy.R;

import utils.DisplayUtils;

/**
 * The banner strip of the registration paywall: the membership cards, repeated without end so
 * the page can keep scrolling it to the left.
 */
public class RegisterPayBannerAdapter extends RecyclerView.Adapter<RegisterPayBannerAdapter.CardHolder> {

    public static final int[] CARDS = {R.mipmap.icon_card_one, R.mipmap.icon_card_two,
            R.mipmap.icon_card_three, R.mipmap.icon_card_four, R.mipmap.icon_card_five};

    public final Activity activity;

    public RegisterPayBannerAdapter(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(activity);
        int margin = DisplayUtils.dp2px(6f);
        // Each card is a fixed 120dp wide, takes the full height of the strip and has a 6dp margin
        // on every side.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(DisplayUtils.dp2px(120f), ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(margin, margin, margin, margin);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new CardHolder(imageView);
    }

    /**
     * Position 7 shows CARDS[7 % 5], which is CARDS[2], the third card.
     */
    @Override
    public void onBindViewHolder(@NonNull CardHolder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(CARDS[position % CARDS.length]);
    }

    @Override
    public int getItemCount() {
        // Effectively endless, so the strip can be scrolled a long way without reaching an end.
        return Integer.MAX_VALUE;
    }

    public static class CardHolder extends RecyclerView.ViewHolder {
        public CardHolder(@NonNull ImageView itemView) {
            super(itemView);
        }
    }
}
