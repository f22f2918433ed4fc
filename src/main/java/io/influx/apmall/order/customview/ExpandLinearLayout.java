/*
 * Builds a fixed four-entry question-and-answer list inside a vertical-style LinearLayout. Each
 * row is inflated from item_expand_linear and filled from two parallel arrays, one for titles and
 * one for answers. Tapping a row's header toggles only that row's answer between shown and gone
 * and swaps its indicator image to match. Rows keep no shared state: each click listener holds
 * references to its own row's views only.
 */
package io.influx.apmall.order.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.influx.apmall.R;

public class ExpandLinearLayout extends LinearLayout {

    private Context mContext;

    public ExpandLinearLayout(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public ExpandLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public ExpandLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    /**
     * Every constructor calls this right after super, so the rows exist as soon as the view is
     * built, whether it comes from code or from XML.
     */
    private void init() {
        String strTitle[] = {"付款方式及如何发货？","订单生成后需要多长时间到达？","可以修改收货人信息吗？","如果收到商品不满意怎么办？是否可办理退换？"};
        String strContent[] = {"小主，您订购的商品选择了货到付款结算方式，我们会根据您提供的地址为您选择最快送达的物流公司为您送货，商品到达后可以当场打开包装验货哦！",
        "小主，订单提交成功后，页面会提示预计送到时间，请您以页面提示的预计送达时间为准。订单发货后，会以短信方式提示包裹单号及快递公司，可在快递公司官网查询订单配送进度哦。或者点击以下网址可以进行订单跟踪：http://tracking.example/detail/oquery",
        "小主，订单成功后，未发货时可以进行订单信息更改。可直接与客服美女联系，进行修改哦！",
        "小主，我们支持七天无理由退换，三十天保修的服务宗旨。自签收所购买商品后七日内，在不影响该商品二次销售的情况下，我们将为您提供退换货的服务。具体退换货方法可与客服美女联系！"
        };

        // The bound of 4 must match both arrays: a shorter array would throw
        // ArrayIndexOutOfBoundsException, and extra entries in a longer one are never shown.
        for (int i = 0; i < 4; i++) {
            final View view = View.inflate(mContext, R.layout.item_expand_linear, null);
            final RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.rl_question_expand);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_question_title);
            final ImageView iv = (ImageView) view.findViewById(R.id.iv_question);
            final TextView tv = (TextView) view.findViewById(R.id.tv_question_respone);
            tv.setText(strContent[i]);
            tvTitle.setText(strTitle[i]);
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isShown is false if the answer or any ancestor is not visible, so in that
                    // state a tap shows the answer and sets the retract image.
                    if (tv.isShown()) {
                        tv.setVisibility(View.GONE);
                        iv.setImageResource(R.drawable.img_question_expand);
                    } else {
                        tv.setVisibility(View.VISIBLE);
                        iv.setImageResource(R.drawable.img_question_retract);
                    }
                }
            });
            // Inserting at index i keeps the rows in the same order as the arrays.
            addView(view, i);
        }
    }
}
