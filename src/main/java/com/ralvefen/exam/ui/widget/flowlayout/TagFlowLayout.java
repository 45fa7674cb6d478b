/*
 * Shows one view per adapter item and keeps the selected positions in a sorted set: setAdapter
 * rebuilds the views and empties the set, and each view's click runs toggle, which tells the
 * adapter.
 */
package com.ralvefen.exam.ui.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.Set;
import java.util.TreeSet;

/** A FlowLayout of adapter tags; a tap toggles a tag, any number can be selected. */
public class TagFlowLayout extends FlowLayout {

    private TagAdapter mTagAdapter;
    private final Set<Integer> mSelectedView = new TreeSet<>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        // Old positions are dropped along with the old views; a null adapter leaves the layout
        // empty.
        mSelectedView.clear();
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View tagView = adapter.getView(this, i, adapter.getItem(i));
            // Each listener captures its own position and view, so tapping the third view toggles
            // position 2.
            tagView.setOnClickListener(v -> toggle(position, tagView));
            addView(tagView);
        }
    }

    @SuppressWarnings("unchecked")
    private void toggle(int position, View tagView) {
        // remove is true only when the position was selected, so this one call both tests and
        // deselects.
        if (mSelectedView.remove(position)) {
            mTagAdapter.unSelected(position, tagView);
        } else {
            mSelectedView.add(position);
            mTagAdapter.onSelected(position, tagView);
        }
    }

    /** Positions of the selected tags, ascending. */
    public Set<Integer> getSelectedList() {
        return new TreeSet<>(mSelectedView);
    }
}
