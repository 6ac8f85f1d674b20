/*
 * Lets the signed-in user submit a feedback message and open the list of past feedback. init binds
 * views and sets the toolbar, whose extra text button starts FeedbackListActivity. It also fills
 * in the hint, the contact line and the button label. The submit handler posts the text with the
 * user's token and id, tagged with the activity so onDestroy can cancel it.
 */
package com.melvolor.dapp.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.melvolor.dapp.Dapp;
import com.melvolor.dapp.R;
import com.melvolor.dapp.http.BaseCallback;
import com.melvolor.dapp.http.NetBean;
import com.melvolor.dapp.http.OkHelper;
import com.melvolor.dapp.ui.base.BaseActivity;
import com.melvolor.dapp.util.Action;
import com.melvolor.dapp.util.To;

/**
 * 反馈页面
 */
public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.feedback_input)  EditText feedbackInput;
    @BindView(R.id.feedback_other)  TextView feedbackOther;
    @BindView(R.id.feedback_submit) TextView feedbackSubmit;

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.mine_feedback_activity);
        initButterKnife();

        toolbarHelper()
                .setTitle("问题反馈")
                .setText1("反馈记录")
                .setText1Visible(true)
                .setBackIconLight()
                .setBackIconVisible(true)
                .setText1ClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        Action.with(v).start(FeedbackListActivity.class);
                    }
                });

        feedbackInput.setHint("请描述您遇到的问题");
        feedbackOther.setText("更多问题请联系官方QQ：123456789");
        feedbackSubmit.setText("提交");
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }

    @OnClick(R.id.feedback_submit)
    public void onClick() {
        String content = feedbackInput.getText().toString();
        // Empty text stops here with a toast and no request; text made only of spaces is not empty
        // and still goes through.
        if (TextUtils.isEmpty(content)) {
            To.show("请描述您遇到的问题");
            return;
        }

        refreshHelper().showLoading();
        OkHelper.toObj(Object.class)
                .post("http://api.dapp.example:81/api/version/individualCenter/addProblemfeedback")
                .tag(this)
                .params("token", Dapp.getToken())
                .params("userId", Dapp.getCurrentUserId())
                .params("content", content)
                .execute(new BaseCallback<NetBean<Object>>() {
                    // Any reply that reaches onSuccess is handled the same way: the server message
                    // is toasted and the input cleared, whatever the code.
                    @Override public void onSuccess(NetBean<Object> objectNetBean) {
                        refreshHelper().hideLoading();
                        To.show(objectNetBean.getMessage());
                        feedbackInput.setText("");
                    }

                    // The input is kept on failure so the user can send it again.
                    @Override public void onError(String msg) {
                        refreshHelper().hideLoading();
                        To.show(msg);
                    }
                });
    }
}
