/*
 * Shows strings as tappable text rows and lets the user select up to maxSelectCount of them.
 * selectedItems is a list the caller supplies and this class changes. bind colours each row by
 * whether its string is in that list. onClick adds or removes the row's string and reports the
 * change through listener. The list, colour, context and listener are public fields that must be
 * set before rows are bound or tapped.
 */
package com.cyteren.jy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyteren.jy.R;

import java.util.List;

public class DialogItemMultiSelectionAdapter extends RecyclerView.Adapter<DialogItemMultiSelectionAdapter.MultiSelectionViewHolder> {

    public List<String> items;
    public List<String> selectedItems;
    public Context context;
    public int selectedColor;
    public OnSelectionListener listener;
    /**
     * Upper bound on selectedItems.size(); at 0 every new selection is refused.
     */
    public int maxSelectCount;

    @NonNull
    @Override
    public MultiSelectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_dialog_multi_selection, parent, false);
        MultiSelectionViewHolder multiSelectionViewHolder = new MultiSelectionViewHolder(rootView);
        return multiSelectionViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MultiSelectionViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public class MultiSelectionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView textView;

        /**
         * Holds the string last bound, so onClick toggles the row now on screen.
         */
        public String item;

        public MultiSelectionViewHolder(@NonNull View itemView) {
            super(itemView);
            // The inflated layout root is itself cast to TextView, so the item layout's root must
            // be a TextView.
            textView = (TextView) itemView;
            textView.setOnClickListener(this);
        }

        public void bind(String item) {
            this.item = item;
            textView.setTag(item);
            textView.setText(item);

            // Membership uses equals, so rows with equal strings share one selected state.
            boolean contains = selectedItems.contains(item);
            textView.setTextColor(
                    contains ?
                            selectedColor :
                            ContextCompat.getColor(context, R.color.text_66)
            );
        }

        @Override
        public void onClick(View v) {
            // Deselecting is always allowed; only adding checks the limit.
            if (selectedItems.contains(item)) {
                selectedItems.remove(item);
                textView.setTextColor(
                        ContextCompat.getColor(context, R.color.text_66)
                );
                listener.onItemChecked(item, false);
            } else {
                // With maxSelectCount 3 and three items already selected, a fourth tap calls
                // onLimitReached and leaves both the list and the colour unchanged.
                if (selectedItems.size() >= maxSelectCount) {
                    listener.onLimitReached();
                    return;
                }
                selectedItems.add(item);
                textView.setTextColor(selectedColor);
                listener.onItemChecked(item, true);
            }
        }

    }

    public interface OnSelectionListener {
        void onItemChecked(String item, boolean checked);
        void onLimitReached();
    }
}
