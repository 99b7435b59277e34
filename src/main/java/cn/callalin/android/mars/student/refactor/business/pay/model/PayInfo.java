/*
 * Pairs one Order with its Goods and a tips string, each set on its own without checks, so any of
 * the three may be null; Java serialization of it succeeds only if the held Order and Goods are
 * serializable too.
 */
package cn.callalin.android.mars.student.refactor.business.pay.model;

import java.io.Serializable;

/**
 * 订单详情：the order, its goods and the server's tip for the order's state.
 */
public class PayInfo implements Serializable {
    private Order order;
    private Goods goods;
    private String tips;

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public Goods getGoods() {
        return goods;
    }

    public void setGoods(Goods goods) {
        this.goods = goods;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
