// Stand-in for the TwoWayGridView library's TwoWayAdapterView, written for this project (not the
// library's code): the scrolling base of TwoWayGridView that holds the adapter and the click listener.
package com.com.mahfuz.twowaygridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ListAdapter;

public abstract class TwoWayAdapterView extends HorizontalScrollView {

    /**
     * Called when a cell of the grid is clicked (touch, or Enter / D-pad center on the selected
     * cell).
     */
    public interface OnItemClickListener {
        void onItemClick(TwoWayAdapterView parent, View view, int position, long id);
    }

    protected ListAdapter adapter;
    private OnItemClickListener onItemClickListener;

    public TwoWayAdapterView(Context context) {
        super(context);
    }

    public TwoWayAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void setAdapter(ListAdapter adapter);

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Calls the click listener, if any, for the cell at position; returns whether one was called.
     */
    public boolean performItemClick(View view, int position, long id) {
        if (onItemClickListener == null) {
            return false;
        }
        onItemClickListener.onItemClick(this, view, position, id);
        return true;
    }
}
