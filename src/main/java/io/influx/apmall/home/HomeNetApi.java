/*
 * Fetches the four home-page sections (top banner, middle icons, footer text, all products) with
 * asynchronous POST requests and hands each result to the UI as an EventBus event rather than a
 * return value. Each public method follows the same path. A network failure becomes a failure
 * event carrying NET_ERROR_MSG. A response is parsed with Gson into its bean and checked for ret
 * "0", giving either a success event with the item list or a failure event with the server's msg.
 * Any exception in that step becomes a failure event with JSON_PARSE_ERROR_MSG. Every event goes
 * through postEvent, so the sticky flag decides delivery for all outcomes alike.
 */
package io.influx.apmall.home;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import io.influx.apmall.home.bean.AllProductsBean;
import io.influx.apmall.home.bean.FocusProduct;
import io.influx.apmall.home.bean.HomeFooter;
import io.influx.apmall.home.bean.HomeFooterBean;
import io.influx.apmall.home.bean.MiddleBannerBean;
import io.influx.apmall.home.bean.MiddleProduct;
import io.influx.apmall.home.bean.Product;
import io.influx.apmall.home.bean.TopBannerBean;
import io.influx.apmall.home.event.AllProductsEvent;
import io.influx.apmall.home.event.HomeFooterInfoEvent;
import io.influx.apmall.home.event.MiddleBannerDataEvent;
import io.influx.apmall.home.event.TopBannerDataEvent;
import io.influx.library.utils.LogUtils;
import io.influx.library.utils.OkNetUtil;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页相关网络接口
 */

public class HomeNetApi {


    /**
     * Private constructor: the class only holds constants and static methods and is never
     * instantiated.
     */
    private HomeNetApi() {
    }

    /**
     * 顶部焦点图接口
     */
    public static final String TOP_BANNER_URL = "http://shop.example/onesecond/top_banners";

    /**
     * 中部图标接口
     */
    public static final String MIDDLE_BANNER_URL = "http://shop.example/onesecond/middle_banners";

    /**
     * 底部文字接口
     */
    public static final String HOME_FOOTER_INFO_URL = "http://shop.example/onesecond/home_footer";

    /**
     * 底部所有商品接口
     */
    public static final String ALL_PRODUCTS_URL = "http://shop.example/onesecond/all_products";

    /**
     * 网络请求异常提示文字
     */
    public static final String NET_ERROR_MSG = "网络异常";

    /**
     * json数据解析错误提示文字
     */
    public static final String JSON_PARSE_ERROR_MSG = "数据格式有误";

    /**
     * 获取顶部焦点图数据
     *
     * @param sticky true sticky的EventBus
     */
    public static void getTopBannerData(final boolean sticky) {
        // The call returns at once and the result arrives later in one of the two callbacks below,
        // so a caller sees it only by subscribing to TopBannerDataEvent.
        OkNetUtil.getInstance().postAsync(TOP_BANNER_URL, null, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                LogUtils.e("tag", "getTopBannerData onError:" + e.toString());
                // A network failure still produces an event, so a subscriber waiting on this
                // section hears back; mMessage is NET_ERROR_MSG and mData stays null.
                postEvent(sticky, new TopBannerDataEvent(false, NET_ERROR_MSG));
            }

            @Override
            public void onResponse(String response) {
                try {
                    // bean is null when Gson finds no JSON value, for example an empty body;
                    // malformed JSON throws and lands in the catch below.
                    TopBannerBean bean = new Gson().fromJson(response, TopBannerBean.class);
                    TopBannerDataEvent event;
                    // Only ret equal to the string "0" counts as success; TextUtils.equals accepts
                    // null, so a missing ret field is also a failure. Example:
                    // {"ret":"1","msg":"busy"} gives a failure event with message "busy".
                    if (bean == null || !TextUtils.equals(bean.ret, "0")) {
                        // With no bean there is no server message, so the failure event carries an
                        // empty string.
                        String msg = bean == null ? "" : bean.msg;
                        event = new TopBannerDataEvent(false, msg);
                    } else {
                        TopBannerBean.Data data = bean.data;
                        // A success with no data object still yields a success event, only with
                        // mData null, so subscribers must check for it. Example: {"ret":"0"} gives
                        // mIsSuccess true and mData null.
                        List<FocusProduct> products = data == null ? null : data.items;
                        event = new TopBannerDataEvent(true, products);
                    }
                    postEvent(sticky, event);
                } catch (Exception e) {
                    // Any exception thrown in the try, whether from parsing or from posting, is
                    // reported as a data-format failure.
                    e.printStackTrace();
                    postEvent(sticky, new TopBannerDataEvent(false, JSON_PARSE_ERROR_MSG));
                }
            }
        });
    }

    /**
     * 获取中部图标数据
     *
     * @param sticky true sticky的EventBus
     */
    public static void getMiddleBannerData(final boolean sticky) {
        // Same flow as getTopBannerData, with MiddleBannerBean parsed and MiddleBannerDataEvent
        // posted.
        OkNetUtil.getInstance().postAsync(MIDDLE_BANNER_URL, null, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                LogUtils.e("tag", "getMiddleBannerData onError:" + e.toString());
                postEvent(sticky, new MiddleBannerDataEvent(false, NET_ERROR_MSG));
            }

            @Override
            public void onResponse(String response) {
                try {
                    MiddleBannerBean bean = new Gson().fromJson(response, MiddleBannerBean.class);
                    MiddleBannerDataEvent event;
                    if (bean == null || !TextUtils.equals(bean.ret, "0")) {
                        String msg = bean == null ? "" : bean.msg;
                        event = new MiddleBannerDataEvent(false, msg);
                    } else {
                        MiddleBannerBean.Data data = bean.data;
                        List<MiddleProduct> products = data == null ? null : data.items;
                        event = new MiddleBannerDataEvent(true, products);
                    }
                    postEvent(sticky, event);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(sticky, new MiddleBannerDataEvent(false, JSON_PARSE_ERROR_MSG));
                }
            }
        });
    }

    /**
     * 获取底部功能文字数据
     *
     * @param sticky true sticky的EventBus
     */
    public static void getHomeFooterInfo(final boolean sticky) {
        // Same flow as getTopBannerData for the footer text; the bean's length field is not read
        // here.
        OkNetUtil.getInstance().postAsync(HOME_FOOTER_INFO_URL, null, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                LogUtils.e("tag", "getHomeFooterInfo onError:" + e.toString());
                postEvent(sticky, new HomeFooterInfoEvent(false, NET_ERROR_MSG));
            }

            @Override
            public void onResponse(String response) {
                try {
                    HomeFooterBean bean = new Gson().fromJson(response, HomeFooterBean.class);
                    HomeFooterInfoEvent event;
                    if (bean == null || !TextUtils.equals(bean.ret, "0")) {
                        String msg = bean == null ? "" : bean.msg;
                        event = new HomeFooterInfoEvent(false, msg);
                    } else {
                        HomeFooterBean.Data data = bean.data;
                        List<HomeFooter> footers = data == null ? null : data.items;
                        event = new HomeFooterInfoEvent(true, footers);
                    }
                    postEvent(sticky, event);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(sticky, new HomeFooterInfoEvent(false, JSON_PARSE_ERROR_MSG));
                }
            }
        });
    }

    /**
     * 获取底部所有商品数据
     *
     * @param sticky true sticky的EventBus
     */
    public static void getAllProducts(final boolean sticky) {
        // Same flow as getTopBannerData for the product list, delivered as AllProductsEvent.
        OkNetUtil.getInstance().postAsync(ALL_PRODUCTS_URL, null, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                LogUtils.e("tag", "getAllProducts onError:" + e.toString());
                postEvent(sticky, new AllProductsEvent(false, NET_ERROR_MSG));
            }

            @Override
            public void onResponse(String response) {
                try {
                    AllProductsBean bean = new Gson().fromJson(response, AllProductsBean.class);
                    AllProductsEvent event;
                    if (bean == null || !TextUtils.equals(bean.ret, "0")) {
                        String msg = bean == null ? "" : bean.msg;
                        event = new AllProductsEvent(false, msg);
                    } else {
                        AllProductsBean.Data data = bean.data;
                        List<Product> products = data == null ? null : data.items;
                        event = new AllProductsEvent(true, products);
                    }
                    postEvent(sticky, event);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(sticky, new AllProductsEvent(false, JSON_PARSE_ERROR_MSG));
                }
            }
        });
    }


    /**
     * 通过EventBus发送事件
     *
     * @param sticky true sticky的EventBus
     */
    private static void postEvent(boolean sticky, Object event) {
        // Sticky posting makes EventBus keep the latest event of this class, so a subscriber that
        // registers after the response arrives still receives it; a plain post reaches only
        // subscribers registered at that moment.
        if (sticky) {
            EventBus.getDefault().postSticky(event);
        } else {
            EventBus.getDefault().post(event);
        }
    }

}
