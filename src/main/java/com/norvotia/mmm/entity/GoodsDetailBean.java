/*
 * Holds a goods-detail response as plain fields that Gson fills by reflection. The outer bean
 * carries one DataBean. DataBean nests images, description groups, service and logistics entries,
 * same-group variants, size options, and a comment block with its replies. Most getters hand back
 * the stored value or list itself, so edits made through a returned list change the bean. Three
 * reads do extra work: the goods name passes through AppUtils.unescapeHtml, the rate gains a
 * leading minus, and a description group's value list is never returned empty.
 */
package com.norvotia.mmm.entity;

import android.text.Spanned;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import app.common.AppUtils;

/**
 * Adds a single data payload to BaseBean. Under Gson's default field naming it is read from the
 * JSON key data, and it stays null when that key is absent, so callers of getData must check for
 * null before going deeper.
 */
public class GoodsDetailBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Boxed fields such as id, the two prices and is_collection stay null when their keys are
     * missing. order_total is a primitive long and reads as 0 instead. Lists are stored exactly as
     * given, so a missing array yields null rather than an empty list.
     */
    public static class DataBean {

        private Integer id;
        private String goods_name;
        private String goods_desc;
        private List<ImagesBean> images;
        private Double original_price;
        private Double sales_price;
        private String rate;
        private String option_label;
        private String specification_group_label;
        private Boolean is_collection;
        private String size_desc;
        private String brief;
        private List<DescriptionBean> description;
        /**
         * Service entries reuse LogisticsBean, the same title, content and spanned holder that the
         * single logistics field below uses.
         */
        private List<LogisticsBean> service;
        private List<SameGroupBean> same_group;
        private List<OptionsBean> options;
        private long order_total;
        /**
         * The JSON key starts with a capital L while the field does not. Under Gson's default
         * case-sensitive naming, this annotation is what binds the two; without it, logistics
         * would stay null.
         */
        @SerializedName("Logistics")
        private LogisticsBean logistics;
        private CommentBean comment;

        public String getBrief() {
            return brief;
        }

        public CommentBean getComment() {
            return comment;
        }

        public List<DescriptionBean> getDescription() {
            return description;
        }

        public String getGoods_desc() {
            return goods_desc;
        }

        /**
         * Runs AppUtils.unescapeHtml on every read, while the field keeps the raw text stored by
         * setGoods_name. Calling setGoods_name(getGoods_name()) therefore stores an already
         * unescaped name, and it is unescaped again on the next read.
         */
        public String getGoods_name() {
            return AppUtils.unescapeHtml(goods_name);
        }

        public Integer getId() {
            return id;
        }

        public List<ImagesBean> getImages() {
            return images;
        }

        /**
         * Boxed, so it reads as null when the key is missing, and any caller that unboxes it has
         * to handle that case.
         */
        public Boolean getIs_collection() {
            return is_collection;
        }

        public LogisticsBean getLogistics() {
            return logistics;
        }

        public String getOption_label() {
            return option_label;
        }

        /**
         * The size options; empty when the goods has none. options must be set before this is
         * called.
         */
        public List<OptionsBean> getOptions() {
            return options;
        }

        public long getOrder_total() {
            return order_total;
        }

        public Double getOriginal_price() {
            return original_price;
        }

        /**
         * Builds a new string on each read and leaves the field untouched, so setRate always
         * stores the raw text. A value without a leading minus gains one: "15" reads as "-15",
         * while "-15" is returned unchanged. startsWith is called on rate directly, so rate must
         * hold a value before this is read.
         */
        public String getRate() {
            if (!rate.startsWith("-")) {
                return "-" + rate;
            }
            return rate;
        }

        public Double getSales_price() {
            return sales_price;
        }

        public List<SameGroupBean> getSame_group() {
            return same_group;
        }

        public List<LogisticsBean> getService() {
            return service;
        }

        public String getSize_desc() {
            return size_desc;
        }

        public String getSpecification_group_label() {
            return specification_group_label;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }

        public void setComment(CommentBean comment) {
            this.comment = comment;
        }

        public void setDescription(List<DescriptionBean> description) {
            this.description = description;
        }

        public void setGoods_desc(String goods_desc) {
            this.goods_desc = goods_desc;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setImages(List<ImagesBean> images) {
            this.images = images;
        }

        public void setIs_collection(Boolean is_collection) {
            this.is_collection = is_collection;
        }

        public void setLogistics(LogisticsBean logistics) {
            this.logistics = logistics;
        }

        public void setOption_label(String option_label) {
            this.option_label = option_label;
        }

        /**
         * Stores the list as given. getOptions returns this same list, so selected flags set on
         * its entries are seen by every later reader.
         */
        public void setOptions(List<OptionsBean> options) {
            this.options = options;
        }

        public void setOrder_total(long order_total) {
            this.order_total = order_total;
        }

        public void setOriginal_price(Double original_price) {
            this.original_price = original_price;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public void setSales_price(Double sales_price) {
            this.sales_price = sales_price;
        }

        public void setSame_group(List<SameGroupBean> same_group) {
            this.same_group = same_group;
        }

        public void setService(List<LogisticsBean> service) {
            this.service = service;
        }

        public void setSize_desc(String size_desc) {
            this.size_desc = size_desc;
        }

        public void setSpecification_group_label(String specification_group_label) {
            this.specification_group_label = specification_group_label;
        }

        /**
         * average and total are primitives and read as 0 when absent, while list reads as null.
         * total is stored on its own and is never derived from the size of list.
         */
        public static class CommentBean {
            private float average;
            private List<ListBean> list;
            private int total;

            public float getAverage() {
                return average;
            }

            /**
             * Returns the stored list itself, or null when the response had no comment entries.
             */
            public List<ListBean> getList() {
                return list;
            }

            public int getTotal() {
                return total;
            }

            public void setAverage(float average) {
                this.average = average;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            /**
             * One comment with its images and replies. score is a boxed Float and may be null,
             * unlike the primitive average on CommentBean.
             */
            public static class ListBean {

                private String content;
                private String create_time;
                private List<ImgsBean> imgs;
                private List<ReplyListBean> reply_list;
                private Float score;
                private String user_avatar;
                private String user_name;

                public String getContent() {
                    return content;
                }

                public String getCreate_time() {
                    return create_time;
                }

                public List<ImgsBean> getImgs() {
                    return imgs;
                }

                public List<ReplyListBean> getReply_list() {
                    return reply_list;
                }

                public Float getScore() {
                    return score;
                }

                public String getUser_avatar() {
                    return user_avatar;
                }

                public String getUser_name() {
                    return user_name;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public void setCreate_time(String create_time) {
                    this.create_time = create_time;
                }

                public void setImgs(List<ImgsBean> imgs) {
                    this.imgs = imgs;
                }

                public void setReply_list(List<ReplyListBean> reply_list) {
                    this.reply_list = reply_list;
                }

                public void setScore(Float score) {
                    this.score = score;
                }

                public void setUser_avatar(String user_avatar) {
                    this.user_avatar = user_avatar;
                }

                public void setUser_name(String user_name) {
                    this.user_name = user_name;
                }

                /**
                 * Image attached to a comment. Its id is a String, unlike the Integer ids of
                 * SameGroupBean and OptionsBean.
                 */
                public static class ImgsBean {

                    private String id;
                    private String url;

                    public String getId() {
                        return id;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }
                }

                /**
                 * Reply under a comment. content, create_time and reply_man are strings kept as
                 * received; create_time is not parsed here.
                 */
                public static class ReplyListBean {

                    private String content;
                    private String create_time;
                    private String reply_man;

                    public String getContent() {
                        return content;
                    }

                    public String getCreate_time() {
                        return create_time;
                    }

                    public String getReply_man() {
                        return reply_man;
                    }

                    public void setContent(String content) {
                        this.content = content;
                    }

                    public void setCreate_time(String create_time) {
                        this.create_time = create_time;
                    }

                    public void setReply_man(String reply_man) {
                        this.reply_man = reply_man;
                    }
                }
            }
        }

        /**
         * The only constructor takes the key, so code that builds a group by hand must name it.
         * Gson can still create instances from JSON without a no-argument constructor; in that
         * case the constructor does not run and every field comes from the JSON.
         */
        public static class DescriptionBean {

            private String key;
            private Integer sort;
            private List<Value1Bean> value1;

            public DescriptionBean(String key) {
                this.key = key;
            }

            public String getKey() {
                return key;
            }

            public Integer getSort() {
                return sort;
            }

            /**
             * When value1 holds entries, the stored list itself is returned. Otherwise each call
             * builds a new one-element list whose entry has value "" and id 0, so changes made to
             * that fallback are not kept in the bean. For example, after setValue1(new
             * ArrayList<>()), getValue1().size() is 1 and getValue1().get(0).getValue() is "".
             */
            public List<Value1Bean> getValue1() {
                // never hand out an empty list: fall back to a single blank entry
                if (value1 == null || value1.size() == 0) {
                    List<Value1Bean> list = new ArrayList<>();
                    list.add(new Value1Bean("", 0));
                    return list;
                }
                return value1;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public void setSort(Integer sort) {
                this.sort = sort;
            }

            public void setValue1(List<Value1Bean> value1) {
                this.value1 = value1;
            }

            /**
             * Both fields are set through the constructor, as getValue1 does when it builds its
             * placeholder with "" and 0.
             */
            public static class Value1Bean {

                private String value;
                private Integer id;

                public Value1Bean(String value, Integer id) {
                    this.value = value;
                    this.id = id;
                }

                public Integer getId() {
                    return id;
                }

                public String getValue() {
                    return value;
                }

                public void setId(Integer id) {
                    this.id = id;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }
        }

        /**
         * Pairs plain title and content strings with an Android Spanned. The Spanned is stored
         * apart from content, so setting one never updates the other and the two can disagree.
         */
        public static class LogisticsBean {
            private String content;

            public String getContent() {
                return content;
            }

            /**
             * Returns whatever setSpanned last stored, or null if it was never set.
             */
            public Spanned getSpanned() {
                return spanned;
            }

            public String getTitle() {
                return title;
            }

            private String title;
            private Spanned spanned;

            public void setContent(String content) {
                this.content = content;
            }

            public void setSpanned(Spanned spanned) {
                this.spanned = spanned;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * Image of the goods, holding key and url. This is a separate type from
         * HomeData.ImagesBean, which holds name and url.
         */
        public static class ImagesBean {

            private String key;
            private String url;

            public String getKey() {
                return key;
            }

            public String getUrl() {
                return url;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * A variant entry with id, attribute name, image and a selected flag. selected is a
         * primitive, so entries read from JSON without that key start unselected.
         */
        public static class SameGroupBean {

            private Integer id;
            private String attr_name;
            private String goods_image;
            private boolean selected;

            /**
             * Lets code build a variant entry directly with its selected state, without going
             * through JSON.
             */
            public SameGroupBean(Integer id, String attr_name, String goods_image, boolean selected) {
                this.id = id;
                this.attr_name = attr_name;
                this.goods_image = goods_image;
                this.selected = selected;
            }

            public String getAttr_name() {
                return attr_name;
            }

            public String getGoods_image() {
                return goods_image;
            }

            public Integer getId() {
                return id;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setAttr_name(String attr_name) {
                this.attr_name = attr_name;
            }

            public void setGoods_image(String goods_image) {
                this.goods_image = goods_image;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }

        /**
         * selected starts false through its initializer and changes only through setSelected or a
         * matching JSON key. Nothing here limits selection to one entry, so a caller that marks
         * one option has to clear the others itself.
         */
        public static class OptionsBean {

            private Integer id;
            private String label;

            public Integer getId() {
                return id;
            }

            public String getLabel() {
                return label;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            private boolean selected = false;
        }
    }
}
