/*
 * Runs a search screen whose action button switches between closing the screen and submitting a
 * keyword, depending on whether the input holds text. A submitted keyword is first appended to a
 * comma-separated history string in Cache under "cacheSearch". It then goes to AppListActivity
 * inside a Category that carries the search endpoint. onResume rebuilds the history chips from
 * that string each time the screen appears, so keywords added before navigating show up on return.
 * init fetches a hot list once and renders each entry as a chip that opens AppDetailActivity.
 * Requests carry this activity as their tag and are cancelled in onDestroy.
 */
package com.melvolor.dapp.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.lzy.okgo.OkGo;
import com.nex3z.flowlayout.FlowLayout;
import com.melvolor.dapp.R;
import com.melvolor.dapp.bean.Apps;
import com.melvolor.dapp.bean.Category;
import com.melvolor.dapp.http.BaseCallback;
import com.melvolor.dapp.http.NetBean;
import com.melvolor.dapp.http.OkHelper;
import com.melvolor.dapp.ui.app.AppDetailActivity;
import com.melvolor.dapp.ui.app.AppListActivity;
import com.melvolor.dapp.ui.base.BaseActivity;
import com.melvolor.dapp.util.Action;
import com.melvolor.dapp.util.Cache;
import com.melvolor.dapp.util.Res;
import com.melvolor.dapp.util.Shape;
import com.melvolor.dapp.util.Text;
import com.melvolor.dapp.util.To;
import com.uguke.logger.Logger;

import java.util.Arrays;
import java.util.List;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.search_delete) ImageView searchDelete;
    @BindView(R.id.search_history) FlowLayout searchHistory;
    @BindView(R.id.search_hot) FlowLayout searchHot;
    @BindView(R.id.search_input) EditText searchInput;
    @BindView(R.id.search_action) TextView searchAction;
    /**
     * Mirrors whether the input is non-empty; afterTextChanged sets it and onClick reads it to
     * choose between submitting and finishing.
     */
    boolean search;
    /**
     * Button labels indexed by that state: 0 when the input is empty, 1 when it has text.
     */
    String[] action = new String[] {
        "取消", "搜索"
    };

    @Override
    public void init(Bundle savedInstanceState) {

        // Views must be bound before the label, hint and watcher below touch them.
        initButterKnife();
        searchAction.setText(action[0]);
        searchInput.setHint("请输入关键词进行搜索");
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (Text.isEmpty(s)) {
                    searchAction.setText(action[0]);
                }
                // The index follows the text: typing "a" gives 1, deleting it gives 0 again, so
                // the label always matches the flag set next.
                searchAction.setText(action[TextUtils.isEmpty(s)? 0: 1]);
                search = !TextUtils.isEmpty(s);
            }
        });
        // The hot list is requested once per creation, unlike history, which onResume redraws on
        // every return.
        refreshHot();
        Logger.e("init");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending requests tagged with this activity so their callbacks do not reach views
        // of a destroyed screen.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public int onCreateLayoutRes() {
        return R.layout.search_activity;
    }

    @OnClick({R.id.search_action, R.id.search_delete})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.search_action: {
                String input = searchInput.getText().toString();
                // Text.isEmpty and TextUtils.isEmpty are separate checks; if the flag is set but
                // Text.isEmpty still rejects the input, only a toast is shown and nothing is
                // stored or opened.
                if (search && Text.isEmpty(input)) {
                    To.show("请输入关键词进行搜索");
                    break;
                }
                // History is written before leaving, so onResume shows the new keyword when the
                // user comes back.
                if (search) {
                    addHistory(input);
                    search(input);
                }
                else {
                    // With an empty input the button acts as cancel and closes the screen.
                    finish();
                }
            }
            break;
            case R.id.search_delete: {
                final MaterialDialog dialog = new MaterialDialog(getContext());
                dialog.title("温馨提示")
                    .content("您将清空搜索历史，清空不能恢复。")
                    .btnNum(2)
                    .btnText("取消", "清空")
                    .setOnBtnClickL(new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            dialog.dismiss();
                        }
                    }, new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            dialog.dismiss();
                            // An empty string stays under the key, so onResume's empty check skips
                            // drawing and addHistory starts a fresh list; chips are removed here
                            // because onResume will not run while the screen stays visible.
                            Cache.newInstance().put("cacheSearch", "");
                            searchHistory.removeAllViews();
                        }
                    });
                dialog.show();
            }
            break;
        }
    }

    private void refreshHot() {

        // The loading view is hidden in either callback, so it never stays up after a reply or an
        // error.
        refreshHelper().showLoading();
        OkHelper.toList(Apps.class)
            .get("http://api.host.example:81/api/version/individualCenter/selectHotSearch")
            .tag(this)
            .execute(new BaseCallback<NetBean<List<Apps>>>() {
                @Override
                public void onSuccess(NetBean<List<Apps>> listNetBean) {

                    // Old chips are cleared first so a repeated refresh does not stack duplicates.
                    searchHot.removeAllViews();
                    List<Apps> hots = listNetBean.getResult();

                    refreshHelper().hideLoading();
                    for (final Apps hot: hots) {

                        TextView tv = new TextView(getContext());

                        tv.setTextColor(Color.parseColor("#333333"));
                        tv.setPadding(Res.toPixel(8), Res.toPixel(4), Res.toPixel(8), Res.toPixel(4));
                        tv.setTextSize(14);
                        tv.setText(hot.getSoftwareName());

                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The whole Apps entry travels to the detail screen under
                                // "actionEntity".
                                Action.with(getContext())
                                    .putExtra("actionEntity", hot)
                                    .start(AppDetailActivity.class);
                            }
                        });
                        Drawable drawable = Shape.newInstance()
                            .color(Color.parseColor("#DEDEDE"))
                            .cornerRadius(Res.toPixel(2))
                            .asRect();
                        ViewCompat.setBackground(tv, drawable);
                        searchHot.addView(tv);
                    }
                }

                @Override
                public void onError(String msg) {

                    To.show(msg);
                    refreshHelper().hideLoading();
                }
            });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Stored as one comma-joined string: "java,kotlin" yields two chips in the order they were
        // added.
        String search = Cache.newInstance().getString("cacheSearch");
        searchHistory.removeAllViews();
        // After a clear the cached value is empty, so the container is left blank.
        if (Text.isEmpty(search)) return;
        for (final String name: search.split(",")) {

            TextView tv = new TextView(getContext());

            tv.setTextColor(Color.parseColor("#333333"));
            tv.setPadding(Res.toPixel(8), Res.toPixel(4), Res.toPixel(8), Res.toPixel(4));
            tv.setTextSize(14);
            tv.setText(name);

            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A history chip searches directly and is not re-added, so its position in the
                    // list stays unchanged.
                    search(name);
                }
            });
            Drawable drawable = Shape.newInstance()
                .color(Color.parseColor("#DEDEDE"))
                .cornerRadius(Res.toPixel(2))
                .asRect();
            ViewCompat.setBackground(tv, drawable);
            searchHistory.addView(tv);
        }
    }

    /**
     * Keyword searches go to AppListActivity as a Category whose api is the search endpoint and
     * whose name is the keyword.
     */
    private void search(String name) {
        Category category = new Category();
        category.setApi("http://api.host.example:81/api/version/individualCenter/search");
        category.setName(name);
        Action.with(getContext())
            .putExtra("actionEntity", category)
            .start(AppListActivity.class);
    }

    /**
     * Points an existing Category at the software-list endpoint instead of the keyword search
     * endpoint.
     */
    private void search(Category category) {

        category.setApi("http://api.host.example:81/api/version/softwareType/selectSoftwareList");
        Action.with(getContext())
            .putExtra("actionEntity", category)
            .start(AppListActivity.class);
    }

    /**
     * Exact-match dedup against the split string: with "a,b", adding "b" returns early and "c"
     * stores "a,b,c"; with "", split gives [""], so "x" passes the check and is stored alone
     * without a leading comma.
     */
    private void addHistory(String name) {

        Cache cache = Cache.newInstance();
        String search = cache.getString("cacheSearch");
        if (Arrays.asList(search.split(",")).contains(name)) {
            return;
        }
        else if (Text.isEmpty(search)) {
            search = name;
        }
        else {
            search += ("," + name);
        }
        cache.put("cacheSearch", search);
    }
}
