/*
 * Lists the signed-in user's TTP records one page at a time, rendering project name, formatted
 * creation time and a signed amount for each. init exits when no user id is stored; otherwise it
 * configures the toolbar and starts autoRefresh. refreshData requests the given page and hands the
 * list to refreshSucceed or refreshFailed. Tagging requests with the activity lets onDestroy
 * cancel whatever is still in flight.
 */
package com.melvolor.dapp.ui.mine;

import android.os.Bundle;

import com.lzy.okgo.OkGo;
import com.melvolor.dapp.Dapp;
import com.melvolor.dapp.R;
import com.melvolor.dapp.adapter.base.BaseAdapter;
import com.melvolor.dapp.adapter.base.ViewHolder;
import com.melvolor.dapp.bean.CandyInfo;
import com.melvolor.dapp.http.BaseCallback;
import com.melvolor.dapp.http.NetBean;
import com.melvolor.dapp.http.OkHelper;
import com.melvolor.dapp.ui.base.BaseRefreshActivity;
import com.melvolor.dapp.util.Text;
import com.melvolor.dapp.util.To;
import com.melvolor.dapp.util.date.Time;

import java.util.List;

public class CandyListActivity extends BaseRefreshActivity<CandyInfo> {

    @Override
    public void init(Bundle savedInstanceState) {
        String id = Dapp.getCurrentUserId();
        // Without a user id the screen closes before the toolbar or any request is set up.
        if (Text.isEmpty(id)) {
            To.show("请先登录App");
            finish();
            return;
        }
        toolbarHelper().setTitle("TTP明细").setBackIconLight().setBackIconVisible(true);
        refreshHelper().autoRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops all pending requests tagged with this activity so their callbacks do not reach a
        // destroyed screen.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public BaseAdapter<CandyInfo> bindAdapter() {
        return new BaseAdapter<CandyInfo>(R.layout.mine_candy_item) {
            @Override
            protected void convert(ViewHolder holder, CandyInfo candy) {
                holder.setText(R.id.item_name, candy.getProjectName());
                holder.setText(R.id.item_time, Time.getInstance(candy.getCreateTime()).toString("yyyy-MM-dd HH:mm:ss"));
                // The sign comes from isAdd: 1 shows "+", any other value shows "-" before the
                // same number.
                holder.setText(R.id.item_num, Text.format(candy.getIsAdd() == 1 ? "+ %f" : "- %f", candy.getCandyNum()));
            }
        };
    }

    @Override
    public void refreshData(int page) {
        // Each request asks for 10 rows of the given page for the current user.
        OkHelper.toList(CandyInfo.class).get("http://candy.example:81/api/version/candyInfo/selectCandyInfoList").tag(this)
           .params("page", page)
           .params("rows", 10)
           .params("userId", Dapp.getCurrentUserId())
           .execute(new BaseCallback<NetBean<List<CandyInfo>>>(){
            @Override
            public void onSuccess(NetBean<List<CandyInfo>> netBean) {
                // A 400 or 500 code is still passed to refreshSucceed, with null, so the list
                // refresh ends without an error toast.
                if (netBean.getCode() == 400 || netBean.getCode() == 500) {
                    refreshSucceed(null);
                } else {
                    refreshSucceed(netBean.getResult());
                }
            }

            @Override
            public void onError(String result) {
                refreshFailed();
                To.show(result);
            }
        });
    }
}
