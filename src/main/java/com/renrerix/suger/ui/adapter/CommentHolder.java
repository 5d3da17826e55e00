/*
 * Binds one comment row and handles its praise and report buttons. bindData fills the avatar,
 * name, short timestamp, praise count, an optional quoted reply and the praise state, then tags
 * both buttons with the row position. onClick reads that tag back and starts a CommentVoteTask,
 * which looks the comment up by position when it runs. Clicking praise on an already praised
 * comment only shows a message and sends no request.
 */
package com.renrerix.suger.ui.adapter;

import android.graphics.Color;
import android.os.AsyncTask;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrerix.marriagescoring.lib.imageloader.ImageLoader;
import com.renrerix.suger.MarryApplication;
import com.renrerix.suger.R;
import com.renrerix.suger.ui.data._CommentItemDataSource;

public final class CommentHolder extends ListItemHolder implements OnClickListener {

    private ImageView iconView;
    private TextView nameView, timeView, upCountView, contentView, replyView;
    private View upButton, reportButton;
    private ImageView upIconView;

    public CommentHolder(CommentListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void initViews(int position, View convertView) {
        iconView = (ImageView) convertView.findViewById(R.id.icon);
        nameView = (TextView) convertView.findViewById(R.id.item_name);
        timeView = (TextView) convertView.findViewById(R.id.item_time);
        upCountView = (TextView) convertView.findViewById(R.id.item_up);
        contentView = (TextView) convertView.findViewById(R.id.item_content);
        replyView = (TextView) convertView.findViewById(R.id.item_reply);
        upIconView = (ImageView) convertView.findViewById(R.id.item_iv_up);
        convertView.findViewById(R.id.div).setBackgroundColor(
                MarryApplication.isNightTime() ? 0xFF323347 : 0x93939393);
        upButton = convertView.findViewById(R.id.item_c_up);
        reportButton = convertView.findViewById(R.id.item_c_report);
        // The divider color above is chosen from a separate isNightTime call; both reads happen
        // once per inflated row.
        boolean nightMode = MarryApplication.isNightTime();
        convertView.setBackgroundColor(nightMode ? MarryApplication.themeColor : Color.WHITE);
        contentView.setTextColor(nightMode ? 0xFFC9C9C9 : 0xFF3D3D3D);
    }

    @Override
    public void bindData(Object obj) {
        _CommentItemDataSource item = (_CommentItemDataSource) obj;
        // Round avatar, with the touxiang drawable passed as the fallback image.
        ImageLoader.getRound100().displayImage(item.headImage, iconView, R.drawable.touxiang, true);
        nameView.setText(item.userName);
        timeView.setText(HolderListAdapter.formatShortDateTime(item.createDate));
        upCountView.setText(item.praise);

        // setup reply to
        if (!TextUtils.isEmpty(item.toCommentId) && !item.toCommentId.equals("null")) {
            // Reached only when toCommentId is neither empty nor the literal text "null".
            replyView.setVisibility(View.VISIBLE);
            int textColor = adapter.getContext().getResources()
                    .getColor(R.color.blue_slow);
            // The resource color is concatenated as a decimal int into the font tag's color
            // attribute, and Html.fromHtml turns the markup into styled text.
            String html = "<html><body>回复<font color=\"" + textColor + "\">@" + item.toUserName
                    + "</font>: " + item.toContext + "</body></html>";
            replyView.setText(Html.fromHtml(html));
        } else {
            // GONE, so rows without a reply take no space; this must be set because a reused row
            // may still be VISIBLE from an earlier comment.
            replyView.setVisibility(View.GONE);
        }

        contentView.setText(item.context);

        // setup praise state
        upCountView.setTextColor(item.isPraise() ? 0xFFF04281 : 0xFF939393);
        // Both praise states are set on every bind, since a reused row may carry the other state.
        upIconView.setImageResource(item.isPraise() ? R.drawable.icon_up_sel : R.drawable.icon_up);

        // The position goes into each button's tag so that one listener, this holder, can tell
        // rows apart; it is refreshed on every bind because reused views move between rows.
        upButton.setTag(position);
        upButton.setOnClickListener(this);
        reportButton.setTag(position);
        reportButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The tag is read back as an Integer position; the task keeps the position, not the item.
        int position = (Integer) v.getTag();
        AsyncTask task;

        switch (v.getId()) {
        case R.id.item_c_up:
            // Praise is guarded locally by the item's isPraise flag.
            if (((_CommentItemDataSource) adapter.getItem(position))
                    .isPraise()) {
                adapter.showMessage("你已经点过赞啦");
            } else {
                task = new CommentVoteTask((CommentListAdapter) adapter, true, position);
                task.execute();
            }
            break;
        case R.id.item_c_report:
            // Report has no local guard, so each tap sends another report request.
            task = new CommentVoteTask((CommentListAdapter) adapter, false, position);
            task.execute();
            break;
        }
    }

}
