/*
 * Shows the signed-in user's past feedback in a paged, refreshable list. init configures the
 * toolbar and asks the refresh helper to start loading. refreshData requests ten rows per page
 * with the user's token and id. The adapter shows each Feedback's content, a status label and a
 * time stamp down to the minute.
 */
package com.melvolor.dapp.ui.mine;

import android.os.Bundle;

import com.melvolor.dapp.Dapp;
import com.melvolor.dapp.R;
import com.melvolor.dapp.adapter.base.BaseAdapter;
import com.melvolor.dapp.adapter.base.ViewHolder;
import com.melvolor.dapp.bean.Feedback;
import com.melvolor.dapp.http.BaseCallback;
import com.melvolor.dapp.http.NetBean;
import com.melvolor.dapp.http.OkHelper;
import com.melvolor.dapp.ui.base.BaseRefreshActivity;
import com.melvolor.dapp.util.To;
import com.melvolor.dapp.util.date.Time;

import java.util.List;

/**
 * 反馈记录页面
 */
public class FeedbackListActivity extends BaseRefreshActivity<Feedback> {

    @Override
    public void init(Bundle savedInstanceState) {
        toolbarHelper()
                .setBackIconLight()
                .setBackIconVisible(true)
                .setTitle("反馈记录");
        refreshHelper().autoRefresh();
    }

    @Override public BaseAdapter<Feedback> bindAdapter() {
        return new BaseAdapter<Feedback>(R.layout.mine_feedback_item) {
            @Override
            protected void convert(ViewHolder holder, Feedback item) {
                String status;
                // State 1 maps to pending and 2 to handled; any other value, including 0, gets the
                // rejected label.
                switch (item.getState()) {
                    case 1:
                        status = "待处理";
                        break;
                    case 2:
                        status = "已处理";
                        break;
                    default:
                        status = "处理未通过";
                        break;
                }
                holder.setText(R.id.item_content, item.getContent());
                holder.setText(R.id.item_status, status);
                // The pattern adds 24-hour time after the date, so an entry made at five past two
                // in the afternoon ends in 14:05.
                holder.setText(R.id.item_time,
                        Time.getInstance(item.getCreateTime()).toString("yyyy-MM-dd HH:mm"));
            }
        };
    }

    @Override public void refreshData(int page) {
        OkHelper.toList(Feedback.class)
                .get("http://api.dapp.example:81/api/version/individualCenter/problemFeedbackInfo")
                .params("token", Dapp.getToken())
                .params("userId", Dapp.getCurrentUserId())
                .params("page", page)
                .params("rows", 10)
                .execute(new BaseCallback<NetBean<List<Feedback>>>() {
                    @Override
                    public void onSuccess(NetBean<List<Feedback>> listNetBean) {
                        // Codes 500 and 400 give refreshSucceed a null list instead of calling
                        // refreshFailed, so no toast appears. Any other code passes getResult on.
                        if (listNetBean.getCode() == 500
                                || listNetBean.getCode() == 400) {
                            refreshSucceed(null);
                        } else {
                            refreshSucceed(listNetBean.getResult());
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // A network or parse failure ends the refresh as failed and toasts the
                        // message.
                        refreshFailed();
                        To.show(msg);
                    }
                });
    }
}
