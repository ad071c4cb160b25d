/*
 * Models a reply of labelled groups, each holding a list of HomeGoodsData.GoodsListBean rows. A
 * GroupListBean can also be built by hand with just a label and then filled through setGoods_list.
 */
package com.norvotia.mmm.entity;

import java.util.List;

public class GropBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<GroupListBean> group_list;

        public List<GroupListBean> getGroup_list() {
            return group_list;
        }

        public static class GroupListBean {
            private String label;
            private List<HomeGoodsData.GoodsListBean> goods_list;

            /**
             * The empty constructor keeps a no-argument way to create the class beside the label
             * constructor.
             */
            public GroupListBean() {
            }

            public GroupListBean(String label) {
                this.label = label;
            }

            public String getLabel() {
                return label;
            }

            public List<HomeGoodsData.GoodsListBean> getGoods_list() {
                return goods_list;
            }

            public void setGoods_list(List<HomeGoodsData.GoodsListBean> goods_list) {
                this.goods_list = goods_list;
            }
        }
    }
}
