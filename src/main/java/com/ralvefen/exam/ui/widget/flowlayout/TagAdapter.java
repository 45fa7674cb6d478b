package com.ralvefen.exam.ui.widget.flowlayout;

import android.view.View;

import java.util.List;

/** Supplies the tag views of a TagFlowLayout and reacts to their selection. */
public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Called with the view getView returned when the tag becomes selected. */
    public void onSelected(int position, View view) {
    }

    /** Called with the view getView returned when the tag is deselected. */
    public void unSelected(int position, View view) {
    }
}
