/*
 * Lists the evaluations for the app passed under "actionEntity" in pages of 10 and lets the user
 * post a new one. Pull-to-refresh resets page to 1, while load-more reuses the current page.
 * refreshEvaluates advances page only after a non-empty page is appended, so a failed or empty
 * load asks for the same page next time. The send button checks the input field and posts it
 * tagged with the activity; a successful post clears the field but does not reload the list.
 */
package com.melvolor.dapp.ui.app;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.melvolor.dapp.Dapp;
import com.melvolor.dapp.R;
import com.melvolor.dapp.adapter.base.BaseAdapter;
import com.melvolor.dapp.adapter.base.ViewHolder;
import com.melvolor.dapp.bean.Apps;
import com.melvolor.dapp.bean.Evaluate;
import com.melvolor.dapp.http.BaseCallback;
import com.melvolor.dapp.http.NetBean;
import com.melvolor.dapp.http.OkHelper;
import com.melvolor.dapp.ui.base.BaseActivity;
import com.melvolor.dapp.util.Shape;
import com.melvolor.dapp.util.Text;
import com.melvolor.dapp.util.To;
import com.melvolor.dapp.util.date.Time;

import java.util.List;

public class AppEvaluateActivity extends BaseActivity {
    @BindView(R.id.evaluate_refresh)
    SmartRefreshLayout evaluateRefresh;
    @BindView(R.id.evaluate_recycler)
    RecyclerView evaluateRecycler;
    @BindView(R.id.evaluate_input)
    EditText evaluateInput;
    @BindView(R.id.evaluate_send)
    TextView evaluateSend;
   /**
    * 1-based number of the next page to request; refreshEvaluates increments it after each
    * appended page.
    */
   private int page = 1;
    /**
     * Each row shows the nickname, or a fixed anonymous label when it is null or empty, plus the
     * content, the creation time formatted as yyyy-MM-dd, and the user image.
     */
    private BaseAdapter<Evaluate> adapter=new BaseAdapter<Evaluate>(R.layout.app_evaluate_item) {
        @Override
        protected void convert(ViewHolder holder, Evaluate item) {
            String time = Time.getInstance(item.getCreateTime()).toString("yyyy-MM-dd");
            holder.setGone(R.id.item_evaluate1, false);
            holder.setText(R.id.item_name1, TextUtils.isEmpty(item.getNickname()) ? "匿名" : item.getNickname());
            holder.setText(R.id.item_content1, item.getContent());
            holder.setText(R.id.item_time1, time);
            holder.setHeadImg(R.id.item_head1, item.getUserImg());
        }
    };
    /**
     * Read from the intent in init; its id is sent by both the list request and the post.
     */
    private Apps apps;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().
                cancelTag(this);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        initButterKnife();
        toolbarHelper().
                setBackIconLight().
                setBackIconVisible(true).
                setTitle("评价");
        apps = (Apps) getIntent().getSerializableExtra("actionEntity");
        refreshHelper().setRefreshLayout(evaluateRefresh);
        // Gives the input a light grey fill with a large corner radius so it draws as a rounded
        // pill.
        Drawable edit = Shape.newInstance().color(Color.parseColor("#F2F2F2")).cornerRadius(99).asRect();
        ViewCompat.setBackground(evaluateInput, edit);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        evaluateRecycler.setLayoutManager(manager);
        evaluateRecycler.setAdapter(adapter);
        evaluateRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshEvaluates();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting before the request makes the success path treat the result as a first
                // page and replace the rows.
                page = 1;
                refreshEvaluates();
            }
        });
        // Starts the first load; nothing loads on screen creation otherwise.
        refreshHelper().autoRefresh();
    }

    @Override
    protected int onCreateContentRes() {
        return R.layout.app_evaluate_activity;
    }

    @OnClick(R.id.evaluate_send)
    public void onClick() {
        evaluate();
    }

    private void refreshEvaluates(){
        OkHelper.toList(Evaluate.class).
                get("http://api.service.example:81/api/version/index/massageList?").
                params("softwareId", apps.getId()).
                params("page", page).
                params("rows", 10).
                execute(new BaseCallback<NetBean<List<Evaluate>>>() {
                    @Override
                    public void onSuccess(NetBean<List<Evaluate>> listNetBean) {
                        // On a non-200 code both indicators are stopped because either a refresh
                        // or a load-more may be running.
                        if (listNetBean.getCode() != 200) {
                            To.show(listNetBean.getMessage());
                            evaluateRefresh.finishRefresh();
                            evaluateRefresh.finishLoadMore();
                            return;
                        }
                        List<Evaluate> data = listNetBean.getResult();

                        // With no rows on page 1, the list is cleared and the empty view shown; on
                        // a later page, only load-more is ended as having no more data.
                        if (data == null || data.size() == 0) {
                            if (page == 1) {
                                adapter.setItems(null);
                                refreshHelper().
                                        setNoMoreData(true).
                                        showEmpty(true).
                                        finishRefresh();
                                return;
                            }
                            refreshHelper().finishLoadMoreWithNoMoreData();
                            return;
                        }
                        refreshHelper().showEmpty(false);
                        // Page 1 re-enables load-more and clears old rows before appending; later
                        // pages just stop the load-more indicator.
                        if (page == 1) {
                            refreshHelper().
                                    setEnableLoadMore(true).
                                    finishRefresh();
                            adapter.setItems(null);
                        } else {
                            refreshHelper().
                                    finishLoadMore();
                        }
                        // A short page ends paging. Example: 7 rows sets no more data, while
                        // exactly 10 keeps it open, and then the next load-more returning empty
                        // ends it in the branch above.
                        if (data.size() < 10)
                            refreshHelper().setNoMoreData(true);
                        else
                            refreshHelper().setNoMoreData(false);

                        adapter.addItems(data);
                        page++;
                    }

                    @Override
                    public void onError(String msg) {
                        To.show(msg);
                        // page is left unchanged, and which indicator to stop is chosen from it,
                        // so a retry requests the same page.
                        if (page == 1) {
                            refreshHelper().finishRefresh(false);
                        } else {
                            refreshHelper().finishLoadMore(false);
                        }
                    }
                });
    }

    private void evaluate(){
        String input = evaluateInput.getText().toString();
        // Empty input shows a toast and sends nothing.
        if (Text.isEmpty(input)) {
            To.show("请输入评价内容");
            return;
        }
        refreshHelper().showLoading();
        OkHelper.toObj(Object.class).
                tag(this).
                post("http://api.service.example:81/api/version/candyInfo/addMessage").
                params("userId", Dapp.getCurrentUserId()).
                params("softwareId", apps.getId()).
                params("msgContent", input).
                execute(new BaseCallback<NetBean<Object>>() {
                    @Override
                    public void onSuccess(NetBean<Object> objectNetBean) {
                        refreshHelper().hideLoading();
                        if (objectNetBean.getCode() != 200) {
                            To.show(objectNetBean.getMessage());
                            return;
                        }
                        // The field is cleared only on code 200, so failed text stays for another
                        // try.
                        evaluateInput.setText("");
                        To.show("评价成功，后台积极审核中");
                    }

                    @Override
                    public void onError(String msg) {
                        refreshHelper().hideLoading();
                        To.show("请输入评价内容");
                    }
                });
    }

}
