package com.lorrera.master20.adapter;

import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 可添加 headerview 与 footerview 的 Adapter
 */

public class HeaderFooterWrapperAdapter extends com.zhy.a.a.c.a_2 {

    /**
     * Header and footer views are keyed by view type. Positions run headers first, then inner
     * items, then footers.
     */
    private SparseArrayCompat<View> headerViews = new SparseArrayCompat<View>();
    private SparseArrayCompat<View> footerViews = new SparseArrayCompat<View>();
    private RecyclerView.Adapter innerAdapter;

    public HeaderFooterWrapperAdapter(RecyclerView.Adapter innerAdapter) {
        super(innerAdapter);
        this.innerAdapter = innerAdapter;
    }

    private boolean isHeaderPosition(int position) {
        return position < b();
    }

    private boolean isFooterPosition(int position) {
        // Footers start after the headers and inner items. With 2 headers and 5 items, positions
        // 0–1 are headers, 2–6 are inner items and 7 onward are footers.
        return position >= (b() + getRealItemCount());
    }

    private int getRealItemCount() {
        return innerAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return b() + c() + getRealItemCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer holders wrap fixed views and need no binding.
        if (isHeaderPosition(position)) {
            return;
        }

        if (isFooterPosition(position)) {
            return;
        }
        // Shifted to the inner index, so position 3 with 2 headers binds inner item 1.
        position -= b();
        innerAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public void a(RecyclerView recyclerView) {
        com.zhy.a.a.b.a_2.a(innerAdapter, recyclerView, new com.zhy.a.a.b.a_2.a_3() {
            @Override
            public int a(GridLayoutManager gridLayoutManager, GridLayoutManager.SpanSizeLookup oldLookup, int position) {
                // Header and footer rows get gridLayoutManager.c() as their span. Other rows keep
                // the previous lookup's span, or 1 when there is none.
                int viewType = getItemViewType(position);
                if (headerViews.a(viewType) != null) {
                    return gridLayoutManager.c();
                } else if (footerViews.a(viewType) != null) {
                    return gridLayoutManager.c();
                }
                if (oldLookup != null) {
                    return oldLookup.getSpanSize(position);
                }
                return 1;
            }
        });
    }

    @Override
    public void a(View headerView) {
        // header view types are keyed from 100000 upwards
        headerViews.b(headerViews.b() + 100000, headerView);
    }

    @Override
    public int b() {
        return headerViews.b();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return headerViews.d(position);
        } else if (isFooterPosition(position)) {
            // The footer index removes the headers and inner items before the lookup.
            return footerViews.d(position - b() - getRealItemCount());
        } else {
            // The inner adapter only ever sees its own positions.
            return innerAdapter.getItemViewType(position - b());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer types are checked before the inner adapter. An inner view type equal
        // to one of these keys would get the wrapped view instead.
        if (headerViews.a(viewType) != null) {
            RecyclerView.ViewHolder holder = com.zhy.a.a.a.c_2.a(parent.getContext(), headerViews.a(viewType));
            return holder;
        } else if (footerViews.a(viewType) != null) {
            RecyclerView.ViewHolder holder = com.zhy.a.a.a.c_2.a(parent.getContext(), footerViews.a(viewType));
            return holder;
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int c() {
        return footerViews.b();
    }

    @Override
    public void c(RecyclerView.ViewHolder holder) {
        // The inner adapter sees every holder first. Header and footer positions then get the
        // extra call.
        innerAdapter.c(holder);
        int position = holder.d();
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            com.zhy.a.a.b.a_2.a(holder);
        }
    }
}
