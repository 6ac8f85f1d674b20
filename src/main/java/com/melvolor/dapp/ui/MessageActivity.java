/*
 * Lists the user's message history in a single refreshable page and lets the user clear it. Each
 * successful load saves the first message's createTime under cacheTime and posts a MessageEvent
 * with the badge off; MainActivity later compares that cached time with the newest message to
 * decide the badge. Clearing deletes the history on the server, resets cacheTime to 0 and empties
 * the list. The toolbar's clear action is hidden until a load returns at least one message and is
 * hidden again after clearing.
 */
package com.melvolor.dapp.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.lzy.okgo.OkGo;
import com.melvolor.dapp.Dapp;
import com.melvolor.dapp.R;
import com.melvolor.dapp.adapter.base.BaseAdapter;
import com.melvolor.dapp.adapter.base.ViewHolder;
import com.melvolor.dapp.bean.Message;
import com.melvolor.dapp.event.MessageEvent;
import com.melvolor.dapp.http.BaseCallback;
import com.melvolor.dapp.http.NetBean;
import com.melvolor.dapp.http.OkHelper;
import com.melvolor.dapp.ui.base.BaseRefreshActivity;
import com.melvolor.dapp.util.Cache;
import com.melvolor.dapp.util.To;
import com.melvolor.dapp.util.date.Time;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessageActivity extends BaseRefreshActivity<Message> {

    /**
     * Confirmation dialog, built on first use in actionClick and reused afterwards.
     */
    private MaterialDialog dialog;
    private List<Message> messages;

    @Override
    public void init(Bundle savedInstanceState) {
        toolbarHelper()
                .setTitle("我的消息")
                .setBackIconLight()
                .setBackIconVisible(true)
                .setText1Visible(false)
                .setText1("清空")
                .setText1ClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionClick();
                    }
                });

        // autoRefresh starts the first load, which arrives in refreshData; load-more is off, so no
        // further pages are requested.
        refreshHelper()
                .setPureScrollMode(false)
                .setEnableLoadMore(false)
                .autoRefresh();
        setPageEnable(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog still showing when the activity goes away and drops the reference;
        // the pending list and clear requests, both tagged with this activity, are then cancelled.
        if (dialog != null && dialog.isShowing()) {
            dialog.superDismiss();
        }
        dialog = null;
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public BaseAdapter<Message> bindAdapter() {
        return new BaseAdapter<Message>(R.layout.message_item) {
            @Override
            protected void convert(ViewHolder holder, Message item) {
                // Type 1 entries show history name and content, while every other type shows info
                // name and msg; both format createTime as year-month-day hours:minutes.
                if (item.getHistoryType() == 1) {
                    holder.setText(R.id.item_time, Time.getInstance(item.getCreateTime()).toString("yyyy-MM-dd HH:mm"));
                    holder.setText(R.id.item_title, item.getHistoryName());
                    holder.setText(R.id.item_content, item.getHistoryContent());
                    holder.itemView.setOnClickListener(null);
                } else {
                    holder.setText(R.id.item_time, Time.getInstance(item.getCreateTime()).toString("yyyy-MM-dd HH:mm"));
                    holder.setText(R.id.item_title, item.getInfoName());
                    holder.setText(R.id.item_content, item.getMsg());
                }
            }
        };
    }

    @Override
    public void refreshData(int page) {
        // Sends only token and user id, with no page number, since paging is disabled in init.
        String url = "http://api.example:81/api/version/individualCenter/foundHistoryByUserId";
        OkHelper.toList(Message.class)
                .get(url)
                .tag(this)
                .params("token", Dapp.getToken())
                .params("userId", Dapp.getCurrentUserId())
                .execute(new BaseCallback<NetBean<List<Message>>>() {
                    @Override
                    public void onSuccess(NetBean<List<Message>> listNetBean) {
                        List<Message> messages = listNetBean.getResult();
                        if (messages != null && messages.size() > 0) {
                            // The first item is taken as the newest; its time is what MainActivity
                            // later compares against to decide whether new messages arrived.
                            Cache.newInstance().put("cacheTime", messages.get(0).getCreateTime());
                            toolbarHelper().setText1Visible(true);
                        }

                        // Posted with isRefresh false so MainActivity's refresh handler ignores it
                        // while the badge is turned off.
                        MessageEvent event = new MessageEvent(false);
                        event.setShowBadge(false);
                        EventBus.getDefault().post(event);

                        refreshSucceed(listNetBean.getResult());
                    }

                    @Override
                    public void onError(String msg) {
                        // A failed load ends the refresh and shows the server's message; cacheTime
                        // and the badge are left unchanged.
                        refreshFailed();
                        To.show(msg);
                    }
                });
    }

    private void actionClick() {
        // Created only once; later clicks show the same dialog.
        if (dialog == null) {
            dialog = new MaterialDialog(this);
            dialog.title("提示")
                    .content("你将清空消息，清空后将无法恢复。是否继续?")
                    .btnNum(2)
                    .btnText("取消", "继续")
                    .btnTextColor(Color.parseColor("#999999"), Color.parseColor("#5478ff"))
                    .setOnBtnClickL(new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            dialog.dismiss();
                        }
                    }, new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            dialog.dismiss();
                            clearMessages();
                        }
                    });
        }
        dialog.show();
    }

    private void clearMessages() {
        // The loading indicator is hidden on both success and error.
        refreshHelper().showLoading();
        String url = "http://api.example:81/api/version/individualCenter/delHistory";
        OkHelper.toObj(Object.class)
                .get(url)
                .tag(this)
                .params("token", Dapp.getToken())
                .params("userId", Dapp.getCurrentUserId())
                .execute(new BaseCallback<NetBean<Object>>() {
                    @Override
                    public void onSuccess(NetBean<Object> objectNetBean) {
                        // Resetting to 0 means any later message with a different createTime makes
                        // MainActivity show the badge again.
                        Cache.newInstance().put("cacheTime", 0L);
                        getAdapter().setItems(null);
                        toolbarHelper().setText1Visible(false);
                        refreshHelper().hideLoading();
                    }

                    @Override
                    public void onError(String msg) {
                        refreshHelper().hideLoading();
                        To.show(msg);
                    }
                });
    }
}
