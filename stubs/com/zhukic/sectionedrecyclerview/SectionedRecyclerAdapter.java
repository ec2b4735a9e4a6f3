// Working replacement for the SectionedRecyclerView library's adapter: items with subheaders placed
// before the first item and between items i and i+1 wherever onPlaceSubheaderBetweenItems(i, i+1) says.
package com.zhukic.sectionedrecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SectionedRecyclerAdapter<SH extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_SUBHEADER = 1;
    private static final int TYPE_ITEM = 2;

    // For each adapter position: the item index for an item, or -(index of the next item) - 1 for a
    // subheader. Rebuilt on every getItemCount(), so it follows data changes announced by notify*.
    private int[] positions = new int[0];
    private int size;
    private int builtForCount = -1;

    public abstract boolean onPlaceSubheaderBetweenItems(int position, int nextPosition);

    public abstract SH onCreateSubheaderViewHolder(ViewGroup parent, int viewType);

    public abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindSubheaderViewHolder(SH subheaderHolder, int nextItemPosition);

    public abstract void onBindItemViewHolder(VH itemHolder, int itemPosition);

    public abstract int getCount();

    private void rebuild() {
        int count = getCount();
        if (positions.length < count * 2) {
            positions = new int[count * 2];
        }
        size = 0;
        for (int i = 0; i < count; i++) {
            if (i == 0 || onPlaceSubheaderBetweenItems(i - 1, i)) {
                positions[size++] = -i - 1;
            }
            positions[size++] = i;
        }
        builtForCount = count;
    }

    private int entryAt(int position) {
        if (builtForCount != getCount()) {
            rebuild();
        }
        if (position < 0 || position >= size) {
            throw new IndexOutOfBoundsException("Position " + position + ", size " + size);
        }
        return positions[position];
    }

    @Override
    public int getItemCount() {
        rebuild();
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        return entryAt(position) < 0 ? TYPE_SUBHEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SUBHEADER) {
            return onCreateSubheaderViewHolder(parent, viewType);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int entry = entryAt(position);
        if (entry < 0) {
            onBindSubheaderViewHolder((SH) holder, -entry - 1);
        } else {
            onBindItemViewHolder((VH) holder, entry);
        }
    }
}
