/*
 * Shows one product's detail screen: it reads the product id from the launching intent, hands it
 * to a DetailPresenter, and fills its views as the presenter calls back with product info,
 * comments, related products, footer data, an order token or a network result. Views come from
 * ButterKnife binding, and the scroll content stays invisible with a loading indicator until
 * loadProductInfo arrives. Comments scroll on their own through a Handler loop that onDestroy
 * stops before the web views are torn down. The presenter is unregistered from EventBus in onPause
 * and registered again in onResume, so it only takes results while this screen is in front.
 */
package io.influx.apmall.detail;

import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;

import io.influx.apmall.BaseActivity;
import io.influx.apmall.R;
import io.influx.apmall.common.util.CommonUtils;
import io.influx.apmall.common.util.IntentUtils;
import io.influx.apmall.common.view.ErrorNetWorkView;
import io.influx.apmall.detail.adapter.CommentsAdapter;
import io.influx.apmall.detail.adapter.LikesAdapter;
import io.influx.apmall.detail.adapter.ProductImagesHolder;
import io.influx.apmall.detail.interfaces.IDetailActivity;
import io.influx.apmall.detail.model.CommentsModel;
import io.influx.apmall.detail.model.LikesModel;
import io.influx.apmall.detail.model.ProductDetailModel;
import io.influx.apmall.detail.presenter.DetailPresenter;
import io.influx.apmall.detail.view.BuyLimitProgressbar;
import io.influx.apmall.home.bean.HomeFooter;
import io.influx.apmall.home.view.moduleview.HomeFooterView;
import io.influx.apmall.nis.NISCheckList;
import io.influx.apmall.nis.NISDetail;
import io.influx.apmall.nis.NISHome;
import io.influx.library.niscenter.NISDispatcher;
import io.influx.library.utils.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DetailActivity extends BaseActivity implements IDetailActivity, View.OnClickListener {

  @BindView(R.id.sv_detail_content) ScrollView rootScrollView;
  @BindView(R.id.tv_detail_totop) TextView toTopBtn;
  @BindView(R.id.tv_detail_bug) TextView buyBtn;
  @BindView(R.id.rly_detail_images) View productImagesV;
  @BindView(R.id.iv_detail_product_images) ConvenientBanner productImagesCb;
  @BindView(R.id.iv_detail_buylimit) BuyLimitProgressbar productBuyLimitPgb;
  @BindView(R.id.tv_detail_product_name) TextView productNameTv;
  @BindView(R.id.tv_detail_product_discount) TextView productDiscountTv;
  @BindView(R.id.tv_detail_product_original_price) TextView productOrgPriceTv;
  @BindView(R.id.tv_detail_product_price) TextView productPriceTv;
  @BindView(R.id.tv_detail_product_sales) TextView productSalesTv;
  @BindView(R.id.rly_detail_likes) View productSalesV;
  @BindView(R.id.gv_detail_like_products) GridView productLikesGv;
  @BindView(R.id.rly_detail_likes_door) View openLikesBtn;
  @BindView(R.id.tv_detail_likes_door) TextView openLikesTv;
  @BindView(R.id.rly_detail_tabs_particulars) View productParticularsTab;
  @BindView(R.id.rly_detail_tabs_infos) View productInfosTab;
  @BindView(R.id.fly_detail_product_webview) FrameLayout productWebviewV;
  @BindView(R.id.wv_detail_product_particulars) WebView productParticularsWv;
  @BindView(R.id.wv_detail_product_infos) WebView productInfosWv;
  @BindView(R.id.lv_detail_product_comments) ListView productCommentsLv;
  @BindView(R.id.lly_detail_comments) View productCommentsV;
  @BindView(R.id.fly_detail_footer) FrameLayout footerLayout;
  @BindView(R.id.fly_detail_error_net) FrameLayout errorNetLayout;


  private CommentsAdapter commentsAdapter;
  private LikesAdapter likesAdapter;
  /**
   * Replaced in onCreate by the intent extra; getStringExtra gives null when the extra is absent,
   * and that null is what reaches the presenter and the retry request.
   */
  private String pid = "";
  DetailPresenter detailPresenter;
  /**
   * Screen metrics, read once in onCreate; only the width is used, to size the image banner.
   */
  DisplayMetrics dm;
  /**
   * Tab tags passed to selectTabs; any other value leaves both tabs unselected and both web views
   * hidden.
   */
  static final int TAB_PARTICULARS = 1;
  static final int TAB_INFORMATION = 2;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout is inflated and set as content before ButterKnife.bind, because binding looks the
    // ids up in the content view and fails for any it cannot find.
    rootView = LayoutInflater.from(this).inflate(R.layout.activity_detail, null);
    setContentView(rootView);
    ButterKnife.bind(this);
    dm = getResources().getDisplayMetrics();
    pid = getIntent().getStringExtra(NISDetail.DETAIL_PID_KEY);
    detailPresenter = new DetailPresenter(this, pid);
    // The content stays hidden behind the loading indicator until loadProductInfo makes it
    // visible, so empty views are never shown.
    rootScrollView.setVisibility(View.INVISIBLE);
    showLoading();
    initOnClick();
  }

  @Override protected void onResume() {
    super.onResume();
    // Only the screen in front takes results, so those of a detail screen opened over this one do
    // not land here. The presenter registered itself when it was made.
    if (!EventBus.getDefault().isRegistered(detailPresenter)) {
      EventBus.getDefault().register(detailPresenter);
    }
  }

  @Override protected void onPause() {
    detailPresenter.unregister();
    super.onPause();
  }

  private void initOnClick() {
    toTopBtn.setOnClickListener(this);
    buyBtn.setOnClickListener(this);
    openLikesBtn.setOnClickListener(this);
    productParticularsTab.setOnClickListener(this);
    productInfosTab.setOnClickListener(this);
  }

  private void showErrorNetLayout() {
    // The error view is created on first use only and kept in errorNetWorkView; later errors just
    // show the same view again.
    if (errorNetWorkView == null) {
      errorNetLayout.removeAllViews();
      errorNetWorkView = new ErrorNetWorkView(this);
      errorNetLayout.addView(errorNetWorkView);
    }
    errorNetLayout.setVisibility(View.VISIBLE);
    // The retry listener is set on every call; a retry asks the presenter for all data again and
    // shows loading until a callback answers.
    errorNetWorkView.setButtonOnClick(new View.OnClickListener() {
      @Override public void onClick(View v) {
        detailPresenter.requestAll(pid);
        showLoading();
      }
    });
  }

  private void hideErrorNetLayout() {
    errorNetLayout.setVisibility(View.GONE);
  }

  private ErrorNetWorkView errorNetWorkView;
  private View rootView;

  @Override protected void setTitlebar(final TextView titleTv, final ImageView leftBtn,
      final ImageView rightBtn) {
    titleTv.setVisibility(View.VISIBLE);
    titleTv.setText("商品详情");
    leftBtn.setVisibility(View.VISIBLE);
    leftBtn.setImageResource(R.drawable.library_infoview_top_bar_back_img);
    rightBtn.setVisibility(View.VISIBLE);
    rightBtn.setImageResource(R.drawable.img_go_home);
    leftBtn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
    rightBtn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        IntentUtils.startActivity(mContext, NISHome.class, null);
      }
    });
  }

  @Override public void loadProductInfo(ProductDetailModel product) {
    dismissLoading();
    hideErrorNetLayout();
    rootScrollView.setVisibility(View.VISIBLE);
    productNameTv.setText(product.getName());
    productDiscountTv.setText(product.getDiscount_text());
    productOrgPriceTv.setText(product.getOriginal_price_text());
    productPriceTv.setText(product.getPrice_text());
    productSalesTv.setText(product.getSales_count_text());
    LogUtils.i("loadProductInfo");
    // The sale times are parsed as whole numbers and passed to the progress bar as total and
    // remaining time; Integer.parseInt throws NumberFormatException if either text is not a
    // number.
    if (product.getIn_flash_sale().equals("true")) {
      productBuyLimitPgb.setVisibility(View.VISIBLE);
      int totalTime = Integer.parseInt(product.getFlash_sale_total_time());
      int remainTime = Integer.parseInt(product.getFlash_sale_remain_time());
      productBuyLimitPgb.setTime(totalTime, remainTime);
    }
    // Called after dm is set in onCreate, since the banner height is taken from the screen width.
    setProductImagesCb(product.getGlance_img_urls());
    // 商品详情、商品介绍webview
    productParticularsWv.getSettings().setJavaScriptEnabled(true);
    productParticularsWv.setFocusable(false);
    productParticularsWv.setFocusableInTouchMode(false);
    productParticularsWv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    productParticularsWv.getSettings().setLoadsImagesAutomatically(true);
    productInfosWv.getSettings().setJavaScriptEnabled(true);
    productInfosWv.setFocusable(false);
    productInfosWv.setFocusableInTouchMode(false);
    productInfosWv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    productInfosWv.getSettings().setLoadsImagesAutomatically(true);
    // Strips all margins and padding and stretches every image to the page width, so the HTML
    // fragments from the model fill the web view edge to edge; the fragment is simply appended
    // after this style block.
    String detailStyle = "<style>*{margin:0px; padding:0px;}img{width:100%}</style>";
    String detailImgs = product.getDetail_img_urls();
    // A null base URL loads the string as HTML with no page address of its own.
    productParticularsWv.loadDataWithBaseURL(null, detailStyle + detailImgs, "text/html", "utf-8", null);
    String parameters = product.getParameters();
    productInfosWv.loadDataWithBaseURL(null, detailStyle + parameters, "text/html", "utf-8", null);

    // The particulars tab is shown first each time product info loads, whatever tab was selected
    // before.
    selectTabs(TAB_PARTICULARS);
  }

  @Override public void loadComments(CommentsModel comments) {
    // The list is disabled so taps do not reach it; it only moves through the auto-scroll loop.
    productCommentsLv.setEnabled(false);
    // With null, missing or empty items nothing changes: the comments section is not made visible
    // and no scrolling starts.
    if (comments != null && comments.getItems() != null && comments.getItems().size() > 0) {
      // The adapter is created on the first delivery and refreshed with the new items on later
      // ones, so the list keeps one adapter.
      if (commentsAdapter == null) {
        commentsAdapter = new CommentsAdapter(this, comments.getItems());
        productCommentsLv.setAdapter(commentsAdapter);
      } else {
        commentsAdapter.refreshAdapter(comments.getItems());
      }
      productCommentsV.setVisibility(View.VISIBLE);
      startAutoScroll();
    }
  }

  @Override public void loadLikes(final LikesModel likes) {
    if (likes != null && likes.getItems() != null && likes.getItems().size() > 0) {
      if (likesAdapter == null) {
        likesAdapter = new LikesAdapter(this, likes.getItems());
        productLikesGv.setAdapter(likesAdapter);
      } else {
        likesAdapter.refreshAdapter(likes.getItems());
      }
      productSalesV.setVisibility(View.VISIBLE);
      // The listener is set again on each delivery and reads from this call's likes, so a clicked
      // position always indexes the list that was last loaded; the click opens another detail
      // screen for that product id.
      productLikesGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          Map<String, Object> params = new HashMap<>();
          params.put(NISDetail.DETAIL_PID_KEY, likes.getItems().get(position).getProduct_id());
          NISDispatcher.display(DetailActivity.this, NISDetail.class.getSimpleName(), params);
        }
      });
    }
  }

  @Override public void loadFooterInfo(List<HomeFooter> homeFooters) {
    if (!CommonUtils.isEmpty(homeFooters)) {
      footerLayout.removeAllViews();
      HomeFooterView homeFooterView = new HomeFooterView(this);
      homeFooterView.setData(homeFooters);
      footerLayout.addView(homeFooterView);
      footerLayout.setVisibility(View.VISIBLE);
    }
  }

  /**
   * The check value, token and product id from the presenter are passed by name to the checkout
   * screen; the loading shown by the buy click is dismissed first.
   */
  @Override public void actionBuy(String productId, String orderToken, String orderCheck) {
    dismissLoading();
    Map<String, Object> map = new HashMap<>();
    map.put("check", orderCheck);
    map.put("token", orderToken);
    map.put("productId", productId);
    IntentUtils.startActivity(mContext, NISCheckList.class, map);
  }

  /**
   * The flag chooses between the full error layout with a retry button and a short toast that
   * leaves the current content in place.
   */
  @Override public void onNetworkError(boolean showErrorNet) {
    dismissLoading();
    if (showErrorNet) {
      showErrorNetLayout();
    } else {
      showToast("网络异常，请检查您的网络", Toast.LENGTH_SHORT);
    }
  }

  @Override public void onNetworkFailed(boolean showErrorNet, String msg) {
    dismissLoading();
    if (showErrorNet) {
      showErrorNetLayout();
    } else {
      showToast(msg, Toast.LENGTH_SHORT);
    }
  }

  /**
   * An empty message shows no toast; msg must not be null, since isEmpty is called on it directly.
   */
  @Override public void showToast(String msg, int duration) {
    if (!msg.isEmpty()) {
      Toast.makeText(this, msg, duration).show();
    }
  }

  void setProductImagesCb(List<String> imageUrls) {
    // set height
    ViewGroup.LayoutParams lp = productImagesCb.getLayoutParams();
    lp.height = dm.widthPixels;
    productImagesCb.setLayoutParams(lp);
    productImagesCb.setCanLoop(false);
    // The page dots appear only when there is more than one image; a single image gets no
    // indicator.
    if (imageUrls.size() > 1) {
      productImagesCb.setPageIndicator(
          new int[] { R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused });
    }
    productImagesCb.setPages(new CBViewHolderCreator<ProductImagesHolder>() {
      @Override public ProductImagesHolder createHolder() {
        return new ProductImagesHolder();
      }
    }, imageUrls);
  }

  Handler handler = new Handler();
  private Runnable autoScrollRun = new Runnable() {
    @Override public void run() {
      // Moves the list by one pixel over 25 ms and posts itself again 25 ms later, which gives
      // about 40 pixels per second until the callbacks are removed.
      productCommentsLv.smoothScrollBy(1, 25);
      handler.postDelayed(this, 25);
    }
  };

  void startAutoScroll() {
    // A later delivery of comments restarts the one loop rather than adding another.
    handler.removeCallbacks(autoScrollRun);
    handler.post(autoScrollRun);
  }

  /**
   * Toggles the related-products grid between its open and closed states and resizes the grid to
   * fit the rows the adapter then reports.
   */
  void openLikes() {
    // get view size
    if (likesAdapter.getCount() > 0) {
      // The height of the first visible child stands for every row, so the first item must already
      // be laid out.
      int itemHeight = productLikesGv.getChildAt(0).getHeight();
      ViewGroup.LayoutParams lp = productLikesGv.getLayoutParams();
      if (likesAdapter.isOpen()) {
        likesAdapter.closeDoor();
        // The count is read after closeDoor, so the height follows the new state; the sum rounds
        // up to whole rows of four, so 10 items give (10 + 3) / 4 = 3 rows and a grid three item
        // heights tall.
        int rowSum = (likesAdapter.getCount() + 3) / 4;
        openLikesTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_door_open, 0, 0, 0);
        openLikesTv.setText("展开更多");
        lp.height = itemHeight * rowSum;
      } else {
        likesAdapter.openDoor();
        // Same rounding as the closed branch, read after openDoor: 8 items give (8 + 3) / 4 = 2
        // rows.
        int rowSum = (likesAdapter.getCount() + 3) / 4;
        openLikesTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_door_close, 0, 0, 0);
        openLikesTv.setText("收起");
        lp.height = itemHeight * rowSum;
      }
      productLikesGv.setLayoutParams(lp);
    }
  }

  void selectTabs(int tabTag) {
    // Both tabs are cleared and both web views hidden first, so exactly one tab and its page are
    // visible after a known tag.
    productParticularsTab.setSelected(false);
    productInfosTab.setSelected(false);
    // tab切换时隐藏网页
    productParticularsWv.setVisibility(View.GONE);
    productInfosWv.setVisibility(View.GONE);
    switch (tabTag) {
      case TAB_PARTICULARS:
        productParticularsTab.setSelected(true);
        productParticularsWv.setVisibility(View.VISIBLE);
        break;
      case TAB_INFORMATION:
        productInfosTab.setSelected(true);
        productInfosWv.setVisibility(View.VISIBLE);
        break;
    }
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_detail_totop:
        rootScrollView.smoothScrollTo(0, 0);
        break;

      case R.id.tv_detail_bug:
        showLoading();
        // Loading stays up until the presenter answers through actionBuy or one of the network
        // callbacks, each of which dismisses it.
        detailPresenter.getOrderToken();
        break;

      case R.id.rly_detail_likes_door:
        openLikes();
        break;

      case R.id.rly_detail_tabs_particulars:
        selectTabs(TAB_PARTICULARS);
        break;

      case R.id.rly_detail_tabs_infos:
        selectTabs(TAB_INFORMATION);
        break;

      default:
        break;
    }
  }

  @Override protected void onDestroy() {
    // The scroll loop is stopped first so no queued run touches the comment list after the views
    // start being released.
    handler.removeCallbacks(autoScrollRun); // warning 容器释放前清理
    // The web views are taken out of their container before being stopped, cleared and destroyed.
    productWebviewV.removeAllViews();
    productInfosWv.stopLoading();
    productInfosWv.removeAllViews();
    productInfosWv.destroy();
    productParticularsWv.stopLoading();
    productParticularsWv.removeAllViews();
    productParticularsWv.destroy();
    productBuyLimitPgb.destroy();
    // Unregistering here as well covers the presenter whatever state onPause left it in.
    detailPresenter.unregister();
    super.onDestroy();
  }
}
