// Stand-in for the TwoWayGridView library's horizontal grid, written for this project (not the
// library's code). The adapter's views are laid out in columns of numRows cells, filled column by
// column, and the row scrolls sideways when the columns overflow. The grid itself takes the focus:
// the D-pad moves the selected cell and Enter / center, pressed and released on it, clicks it; a tap on
// a cell clicks it too.
package com.com.mahfuz.twowaygridview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class TwoWayGridView extends TwoWayAdapterView {

    private final LinearLayout columns;
    private int numRows = 1;
    private int columnWidth = 0;
    private int rowHeight = 0;
    private int horizontalSpacing = 0;
    private int verticalSpacing = 0;
    private Drawable selector;
    private int selectedPosition = 0;
    /** Enter / center went down on the grid: only then does its release click. */
    private boolean enterDown = false;
    /** One cell per adapter position, in order; each holds the adapter's view for it. */
    private View[] cells = new View[0];

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            layoutCells();
        }

        @Override
        public void onInvalidated() {
            layoutCells();
        }
    };

    public TwoWayGridView(Context context) {
        this(context, null);
    }

    /**
     * Reads none of the grid's own XML attributes (rows, column width, spacing, scroll direction)
     * from attrs, unlike the library's grid, which takes them from the layout; here they must be
     * set through the setters.
     */
    public TwoWayGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWillNotDraw(false);
        columns = new LinearLayout(context);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        addView(columns, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        selectedPosition = 0;
        scrollTo(0, 0);
        layoutCells();
    }

    /**
     * How many columns the caller fits in the visible width. Nothing to keep: the number of columns
     * follows from the adapter's count and numRows, and their width from setColumnWidth.
     */
    public void setNumColumns(int numColumns) {
    }

    public void setNumRows(int numRows) {
        this.numRows = Math.max(1, numRows);
        layoutCells();
    }

    public void setColumnWidth(int columnWidth) {
        this.columnWidth = columnWidth;
        layoutCells();
    }

    public void setRowHeight(int rowHeight) {
        this.rowHeight = rowHeight;
        layoutCells();
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        layoutCells();
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
        layoutCells();
    }

    /** The selector is drawn behind the selected cell while the grid has the focus. */
    public void setSelector(Drawable selector) {
        if (this.selector != null) {
            this.selector.setCallback(null);
        }
        this.selector = selector;
        if (selector != null) {
            selector.setCallback(this);
            selector.setState(getDrawableState());
        }
        invalidate();
    }

    /** Rebuilds the columns from the adapter: position p goes to column p / numRows, row p % numRows. */
    private void layoutCells() {
        columns.removeAllViews();
        int count = adapter == null ? 0 : adapter.getCount();
        cells = new View[count];
        LinearLayout column = null;
        for (int position = 0; position < count; position++) {
            int row = position % numRows;
            if (row == 0) {
                column = new LinearLayout(getContext());
                column.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                columnParams.leftMargin = position == 0 ? 0 : horizontalSpacing;
                columns.addView(column, columnParams);
            }
            FrameLayout cell = new FrameLayout(getContext());
            // Builds a view for every position at once and never passes a view to reuse, unlike
            // the library's grid, which makes views only for visible cells and hands back recycled
            // ones as convertView.
            cell.addView(adapter.getView(position, null, cell));
            final int cellPosition = position;
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickItem(cellPosition);
                }
            });
            LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(
                    columnWidth > 0 ? columnWidth : ViewGroup.LayoutParams.WRAP_CONTENT,
                    rowHeight > 0 ? rowHeight : ViewGroup.LayoutParams.WRAP_CONTENT);
            cellParams.topMargin = row == 0 ? 0 : verticalSpacing;
            column.addView(cell, cellParams);
            cells[position] = cell;
        }
        if (selectedPosition >= count) {
            selectedPosition = Math.max(0, count - 1);
        }
        invalidate();
    }

    private void clickItem(int position) {
        selectedPosition = position;
        invalidate();
        View view = ((ViewGroup) cells[position]).getChildAt(0);
        performItemClick(view, position, adapter.getItemId(position));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int move = 0;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Scrolls only sideways: the library's grid can also scroll vertically, in
                // columns, and this stub has no such mode.
                move = -numRows;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                move = numRows;
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                move = selectedPosition % numRows == 0 ? 0 : -1;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                move = selectedPosition % numRows == numRows - 1 ? 0 : 1;
                break;
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                enterDown = cells.length > 0;
                return enterDown;
            default:
                return super.onKeyDown(keyCode, event);
        }
        int target = selectedPosition + move;
        if (move == 0 || target < 0 || target >= cells.length) {
            // Not handled: the focus may leave the grid in that direction.
            return false;
        }
        selectedPosition = target;
        scrollToCell(target);
        invalidate();
        return true;
    }

    /** The keys move the selection (onKeyDown), not the scroll position directly. */
    @Override
    public boolean executeKeyEvent(KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
                && enterDown && cells.length > 0) {
            enterDown = false;
            clickItem(selectedPosition);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private void scrollToCell(int position) {
        Rect rect = cellRect(position);
        if (rect.right > getScrollX() + getWidth()) {
            scrollTo(rect.right - getWidth(), 0);
        } else if (rect.left < getScrollX()) {
            scrollTo(rect.left, 0);
        }
    }

    /** The bounds of the cell in this view's content coordinates. */
    private Rect cellRect(int position) {
        Rect rect = new Rect();
        cells[position].getDrawingRect(rect);
        offsetDescendantRectToMyCoords(cells[position], rect);
        return rect;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (selector != null && isFocused() && selectedPosition < cells.length) {
            Rect rect = cellRect(selectedPosition);
            Rect padding = new Rect();
            selector.getPadding(padding);
            selector.setBounds(-padding.left, -padding.top,
                    rect.width() + padding.right, rect.height() + padding.bottom);
            canvas.save();
            canvas.translate(rect.left, rect.top);
            selector.draw(canvas);
            canvas.restore();
        }
        super.dispatchDraw(canvas);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (selector != null) {
            selector.setState(getDrawableState());
            invalidate();
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == selector || super.verifyDrawable(who);
    }
}
