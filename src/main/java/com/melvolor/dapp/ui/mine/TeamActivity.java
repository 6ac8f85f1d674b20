/*
 * Shows a paged list of the users directly recommended by the user whose id comes in the "userId"
 * extra, 15 per page, under the title passed as "nextTitle". Each bound row sends its own request
 * for that member's direct-referral count. The count is written only if the row still shows the
 * same item. Tapping a member's name or avatar opens another TeamActivity for that member, so the
 * screen drills down one level per tap. Every request is tagged with the activity and cancelled in
 * onDestroy.
 */
package com.melvolor.dapp.ui.mine;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;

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
import com.melvolor.dapp.util.Action;
import com.melvolor.dapp.util.Text;
import com.melvolor.dapp.util.To;
import com.melvolor.dapp.util.date.Time;
import com.uguke.logger.Logger;

import java.util.List;

/**
 * 我的>团队/C圈
 */
public class TeamActivity extends BaseRefreshActivity<RecommendInfo> {

    String nextUserId = null;

    String nextUserNiName = null;

    @Override
    public void init(Bundle savedInstanceState) {
        // The login check uses the current user, while the list itself is loaded for the user id
        // passed in the intent.
        String userId = Dapp.getCurrentUserId();
        if (Text.isEmpty(userId)) {
            To.show("请先登录App");
            finish();
            return;
        }
        toolbarHelper().setTitle(getIntent().getStringExtra("nextTitle")).setBackIconLight().setBackIconVisible(true);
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
            // Activity.getDrawable(int), used below, exists only from API 21.
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            protected void convert(final ViewHolder holder, final RecommendInfo item) {//适配器
                //昵称
                holder.setText(R.id.item_name, item.getUserNIName()+"("+ item.getOneDistributionId()+")");
                //时间
                holder.setText(
                        R.id.item_time,
                        Time.getInstance(Long.valueOf(item.getCrerteTime())).toString("yyyy-MM-dd HH:mm:ss")
                );
                // Used when the member's image URL is null or empty.
                Drawable defaultHead = getDrawable(R.drawable.def_head);
                //头像
                if (item.getUserImg() == null || "".equals(item.getUserImg()) ) {
                    holder.setImage(R.id.item_logo, defaultHead);
                } else {
                    holder.setImage(R.id.item_logo, item.getUserImg());
                }
                //查询下级人数
                holder.setText(R.id.item_user_num, "");
                // Sends one request each time a row is bound. The count text is cleared just
                // before it, so a reused row does not keep showing the previous member's count
                // while this request runs.
                OkHelper.toObj(String.class)
                        .get("http://dapp.example:81/api/version/login/getRecommendAllUsersNum")
                        .tag(TeamActivity.this)
                        .params("userId", item.getOneDistributionId())
                        .execute(new BaseCallback<NetBean<String>>() {
                            @Override
                            public void onSuccess(NetBean<String> stringNetBean) {
                                // Codes 500 and 400 only show the server message. Every other
                                // code, including 200, falls through to the position check.
                                if (stringNetBean.getCode() == 500 || stringNetBean.getCode() == 400){
                                    To.show(stringNetBean.getMessage());
                                }else if (indexOf(item) == holder.getAdapterPosition()) {
                                    Logger.e("验证码" + stringNetBean.getResult());
                                    holder.setText(R.id.item_user_num, "直推人数: " + stringNetBean.getResult() + " 人");
                                }
                            }
                            @Override
                            public void onError(String msg) {
                                To.show(msg);
                            }
                        });
                //级别
                holder.setText(R.id.item_svip, "SVIP" + item.getGrade());
                //点击事件
                holder.setOnClickListener(R.id.item_name, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the member's id as "userId" and "<nickname>的直推" as the title. The
                        // new instance loads that member's own referrals.
                        Action.with(TeamActivity.this)
                                .putExtra("userId", item.getOneDistributionId())
                                .putExtra("nextTitle",  item.getUserNIName() +"的直推")
                                .start(TeamActivity.class);
                    }
                });
                // Same drill-down as tapping the name.
                holder.setOnClickListener(R.id.item_logo, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Action.with(TeamActivity.this)
                                .putExtra("userId", item.getOneDistributionId())
                                .putExtra("nextTitle", item.getUserNIName() +"的直推")
                                .start(TeamActivity.class);
                    }
                });
            }
        };
    }

    @Override
    public void refreshData(int page) {//加载数据
        // An exception while building or sending the request is only printed. Neither
        // refreshSucceed nor refreshFailed is called in that case.
        try {
            OkHelper.toList(RecommendInfo.class)
                    .get("http://dapp.example:81/api/version/login/getRecommendUsers")//查询直推用户
                    .tag(this)
                    .params("userId", getIntent().getStringExtra("userId"))
                    .params("page", page)
                    .params("rows", 15)
                    .execute(new BaseCallback<NetBean<List<RecommendInfo>>>() {
                        @Override
                        public void onSuccess(NetBean<List<RecommendInfo>> listNetBean) {
                            // Codes 400 and 500 are reported as a successful refresh with no data,
                            // not as a failure. Any other code hands the result list to
                            // refreshSucceed.
                            if (listNetBean.getCode() == 400 || listNetBean.getCode() ==500 ){
                                refreshSucceed(null);
                            }else {
                                refreshSucceed(listNetBean.getResult());
                            }
                        }
                        @Override
                        public void onError(String msg) {
                            refreshFailed();
                            To.show(msg);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
