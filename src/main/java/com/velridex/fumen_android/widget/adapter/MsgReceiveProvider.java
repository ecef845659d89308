/*
 * Item provider for incoming chat messages in a multi-type adapter. The view type returned here
 * tells the adapter to use this provider's receive layout and convert for matching
 * MessageConsulting items.
 */
package com.velridex.fumen_android.widget.adapter;

import android.text.method.LinkMovementMethod;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.widget.bean.MessageConsulting;

public class MsgReceiveProvider extends BaseItemProvider<MessageConsulting,BaseViewHolder> {

        @Override
        public int viewType() {
        // Must differ from the send provider's type so the multi-type adapter picks the right
        // layout.
        return MessageConsulting.TYPE_RECEIVED;
        }

        @Override
        public int layout() {
        return R.layout.item_chat_text_receive;
        }

        @Override
        public void convert(BaseViewHolder helper, final MessageConsulting entity, int position) {
                AppCompatTextView contentTV = helper.getView(R.id.tv_content);
                // LinkMovementMethod lets clickable spans in the message content respond to taps.
                // The send provider just sets plain text and has no such handling.
                contentTV.setMovementMethod(LinkMovementMethod.getInstance());
                contentTV.setText(entity.getContent());
        }
}
