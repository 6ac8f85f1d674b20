/*
 * Builds the user's profile screen: avatar, nickname, ID, grade, two balances, a seven-day sign-in
 * strip and task entries, and it routes taps to other screens. A pull-to-refresh sends three
 * separate GET requests, for user data, sign-in data and a switch flag, and each callback updates
 * only its own part of the view. With no current user ID the screen instead shows a guest user and
 * a seven-zero sign strip. Signing in sends the day's candy amount, then updates the strip and
 * balance locally. Every request is tagged with this fragment, and EventBus registration runs from
 * onCreate to onDestroy.
 */
package com.melvolor.dapp.ui.mine;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.melvolor.dapp.Dapp;
import com.melvolor.dapp.R;
import com.melvolor.dapp.adapter.base.ViewHolder;
import com.melvolor.dapp.bean.Sign;
import com.melvolor.dapp.bean.SignInfo;
import com.melvolor.dapp.bean.User;
import com.melvolor.dapp.event.MessageEvent;
import com.melvolor.dapp.event.MineEvent;
import com.melvolor.dapp.event.TurnToEvent;
import com.melvolor.dapp.http.BaseCallback;
import com.melvolor.dapp.http.NetBean;
import com.melvolor.dapp.http.OkHelper;
import com.melvolor.dapp.model.MineIndex;
import com.melvolor.dapp.model.SwitchIndex;
import com.melvolor.dapp.ui.AboutActivity;
import com.melvolor.dapp.ui.MessageActivity;
import com.melvolor.dapp.ui.base.BaseFragment;
import com.melvolor.dapp.util.Action;
import com.melvolor.dapp.util.Cache;
import com.melvolor.dapp.util.Res;
import com.melvolor.dapp.util.Text;
import com.melvolor.dapp.util.To;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

public class MineFragment extends BaseFragment {
    @BindView(R.id.mine_head)
    ImageView mineHead;
    @BindView(R.id.mine_name)
    TextView mineName;
    @BindView(R.id.mine_id)
    TextView mineId;
    @BindView(R.id.mine_left)
    TextView mineLeft;
    @BindView(R.id.mine_right)
    TextView mineRight;
    @BindView(R.id.mine_sign_num)
    TextView mineSignNum;
    @BindView(R.id.mine_sign)
    TextView mineSign;
    @BindView(R.id.mine_sign_container)
    LinearLayout mineSignContainer;
    @BindView(R.id.mine_friend)
    TextView mineFriend;
    @BindView(R.id.mine_share)
    TextView mineShare;
    @BindView(R.id.mine_download)
    TextView mineDownload;
    @BindView(R.id.mine_feedback)
    TextView mineFeedback;
    @BindView(R.id.mine_setting)
    TextView mineSetting;
    @BindView(R.id.mine_download_divider)
    ImageView mMineDownloadDivider;
    @BindView(R.id.mine_grade)
    TextView mineGrade;
    /**
     * Not bound by ButterKnife: created in init and attached to the toolbar's first action view
     * when a MessageEvent arrives, so init must run before any such event is handled.
     */
    QBadgeView msgBadge;
    @BindView(R.id.upgrade)
    Button upgrade;

    /**
     * Per-day candy amounts from the last refreshSign call, split from a comma list; refreshSign
     * reads indices 0 to 6 and sign() reads one of them, so the list needs at least seven values.
     */
    private String[] candyNum;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate lets MessageEvent and MineEvent reach the two subscriber methods
        // for the whole life of the fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling by this tag drops all pending requests, so no callback runs against views
        // after the fragment is destroyed.
        OkGo.getInstance().cancelTag(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMessages(MessageEvent event) {
        //刷新消息
        if (event.isRefresh()) {
            // Events flagged as refresh leave the badge untouched; only the show-badge flag is
            // used here.
            return;
        }
        // With QBadgeView, empty text draws a plain dot and null text hides the badge, so the flag
        // simply toggles the dot.
        msgBadge.bindTarget(toolbarHelper().getAction1View()).setBadgeGravity(Gravity.END | Gravity.TOP).setBadgeText(event.isShowBadge() ? "" : null);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.mine_fragment);
        initButterKnife();
        // Dapp.isLogin is given the prompt text and gates the jump to MessageActivity.
        toolbarHelper().setTitle("我的").setAction1Visible(true).setAction1Icon(R.drawable.ic_message).setAction1ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Dapp.isLogin("请登录后再试")) {
                    Action.with(v).start(MessageActivity.class);
                }
            }
        });
        msgBadge = new QBadgeView(getContext());
        // Load-more is off, and content is disabled while refreshing, so list taps can't fire
        // mid-request; each pull calls refreshMine().
        refreshHelper().setDragRate(0.5f).setPureScrollMode(false).setEnableLoadMore(false).getRefreshLayout().setDisableContentWhenRefresh(true).setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshMine();
            }
        });
        // Shows the guest state at once, before any network data arrives.
        initMine();
    }

    /**
     * Guest state: task labels, a user with the placeholder ID, and a strip of seven zero amounts
     * at day 0 marked as signed, so the sign button starts disabled.
     */
    private void initMine() {
        initTask();
        User user = new User();
        user.setNickname("登录/注册");
        user.setUserId("00000000");
        refreshMine(user);
        Sign sign = new Sign();
        sign.setCandyArray("0,0,0,0,0,0,0");
        sign.setDay(0);
        sign.setSigned(true);
        refreshSign(sign);
    }

    private void initTask() {
        // Each label is a title, a newline and an empty hint-coloured caption-size span, so the
        // second line stays blank.
        CharSequence friend = new SimplifySpanBuild().append("邀请好友\n").append(new SpecialTextUnit("", Res.getAttrColor(R.attr.android_color_hint), Res.getAttrDip(R.attr.android_size_caption))).build();
        CharSequence share = new SimplifySpanBuild().append("分享资讯\n").append(new SpecialTextUnit("", Res.getAttrColor(R.attr.android_color_hint), Res.getAttrDip(R.attr.android_size_caption))).build();
        CharSequence download = new SimplifySpanBuild().append("下载APP\n").append(new SpecialTextUnit("", Res.getAttrColor(R.attr.android_color_hint), Res.getAttrDip(R.attr.android_size_caption))).build();
        mineFriend.setText(friend);
        mineShare.setText(share);
        mineDownload.setText(download);
        // Stays hidden until the switch request returns the value 2.
        mMineDownloadDivider.setVisibility(View.GONE);
    }

    /**
     * Reuses existing children of the container and inflates only missing cells, so repeated calls
     * never hold more than seven. Cell i (from 0) gets the signed image when i < day; for example,
     * day 3 marks cells 0 to 2 as signed and cells 3 to 6 as pending.
     */
    private void refreshSign(Sign sign) {
        mineSignNum.setText(Text.format("已签到%d天，连续签到可获得更多TTP", sign.getDay()));
        candyNum = sign.getCandyArray().split(",");
        for (int i = 0, size = 7; i < size; i++) {
            View view = mineSignContainer.getChildAt(i);
            if (view == null) {
                view = LayoutInflater.from(mineSignContainer.getContext()).inflate(R.layout.mine_sign_item, mineSignContainer, false);
                mineSignContainer.addView(view);
            }
            ViewHolder holder = new ViewHolder(view);
            holder.setTextSize(R.id.item_num, 11f);
            holder.setText(R.id.item_num, "+" + candyNum[i]);
            holder.setText(R.id.item_time, "第" + (i + 1) + "天");
            holder.setImage(R.id.item_img, i < sign.getDay() ? R.drawable.mine_signed : R.drawable.mine_signing);
        }
        // Disabled once signed. The listener is replaced on each call and captures this Sign, so
        // sign() updates the same object whose state is on screen.
        mineSign.setEnabled(!sign.isSigned());
        mineSign.setText(sign.isSigned() ? "已签到" : "签到领TTP");
        mineSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sign(sign);
            }
        });
    }

    /**
     * With no user ID it draws the guest state through firstRefresh and closes the refresh
     * indicator. Otherwise the three requests run at the same time, and only the user-data
     * callback finishes the indicator.
     */
    private void refreshMine() {
        if (TextUtils.isEmpty(Dapp.getCurrentUserId())) {
            firstRefresh();
            refreshHelper().finishRefresh();
            return;
        }
        OkHelper.<MineIndex>toObj(MineIndex.class).get("http://api.example:81/api/version/individualCenter/selectUser").tag(this).params("userId", Dapp.getCurrentUserId()).execute(new BaseCallback<NetBean<MineIndex>>() {
            @Override
            public void onSuccess(NetBean<MineIndex> netBean) {
                refreshHelper().finishRefresh();
                // Codes 400 and 500 count as failures: the message is shown and the views are left
                // as they were. Any other code is treated as data.
                if (netBean.getCode() == 400 || netBean.getCode() == 500) {
                    To.show(netBean.getMessage());
                    return;
                }
                MineIndex mineIndex = netBean.getResult();
                // The version is cached under "cacheVersion" before the user check, so it is
                // stored even when the user list is empty.
                Cache.newInstance().put("cacheVersion", mineIndex.getVersion());
                // An empty or missing user list clears the global user and reverts the screen to
                // the guest state.
                if (mineIndex.getUser() == null || mineIndex.getUser().size() == 0) {
                    Dapp.setUser(null);
                    initMine();
                    return;
                }
                // Only the first user in the list is used.
                User user = mineIndex.getUser().get(0);
                Dapp.setUser(user);
                refreshMine(user);
            }

            @Override
            public void onError(String msg) {
                To.show(msg);
                refreshHelper().finishRefresh();
            }
        });

        OkHelper.<SignInfo>toObj(SignInfo.class).get("http://api.example:81/api/version/individualCenter/foundCandyNum")
                .tag(this)
                .params("token", Dapp.getToken())
                .params("userId", Dapp.getCurrentUserId())
                .execute(new BaseCallback<NetBean<SignInfo>>() {
                    @Override
                    public void onSuccess(NetBean<SignInfo> signInfoNetBean) {
                        if (signInfoNetBean.getCode() == 400 || signInfoNetBean.getCode() == 500) {
                            To.show(signInfoNetBean.getMessage());
                            return;
                        }
                        // toSign turns the response into the Sign that refreshSign draws and
                        // sign() later updates.
                        refreshSign(signInfoNetBean.getResult().toSign());
                    }

                    @Override
                    public void onError(String msg) {
                        To.show(msg);
                    }
                });

        OkHelper.<SwitchIndex>toObj(SwitchIndex.class).get("http://api.example:81/api/version/candyInfo/foundSwitch")
                .tag(this)
                .execute(new BaseCallback<NetBean<SwitchIndex>>() {
                    @Override
                    public void onSuccess(NetBean<SwitchIndex> switchIndexNetBean) {
                        if (switchIndexNetBean.getCode() == 400 || switchIndexNetBean.getCode() == 500) {
                            To.show(switchIndexNetBean.getMessage());
                            return;
                        }
                        // Value 2 shows the divider; any other value hides it.
                        mMineDownloadDivider.setVisibility(switchIndexNetBean.getResult().getCandyOpenOrShut() == 2 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(String msg) {
                        To.show(msg);
                    }
                });
    }

    /**
     * Grade values 0 to 3 map to SVIP0 to SVIP3; for example, grade 2 gives "SVIP2". Any other
     * value, or a null grade (its equals call throws inside the try), leaves the default SVIP0.
     */
    private void refreshMine(User user) {
        String myGrade = "SVIP0";
        getResources().getDrawable(R.drawable.tab_ranking_selected);
        getResources().getDrawable(R.drawable.sel);

        try {
            if (user.getGrade().equals(0)) {
                myGrade = "SVIP0";
            } else if (user.getGrade().equals(1)) {
                myGrade = "SVIP1";
            } else if (user.getGrade().equals(2)) {
                myGrade = "SVIP2";
            } else if (user.getGrade().equals(3)) {
                myGrade = "SVIP3";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mineGrade.setText("我的特权："+myGrade);

        // A null amount leaves the previous balance text in place rather than clearing it.
        if (user.getCandyNum() != null) {
            mineLeft.setText(To.toDf(user.getCandyNum()).toString());
        }
        if (user.getUserPond() != null) {
            mineRight.setText(String.valueOf(To.toDf(user.getUserPond())));
        }
        mineName.setText(user.getNickname());
        mineId.setText(Text.format("ID: %s", user.getUserId()));
        RequestOptions options = new RequestOptions().error(R.drawable.def_head).placeholder(R.drawable.def_head);
        // The default head image serves both as the loading placeholder and the error image, which
        // also covers a guest user with no image.
        Glide.with(this).load(user.getUserImg()).apply(options).into(mineHead);
    }

    /**
     * Without a user ID it draws the same guest user and strip as initMine, minus the task labels.
     * With one, it starts an auto-refresh with no delay and a 250 ms animation, which runs
     * onRefresh and so refreshMine().
     */
    @Override
    public void firstRefresh() {
        if (TextUtils.isEmpty(Dapp.getCurrentUserId())) {
            User user = new User();
            user.setNickname("登录/注册");
            user.setUserId("00000000");
            refreshMine(user);
            Sign sign = new Sign();
            sign.setCandyArray("0,0,0,0,0,0,0");
            sign.setDay(0);
            sign.setSigned(true);
            refreshSign(sign);
        } else {
            refreshHelper().getRefreshLayout().autoRefresh(0, 250, 0);
        }
    }

    private void sign(Sign sign) {
        // The claimed amount is the entry at the current day count, with day 7 reading the last
        // entry: day 0 gives candyNum[0], day 3 gives candyNum[3], day 7 gives candyNum[6].
        final Double candy = sign.getDay() == 7 ? Double.valueOf(candyNum[6]) : Double.valueOf(candyNum[sign.getDay()]);
        refreshHelper().showLoading();
        OkHelper.toObj(Object.class).get("http://api.example:81/api/version/individualCenter/addCandySigned")
                .tag(this)
                .params("token", Dapp.getToken())
                .params("userId", Dapp.getCurrentUserId())
                .params("candyNum", candy)
                .execute(new BaseCallback<NetBean<Object>>() {
                    @Override
                    public void onSuccess(NetBean<Object> objectNetBean) {
                        refreshHelper().hideLoading();
                        if (objectNetBean.getCode() == 400 || objectNetBean.getCode() == 500) {
                            To.show(objectNetBean.getMessage());
                            return;
                        }
                        // On success the day advances and stops at 7, the strip is redrawn, and
                        // the candy is added to the cached user's balance, with null counted as 0;
                        // for example, 12.5 plus 5 gives 17.5.
                        sign.setSigned(true);
                        sign.setDay(sign.getDay() == 7 ? 7 : sign.getDay() + 1);
                        refreshSign(sign);
                        User user = Dapp.getCurrentUser();
                        user.setCandyNum((user.getCandyNum() == null ? 0 : user.getCandyNum()) + candy);
                        refreshMine(user);
                        To.show("签到成功");
                    }

                    @Override
                    public void onError(String msg) {
                        refreshHelper().hideLoading();
                        To.show(msg);
                    }
                });
    }

    /**
     * Any MineEvent starts a refresh run, which ends in refreshMine().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMine(MineEvent event) {
        refreshHelper().autoRefresh();
    }

    /**
     * Download and share only post a TurnToEvent (2 and 1), and the left balance entries open
     * CandyListActivity; none of these checks login. Upgrade checks login itself, and every other
     * target is checked below.
     */
    @OnClick({R.id.mine_head, R.id.mine_name, R.id.mine_id, R.id.mine_left, R.id.mine_right, R.id.mine_leftb, R.id.mine_rightb, R.id.mine_friend, R.id.mine_my_team, R.id.mine_share, R.id.mine_download, R.id.mine_feedback, R.id.mine_setting, R.id.upgrade})
    public void onClick(View view) {

        if (view.getId() == R.id.mine_download) {
            EventBus.getDefault().post(new TurnToEvent(2));
            return;
        }

        if (view.getId() == R.id.mine_share) {
            EventBus.getDefault().post(new TurnToEvent(1));
            return;
        }

        if (view.getId() == R.id.mine_left) {
            Action.with(this).start(CandyListActivity.class);
            return;
        } else if (view.getId() == R.id.mine_leftb) {
            Action.with(this).start(CandyListActivity.class);
            return;
        }

        if (view.getId() == R.id.upgrade) {
            if (!Dapp.isLogin("请登录后再试")) {
                return;
            }
            new XPopup.Builder(getContext())
                    .asBottomList("请选VIP套餐", new String[]{"我要升级 VIP1(500TTP)", "我要升级 VIP2(1000TTP)", "我要升级 VIP3(2000TTP)"},
                            new OnSelectListener() {
                                @Override
                                public void onSelect(int position, String text) {
                                    // The selected text sets vipNum, so the three options in order
                                    // give 1, 2 and 3; the VIP2 text passes both VIP2 checks, and
                                    // the later one leaves 2.
                                    Integer vipNum = 1;
                                    if (text.equals("我要升级 VIP2(1000TTP)")) {
                                        vipNum = 1;
                                    }
                                    if (text.equals("我要升级 VIP2(1000TTP)")) {
                                        vipNum = 2;
                                    }
                                    if (text.equals("我要升级 VIP3(2000TTP)")) {
                                        vipNum = 3;
                                    }
                                    openVip(vipNum);
                                }
                            })
                    .show();

            return;
        }

        // All remaining targets need a logged-in user.
        if (!Dapp.isLogin("请登录后再试")) {
            return;
        }
        switch (view.getId()) {
            case R.id.mine_head:
            case R.id.mine_name:
                Action.with(this).start(InfoActivity.class);
                break;
            case R.id.mine_friend:
                Action.with(this).start(FriendActivity.class);
                break;
            case R.id.mine_right:
                Action.with(this).start(CandyList1Activity.class);
                break;
            case R.id.mine_rightb:
                Action.with(this).start(CandyList1Activity.class);
                break;
            case R.id.mine_feedback:
                Action.with(this).start(AboutActivity.class);
                break;
            case R.id.mine_setting:
                Action.with(this).start(SettingActivity.class);
                break;
            case R.id.mine_my_team:
                // The team screen gets the current user ID and its title as extras.
                Action.with(this).putExtra("userId", Dapp.getCurrentUserId()).putExtra("nextTitle", "直推用户").start(TeamActivity.class);
                break;
        }
    }

    /**
     * On success it shows the server message whatever the code, then re-runs refreshMine() to
     * reload grade and balances.
     */
    private void openVip(final Integer vipNum) {
        OkHelper.<String>toObj(String.class).get("http://api.example:81/api/version/individualCenter/upgrade")
                .tag(this)
                .params("token", Dapp.getToken())
                .params("vipId", vipNum)//vipId：1（VIP1:500TTP）、2（VIP2:1000TTP）、3（VIP3:2000TTP）
                .execute(new BaseCallback<NetBean<String>>() {
                    @Override
                    public void onSuccess(NetBean<String> stringNetBean) {
                        User user = Dapp.getCurrentUser();
                        user.setGrade(user.getGrade());
                        To.show(stringNetBean.getMessage());
                        refreshHelper().hideLoading();
                        refreshMine();
                    }

                    @Override
                    public void onError(String msg) {
                        refreshHelper().hideLoading();
                        To.show(msg);
                    }
                });
    }
}
