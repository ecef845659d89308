/*
 * Runs a chat-style help screen: the user's text is shown as a sent message and sent with type jm
 * to look up matching questions, and the answer comes back as a received message. That reply lists
 * each matching question title as a blue clickable link, and tapping one requests that question's
 * detail, which is appended as another received message. The reply always ends with a link that
 * opens CitizenInfoConsultActivity so the user can submit a question of their own. All messages go
 * through one adapter, and each addition scrolls the list to its last row.
 */
package com.velridex.fumen_android.ui.main.app.citizen;

import android.content.Intent;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alooa.ui.view.radius.RadiusTextView;
import com.alooa.widget.chipslayout.SpacingItemDecoration;
import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.http.bean.resp.GetQuestion;
import com.velridex.fumen_android.http.bean.resp.GetQuestionDetailByIdResp;
import com.velridex.fumen_android.http.bean.resp.GetQuestionListResp;
import com.velridex.fumen_android.ui.base.SecondaryActivity;
import com.velridex.fumen_android.widget.adapter.MessageConsultingAdapter;
import com.velridex.fumen_android.widget.bean.MessageConsulting;
import com.velridex.library.util.StringUtils;

public class ConsultingActivity extends SecondaryActivity<ConsultingPresenter> implements ConsultingContract.View {
    /**
     * ui
     */
    private AppCompatEditText mEtSendMsg;
    private RadiusTextView mBtnSend;
    private RecyclerView mRecyclerView;
    private MessageConsultingAdapter mAdapter;

    /**
     * params
     */
    private final String type = "jm";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_consulting;
    }

    @Override
    protected void setTitleBar() {
        super.setTitleBar();
        mTitleBar.setTitleMainText(R.string.title_info_consulting);
    }

    @Override
    protected void initView() {
        super.initView();
        mPresenter = new ConsultingPresenter((App) getApplication(), this);
        mEtSendMsg = findViewById(R.id.et_msg);
        mBtnSend = findViewById(R.id.btn_send);
        mEtSendMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables on any character, spaces included; the click handler's isNotBlank check
                // then keeps whitespace-only text from being sent.
                mBtnSend.setEnabled(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mRecyclerView = findViewById(R.id.rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(0, getResources().getDimensionPixelOffset(R.dimen.layout_margin_8dp)));
        // A null list makes BaseQuickAdapter create an empty one of its own, so messages are only
        // ever added later with addData.
        mAdapter = new MessageConsultingAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        // listener
        mBtnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String msg = getSendMsg();
                // The message is shown before the request is made, so it appears in the list
                // whatever the request's outcome.
                if (StringUtils.isNotBlank(msg)) {
                    showSend(msg);
                    mPresenter.getQuestionList(type, msg);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        mRecyclerView.scrollToPosition(mAdapter.getData().size() - 1);
    }

    private String getSendMsg() {
        return mEtSendMsg.getText().toString();
    }

    /**
     * 显示已发送的消息
     *
     * @param text text
     */
    private void showSend(String text) {
        // TYPE_SEND and false mark a sent bubble; showReceived uses TYPE_RECEIVED and true.
        mAdapter.addData(new MessageConsulting(text, MessageConsulting.TYPE_SEND, false));
        // 清空
        mEtSendMsg.setText("");
        // Clearing the text already fires onTextChanged with an empty string; the explicit disable
        // keeps the button off in either case.
        mBtnSend.setEnabled(false);
        mRecyclerView.scrollToPosition(mAdapter.getData().size() - 1);
    }

    /**
     * 显示已接收的消息
     *
     * @param text text
     */
    private void showReceived(CharSequence text) {
        // Taking a CharSequence keeps the spans built in onGetQuestionListSuccess on the stored
        // text.
        mAdapter.addData(new MessageConsulting(text, MessageConsulting.TYPE_RECEIVED, true));
        mRecyclerView.scrollToPosition(mAdapter.getData().size() - 1);
    }

    @Override
    public void onGetQuestionListSuccess(GetQuestionListResp result) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The greeting and the divider are added only when there are matches; with none, the reply
        // is just the closing link line.
        if (!result.getList().isEmpty()) {
            builder.append("您好，请问您是不是要执行以下操作：\n\n");
        }
        for (int i = 0; i < result.getList().size(); i++) {
            // Copied because the anonymous ClickableSpan can capture only effectively final
            // locals.
            int finalI = i;
            String title = (i + 1) + ". " + result.getList().get(i).getTitle() + "\n\n";
            SpannableString spannableString = new SpannableString(title);
            // i + 1 is added as an int before it is joined to the string, so for i = 0 the prefix
            // "1. " is 3 characters and a 5-character title spans 3 to 8; at i = 9 the prefix "10.
            // " is 4. Only the title is clickable and blue, not the number or the trailing blank
            // lines.
            int idxStart = (i + 1 + ". ").length();
            int idxEnd = (i + 1 + ". ").length() + result.getList().get(i).getTitle().length();
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    onTextClick(result.getList().get(finalI));
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // Removes the default link underline; the colour comes from the separate
                    // ForegroundColorSpan.
                    ds.setUnderlineText(false);
                }
            }, idxStart, idxEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_font_blue)), idxStart, idxEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(spannableString);
        }
        if (!result.getList().isEmpty()) {
            SpannableString divider = new SpannableString("--------------------\n");
            divider.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_font_grey)), 0, divider.toString().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(divider);
        }
        // The clickable span runs from the start of the searched phrase to the end of the text,
        // leaving the leading words plain. The phrase is part of the same literal, so indexOf
        // finds it.
        SpannableString extra = new SpannableString("若没有想要的选项，点击此处提交我的问题！");
        extra.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(mContext, CitizenInfoConsultActivity.class);
                mContext.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, extra.toString().indexOf("点击此处提交我的问题"), extra.toString().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(extra);
        // 显示
        showReceived(builder);
    }

    @Override
    public void onGetQuestionDetailByIdSuccess(GetQuestionDetailByIdResp resp) {
        // A reply without a detail object adds nothing to the conversation.
        if (resp.getDetail() != null) {
            showReceived(resp.getDetail().getDetail());
        }
    }

    private void onTextClick(GetQuestion question) {
        // Only the question id is sent; the answer arrives in onGetQuestionDetailByIdSuccess.
        mPresenter.getQuestionDetailById(question.getId());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
