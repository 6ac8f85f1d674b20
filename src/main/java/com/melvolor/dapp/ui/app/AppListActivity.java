/*
 * Lists the apps of one category passed in through the intent, loading them page by page from that
 * category's API. init reads the category, sets up the toolbar and row divider, starts the first
 * refresh and sends row clicks to the detail screen. Each refresh arrives in refreshData, whose
 * callback reports back through refreshSucceed or refreshFailed. Requests are tagged with the
 * activity, so onDestroy can cancel any still in flight.
 */
package com.melvolor.dapp.ui.app;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.melvolor.dapp.R;
import com.melvolor.dapp.adapter.base.BaseAdapter;
import com.melvolor.dapp.adapter.base.ItemDecoration;
import com.melvolor.dapp.adapter.base.ViewHolder;
import com.melvolor.dapp.bean.Apps;
import com.melvolor.dapp.bean.Category;
import com.melvolor.dapp.http.BaseCallback;
import com.melvolor.dapp.http.NetBean;
import com.melvolor.dapp.http.OkHelper;
import com.melvolor.dapp.ui.base.BaseRefreshActivity;
import com.melvolor.dapp.util.Action;
import com.melvolor.dapp.util.Res;
import com.melvolor.dapp.util.To;
import com.melvolor.dapp.widget.GlideRoundTransform;
import com.xiaochen.progressroundbutton.AnimDownloadProgressButton;

import java.util.List;

public class AppListActivity extends BaseRefreshActivity<Apps> {
    /**
     * Read from the "actionEntity" extra in init. The title, API path and query ids all come from
     * it, so a missing extra fails at the first getName call.
     */
    private Category category;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the OkGo requests tagged with this activity in refreshData, so a late response
        // does not reach a destroyed screen.
        OkGo.getInstance().cancelTag(this);

    }

    @Override
    public void init(Bundle savedInstanceState) {
        category = (Category) getIntent().getSerializableExtra("actionEntity");
        toolbarHelper().setTitle(category.getName())
                .setBackIconVisible(true)
                .setBackIconLight();

        ItemDecoration decoration = new ItemDecoration()
                .setColor(Res.getAttrColor(R.attr.android_color_divider))
                .setDecorationSize(Res.toPixel(0.5F))
                .setBottomVisible(true);
        setItemDecoration(decoration);


        refreshHelper().autoRefresh();
        // The clicked row's Apps item is passed on under the same "actionEntity" key that this
        // screen reads its own category from.
        getAdapter().setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder holder, int position) {
                Apps item = getAdapter().getItem(position);
                Action.with(getContext()).putExtra("actionEntity", item).start(AppDetailActivity.class);

            }
        });
    }

    @Override
    public BaseAdapter<Apps> bindAdapter() {
        return new BaseAdapter<Apps>(R.layout.common_multi_item_app) {
            @Override
            protected void convert(ViewHolder holder, Apps item) {
                holder.setGone(R.id.item_num, true);
                // The rank shown is the one-based adapter position, so the first row shows "1".
                holder.setText(R.id.item_num, "" + (holder.getAdapterPosition() + 1));
                holder.setText(R.id.item_name, item.getSoftwareName());
                holder.setText(R.id.item_download_num, "下载量：" + item.getDownloadNum());
                holder.setText(R.id.item_msg, item.getSoftwareMsg());
                holder.setText(R.id.item_candy, "送" + item.getCandyNum() + "TTP");
                RequestOptions options = new RequestOptions()
                        .fitCenter()
                        .error(R.drawable.def_app)
                        .placeholder(R.drawable.def_app)
                        .transform(new GlideRoundTransform(10.0F));
                Glide.with(holder.itemView)
                        .load(item.getSoftwarePath())
                        .apply(options)
                        .into((ImageView) holder.getView(R.id.item_img));

                // Rows are recycled, so the download button's state, text size and label are reset
                // on every bind rather than kept from an earlier item.
                AnimDownloadProgressButton btn = (AnimDownloadProgressButton) holder.getView(R.id.item_download);
                btn.setState(0);//初始化按钮
                btn.setTextSize(Res.toPixel(12F));
                btn.setCurrentText("打开");

            }
        };
    }

    @Override
    public void refreshData(int page) {
        Log.i("EOS专区", category.getApi());

        // Each page asks for 10 rows. The category id is sent both as type and as softwareTypeId,
        // and the category name as softwareName.
        OkHelper.toList(Apps.class).get(category.getApi()).
                tag(this)
                .params("type", category.getId())
                .params("page", page)
                .params("rows", 10)
                .params("softwareTypeId", category.getId())
                .params("softwareName",category.getName())


                .execute(new BaseCallback<NetBean<List<Apps>>>() {

                    @Override
                    public void onSuccess(NetBean<List<Apps>> listNetBean) {
                        // Any code other than 200 is treated as the end of the data, and null is
                        // passed to refreshSucceed instead of a list.
                        if (listNetBean.getCode() != 200) {
                            To.show("没有更多数据");
                            refreshSucceed(null);
                        }else {
                            refreshSucceed(listNetBean.getResult());

                        }



                    }

                    @Override
                    public void onError(String msg) {
                        // Network or parse errors reach refreshFailed, and the message is dropped.
                        refreshFailed();

                    }
                });

    }
}
