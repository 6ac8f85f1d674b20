/*
 * Lists the signed-in user's exchange history in a paged, refreshable list. init leaves with a
 * toast when no user id is stored; otherwise it sets up the toolbar and asks the refresh helper to
 * start loading. refreshData fetches ten rows per page for the current user and token, and the
 * adapter turns each ChangeHis into a status label, date, amount and path. Requests are tagged
 * with the activity so onDestroy can cancel them.
 */
package com.melvolor.dapp.ui.mine;

import android.os.Bundle;

import com.lzy.okgo.OkGo;
import com.melvolor.dapp.Dapp;
import com.melvolor.dapp.R;
import com.melvolor.dapp.adapter.base.BaseAdapter;
import com.melvolor.dapp.adapter.base.ViewHolder;
import com.melvolor.dapp.bean.ChangeHis;
import com.melvolor.dapp.http.BaseCallback;
import com.melvolor.dapp.http.NetBean;
import com.melvolor.dapp.http.OkHelper;
import com.melvolor.dapp.ui.base.BaseRefreshActivity;
import com.melvolor.dapp.util.Text;
import com.melvolor.dapp.util.To;
import com.melvolor.dapp.util.date.Time;

import java.util.List;

/**
 * 兑换记录页面
 */
public class ChangeListActivity extends BaseRefreshActivity<ChangeHis> {

    @Override
    public void init(Bundle savedInstanceState) {
        String id = Dapp.getCurrentUserId();
        // The return after finish keeps the toolbar and refresh setup from running on a closing
        // page.
        if (Text.isEmpty(id)) {
            To.show("请先登录App");
            finish();
            return;
        }
        toolbarHelper()
                .setTitle("兑换历史")
                .setBackIconLight()
                .setBackIconVisible(true);
        refreshHelper().autoRefresh();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Cancels the OkGo requests tagged with this activity, as refreshData's request is, so
        // their callbacks are dropped once the page is destroyed.
        OkGo.getInstance().cancelTag(this);
    }

    @Override public BaseAdapter<ChangeHis> bindAdapter() {
        return new BaseAdapter<ChangeHis>(R.layout.mine_change_item) {
            @Override
            protected void convert(ViewHolder holder, ChangeHis item) {
                String status;
                // Status 0 maps to awaiting review and 1 to approved; any other value, such as 2
                // or -1, falls into the rejected label.
                switch (item.getStatus()) {
                    case 0:
                        status = "待审核";
                        break;
                    case 1:
                        status = "已审核";
                        break;
                    default:
                        status = "审核未通过";
                        break;
                }

                holder.setText(R.id.item_name, status);
                holder.setText(R.id.item_time,
                        Time.getInstance(item.getCreateTime()).toString("yyyy-MM-dd"));
                // Prefixes the candy count with a plus sign, so 25 is shown as +25.
                holder.setText(R.id.item_num, Text.format("+%d", item.getCandyNum()));
                holder.setText(R.id.item_path, item.getPracticalAdder());
            }
        };
    }

    @Override
    public void refreshData(int page) {
        OkHelper.toList(ChangeHis.class)
                .get("http://api.dapp.example:81/api/version/individualCenter/practicalcodInfo")
                .tag(this)
                .params("page", page)
                .params("rows", 10)
                .params("userId", Dapp.getCurrentUserId())
                .params("token", Dapp.getToken())
                .execute(new BaseCallback<NetBean<List<ChangeHis>>>() {
                    @Override
                    public void onSuccess(NetBean<List<ChangeHis>> listNetBean) {
                        // Codes 500 and 400 are passed on as a null list through refreshSucceed,
                        // not refreshFailed, so no error toast appears. Every other code, not only
                        // 200, hands over getResult.
                        if (listNetBean.getCode() == 500
                                || listNetBean.getCode() == 400) {
                            refreshSucceed(null);
                        } else {
                            refreshSucceed(listNetBean.getResult());
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        refreshFailed();
                        To.show(msg);
                    }
                });
    }
}
