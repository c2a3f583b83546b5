/*
 * Bundles the promotion, car and discovery results into one home payload. Each part is a plain
 * reference with no default, so a reader must check for null before reading a section that was
 * never set.
 */
package com.oblafen.app.entity.http;

public class HttpHomeResult {
    HttpHomePromotionResult promotionResult;
    HttpHomeCarResult carResult;
    HttpHomeDiscoveryResult discoveryResult;

    public HttpHomePromotionResult getPromotionResult() {
        return promotionResult;
    }

    public void setPromotionResult(HttpHomePromotionResult promotionResult) {
        this.promotionResult = promotionResult;
    }

    public HttpHomeCarResult getCarResult() {
        return carResult;
    }

    public void setCarResult(HttpHomeCarResult carResult) {
        this.carResult = carResult;
    }

    public HttpHomeDiscoveryResult getDiscoveryResult() {
        return discoveryResult;
    }

    public void setDiscoveryResult(HttpHomeDiscoveryResult discoveryResult) {
        this.discoveryResult = discoveryResult;
    }
}
