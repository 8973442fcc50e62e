/*
 * Adapter for the chat list, whose items must all be IMMessage. getItemViewType maps each message
 * type to one of five row kinds, and getView hands the row to the builder for that kind. Message
 * rows share the head image and left/right placement. Text and image rows also show a progress bar
 * or a failure area from the message status. Rows are recycled: each builder reuses the holder
 * kept in the view's tag and binds every listener again to the current position.
 */
package com.zaldarix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvelix.utils.ResourceIDFinder;
import com.cyvelix.view.ChatListView;
import com.cyvelix.view.CircleImageView;
import com.cyvelix.view.EmojiconTextView;
import com.cyvelix.view.MaskImage;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaldarix.adapter.listener.MessageAdapterItemClickListener;
import com.zaldarix.adapter.listener.MessageImageListener;
import com.zaldarix.adapter.listener.MessageImageLongListener;
import com.zaldarix.adapter.listener.MessageImageResendListener;
import com.zaldarix.adapter.listener.MessageTextLongListener;
import com.zaldarix.adapter.listener.MessageTextRecendListener;
import com.zaldarix.adapter.listener.MessageVoiceRecendListener;
import com.zaldarix.adapter.listener.VoicePlayListener;
import com.zaldarix.adapter.viewholder.FileHolder;
import com.zaldarix.adapter.viewholder.ImageHolder;
import com.zaldarix.adapter.viewholder.TextHolder;
import com.zaldarix.adapter.viewholder.VoiceHolder;
import com.zaldarix.model.IMMessage;
import com.zaldarix.model.MessageType;

import java.util.List;

/**
 * Chat rows: date separators, and text, image, voice and file messages, the agent's on the left
 * and the visitor's on the right. Taps and long presses are posted as SocketConnectMessages with
 * the row's position.
 */
public class MessageAdapter extends BaseAdapter {

    /**
     * Row kind ids must stay within 0 to getViewTypeCount() - 1, because the ListView uses them to
     * index its recycle bins.
     */
    private static final int TYPE_DATE = 0;
    private static final int TYPE_TEXT = 1;
    private static final int TYPE_IMAGE = 2;
    private static final int TYPE_VOICE = 3;
    private static final int TYPE_FILE = 4;

    private final Context context;
    /**
     * Kept by reference. The list is declared as Object, but getItem casts every element to
     * IMMessage, so any other element throws ClassCastException.
     */
    private final List<Object> list;
    private ChatListView listView;

    public MessageAdapter(Context context, List<Object> list) {
        this.context = context;
        this.list = list;
        // Initialised here so the layout, id and drawable lookups in the row builders resolve.
        ResourceIDFinder.init(context);
    }

    public void setListView(ChatListView listView) {
        this.listView = listView;
    }

    /**
     * Stops a voice message that is playing and lets go of the list.
     */
    public void onDestory() {
        VoicePlayListener.getInstance().onDestroy();
        listView = null;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public IMMessage getItem(int position) {
        return (IMMessage) list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of TYPE_ constants. Then a convertView passed back always comes
        // from the same kind of row, which keeps the holder casts in the builders valid.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        MessageType type = getItem(position).getMessageType();
        if (type == MessageType.DATE) {
            return TYPE_DATE;
        } else if (type == MessageType.IMAGE) {
            return TYPE_IMAGE;
        } else if (type == MessageType.VOICE) {
            return TYPE_VOICE;
        } else if (type == MessageType.FILE) {
            return TYPE_FILE;
        }
        // Any other message type, text included, falls back to the text row.
        return TYPE_TEXT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IMMessage message = getItem(position);
        switch (getItemViewType(position)) {
        case TYPE_DATE:
            return getDateView(message, convertView);
        case TYPE_IMAGE:
            return getImageView(message, position, convertView);
        case TYPE_VOICE:
            return getVoiceView(message, position, convertView);
        case TYPE_FILE:
            return getFileView(message, convertView);
        default:
            return getTextView(message, position, convertView);
        }
    }

    private View inflate(String layout) {
        // Inflated without a parent, so layout_ attributes on the row's root are ignored.
        return LayoutInflater.from(context).inflate(ResourceIDFinder.getResLayoutID(layout), null, false);
    }

    private View find(View view, String id) {
        return view.findViewById(ResourceIDFinder.getResIdID(id));
    }

    /**
     * Puts the row's content on the agent's (left) or the visitor's (right) side.
     */
    private void side(View row, IMMessage message) {
        ((LinearLayout) row).setLayoutDirection(message.isCom() ? View.LAYOUT_DIRECTION_LTR : View.LAYOUT_DIRECTION_RTL);
    }

    /**
     * Agent rows get the agent head drawable and visitor rows the visitor head; the same isCom
     * flag picks the side in side().
     */
    private void setHead(CircleImageView head, IMMessage message) {
        head.setImageResource(ResourceIDFinder.getResDrawableID(message.isCom() ? "kf5_agent_head" : "kf5_visitor_head"));
    }

    private View getDateView(IMMessage message, View convertView) {
        if (convertView == null) {
            convertView = inflate("chat_item_date");
        }
        // A value under 10,000,000,000 is taken as seconds and scaled to milliseconds. For
        // example, 1,500,000,000 becomes 1,500,000,000,000, while a value already in milliseconds
        // passes through unchanged.
        long time = message.getCreated() < 10000000000L ? message.getCreated() * 1000 : message.getCreated();
        ((TextView) find(convertView, "chat_item_date_text")).setText(DateFormat.format("yyyy-MM-dd kk:mm", time));
        return convertView;
    }

    private View getTextView(IMMessage message, int position, View convertView) {
        TextHolder holder;
        // A null convertView means a new row: it is inflated, its children are found once and kept
        // in the tag. Otherwise the tag's holder is reused.
        if (convertView == null) {
            convertView = inflate("chat_item_text");
            holder = new TextHolder();
            holder.headImg = (CircleImageView) find(convertView, "chat_item_head");
            holder.contentText = (EmojiconTextView) find(convertView, "chat_item_content");
            holder.failLayout = (RelativeLayout) find(convertView, "chat_item_fail_layout");
            holder.progressBar = (ProgressBar) find(convertView, "chat_item_progress");
            convertView.setTag(holder);
        } else {
            holder = (TextHolder) convertView.getTag();
        }
        // side() casts the row's root to LinearLayout, so every message row layout must have one
        // at its root.
        side(convertView, message);
        setHead(holder.headImg, message);
        holder.contentText.setText(message.getMessage());
        // Listeners are replaced on every bind because a recycled row may now show a different
        // position.
        holder.contentText.setOnLongClickListener(new MessageTextLongListener(position));
        // Status 1 shows the progress bar and -1 the failure area; any other status hides both.
        holder.progressBar.setVisibility(message.getStatus() == 1 ? View.VISIBLE : View.GONE);
        holder.failLayout.setVisibility(message.getStatus() == -1 ? View.VISIBLE : View.GONE);
        // The retry listener is set even while the failure area is GONE, but only a visible area
        // takes taps.
        holder.failLayout.setOnClickListener(new MessageTextRecendListener(position));
        return convertView;
    }

    private View getImageView(IMMessage message, int position, View convertView) {
        ImageHolder holder;
        if (convertView == null) {
            convertView = inflate("chat_item_image");
            holder = new ImageHolder();
            holder.imageView = (CircleImageView) find(convertView, "chat_item_head");
            holder.maskImage = (MaskImage) find(convertView, "chat_item_image");
            holder.relativeLayout = (RelativeLayout) find(convertView, "chat_item_fail_layout");
            holder.progressBar = (ProgressBar) find(convertView, "chat_item_progress");
            convertView.setTag(holder);
        } else {
            holder = (ImageHolder) convertView.getTag();
        }
        side(convertView, message);
        setHead(holder.imageView, message);
        String localPath = message.getUpload() == null ? null : message.getUpload().getLocalPath();
        String url = message.getUpload() == null ? null : message.getUpload().getUrl();
        ImageLoader.getInstance().displayImage(!TextUtils.isEmpty(localPath) ? "file://" + localPath : url, holder.maskImage);
        holder.maskImage.setOnClickListener(new MessageImageListener(position));
        holder.maskImage.setOnLongClickListener(new MessageImageLongListener(position));
        holder.progressBar.setVisibility(message.getStatus() == 1 ? View.VISIBLE : View.GONE);
        holder.relativeLayout.setVisibility(message.getStatus() == -1 ? View.VISIBLE : View.GONE);
        holder.relativeLayout.setOnClickListener(new MessageImageResendListener(position));
        return convertView;
    }

    private View getVoiceView(IMMessage message, int position, View convertView) {
        VoiceHolder holder;
        if (convertView == null) {
            convertView = inflate("chat_item_voice");
            holder = new VoiceHolder();
            holder.headImg = (CircleImageView) find(convertView, "chat_item_head");
            holder.relativeLayout = (RelativeLayout) find(convertView, "chat_item_voice_layout");
            holder.progressBar = (ProgressBar) find(convertView, "chat_item_progress");
            holder.textViewLength = (TextView) find(convertView, "chat_item_voice_text");
            convertView.setTag(holder);
        } else {
            holder = (VoiceHolder) convertView.getTag();
        }
        side(convertView, message);
        setHead(holder.headImg, message);
        // Voice rows have no failure area. A failed send instead changes the label and the tap
        // action.
        holder.progressBar.setVisibility(message.getStatus() == 1 ? View.VISIBLE : View.GONE);
        // Only a failed message resends on tap. Any other status hands the message and context to
        // MessageAdapterItemClickListener.
        if (message.getStatus() == -1) {
            holder.textViewLength.setText(ResourceIDFinder.getResStringID("voice_send_failed"));
            holder.relativeLayout.setOnClickListener(new MessageVoiceRecendListener(position));
        } else {
            holder.textViewLength.setText(ResourceIDFinder.getResStringID("voice_message"));
            holder.relativeLayout.setOnClickListener(new MessageAdapterItemClickListener(message, context));
        }
        return convertView;
    }

    /**
     * File rows get no click listener and show no send status.
     */
    private View getFileView(IMMessage message, View convertView) {
        FileHolder holder;
        if (convertView == null) {
            convertView = inflate("chat_item_file");
            holder = new FileHolder();
            holder.imageView = (CircleImageView) find(convertView, "chat_item_head");
            holder.tvFileName = (TextView) find(convertView, "chat_item_file_name");
            holder.fileTypeImage = (android.widget.ImageView) find(convertView, "chat_item_file_type");
            holder.tvFileLength = (TextView) find(convertView, "chat_item_file_type_text");
            convertView.setTag(holder);
        } else {
            holder = (FileHolder) convertView.getTag();
        }
        side(convertView, message);
        setHead(holder.imageView, message);
        // With no upload, the message text is used as the name and the type text is left empty.
        holder.tvFileName.setText(message.getUpload() == null ? message.getMessage() : message.getUpload().getName());
        // Every file row shows the same document icon, whatever its type.
        holder.fileTypeImage.setImageResource(ResourceIDFinder.getResDrawableID("document_img"));
        holder.tvFileLength.setText(message.getUpload() == null ? "" : message.getUpload().getType());
        return convertView;
    }
}
