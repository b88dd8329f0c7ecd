/*
 * A RecyclerView that switches between itself and a separate "empty" view, depending on whether
 * its adapter has any items. An observer registered on the current adapter re-checks the count
 * after every change. Nothing is toggled until setEmptyView has been called.
 */
package com.telrotro.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyRecyclerView extends RecyclerView {
	private View emptyView;

	/**
	 * Only changes that can alter the item count are handled. Moves and in-place item changes keep
	 * the count the same.
	 */
	final AdapterDataObserver observer = new AdapterDataObserver() {
		@Override
		public void onChanged() {
			updateEmptyState();
		}

		@Override
		public void onItemRangeInserted(int positionStart, int itemCount) {
			updateEmptyState();
		}

		@Override
		public void onItemRangeRemoved(int positionStart, int itemCount) {
			updateEmptyState();
		}
	};

	public EmptyRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void updateEmptyState() {
		if (emptyView != null) {
			// The two views are always set opposite each other. A missing adapter counts as empty.
			emptyView.setVisibility(getAdapter() == null || getAdapter().getItemCount() == 0 ? VISIBLE : GONE);
			setVisibility(getAdapter() == null || getAdapter().getItemCount() == 0 ? GONE : VISIBLE);
		}
	}

	public void setEmptyView(View emptyView) {
		this.emptyView = emptyView;
		updateEmptyState();
	}

	@Override
	public void setAdapter(Adapter adapter) {
		// The old adapter has to be read before super replaces it, so the observer can be moved
		// off it.
		final Adapter oldAdapter = getAdapter();
		super.setAdapter(adapter);
		if (oldAdapter != null) {
			oldAdapter.unregisterAdapterDataObserver(observer);
		}
		if (adapter != null) {
			adapter.registerAdapterDataObserver(observer);
		}
		updateEmptyState();

	}
}
