/*
 * Carries a yes/no answer together with both a Goods and an Order; shouldCreate is false until
 * set, and nothing here ties which of goods or order is filled to that flag, so callers must check
 * each for null.
 */
package cn.callalin.android.mars.student.refactor.business.pay.model;

import java.io.Serializable;

/**
 * 能否下单：whether the user may order the goods, or else the order already made for them.
 */
public class ShouldCreateInfo implements Serializable {
    private boolean shouldCreate;
    private Goods goods;
    private Order order;

    public boolean isShouldCreate() {
        return shouldCreate;
    }

    public void setShouldCreate(boolean shouldCreate) {
        this.shouldCreate = shouldCreate;
    }

    public Goods getGoods() {
        return goods;
    }

    public void setGoods(Goods goods) {
        this.goods = goods;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }
}
