/*
 * Base list adapter over a raw List; subclasses supply a row layout and a holder factory. getView
 * inflates a row and creates a ListItemHolder only for a new view, keeps the holder in the view's
 * tag, and on every call sets the holder's position before binding that position's item. Static
 * helpers compare and reformat date strings for the holders, and on bad input they return false or
 * the input unchanged instead of throwing.
 */
package com.renrerix.suger.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renrerix.suger.ui.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public abstract class HolderListAdapter extends BaseAdapter {

    private Context context;
    private List items;

    protected abstract int getItemLayout();

    protected abstract ListItemHolder createHolder();

    /**
     * Subclasses return false to force a freshly inflated and initialised row on every getView
     * call.
     */
    protected boolean isConvertViewReusable() {
        return true;
    }
    
    public HolderListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    public static boolean isSameDate(String d1, String d2) {
        boolean result = false;
        try {
            // Compares the text before the first space, so two timestamps match when their day
            // parts are equal; a null argument throws inside the try and yields false.
            result = d1.split(" ")[0].equals(d2.split(" ")[0]);
        } catch (Exception e) {
        }
        return result;
    }
    
    public static String formatShortDateTime(String dateString) {
        try {
            // Parses yyyy-MM-dd HH:mm and re-emits MM-dd HH:mm; input that fails to parse,
            // including null, is returned unchanged after the stack trace is printed.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(dateString);
            return new SimpleDateFormat("MM-dd HH:mm").format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateString;
    }
    
    public static String formatSlashDate(String dateString) {
        try {
            // parse reads only the leading yyyy-MM-dd and ignores trailing text, so a full
            // timestamp also works; the output is MM/dd.
            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(dateString);
            return new SimpleDateFormat("MM/dd").format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateString;
    }
    
    public static String formatTime(String dateString) {
        try {
            // Same parse as formatSlashDate, but the output uses a dot: MM.dd.
            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(dateString);
            return new SimpleDateFormat("MM.dd").format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateString;
    }

    public final List getItems() {
        return items;
    }
    
    public final void setItem(int position, Object obj) {
        items.set(position, obj);
    }

    /**
     * The context must be a BaseActivity, otherwise this cast throws.
     */
    public final void showMessage(String message) {
        ((BaseActivity)context).showMessage(message);
    }
    
    /**
     * Appends to the shared list without notifying; callers call notifyDataSetChanged to show the
     * new items.
     */
    public final void addItems(List list) {
        items.addAll(list);
    }
    
    protected final Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemHolder holder;

        if (convertView == null || !isConvertViewReusable()) {
            // A new row gets a new holder that looks up its views once and is stored as the view's
            // tag; reused rows read the holder back from the tag.
            holder = createHolder();
            convertView = LayoutInflater.from(context).inflate(getItemLayout(), parent, false);
            holder.initViews(position, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ListItemHolder) convertView.getTag();
        }

        Object item = getItem(position);
        // The position is set before bindData because holders read it there, for example to tag
        // buttons or read neighbouring items.
        holder.setPosition(position);
        holder.bindData(item);
        return convertView;
    }

}
