/*
 * Wraps a course list. Each nested CourseItemModel holds an id, name, description, two prices,
 * feature strings and a goods entry, and the nested GoodsModel holds the pay text. Inside this
 * class the simple name GoodsModel resolves to the nested ListCourseModel.GoodsModel, not to the
 * top-level GoodsModel of the same package, because a member type shadows a same-package type. The
 * goods field and its accessors therefore use the nested one.
 */
package cn.callalin.android.mars.student.refactor.business.apply.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * The courses of a school or coach.
 */
public class ListCourseModel implements Serializable {
    private List<CourseItemModel> itemList;

    public List<CourseItemModel> getItemList() {
        return itemList;
    }

    public void setItemList(List<CourseItemModel> itemList) {
        this.itemList = itemList;
    }

    /**
     * One course.
     */
    public static class CourseItemModel implements Serializable, BaseModel {
        /**
         * Primitive id, so an unset course reads as 0.
         */
        private long jiaxiaoCourseId;
        private String name;
        private String desc;
        private int price;
        /**
         * Kept separately from price; nothing here compares the two or requires one to be higher.
         */
        private int storePrice;
        private List<String> serviceFeatures;
        /**
         * Null when no goods were set for a course, so read payInfo only after a null check.
         */
        private GoodsModel goods;

        public long getJiaxiaoCourseId() {
            return jiaxiaoCourseId;
        }

        public void setJiaxiaoCourseId(long jiaxiaoCourseId) {
            this.jiaxiaoCourseId = jiaxiaoCourseId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getStorePrice() {
            return storePrice;
        }

        public void setStorePrice(int storePrice) {
            this.storePrice = storePrice;
        }

        public List<String> getServiceFeatures() {
            return serviceFeatures;
        }

        public void setServiceFeatures(List<String> serviceFeatures) {
            this.serviceFeatures = serviceFeatures;
        }

        public GoodsModel getGoods() {
            return goods;
        }

        public void setGoods(GoodsModel goods) {
            this.goods = goods;
        }
    }

    /**
     * What can be paid online for a course; payInfo is the text its pay button shows.
     */
    public static class GoodsModel implements Serializable {
        private String payInfo;

        public String getPayInfo() {
            return payInfo;
        }

        public void setPayInfo(String payInfo) {
            this.payInfo = payInfo;
        }
    }
}
