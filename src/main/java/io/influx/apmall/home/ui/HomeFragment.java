/*
 * Builds the home page from three separately loaded data sets: a top banner, several middle
 * product modules and a footer, each rendered into its own container inside a pull-to-refresh
 * scroll view. When the view is created it first tries to reuse sticky events left on the default
 * EventBus. Only if all three exist, succeeded and carry data does it render them directly;
 * otherwise it shows the loading state and requests all three. Each response arrives as an event
 * whose handler stores the data and success flag and marks that part loaded. Once all three are
 * loaded, the refresh is ended and, 600 ms later, the page shows either the error state or the
 * content. A pull to refresh and the error screen's reload button both repeat the same request
 * cycle.
 */
package io.influx.apmall.home.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.influx.apmall.R;
import io.influx.apmall.common.util.CommonUtils;
import io.influx.apmall.common.util.DensityUtils;
import io.influx.apmall.common.view.MultiStateView;
import io.influx.apmall.home.HomeNetApi;
import io.influx.apmall.home.bean.FocusProduct;
import io.influx.apmall.home.bean.HomeFooter;
import io.influx.apmall.home.bean.MiddleProduct;
import io.influx.apmall.home.bean.MiddleTopic;
import io.influx.apmall.home.event.HomeFooterInfoEvent;
import io.influx.apmall.home.event.MiddleBannerDataEvent;
import io.influx.apmall.home.event.TopBannerDataEvent;
import io.influx.apmall.home.view.HomeHeaderView;
import io.influx.apmall.home.view.moduleview.CuratedProductList;
import io.influx.apmall.home.view.moduleview.DailyPickList;
import io.influx.apmall.home.view.moduleview.FocusBannerView;
import io.influx.apmall.home.view.moduleview.HomeFooterView;
import io.influx.apmall.home.view.moduleview.PanicBuyList;
import io.influx.apmall.home.view.moduleview.QualityProductList;
import io.influx.library.utils.LogUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 首页Fragment
 */

public class HomeFragment extends Fragment {

    /**
     * Passed to each startTurning call on the banner, both when the banner is built and on every
     * resume.
     */
    private static final int BANNER_TURNING_TIME = 4000;//自动播放时间
    //分别是：限时抢购、每日精选、品质优选、精选推荐
    private static final String FLASH_SALES_NAME = "flashsales";
    private static final String DAILY_PICKS_NAME = "daily_picks";
    private static final String TOP_QUALITY_NAME = "top_quality";
    private static final String CURATED_TOPICS_NAME = "curated_topics";


    /**
     * Set by ButterKnife.bind in onViewCreated; these fields are null until then.
     */
    @BindView(R.id.msv_root)
    MultiStateView mMultiStateView; //加载状态View
    @BindView(R.id.psv_root)
    ScrollView mScrollView;
    @BindView(R.id.ptr_scroll_view_frame)
    PtrClassicFrameLayout mScrollFrameLayout;
    //各模块对应的容器，仅刷新每个容器，根据数据来判断是显示还是清空
    @BindView(R.id.ll_container)
    LinearLayout mContainer;
    /**
     * Container 0 holds the top banner, 1 to 4 the middle modules and 5 the footer. Each is
     * emptied and refilled on its own, so one module can change without touching the others.
     */
    @BindView(R.id.fl_container0)
    FrameLayout mContainer0;
    @BindView(R.id.fl_container1)
    FrameLayout mContainer1;
    @BindView(R.id.fl_container2)
    FrameLayout mContainer2;
    @BindView(R.id.fl_container3)
    FrameLayout mContainer3;
    @BindView(R.id.fl_container4)
    FrameLayout mContainer4;
    @BindView(R.id.fl_container5)
    FrameLayout mContainer5;
    //参数
    private boolean mIsTopBannerDataLoaded;
    /**
     * The three Loaded flags record that a response of that kind arrived, whatever its outcome;
     * the three Success flags carry the result it reported. loadData clears all six before each
     * request cycle.
     */
    private boolean mIsMiddleBannerDataLoaded;
    private boolean mIsFooterDataLoaded;
    private boolean mIsBannerDataSuccess; //轮播图数据是否获取成功，未处理前
    private boolean mIsMiddleDataSuccess; //中间多个模块数据是否获取成功，未处理前
    private boolean mIsFooterDataSuccess; //底部模块数据是否获取成功，未处理前

    /**
     * Kept so the banner's turning can follow the page lifecycle; it points at the most recently
     * built banner.
     */
    private FocusBannerView mBannerView;
    /**
     * Kept for onDestroy, which calls destroy on it; only the most recently built list is held.
     */
    private PanicBuyList mPanicBuyList;
    /**
     * Latest data from each response event, read when the delayed render runs rather than when the
     * event came in.
     */
    private List<FocusProduct> mFocusProducts;
    private List<MiddleProduct> mMiddleProducts;
    private List<HomeFooter> mHomeFooterData;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the handlers below receive events for the
        // whole life of the fragment.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initScrollView and initData, because both use the bound views.
        ButterKnife.bind(this, view);
        initScrollView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Banner auto-turning runs only while the fragment is resumed; with no banner built yet,
        // the call does nothing.
        startTurning();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopTurning();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPanicBuyList != null)
            mPanicBuyList.destroy();

        // mContainer is null if the view was never bound, hence the check.
        if (mContainer != null)
            mContainer.removeAllViews();

        EventBus.getDefault().unregister(this);
    }

    /**
     * 父容器初始化
     */
    private void initScrollView() {
        // The header must be pulled to 0.245 of its height before releasing it starts a refresh.
        float ratioOfHeaderHeightToRefresh = 0.245f; //下拉刷新的高度比例
        // While loading, the header stays shown at 62.6 dp, converted to pixels for this screen.
        int offsetToKeepHeaderWhileLoading = DensityUtils.dip2px(getContext(), 62.6f);
        HomeHeaderView header = new HomeHeaderView(getContext());
        // Horizontal drags, such as swiping the banner, do not start a pull.
        mScrollFrameLayout.disableWhenHorizontalMove(true);
        mScrollFrameLayout.setRatioOfHeaderHeightToRefresh(ratioOfHeaderHeightToRefresh);
        mScrollFrameLayout.setOffsetToKeepHeaderWhileLoading(offsetToKeepHeaderWhileLoading);
        mScrollFrameLayout.setHeaderView(header);
        // The header is also registered as a UI handler so it receives the pull and refresh state
        // changes it displays.
        mScrollFrameLayout.addPtrUIHandler(header);
        mScrollFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frameLayout) {
                // A completed pull reloads all three parts; addViewByLocalData calls
                // refreshComplete once all three have answered.
                loadData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frameLayout, View content, View header) {
                // A pull may start only when the content cannot be scrolled further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frameLayout, content, header);
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        //如果添加成功，就不用加载数据
        boolean isAddSuccess = addViewByStickyEventData();
        // Only when the sticky path fails are the loading state and the network used; the sticky
        // path leaves the state view as it is.
        if (!isAddSuccess) {
            showLoadingLayout();
            loadData();
        }
    }

    /**
     * 获取顶部的轮播图数据
     */
    @Subscribe
    public void onTopBannerDataEvent(TopBannerDataEvent event) {
        // Records the banner result and marks it loaded; addViewByLocalData renders only once the
        // middle and footer responses of this cycle have also arrived.
        mIsTopBannerDataLoaded = true;
        mFocusProducts = event.mData;
        mIsBannerDataSuccess = event.mIsSuccess;
        addViewByLocalData();
    }

    /**
     * 获取中间多个模块的数据
     */
    @Subscribe
    public void onMiddleBannerDataEvent(MiddleBannerDataEvent event) {
        // Same pattern as the banner handler, here for the middle modules.
        mIsMiddleBannerDataLoaded = true;
        mMiddleProducts = event.mData;
        mIsMiddleDataSuccess = event.mIsSuccess;
        addViewByLocalData();
    }

    /**
     * 获取底部模块的数据
     */
    @Subscribe
    public void onHomeFooterInfoEvent(HomeFooterInfoEvent event) {
        mIsFooterDataLoaded = true;
        mHomeFooterData = event.mData;
        mIsFooterDataSuccess = event.mIsSuccess;
        addViewByLocalData();
    }

    /**
     * 添加顶部轮播图的数据
     */
    private void addTopBannerView(boolean isSuccess, List<FocusProduct> data) {
        // A failed or empty banner result clears container 0 and leaves its visibility as it was.
        if (!isSuccess || CommonUtils.isEmpty(data)) {
            mContainer0.removeAllViews();
            return;
        }
        LogUtils.d("tag", "addTopBannerView 0");
        // A new banner is built on every render and starts turning at once; mBannerView is
        // replaced so the resume and pause calls reach this one.
        mBannerView = new FocusBannerView(getContext());
        mBannerView.setData(data);
        mBannerView.startTurning(BANNER_TURNING_TIME);
        mContainer0.removeAllViews();
        mContainer0.addView(mBannerView);
        mContainer0.setVisibility(View.VISIBLE);
    }

    /**
     * 添加中间多个模块的数据
     */
    private void addMiddleBannerView(boolean isSuccess, List<MiddleProduct> data) {
        // Failure or an empty list clears only container 1; containers 2 to 4 keep whatever views
        // they last held.
        if (!isSuccess || CommonUtils.isEmpty(data)) {
            mContainer1.removeAllViews();
            return;
        }
        // Each module goes to its container by exact name. If two modules share a name, the later
        // one replaces the earlier one's view.
        for (MiddleProduct module : data) {
            if (TextUtils.equals(module.name, FLASH_SALES_NAME)) {//限时抢购
                addPanicBuyList(module.items);
            } else if (TextUtils.equals(module.name, TOP_QUALITY_NAME)) {//品质优选
                addQualityProductList(module.items);
            } else if (TextUtils.equals(module.name, DAILY_PICKS_NAME)) {//每日精选
                addDailyPickList(module.items);
            } else if (TextUtils.equals(module.name, CURATED_TOPICS_NAME)) {//精选推荐
                addCuratedProductList(module.items);
            }
        }
    }

    /**
     * 添加底部模块的数据
     */
    private void addFooterView(boolean isSuccess, List<HomeFooter> data) {
        if (!isSuccess || CommonUtils.isEmpty(data)) {
            mContainer5.removeAllViews();
            return;
        }
        LogUtils.d("tag", "addFooterView 5");
        mContainer5.removeAllViews();
        HomeFooterView homeFooterView = new HomeFooterView(getContext());
        homeFooterView.setData(data);
        mContainer5.addView(homeFooterView);
        mContainer5.setVisibility(View.VISIBLE);
    }

    /**
     * 限时抢购模块的添加
     */
    private void addPanicBuyList(List<MiddleTopic> items) {
        // An empty list returns before clearing, so container 1 keeps its previous view; the other
        // three module adders behave the same way.
        if (CommonUtils.isEmpty(items)) {
            LogUtils.d("tag", "PanicBuy empty");
            return;
        }
        LogUtils.d("tag", "addMiddleBannerView 1");
        mContainer1.removeAllViews();
        mPanicBuyList = new PanicBuyList(getContext());
        mPanicBuyList.setData(items);
        // R.dimen.px20 is read as a dimension and truncated to whole pixels for the top margin,
        // which only this module gets.
        int dimen20 = (int) getResources().getDimension(R.dimen.px20);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = dimen20; //顶部增加外边距
        mContainer1.addView(mPanicBuyList, layoutParams);
        mContainer1.setVisibility(View.VISIBLE);
    }

    /**
     * 品质优选模块的添加
     */
    private void addQualityProductList(List<MiddleTopic> items) {
        if (CommonUtils.isEmpty(items)) {
            LogUtils.d("tag", "QualityProduct empty");
            return;
        }
        LogUtils.d("tag", "addMiddleBannerView 2");
        mContainer2.removeAllViews();
        QualityProductList qualityProductList = new QualityProductList(getContext());
        qualityProductList.setData(items);
        mContainer2.addView(qualityProductList);
        mContainer2.setVisibility(View.VISIBLE);
    }

    /**
     * 每日精选模块的添加
     */
    private void addDailyPickList(List<MiddleTopic> items) {
        if (CommonUtils.isEmpty(items)) {
            LogUtils.d("tag", "DailyPick empty");
            return;
        }
        LogUtils.d("tag", "addMiddleBannerView 3");
        mContainer3.removeAllViews();
        DailyPickList dailyPickList = new DailyPickList(getContext());
        dailyPickList.setData(items);
        mContainer3.addView(dailyPickList);
        mContainer3.setVisibility(View.VISIBLE);
    }

    /**
     * 精选推荐模块的添加
     */
    private void addCuratedProductList(List<MiddleTopic> items) {
        if (CommonUtils.isEmpty(items)) {
            LogUtils.d("tag", "CuratedProduct empty");
            return;
        }
        LogUtils.d("tag", "addMiddleBannerView 4");
        mContainer4.removeAllViews();
        CuratedProductList curatedProductList = new CuratedProductList(getContext());
        curatedProductList.setData(items);
        mContainer4.addView(curatedProductList);
        mContainer4.setVisibility(View.VISIBLE);
    }

    /**
     * 如果已经加载过数据，直接获取数据，进行添加
     *
     * @return true/false 创建成功/失败
     */
    public boolean addViewByStickyEventData() {
        // All three sticky events are removed whether or not the check below passes, so a later
        // call cannot find them again.
        final TopBannerDataEvent topBannerEvent = EventBus.getDefault().removeStickyEvent(TopBannerDataEvent.class);
        final MiddleBannerDataEvent middleBannerEvent = EventBus.getDefault().removeStickyEvent(MiddleBannerDataEvent.class);
        final HomeFooterInfoEvent homeFooterInfoEvent = EventBus.getDefault().removeStickyEvent(HomeFooterInfoEvent.class);
        // All nine conditions must hold; a single missing, failed or empty part sends initData
        // down the network path, which reloads every part.
        if (topBannerEvent != null &&
                middleBannerEvent != null &&
                homeFooterInfoEvent != null &&
                !CommonUtils.isEmpty(topBannerEvent.mData) &&
                !CommonUtils.isEmpty(middleBannerEvent.mData) &&
                !CommonUtils.isEmpty(homeFooterInfoEvent.mData) &&
                topBannerEvent.mIsSuccess &&
                middleBannerEvent.mIsSuccess &&
                homeFooterInfoEvent.mIsSuccess
                ) {
            // Rendering is posted to the scroll view's queue, so it runs on the UI thread after
            // this method has returned true.
            mScrollView.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.i("tag", "addViewByStickyEventData");
                    addTopBannerView(topBannerEvent.mIsSuccess, topBannerEvent.mData);
                    addMiddleBannerView(middleBannerEvent.mIsSuccess, middleBannerEvent.mData);
                    addFooterView(homeFooterInfoEvent.mIsSuccess, homeFooterInfoEvent.mData);
                }
            });
            return true;
        }
        return false;
    }

    /**
     * 多个模块的数据获取完整后，进行UI显示及处理
     */
    public void addViewByLocalData() {
        // loadData resets the loaded flags, so this waits until the current cycle's three
        // responses have arrived. Each handler calls here and only the last one passes. Example:
        // the banner and footer arrive and the check fails twice; the middle response arrives and
        // the render is scheduled.
        if (mIsTopBannerDataLoaded && mIsMiddleBannerDataLoaded && mIsFooterDataLoaded) {
            // The pull-to-refresh header is released at once, while the content change waits 600
            // ms.
            mScrollFrameLayout.refreshComplete();
            mScrollFrameLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delayed block checks the current fields, not the values at the time it
                    // was posted. A loadData call within the 600 ms changes what is rendered. A
                    // page left within the 600 ms is no longer attached and draws nothing.
                    if (!isAdded()) {
                        return;
                    }
                    if (isShowErrorLayout()) {
                        showErrorLayout();
                        return;
                    }
                    LogUtils.i("tag", "addViewByLocalData");
                    // The content state is set before the three adders run. Each adder clears its
                    // own container on failure or empty data, so a partly failed cycle still shows
                    // the parts that succeeded.
                    showContentLayout();
                    addTopBannerView(mIsBannerDataSuccess, mFocusProducts);
                    addMiddleBannerView(mIsMiddleDataSuccess, mMiddleProducts);
                    addFooterView(mIsFooterDataSuccess, mHomeFooterData);
                }
            }, 600);
        }
    }

    /**
     * 是否应该显示错误布局
     *
     * @return true/false 显示/不显示
     */
    private boolean isShowErrorLayout() {
        // && binds tighter than ||, so this is an error when all three failed or when all three
        // lists are empty. Example: the banner failed, the middle succeeded but is empty, and the
        // footer succeeded with data. Neither clause holds, so content is shown with containers 0
        // and 1 cleared and the footer filled.
        return !mIsBannerDataSuccess && !mIsMiddleDataSuccess && !mIsFooterDataSuccess ||
                CommonUtils.isEmpty(mFocusProducts) &&
                        CommonUtils.isEmpty(mMiddleProducts) &&
                        CommonUtils.isEmpty(mHomeFooterData);
    }

    private void startTurning() {
        if (mBannerView != null)
            mBannerView.startTurning(BANNER_TURNING_TIME);
    }

    private void stopTurning() {
        if (mBannerView != null)
            mBannerView.stopTurning();
    }


    private void showLoadingLayout() {
        if (mMultiStateView != null)
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
    }

    private void showContentLayout() {
        if (mMultiStateView != null)
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
    }

    private void showErrorLayout() {
        if (mMultiStateView != null) {
            // The reload listener is attached only when the state view has an error view; each
            // call sets a new listener, replacing the earlier one.
            View view = mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR);
            if (view != null) {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                TextView reloadButton = (TextView) view.findViewById(R.id.tv_error_network_btn);
                reloadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The loading state is shown first, then loadData resets the flags and
                        // requests all three parts again.
                        showLoadingLayout();
                        loadData();
                    }
                });
            }
        }
    }

    /**
     * 加载三个模块数据，这三个数据分别是轮播图、中间多个模块和底部数据的数据
     */
    private void loadData() {
        // All six flags are cleared before the requests go out, so flags left from the previous
        // cycle cannot trigger a render.
        mIsBannerDataSuccess = false;
        mIsMiddleDataSuccess = false;
        mIsFooterDataSuccess = false;
        mIsTopBannerDataLoaded = false;
        mIsMiddleBannerDataLoaded = false;
        mIsFooterDataLoaded = false;

        // The three requests are started back to back; the handlers accept their events in any
        // order. SplashActivity passes true to the same calls.
        HomeNetApi.getTopBannerData(false);
        HomeNetApi.getMiddleBannerData(false);
        HomeNetApi.getHomeFooterInfo(false);
    }
}
