/*
 * Turns the base fragment into a list of Line rows. After the base builds its frame, onCreateView
 * creates a RecyclerView in code, connects it to the fragment's LineAdapter and adds it to the
 * refresh layout. Every setContentView form is blocked, because each one ends in the overridden
 * two-argument version that throws.
 */
package com.melvolor.dapp.ui.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvolor.dapp.adapter.LineAdapter;
import com.melvolor.dapp.ui.line.Line;

import java.util.List;

public abstract class BaseLineFragment extends BaseFragment {
    /**
     * Lives as long as the fragment, so a recycler made for a new view after onDestroyView shows
     * the same rows.
     */
    protected LineAdapter adapter = new LineAdapter();
    private RecyclerView lineRecycler;
    private RecyclerView.ItemDecoration decoration;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run first, because the base creates the refresh helper and the refresh layout that
        // the recycler is added to.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lineRecycler = new RecyclerView(getContext());
        lineRecycler.setLayoutParams(params);

        lineRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        lineRecycler.setAdapter(adapter);
        lineRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
        ((DefaultItemAnimator) lineRecycler.getItemAnimator()).setSupportsChangeAnimations(false);

        refreshHelper().getRefreshLayout().setEnableNestedScroll(false);
        refreshHelper().setPureScrollMode(true).getRefreshLayout().addView(lineRecycler);

        return view;
    }

    @Override
    public final void setContentView(View view, boolean scroll) {
        // Every setContentView overload in the base funnels into this method, so any of them
        // throws; the list is the only content.
        throw new UnsupportedOperationException(getClass().getName() + " unsupported setContentView()");
    }

    /**
     * Fixed at 0 so the default frame path runs and a refresh layout exists to hold the recycler.
     */
    @Override public final int onCreateLayoutRes() { return 0; }

    public RecyclerView getRecyclerView() { return lineRecycler; }

    public Line line(int position) { return adapter.getItem(position); }

    public void setLines(List<Line> lines) { adapter.setItems(lines); }

    public void addLines(@NonNull List<Line> lines) { adapter.addItems(lines); }

    public void addLine(@NonNull Line line) { adapter.addItem(line); }

    public void deleteLine(@NonNull Line line) { adapter.deleteItem(line); }

    public void updateLine(@NonNull Line line) { adapter.updateItem(line); }

    public void setItemDecoration(@NonNull RecyclerView.ItemDecoration decoration) {
        // Keeps at most one decoration by removing the previous one first.
        if (this.decoration != null) { lineRecycler.removeItemDecoration(this.decoration); }

        this.decoration = decoration;
        lineRecycler.addItemDecoration(decoration);
    }

    public void setOnItemClickListener(LineAdapter.OnItemClickListener listener) { adapter.setOnItemClickListener(listener); }

    public void setOnItemLongClickListener(LineAdapter.OnItemLongClickListener listener) { adapter.setOnItemLongClickListener(listener); }
}
