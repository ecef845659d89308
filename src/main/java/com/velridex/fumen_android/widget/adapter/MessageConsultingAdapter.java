/*
 * Shows MessageConsulting items using a separate row provider for sent and for received messages,
 * chosen by each item's getType value.
 */
package com.velridex.fumen_android.widget.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.velridex.fumen_android.widget.bean.MessageConsulting;

import java.util.List;

public class MessageConsultingAdapter extends MultipleItemRvAdapter<MessageConsulting, BaseViewHolder> {

    public static final int TYPE_RECEIVED = 0;
    public static final int TYPE_SEND = 1;

    public MessageConsultingAdapter(List<MessageConsulting> data) {
        super(data);
        // Called after super so that registerItemProvider runs and the providers exist before any
        // row is bound.
        finishInitialize();
    }

    @Override
    protected int getViewType(MessageConsulting t) {
        return t.getType();
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new MsgSendProvider());
        mProviderDelegate.registerProvider(new MsgReceiveProvider());
    }
}
