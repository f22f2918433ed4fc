/*
 * Lists what a product detail screen must offer: feedback for toasts and network problems, a load
 * method that renders each fetched model, and actionBuy to start a purchase.
 */
package io.influx.apmall.detail.interfaces;

import io.influx.apmall.detail.model.CommentsModel;
import io.influx.apmall.detail.model.LikesModel;
import io.influx.apmall.detail.model.ProductDetailModel;
import io.influx.apmall.home.bean.HomeFooter;

import java.util.List;

public interface IDetailActivity {

    void showToast(String msg, int duration);
    /**
     * needTryAgain tells the screen whether to offer a retry; onNetworkFailed also passes a
     * message to show.
     */
    void onNetworkError(boolean needTryAgain);
    void onNetworkFailed(boolean needTryAgain, String msg);
    void loadProductInfo(ProductDetailModel productDetailModel);
    void loadComments(CommentsModel commentsModel);
    void loadLikes(LikesModel likesModel);
    void loadFooterInfo(List<HomeFooter> footerList);
    /**
     * Needs the product id, the order token and the order check.
     */
    void actionBuy(String productId, String orderToken, String orderCheck);
}
