/*
 * Response whose data holds viewlist, a list of the same GoodsListBean items the home grid shows.
 */
package com.norvotia.mmm.entity;

import java.util.List;

public class ViewsBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<HomeGoodsData.GoodsListBean> viewlist;

        public List<HomeGoodsData.GoodsListBean> getViewlist() {
            return viewlist;
        }
    }
}
