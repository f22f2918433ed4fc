/*
 * Wraps the ProductDetailModel from a successful getProductInfo reply with non-null data for
 * EventBus delivery. Failures of that request arrive instead as an ErrorEvent whose source is
 * PRODUCT_INFO_TAG.
 */
package io.influx.apmall.detail.events;

import io.influx.apmall.detail.model.ProductDetailModel;

public class ProductDetailEvent {
    ProductDetailModel productDetailModel;

    public ProductDetailEvent(ProductDetailModel productDetailModel) {
        this.productDetailModel = productDetailModel;
    }

    public ProductDetailModel getProductDetailModel() {
        return productDetailModel;
    }

    public void setProductDetailModel(ProductDetailModel productDetailModel) {
        this.productDetailModel = productDetailModel;
    }
}
