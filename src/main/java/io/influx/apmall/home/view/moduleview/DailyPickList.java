/*
 * Shows a daily-pick block: a title and five fixed image slots filled from a list of topics, each
 * slot opening a product detail screen when tapped. Each constructor inflates the layout into this
 * view and binds its views before sizing them, so setData can run any time after construction.
 * setData copies the topics, loads one image per slot in order and attaches a click handler that
 * passes the topic's product_id to the dispatcher; slots past the end of the list are blanked.
 */
package io.influx.apmall.home.view.moduleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.influx.apmall.R;
import io.influx.apmall.common.imgload.ImageLoader;
import io.influx.apmall.common.util.CommonUtils;
import io.influx.apmall.home.bean.MiddleTopic;
import io.influx.apmall.nis.NISDetail;
import io.influx.library.niscenter.NISDispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 每日推荐view
 */

public class DailyPickList extends FrameLayout {

    @BindView(R.id.tv_title)
    TextView mTitleTextView;
    @BindView(R.id.iv_pic1)
    ImageView mPicImageView1;
    @BindView(R.id.iv_pic2_1)
    ImageView mPicImageView2_1;
    @BindView(R.id.iv_pic2_2)
    ImageView mPicImageView2_2;
    @BindView(R.id.iv_pic2_3)
    ImageView mPicImageView2_3;
    @BindView(R.id.iv_pic3)
    ImageView mPicImageView3;

    /**
     * Holds a copy of the last non-empty list passed to setData; the click handlers capture their
     * own topic and do not read from here.
     */
    private List<MiddleTopic> mTopics = new ArrayList<>();

    public DailyPickList(Context context) {
        super(context);
        initView(context);
    }

    public DailyPickList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DailyPickList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // With this as root and attachToRoot true, the layout is added as a child and the returned
        // view is this FrameLayout itself, which ButterKnife then searches.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_daily_pick, this, true);
        ButterKnife.bind(this, view);
        // Each height comes from a dimension resource and is truncated to whole pixels; widths are
        // chosen per slot below.
        int height1 = (int) context.getResources().getDimension(R.dimen.px350);
        int height2_1= (int) context.getResources().getDimension(R.dimen.px590);
        int height2_2 = (int) context.getResources().getDimension(R.dimen.px379);
        int height2_3 = (int) context.getResources().getDimension(R.dimen.px205);
        int height3= (int) context.getResources().getDimension(R.dimen.px290);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height1);
        mPicImageView1.setLayoutParams(layoutParams);

        // Width 0 with weight 1 lets this slot take its weighted share of the width in its
        // LinearLayout parent.
        LinearLayout.LayoutParams layoutParams2_1 = new LinearLayout.LayoutParams(0, height2_1);
        layoutParams2_1.weight = 1;
        mPicImageView2_1.setLayoutParams(layoutParams2_1);

        LinearLayout.LayoutParams layoutParams2_2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height2_2);
        mPicImageView2_2.setLayoutParams(layoutParams2_2);

        LinearLayout.LayoutParams layoutParams2_3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height2_3);
        mPicImageView2_3.setLayoutParams(layoutParams2_3);

        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height3);
        mPicImageView3.setLayoutParams(layoutParams3);
    }

    public void setData(List<MiddleTopic> items) {
        // A list that CommonUtils.isEmpty reports as empty returns early, leaving the title,
        // images and click handlers from any earlier call in place.
        if (CommonUtils.isEmpty(items)) {
            return;
        }
        mTitleTextView.setText(R.string.home_module_daily_pick_title);
        mTopics.clear();
        mTopics.addAll(items);
        int count = mTopics.size();
        // This order fixes where each topic goes: index 0 to mPicImageView1, 1 to 2_1, 2 to 2_2, 3
        // to 2_3 and 4 to mPicImageView3.
        List<ImageView> imageViewList = new ArrayList<>();
        imageViewList.add(mPicImageView1);
        imageViewList.add(mPicImageView2_1);
        imageViewList.add(mPicImageView2_2);
        imageViewList.add(mPicImageView2_3);
        imageViewList.add(mPicImageView3);
        // The loop stops at the shorter of the two lists: with 7 topics only the first five are
        // shown; with 3 topics slots 0 to 2 are filled and slots 3 and 4 are cleared below.
        for (int i = 0; i < count && i < imageViewList.size(); i++) {
            ImageView imageView = imageViewList.get(i);
            final MiddleTopic topic = mTopics.get(i);
            ImageLoader.load(getContext(), topic.img_url, imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // topic is final, so each listener keeps the topic of its own slot; setting a
                    // new listener replaces the one from any earlier call.
                    Map<String,Object> params = new HashMap<>();
                    params.put(NISDetail.DETAIL_PID_KEY,topic.product_id);
                    NISDispatcher.display(v.getContext(), NISDetail.class.getSimpleName(),params);
                }
            });
        }
        // Slots that an earlier, longer list filled are emptied.
        for (int i = count; i < imageViewList.size(); i++) {
            imageViewList.get(i).setImageDrawable(null);
            imageViewList.get(i).setOnClickListener(null);
        }
    }
}
