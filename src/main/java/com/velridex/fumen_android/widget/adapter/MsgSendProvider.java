/*
 * Item provider for outgoing chat messages. Items of the send type get the send layout and their
 * content set as plain text.
 */
package com.velridex.fumen_android.widget.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.widget.bean.MessageConsulting;

public class MsgSendProvider extends BaseItemProvider<MessageConsulting,BaseViewHolder> {

        @Override
        public int viewType() {
        // Must stay different from the receive provider's type.
        return MessageConsulting.TYPE_SEND;
        }

        @Override
        public int layout() {
        return R.layout.item_chat_text_send;
        }

        @Override
        public void convert(BaseViewHolder helper, final MessageConsulting entity, int position) {
                // The text is set directly, so spans in the content stay display-only here.
                helper.setText(R.id.tv_content, entity.getContent());
        }
}
