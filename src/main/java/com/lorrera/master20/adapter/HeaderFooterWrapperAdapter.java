/*
 * Wraps another RecyclerView adapter so that header rows come before its items and footer rows
 * come after them, translating positions and view types between the two. Header and footer Views
 * are held in sparse arrays keyed by view type. getItemViewType returns those keys, and
 * onCreateViewHolder looks them up to wrap the stored View. onBindViewHolder forwards only item
 * positions to the inner adapter, shifted down by the header count. A grid span callback and
 * full-span marking let header and footer rows cover the whole row width.
 */
package com.lorrera.master20.adapter;

import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 可添加 headerview 与 footerview 的 Adapter
 */

public class HeaderFooterWrapperAdapter extends com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper {

    /**
     * Maps view type to the View shown as-is for that header row. Each new key is larger than the
     * last, so keyAt(i) belongs to the i-th added header.
     */
    private SparseArrayCompat<View> headerViews = new SparseArrayCompat<View>();
    private SparseArrayCompat<View> footerViews = new SparseArrayCompat<View>();
    /**
     * Kept so this class can call the wrapped adapter directly for counts, view types, holder
     * creation and binding.
     */
    private RecyclerView.Adapter innerAdapter;

    public HeaderFooterWrapperAdapter(RecyclerView.Adapter innerAdapter) {
        super(innerAdapter);
        this.innerAdapter = innerAdapter;
    }

    /**
     * Positions run headers, then inner items, then footers. With 2 headers and 5 items, positions
     * 0–1 are headers, 2–6 are items and 7 onward are footers.
     */
    private boolean isHeaderPosition(int position) {
        return position < getHeadersCount();
    }

    private boolean isFooterPosition(int position) {
        // With 2 headers and 5 items, position 7 is the first footer, index 7 - 2 - 5 = 0.
        return position >= (getHeadersCount() + getRealItemCount());
    }

    private int getRealItemCount() {
        return innerAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + getFootersCount() + getRealItemCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer holders already carry their View, so there is nothing to bind for
        // them.
        if (isHeaderPosition(position)) {
            return;
        }

        if (isFooterPosition(position)) {
            return;
        }
        // With 2 headers, adapter position 3 binds inner item 1.
        position -= getHeadersCount();
        innerAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // WrapperUtils receives the inner adapter and this callback, which supplies the span of
        // each position when a GridLayoutManager is used.
        com.zhy.adapter.recyclerview.utils.WrapperUtils.onAttachedToRecyclerView(innerAdapter, recyclerView, new com.zhy.adapter.recyclerview.utils.WrapperUtils.SpanSizeCallback() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, GridLayoutManager.SpanSizeLookup oldLookup, int position) {
                // Header and footer rows get gridLayoutManager.getSpanCount() as their span. Other rows keep
                // the previous lookup's span, or 1 when there is none.
                int viewType = getItemViewType(position);
                // The lookup by view type works because getItemViewType returns the header and
                // footer keys themselves for those rows.
                if (headerViews.get(viewType) != null) {
                    return gridLayoutManager.getSpanCount();
                } else if (footerViews.get(viewType) != null) {
                    return gridLayoutManager.getSpanCount();
                }
                if (oldLookup != null) {
                    return oldLookup.getSpanSize(position);
                }
                return 1;
            }
        });
    }

    @Override
    public void addHeaderView(View headerView) {
        // header view types are keyed from 100000 upwards
        headerViews.put(headerViews.size() + 100000, headerView);
    }

    @Override
    public int getHeadersCount() {
        return headerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            // keyAt follows sorted key order, which here matches insertion order, so position 1
            // yields the second header's key.
            return headerViews.keyAt(position);
        } else if (isFooterPosition(position)) {
            return footerViews.keyAt(position - getHeadersCount() - getRealItemCount());
        } else {
            // Inner view types pass through unchanged. They have to stay clear of the header and
            // footer keys, or onCreateViewHolder would build a header holder for an inner row.
            return innerAdapter.getItemViewType(position - getHeadersCount());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer holders are built around the stored View instead of inflating a
        // layout. Any other type is created by the inner adapter.
        if (headerViews.get(viewType) != null) {
            return com.zhy.adapter.recyclerview.base.ViewHolder.createViewHolder(parent.getContext(), headerViews.get(viewType));
        } else if (footerViews.get(viewType) != null) {
            return com.zhy.adapter.recyclerview.base.ViewHolder.createViewHolder(parent.getContext(), footerViews.get(viewType));
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getFootersCount() {
        return footerViews.size();
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        innerAdapter.onViewAttachedToWindow(holder);
        // The layout position is tested with the same header and footer ranges. Such holders are
        // then marked full-span so they cover the whole width.
        int position = holder.getLayoutPosition();
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            com.zhy.adapter.recyclerview.utils.WrapperUtils.setFullSpan(holder);
        }
    }
}
