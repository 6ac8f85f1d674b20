/*
 * Shows a paged list, 10 per page, of the users recommended by the logged-in user, sending that
 * user's id and token. The screen closes at once if no user is logged in. Rows reuse the team item
 * layout but fill only the member id and creation time. Requests are tagged with the activity and
 * cancelled in onDestroy.
 */
package com.melvolor.dapp.ui.mine;

import android.os.Bundle;

import com.lzy.okgo.OkGo;
import com.melvolor.dapp.Dapp;
import com.melvolor.dapp.R;
import com.melvolor.dapp.adapter.base.BaseAdapter;
import com.melvolor.dapp.adapter.base.ViewHolder;
import com.melvolor.dapp.bean.RecommendInfo;
import com.melvolor.dapp.http.BaseCallback;
import com.melvolor.dapp.http.NetBean;
import com.melvolor.dapp.http.OkHelper;
import com.melvolor.dapp.ui.base.BaseRefreshActivity;
import com.melvolor.dapp.util.Text;
import com.melvolor.dapp.util.To;
import com.melvolor.dapp.util.date.Time;

import java.util.List;

/**
 * 升级VIP
 */
public class UpVipActivity extends BaseRefreshActivity<RecommendInfo> {

    @Override
    public void init(Bundle savedInstanceState) {
        String userId = Dapp.getCurrentUserId();
        if (Text.isEmpty(userId)) {
            To.show("请先登录App");
            finish();
            return;
        }
        toolbarHelper().setTitle("升级VIP").setBackIconLight().setBackIconVisible(true);
        refreshHelper().autoRefresh();//下拉刷新
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public BaseAdapter<RecommendInfo> bindAdapter() {
        return new BaseAdapter<RecommendInfo>(R.layout.mine_team_item) {
            @Override
            protected void convert(ViewHolder holder, RecommendInfo item) {//适配器
                holder.setText(R.id.item_name, item.getOneDistributionId());
                // The creation time is parsed with Long.valueOf before formatting, so a
                // non-numeric value throws a NumberFormatException during binding.
                holder.setText(
                        R.id.item_time,
                        Time.getInstance(Long.valueOf(item.getCrerteTime())).toString("yyyy-MM-dd HH:mm:ss")
                );
            }
        };
    }

    @Override
    public void refreshData(int page) {//加载数据
        // Unlike the team screen, this list always belongs to the current user and also sends the
        // token.
        OkHelper.toList(RecommendInfo.class)
                .get("http://dapp.example:81/api/version/login/getRecommendUsers")
                .tag(this)
                .params("userId", Dapp.getCurrentUserId())
                .params("page", page)
                .params("rows", 10)
                .params("token", Dapp.getToken())
                .execute(new BaseCallback<NetBean<List<RecommendInfo>>>() {
                    @Override
                    public void onSuccess(NetBean<List<RecommendInfo>> listNetBean) {
                        // Codes 400 and 500 end the refresh as a success with no data. Any other
                        // code passes the result on.
                        if (listNetBean.getCode() == 400 || listNetBean.getCode() ==500 ){
                            refreshSucceed(null);
                        }else {
                            refreshSucceed(listNetBean.getResult());
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // Only transport or parse errors reach here. They mark the refresh as
                        // failed and show the message.
                        refreshFailed();
                        To.show(msg);
                    }
                });

    }
}
