/*
 * Lets an album RecyclerView reorder items by dragging. ItemTouchHelper asks getMovementFlags
 * which directions are allowed, and each step of a drag calls onMove, which passes the two adapter
 * positions to an ItemMoveListener. The three constructors take either a listener, a
 * MyAlbumAdapter wrapped in a forwarding listener, or a UserAlbumAdapter that is used as the
 * listener itself.
 */
package com.cyteren.jy.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.cyteren.jy.adapter.MyAlbumAdapter;
import com.cyteren.jy.adapter.juyuan.UserAlbumAdapter;

/**
 * Drag-to-reorder for the album grids: a long press starts the drag (the adapters call
 * startDrag), every move is handed to the adapter. Swiping is off.
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    public interface ItemMoveListener {
        boolean onItemMove(int fromPosition, int toPosition);

        void onItemDismiss(int position);
    }

    /**
     * Receives every move. Its boolean result is returned from onMove unchanged, and
     * ItemTouchHelper treats true as meaning the item has moved.
     */
    public final ItemMoveListener adapter;

    public SimpleItemTouchHelperCallback(ItemMoveListener adapter) {
        this.adapter = adapter;
    }

    public SimpleItemTouchHelperCallback(MyAlbumAdapter adapter) {
        this(new ItemMoveListener() {
            @Override
            public boolean onItemMove(int fromPosition, int toPosition) {
                return adapter.onItemMove(fromPosition, toPosition);
            }

            @Override
            public void onItemDismiss(int position) {
                adapter.onItemDismiss(position);
            }
        });
    }

    public SimpleItemTouchHelperCallback(UserAlbumAdapter adapter) {
        // The cast requires UserAlbumAdapter to implement ItemMoveListener; otherwise construction
        // fails with a ClassCastException.
        this((ItemMoveListener) adapter);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int dragFlags;
        // In a grid an item can move to a neighbour on any side, so all four directions are
        // allowed; any other layout manager allows only up and down. The swipe flags are always 0.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
        return adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }
}
