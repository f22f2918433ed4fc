/*
 * Adapts a list of comment entries to ListView rows. Each row is inflated once from a layout and
 * reused through a ViewHolder kept in the row's tag. refreshAdapter swaps in a new list and
 * triggers a redraw, and a null list reports zero rows.
 */
package io.influx.apmall.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import io.influx.apmall.R;
import io.influx.apmall.detail.model.CommentsModel;

import java.util.List;

/**
 * Rows of product comments, each with the writer's name and the text.
 */
public class CommentsAdapter extends BaseAdapter {
    /**
     * The fields are package-private and set directly; the list is held, not copied, so the
     * caller's later changes show after notifyDataSetChanged.
     */
    Context mContext;
    List<CommentsModel.ItemsEntity> mList;

    public CommentsAdapter(Context context, List<CommentsModel.ItemsEntity> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero, so the list view asks for no rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public CommentsModel.ItemsEntity getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // On first use of a row, inflate it, look up the two TextViews once and store them in the
        // tag; later reuses read them back instead of calling findViewById again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_detail_comments, parent, false);
            holder.nameTv = (TextView) convertView.findViewById(R.id.tv_comment_user_name);
            holder.contentTv = (TextView) convertView.findViewById(R.id.tv_comment_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CommentsModel.ItemsEntity item = getItem(position);
        // A null entry skips the binding, so the row keeps whatever texts it last showed.
        if (item != null) {
            holder.nameTv.setText(item.getUser_name());
            holder.contentTv.setText(item.getContent());
        }
        return convertView;
    }

    /**
     * Replaces the list and redraws. A null list shows no rows.
     */
    public void refreshAdapter(List<CommentsModel.ItemsEntity> list) {
        mList = list;
        this.notifyDataSetChanged();
    }

    /**
     * It is static, so it holds no reference to the adapter.
     */
    static class ViewHolder {
        TextView nameTv;
        TextView contentTv;
    }
}
