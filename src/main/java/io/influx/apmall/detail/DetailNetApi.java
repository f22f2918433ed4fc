/*
 * Fetches data for a product detail screen through four asynchronous POST requests and reports
 * every outcome on the default EventBus instead of returning a value. Each method builds a form
 * parameter map and hands it to OkNetUtil with a StringCallback. The callback parses the reply
 * with Gson into a BaseResult of the expected data type, then posts either a typed success event
 * or an ErrorEvent. Callers must subscribe to those event types beforehand, because every method
 * returns immediately.
 */
package io.influx.apmall.detail;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.StringCallback;

import io.influx.apmall.detail.events.CommentsEvent;
import io.influx.apmall.detail.events.ErrorEvent;
import io.influx.apmall.detail.events.LikesEvent;
import io.influx.apmall.detail.events.OTokenEvent;
import io.influx.apmall.detail.events.ProductDetailEvent;
import io.influx.apmall.detail.model.BaseResult;
import io.influx.apmall.detail.model.CommentsModel;
import io.influx.apmall.detail.model.LikesModel;
import io.influx.apmall.detail.model.ProductDetailModel;
import io.influx.library.utils.LogUtils;
import io.influx.library.utils.OkNetUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class DetailNetApi {
    /**
     * Set as the source of errors from getProductInfo only, so subscribers can tell those errors
     * apart; the other three methods leave source null.
     */
    public static final String PRODUCT_INFO_TAG = "ProductInfo";

    static final String PRODUCT_INFO_URL = "https://api.shop.example/onesecond/product_info";
    static final String COMMENTS_URL = "https://api.shop.example/onesecond/product_comments";
    static final String LIKES_URL = "https://api.shop.example/onesecond/products_alike";
    static final String GET_ORDER_TOKEN_URL = "https://api.shop.example/onesecond/get_order_token";

    /**
     * Sends the product id under the key "id", while getCommentsList sends the same kind of value
     * under "product_id".
     */
    public static void getProductInfo(String pid) {
        Map<String, String> params = new HashMap<>();
        params.put("id", pid);
        OkNetUtil.getInstance().postAsync(PRODUCT_INFO_URL, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // A transport failure becomes TAG_NETWORK_ERROR with a fixed message; the
                // exception text goes only to the log, never into the event.
                ErrorEvent errorEvent = new ErrorEvent("网络异常", ErrorEvent.TAG_NETWORK_ERROR);
                errorEvent.source = PRODUCT_INFO_TAG;
                EventBus.getDefault().post(errorEvent);
                LogUtils.i("getProductInfo e=" + e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                LogUtils.i("getProductInfo result=" + response);

                try {
                    // The anonymous TypeToken subclass keeps the generic argument, so Gson fills
                    // data as a ProductDetailModel; a plain class literal would lose it and give a
                    // generic map instead.
                    BaseResult<ProductDetailModel> result = new Gson().fromJson(response, new TypeToken<BaseResult<ProductDetailModel>>() {}.getType());

                    // An empty reply, or any ret other than "0", counts as a server-side failure,
                    // and the server's msg, if any, is passed on to the event.
                    if (result == null || !"0".equals(result.getRet())) {
                        // A null result still gets TAG_REQUEST_FAILED, not TAG_INVALID_DATA,
                        // though it carries the invalid-format text; only a thrown exception
                        // produces TAG_INVALID_DATA.
                        ErrorEvent errorEvent = new ErrorEvent(result == null ? "数据格式有误" : result.getMsg(), ErrorEvent.TAG_REQUEST_FAILED);
                        errorEvent.source = PRODUCT_INFO_TAG;
                        EventBus.getDefault().post(errorEvent);
                        return;
                    }

                    // A successful reply whose data is null posts nothing, so subscribers then
                    // receive neither a success event nor an error.
                    if (result.getData() != null) {
                        EventBus.getDefault().post(new ProductDetailEvent(result.getData()));
                    }

                } catch (Exception e) {
                    // Malformed JSON thrown by Gson ends up here and is reported as
                    // TAG_INVALID_DATA with this method's source tag.
                    e.printStackTrace();
                    ErrorEvent errorEvent = new ErrorEvent("数据格式有误", ErrorEvent.TAG_INVALID_DATA);
                    errorEvent.source = PRODUCT_INFO_TAG;
                    EventBus.getDefault().post(errorEvent);
                }
            }
        });
    }


    /**
     * Follows the same parse-and-post flow as getProductInfo and posts a CommentsEvent, but its
     * error events carry no source.
     */
    public static void getCommentsList(String pid) {
        Map<String, String> params = new HashMap<>();
        params.put("product_id", pid);

        OkNetUtil.getInstance().postAsync(COMMENTS_URL, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                EventBus.getDefault().post(new ErrorEvent("网络异常", ErrorEvent.TAG_NETWORK_ERROR));
            }

            @Override
            public void onResponse(String response) {
                LogUtils.i("getCommentsList result=" + response);

                try {
                    // Same TypeToken technique, here so that data parses into a CommentsModel.
                    BaseResult<CommentsModel> result = new Gson().fromJson(response, new TypeToken<BaseResult<CommentsModel>>() {}.getType());

                    if (result == null || !"0".equals(result.getRet())) {
                        EventBus.getDefault().post(new ErrorEvent(result == null ? "数据格式有误" : result.getMsg(), ErrorEvent.TAG_REQUEST_FAILED));
                        return;
                    }

                    if (result.getData() != null) {
                        EventBus.getDefault().post(new CommentsEvent(result.getData()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getDefault().post(new ErrorEvent("数据格式有误", ErrorEvent.TAG_INVALID_DATA));
                }
            }
        });
    }


    /**
     * Sends a null parameter map, so this request names no product; success posts a LikesEvent.
     */
    public static void getLikesList() {
        OkNetUtil.getInstance().postAsync(LIKES_URL, null, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                EventBus.getDefault().post(new ErrorEvent("网络异常", ErrorEvent.TAG_NETWORK_ERROR));
            }

            @Override
            public void onResponse(String response) {
                LogUtils.i("getLikesList result=" + response);
                try {
                    // Same TypeToken technique, here so that data parses into a LikesModel.
                    BaseResult<LikesModel> result = new Gson().fromJson(response, new TypeToken<BaseResult<LikesModel>>() {}.getType());

                    if (result == null || !"0".equals(result.getRet())) {
                        EventBus.getDefault().post(new ErrorEvent(result == null ? "数据格式有误" : result.getMsg(), ErrorEvent.TAG_REQUEST_FAILED));
                        return;
                    }

                    if (result.getData() != null) {
                        EventBus.getDefault().post(new LikesEvent(result.getData()));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getDefault().post(new ErrorEvent("数据格式有误", ErrorEvent.TAG_INVALID_DATA));
                }
            }
        });
    }

    /**
     * Exchanges a product token, sent as "product_token", for order data that is posted as an
     * OTokenEvent.
     */
    public static void getOrderToken(String productToken) {


        Map<String, String> params = new HashMap<>();
        params.put("product_token", productToken);

        OkNetUtil.getInstance().postAsync(GET_ORDER_TOKEN_URL, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                EventBus.getDefault().post(new ErrorEvent("网络异常", ErrorEvent.TAG_NETWORK_ERROR));
            }

            @Override
            public void onResponse(String response) {
                LogUtils.i("getOrderToken result=" + response);
                try {
                    // data must be a flat JSON object: a nested object or array in it makes Gson
                    // throw, and the catch block reports that as TAG_INVALID_DATA.
                    BaseResult<Map<String, String>> result = new Gson().fromJson(response, new TypeToken<BaseResult<Map<String, String>>>() {}.getType());
                    if (result == null || !"0".equals(result.getRet())) {
                        EventBus.getDefault().post(new ErrorEvent(result == null ? "数据格式有误" : result.getMsg(), ErrorEvent.TAG_REQUEST_FAILED));
                        return;
                    }
                    if (result.getData() != null) {
                        // The map is handed over as parsed; the keys it should contain are not
                        // checked here.
                        EventBus.getDefault().post(new OTokenEvent(result.getData()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getDefault().post(new ErrorEvent("数据格式有误", ErrorEvent.TAG_INVALID_DATA));
                }
            }
        });
    }
}
