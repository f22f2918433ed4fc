/*
 * Feeds a list view with a vertical timeline of logistics entries, each row showing a time, a
 * content text and a status image between an upper and a lower connector line. setData swaps the
 * backing list and asks the view to redraw; getCount treats a null list as empty, so getView is
 * then never asked for a row. getView reuses rows through a ViewHolder kept as the view's tag,
 * then picks line visibility and image from the row's position.
 */
package io.influx.apmall.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import io.influx.apmall.R;
import io.influx.apmall.order.bean.LogisticsBean;

import java.util.List;

public class LogisticsAdapter extends BaseAdapter {

    /**
     * Replaced wholesale by setData; may be null, which getCount reports as zero rows.
     */
    private List<LogisticsBean.ItemsBean> mData;
    private Context mContext;


    public LogisticsAdapter(List<LogisticsBean.ItemsBean> data, Context context) {
        mData = data;
        mContext = context;
    }

    public void setData(List<LogisticsBean.ItemsBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        LogisticsBean.ItemsBean data = mData.get(position);
        if (convertView == null) {
            // Inflated without a parent, so only new rows pay for inflation and view lookups;
            // recycled rows reuse the holder fetched from the tag below.
            convertView = View.inflate(mContext, R.layout.item_order_detail_mail_status, null);
            holder = new ViewHolder();
            holder.topLine = convertView.findViewById(R.id.v_item_order_status_topline);
            holder.bottomLine = convertView.findViewById(R.id.v_item_order_status_bottomline);

            holder.logisticsStatus = (TextView) convertView.findViewById(R.id.tv_item_order_status);
            holder.logisticsTime = (TextView) convertView.findViewById(R.id.tv_item_order_status_time);
            holder.statusImg = (ImageView) convertView.findViewById(R.id.iv_item_order_status_pic);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only row 0 gets img_order_status_ing and a hidden top line. A single row is also the
        // last, so its bottom line is hidden too.
        if (position == 0) {
            holder.topLine.setVisibility(View.INVISIBLE);
            holder.bottomLine.setVisibility(mData.size() == 1 ? View.INVISIBLE : View.VISIBLE);
            holder.statusImg.setImageResource(R.drawable.img_order_status_ing);
        } else {
            holder.topLine.setVisibility(View.VISIBLE);
            holder.statusImg.setImageResource(R.drawable.img_order_status_ed);
            if (position == mData.size() - 1) {
                holder.bottomLine.setVisibility(View.INVISIBLE);
            } else {
                holder.bottomLine.setVisibility(View.VISIBLE);
            }
        }
        holder.logisticsTime.setText(data.getTime());
        holder.logisticsStatus.setText(data.getContent());

        return convertView;
    }

    private class ViewHolder {
        View topLine;
        View bottomLine;

        TextView logisticsStatus;
        TextView logisticsTime;
        ImageView statusImg;
    }

}
