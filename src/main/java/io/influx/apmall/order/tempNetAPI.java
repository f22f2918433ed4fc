/*
 * Static HTTP entry points for the order screens. Each method builds a URL from BASE_URL and posts
 * the given form map asynchronously through OkNetUtil. The outcome is reported only through the
 * default EventBus and nothing is returned to the caller. A transport failure posts
 * ServerDataUtils' common error bean. A response is logged, parsed by ServerDataUtils.getObject
 * into the bean type for that call, and posted when parsing yields an object, so subscribers tell
 * the results apart by bean type.
 */
package io.influx.apmall.order;

import com.zhy.http.okhttp.callback.StringCallback;

import io.influx.apmall.common.util.ServerDataUtils;
import io.influx.apmall.order.bean.ConfirmOrderBean;
import io.influx.apmall.order.bean.LogisticsBean;
import io.influx.apmall.order.bean.OrderListBean;
import io.influx.apmall.order.bean.QuestionBean;
import io.influx.library.utils.LogUtils;
import io.influx.library.utils.OkNetUtil;

import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class tempNetAPI {

    /**
     * Private, so the class is used only through its static methods.
     */
    private tempNetAPI(){
    }

    public static final String BASE_URL = "https://shop.example";


    /*****************************接口*******************************/
    /**
     * 获取常见问题
     */
    public static void getQuestionInfo(){
        String url = BASE_URL + "/onesecond/q_and_a";
        LogUtils.i("order_api","question url ="+url);
        // No parameters are sent with this request.
        OkNetUtil.getInstance().postAsync(url, null, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                EventBus.getDefault().post(ServerDataUtils.getCommonErrorBean());
            }

            @Override
            public void onResponse(String response) {
                LogUtils.i("order_api","question respone ="+response);
                QuestionBean bean = ServerDataUtils.getObject(QuestionBean.class,response);
                // A null bean posts nothing here: getObject has already posted the ErrorBean for a
                // failed ret or a body that does not parse.
                if(bean!=null){
                    EventBus.getDefault().post(bean);
                }
            }
        });
    }

    /**
     * 确认订单
     */
    public static void confirmOrders(Map<String,String> map){
        String url = BASE_URL + "/onesecond/new_order";
        LogUtils.i("order_api","confirmOrder url ="+url);
        // map.toString() runs before the request, so a null map throws here and nothing is sent or
        // posted.
        LogUtils.i("order_api","confirmOrder params ="+map.toString());
        OkNetUtil.getInstance().postAsync(url, map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // A network failure produces the shared error bean instead of a ConfirmOrderBean,
                // so the caller learns of the failure only through that error event.
                EventBus.getDefault().post(ServerDataUtils.getCommonErrorBean());
            }

            @Override
            public void onResponse(String response) {
                LogUtils.i("order_api","confirmOrder respone ="+response);
                ConfirmOrderBean bean = ServerDataUtils.getObject(ConfirmOrderBean.class,response);
                if(bean!=null){
                    EventBus.getDefault().post(bean);
                }
            }
        });
    }


    /**
     * 查看订单
     */
    public static void getOrders(Map<String,String> map){
        String url = BASE_URL + "/onesecond/view_order";
        LogUtils.i("order_api","orderList url ="+url);
        LogUtils.i("order_api","OrderList params ="+map.toString());

        OkNetUtil.getInstance().postAsync(url, map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                EventBus.getDefault().post(ServerDataUtils.getCommonErrorBean());
            }

            @Override
            public void onResponse(String response) {
                LogUtils.i("order_api","orderList respone ="+response);
                OrderListBean bean = ServerDataUtils.getObject(OrderListBean.class,response);
                if(bean!=null){
                    EventBus.getDefault().post(bean);
                }
            }
        });
    }

    /**
     * 获取物品物流信息
     */
    public static void getLogisticInfo(Map<String,String> map){
        String url = BASE_URL + "/onesecond/logistic_info";
        LogUtils.i("order_api","logisticInfo url ="+url);
        // Its parameters are not logged, so unlike the two calls above, a null map reaches
        // postAsync, just as getQuestionInfo's null does.
        OkNetUtil.getInstance().postAsync(url, map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                EventBus.getDefault().post(ServerDataUtils.getCommonErrorBean());
            }

            @Override
            public void onResponse(String response) {
                LogUtils.i("order_api","logisticInfo respone ="+response);
                LogisticsBean bean = ServerDataUtils.getObject(LogisticsBean.class,response);
                if(bean!=null){
                    EventBus.getDefault().post(bean);
                }
            }
        });
    }



}
