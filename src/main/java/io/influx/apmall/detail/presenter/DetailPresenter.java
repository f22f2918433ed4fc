/*
 * Connects the product detail screen to its network calls through the default EventBus. The
 * constructor subscribes and fires four independent requests. Each reply comes back as an event to
 * one of the @Subscribe methods, which passes non-null data to the view interface. The product
 * detail that arrives is kept in a field, and the purchase flow (getOrderToken, then
 * onOTokenEvent) reads it, so buying can only start after that reply has come. unregister ends
 * delivery.
 */
package io.influx.apmall.detail.presenter;

import android.content.Context;

import io.influx.apmall.common.util.CommonUtils;
import io.influx.apmall.detail.DetailActivity;
import io.influx.apmall.detail.DetailNetApi;
import io.influx.apmall.detail.events.CommentsEvent;
import io.influx.apmall.detail.events.ErrorEvent;
import io.influx.apmall.detail.events.LikesEvent;
import io.influx.apmall.detail.events.OTokenEvent;
import io.influx.apmall.detail.events.ProductDetailEvent;
import io.influx.apmall.detail.interfaces.IDetailActivity;
import io.influx.apmall.detail.model.ProductDetailModel;
import io.influx.apmall.home.HomeNetApi;
import io.influx.apmall.home.bean.HomeFooter;
import io.influx.apmall.home.event.HomeFooterInfoEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DetailPresenter {
    Context context;
    IDetailActivity iDetailActivity;
    ProductDetailModel product;
    /**
     * Subscribes before the requests go out, so no reply is posted while the presenter is not yet
     * listening.
     */
    public DetailPresenter(DetailActivity detailActivity, String productID) {
        this.iDetailActivity = detailActivity;
        this.context = detailActivity;
        EventBus.getDefault().register(this);
        requestAll(productID);
    }

    /**
     * Replies may arrive in any order; only the product detail is stored, the others go straight
     * to the view.
     */
    public void requestAll(String productID){
        getProductsDetailInfo(productID);
        getCommentsList(productID);
        getLikesList();
        getFooterInfo();
    }

    public void getProductsDetailInfo(String productID){
        DetailNetApi.getProductInfo(productID);
    }

    @Subscribe
    public void onProductsInfoEvent(ProductDetailEvent productDetailEvent){
        if (productDetailEvent.getProductDetailModel() != null){
            iDetailActivity.loadProductInfo(productDetailEvent.getProductDetailModel());
            // Kept for getOrderToken and for the product id passed to actionBuy.
            product = productDetailEvent.getProductDetailModel();
        }
    }

    public void getCommentsList(String productID){
        DetailNetApi.getCommentsList(productID);
    }

    @Subscribe
    public void onCommentsInfoEvent(CommentsEvent commentsEvent){
        if (commentsEvent.getCommentsModel() != null){
            iDetailActivity.loadComments(commentsEvent.getCommentsModel());
        }
    }

    /**
     * Takes no product id, unlike the two requests above.
     */
    public void getLikesList(){
        DetailNetApi.getLikesList();
    }

    @Subscribe
    public void onLikesInfoEvent(LikesEvent likesEvent){
        if (likesEvent.getLikesModel() != null){
            iDetailActivity.loadLikes(likesEvent.getLikesModel());
        }
    }

    public void getOrderToken(){
        // No request is sent until a product has loaded or while its token is empty.
        if (product != null && !product.getProduct_token().isEmpty()) {
            DetailNetApi.getOrderToken(product.getProduct_token());
        }
    }

    @Subscribe
    public void onOTokenEvent(OTokenEvent oTokenEvent){
        if (oTokenEvent != null){
            // Both values come from the event's map by key; the purchase goes ahead only when both
            // are non-empty.
            String orderToken = oTokenEvent.map.get("order_token");
            String orderCheck = oTokenEvent.map.get("order_check");
            if (!orderToken.isEmpty() && !orderCheck.isEmpty()){
                iDetailActivity.actionBuy(product.getId(), orderToken, orderCheck);
            }
        }
    }

    public void getFooterInfo(){
        HomeNetApi.getHomeFooterInfo(false);
    }

    @Subscribe
    public void onHomeFooterInfoEvent(HomeFooterInfoEvent event){

        List<HomeFooter> data = event.mData;
        // The footer list is forwarded only when CommonUtils.isEmpty reports that it holds data.
        if (!CommonUtils.isEmpty(data)) {
            iDetailActivity.loadFooterInfo(data);
        }
    }

    @Subscribe
    public void onErrorEvent(ErrorEvent errorEvent) {
        // The boolean given to the view is true only when the failed request was the product info
        // request. Since equals is called on the constant, a null source counts as another request
        // and gives false.
        switch (errorEvent.tag) {
            case ErrorEvent.TAG_NETWORK_ERROR: {
                if (DetailNetApi.PRODUCT_INFO_TAG.equals(errorEvent.source)) {
                    iDetailActivity.onNetworkError(true);
                }else {
                    iDetailActivity.onNetworkError(false);
                }
                break;
            }
            case ErrorEvent.TAG_REQUEST_FAILED: {
                if (DetailNetApi.PRODUCT_INFO_TAG.equals(errorEvent.source)) {
                    iDetailActivity.onNetworkFailed(true, errorEvent.msg);
                }else {
                    iDetailActivity.onNetworkFailed(false, errorEvent.msg);
                }
                break;
            }
            // Other tags are ignored.
            default:
                break;
        }
    }

    /**
     * Needs a call when the screen is finished; until then the default bus keeps this presenter
     * and keeps delivering events to it.
     */
    public void unregister(){
        EventBus.getDefault().unregister(this);
    }
}
