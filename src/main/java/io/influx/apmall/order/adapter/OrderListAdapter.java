/*
 * Feeds a list view with order rows, one per item, showing product name, quantity, current and
 * original price text, payment method, two status texts and a product picture. setData swaps the
 * backing list and asks the view to redraw; getCount treats a null list as empty. getView inflates
 * a row only when no recycled view is given, caches its child views in a ViewHolder stored as the
 * tag, then fills every field from the item on each call.
 */
package io.influx.apmall.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.influx.apmall.R;
import io.influx.apmall.common.imgload.ImageLoader;
import io.influx.apmall.order.bean.OrderListBean;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {

    private List<OrderListBean.ItemsBean> mData;
    private Context mContext;


    public OrderListAdapter(List<OrderListBean.ItemsBean> data, Context context) {
        mData = data;
        mContext = context;
    }

    public void setData(List<OrderListBean.ItemsBean> data) {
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
        OrderListBean.ItemsBean data = mData.get(position);
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_order_detail, null);
            holder = new ViewHolder();
            holder.ivOrderPic = (ImageView) convertView.findViewById(R.id.iv_order_detail_pic);
            holder.tvIntroduce = (TextView) convertView.findViewById(R.id.tv_order_detail_introduce);
            holder.tvCount = (TextView) convertView.findViewById(R.id.tv_order_detail_count);
            holder.tvActualPrice = (TextView) convertView.findViewById(R.id.tv_order_detail_actualprice);
            holder.tvMarketPrice = (TextView) convertView.findViewById(R.id.tv_order_detail_marketprice);
            holder.tvItemPayWay = (TextView) convertView.findViewById(R.id.tv_item_order_detail_payway);
            holder.tvOrderRoad = (TextView) convertView.findViewById(R.id.tv_order_detail_road);
            holder.tvOrderStatus = (TextView) convertView.findViewById(R.id.tv_order_detail_status);
            holder.rlTitleStatus = (RelativeLayout) convertView.findViewById(R.id.rl_order_detail_status);
            holder.vShadow = convertView.findViewById(R.id.v_order_detail_shadow);

            // The status header and shadow are switched on once here and never changed afterwards,
            // so every row, new or recycled, shows them.
            holder.rlTitleStatus.setVisibility(View.VISIBLE);
            holder.vShadow.setVisibility(View.VISIBLE);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvIntroduce.setText(data.getProduct_name());
        // Quantity is shown after a literal x, so a quatity of "2" becomes "x2".
        holder.tvCount.setText("x" + data.getQuatity());
        holder.tvActualPrice.setText(data.getPrice_text());
        holder.tvMarketPrice.setText(data.getOriginal_price_text());
        holder.tvItemPayWay.setText(data.getPayment_method());
        // The view named for the road receives order_status_text, and the one named for status
        // receives logistic_status_text.
        holder.tvOrderRoad.setText(data.getOrder_status_text());
        holder.tvOrderStatus.setText(data.getLogistic_status_text());

        // The picture request runs on every bind, not just on inflation, so a recycled row is
        // pointed at the current item's URL.
        ImageLoader.load(mContext, data.getProduct_img_url(), holder.ivOrderPic);
        return convertView;
    }

    private class ViewHolder {
        RelativeLayout rlTitleStatus;
        View vShadow;

        ImageView ivOrderPic;
        TextView tvIntroduce;
        TextView tvActualPrice;
        TextView tvMarketPrice;
        TextView tvCount;
        TextView tvItemPayWay;
        TextView tvOrderRoad;
        TextView tvOrderStatus;
    }

}
