/*
 * Turns the base activity into a list screen of Line rows. After the base onCreate has built the
 * default toolbar and refresh content, it inflates the line container into the refresh layout and
 * connects its recycler to one LineAdapter. The list methods pass straight through to that
 * adapter. The base calls init only after this setup, so subclasses can use the recycler there.
 */
package com.melvolor.dapp.ui.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melvolor.dapp.R;
import com.melvolor.dapp.adapter.LineAdapter;
import com.melvolor.dapp.ui.line.Line;

import java.util.List;

public abstract class BaseLineActivity extends BaseActivity {
    /**
     * Created with the activity, so the adapter methods can be called before onCreate; rows appear
     * once the recycler is attached.
     */
    protected LineAdapter adapter = new LineAdapter();
    private RecyclerView lineRecycler;
    private TextView lineBottomBtn;
    private RecyclerView.ItemDecoration decoration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches the line container to the refresh layout that the base set up on the default
        // content path.
        View lineContainer = LayoutInflater.from(this).inflate(R.layout.android_base_line, refreshHelper().getRefreshLayout(), true);
        lineRecycler = lineContainer.findViewById(R.id.line_recycler);
        lineBottomBtn = lineContainer.findViewById(R.id.line_bottom_btn);

        lineRecycler.setLayoutManager(new LinearLayoutManager(this));
        lineRecycler.setAdapter(adapter);
        ((DefaultItemAnimator) lineRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Both hooks are fixed at 0 so the base always takes the toolbar-plus-default-content path
     * that provides the refresh layout used above.
     */
    @Override public final int onCreateLayoutRes() { return 0; }

    @Override public final int onCreateContentRes() { return 0; }

    public RecyclerView getRecyclerView() { return lineRecycler; }

    public TextView getBottomBtn() { return lineBottomBtn; }

    public Line line(int position) { return adapter.getItem(position); }

    public void setLines(List<Line> lines) { adapter.setItems(lines); }

    public void addLines(@NonNull List<Line> lines) { adapter.addItems(lines); }

    public void addLine(@NonNull Line line) { adapter.addItem(line); }

    public void deleteLine(@NonNull Line line) { adapter.deleteItem(line); }

    public void updateLine(@NonNull Line line) { adapter.updateItem(line); }

    public void setItemDecoration(@NonNull RecyclerView.ItemDecoration decoration) {
        // Only one decoration is kept: the previous one is removed before the new one is added.
        if (this.decoration != null) { lineRecycler.removeItemDecoration(this.decoration); }

        this.decoration = decoration;
        lineRecycler.addItemDecoration(decoration);
    }

    public void setOnItemClickListener(LineAdapter.OnItemClickListener listener) { adapter.setOnItemClickListener(listener); }

    public void setOnItemLongClickListener(LineAdapter.OnItemLongClickListener listener) { adapter.setOnItemLongClickListener(listener); }
}
