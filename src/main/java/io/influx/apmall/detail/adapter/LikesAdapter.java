/*
 * Backs a list of similar items, each drawn as a square image above its price text, and lets the
 * caller switch between a collapsed and an expanded view. getCount reads the open flag, and
 * openDoor, closeDoor and refreshAdapter change their state and then call notifyDataSetChanged.
 * That call makes the list query the count and views again. Rows are recycled through a ViewHolder
 * kept in each view's tag.
 */
package io.influx.apmall.detail.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import io.influx.apmall.R;
import io.influx.apmall.common.imgload.ImageLoader;
import io.influx.apmall.detail.model.LikesModel;

import java.util.List;

public class LikesAdapter extends BaseAdapter {
    Context mContext;
    List<LikesModel.ItemsEntity> mList;
    /**
     * Starts false, so a new adapter shows the collapsed view until openDoor is called.
     */
    boolean isOpen = false;
    /**
     * Read once in the constructor; getView uses its width to size every image.
     */
    DisplayMetrics dm;

    public LikesAdapter(Context context, List<LikesModel.ItemsEntity> list) {
        mContext = context;
        mList = list;
        dm = mContext.getResources().getDisplayMetrics();
    }

    /**
     * A null list gives 0. With 10 items the count is 4 when collapsed and 10 when open; with 3
     * items it is 3 in both states.
     */
    @Override
    public int getCount() {
        // Collapsed list shows at most four items
        return mList == null ? 0 : isOpen?mList.size():Math.min(4, mList.size());
    }

    @Override
    public LikesModel.ItemsEntity getItem(int position) {
        // Positions come from the list, which asks only below getCount, so the index is within
        // mList.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates and looks up the child views only when there is no recycled view; recycled rows
        // reuse the holder stored in their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_detail_likes, parent, false);
            holder.imageIv = (ImageView) convertView.findViewById(R.id.iv_image);
            holder.priceTv = (TextView) convertView.findViewById(R.id.tv_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (getItem(position) != null) {
            holder.priceTv.setText(getItem(position).getPrice_text());
            ViewGroup.LayoutParams lp = holder.imageIv.getLayoutParams();
            // Each side is a quarter of the screen width, e.g. a 1080-pixel-wide screen gives 270
            // by 270 pixels.
            lp.width = dm.widthPixels / 4;
            lp.height = dm.widthPixels / 4;
            holder.imageIv.setLayoutParams(lp);
            ImageLoader.load(mContext, getItem(position).getImg_url(), holder.imageIv);
        }
        return convertView;
    }

    /**
     * Replaces the list reference but keeps the open state, so a collapsed adapter still shows at
     * most four of the new items.
     */
    public void refreshAdapter(List<LikesModel.ItemsEntity> list) {
        mList = list;
        this.notifyDataSetChanged();
    }

    public void openDoor() {
        isOpen = true;
        this.notifyDataSetChanged();
    }

    public void closeDoor() {
        isOpen = false;
        this.notifyDataSetChanged();
    }

    public boolean isOpen() {
        return isOpen;
    }

    static class ViewHolder {
        ImageView imageIv;
        TextView priceTv;
    }
}
