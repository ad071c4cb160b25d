/*
 * Shows one product's detail page. initView reads the product id and origin tag from the Intent,
 * builds the adapters and a description WebView in code, and initData requests the detail.
 * bindGoodsDetail then spreads the returned bean over the banner, prices, colour tiles, size
 * chips, services, reviews, parameter rows, size-guide dialog and HTML description. The backing
 * lists are owned by the activity and shared with their adapters, so each is cleared and refilled
 * in place before notifyDataSetChanged. Tapping a different colour fetches that sibling product
 * and rebinds the whole page through the same method. Collect, add-to-cart and buy act on the
 * bound goods and selectedOption.
 */
package com.norvotia.mmm.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;
import com.norvotia.mmm.entity.BaseBean;
import com.norvotia.mmm.entity.CollectEvent;
import com.norvotia.mmm.entity.GoodsDetailBean;
import com.norvotia.mmm.entity.HomeGoodsData;
import com.norvotia.mmm.widget.AutoConstraintLayout;
import com.norvotia.mmm.widget.FlowLayout;
import com.norvotia.mmm.widget.GridView4ScrollView;
import com.norvotia.mmm.widget.MyWebview;
import com.norvotia.mmm.widget.Scroll4Listview;
import com.norvotia.mmm.widget.XLHRatingBar;
import com.rkwl.luxuryhub.R;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import app.api.ApiClient;
import app.common.ActivityStack;
import app.common.ApiConfig;
import app.common.AppUtils;
import app.common.ConfigHolder;
import app.common.HtmlUtils;
import app.common.ImageLoadUtils;
import app.common.ImagePreviewHelper;

import event.EventMessage;
import event.FinishEvent;
import events.SearchKeywordEvent;

import adapter.CommonAdapter;
import adapter.CommonViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import util.ViewHelper;

public class GoodsDetailActivity extends BaseActivity {
  @BindView(R.id.banner)  Banner banner;  //banner
  @BindView(R.id.img_collect)  ImageView imgCollect;  //收藏
  @BindView(R.id.tv_title)  TextView tvTitle;  //标题
  @BindView(R.id.tv_price)  TextView tvPrice;  //价格
  @BindView(R.id.tv_original_price)  TextView tvOriginalPrice;  //原价
  @BindView(R.id.tv_rate)  TextView tvRate;  //百分比
  @BindView(R.id.tv_sales_num)  TextView tvSalesNum;  //销量
  @BindView(R.id.rl_logistics)  RelativeLayout rlLogistics;
  @BindView(R.id.view_logistics)  View viewLogistics;
  @BindView(R.id.tv_logistics)  TextView tvLogistics;  //物流
  @BindView(R.id.tv_logistics_content)  TextView tvLogisticsContent;  //物流
  @BindView(R.id.img_logistics_next)  ImageView imgLogisticsNext;
  @BindView(R.id.view_service)  View viewService;
  @BindView(R.id.gv_service)  Scroll4Listview gvService;  //服务
  @BindView(R.id.img_service_next)  ImageView imgServiceNext;
  @BindView(R.id.rl_service)  RelativeLayout rlService;
  @BindView(R.id.rl_size)  RelativeLayout rlSize;
  @BindView(R.id.con_ratings)  AutoConstraintLayout conRatings;
  @BindView(R.id.tv_ratings)  TextView tvRatings;  //评论
  @BindView(R.id.ratingBar)  XLHRatingBar ratingBar;  //评分
  @BindView(R.id.img_ratings_next)  ImageView imgRatingsNext;
  @BindView(R.id.view_ratings)  View viewRatings;
  @BindView(R.id.gv_ratings)  Scroll4Listview gvRatings;  //评分回顾显示
  @BindView(R.id.rl_Color)  RelativeLayout rlColor;
  @BindView(R.id.view_color)  View viewColor;
  @BindView(R.id.gv_color)  GridView4ScrollView gvColor;  //颜色尺寸
  @BindView(R.id.tv_color)  TextView tvColor;  //颜色
  @BindView(R.id.img_color_next)  ImageView imgColorNext;
  @BindView(R.id.tv_size)  TextView tvSize;  //尺寸
  @BindView(R.id.img_size_next)  ImageView imgSizeNext;
  @BindView(R.id.gv_size)  GridView4ScrollView gvSize;
  /**
   * Parameter rows. When there is data, the first row is a bold heading and each later row shows
   * one description entry. Tapping a later row searches for its values.
   */
  @BindView(R.id.lv_detail)  Scroll4Listview lvParameter;
  @BindView(R.id.tv_brief_content)  TextView tvBriefContent;
  @BindView(R.id.img_brief_next)  ImageView imgBriefNext;
  @BindView(R.id.rl_brief)  RelativeLayout rlBrief;
  @BindView(R.id.rl_recommend)  RelativeLayout rlRecommend;
  @BindView(R.id.gv_recommend)  GridView4ScrollView gvRecommend;
  @BindView(R.id.con_banner)  AutoConstraintLayout conBanner;
  @BindView(R.id.tv_add_cart)  TextView tvAddCart;
  @BindView(R.id.tv_buy)  TextView tvBuy;
  @BindView(R.id.con_bottom)  AutoConstraintLayout conBottom;
  @BindView(R.id.view_recommend)  View viewRecommend;  //推荐商品view
  @BindView(R.id.view_size)  View viewSize;
  @BindView(R.id.ll_webview)  LinearLayout llWebview;
  @BindView(R.id.scrollView)  ScrollView scrollView;
  @BindView(R.id.tv_shipping_type)  TextView tvShippingType;
  @BindView(R.id.fl_size)  FlowLayout flSize;  //flowLayout
  @BindView(R.id.tv_guide)  TextView tvGuide;
  @BindView(R.id.tv_service)  TextView tvService;

  private CommonAdapter<GoodsDetailBean.DataBean.SameGroupBean> colorAdapter;
  private CommonAdapter<GoodsDetailBean.DataBean.LogisticsBean> serviceAdapter;
  private CommonAdapter<GoodsDetailBean.DataBean.CommentBean.ListBean> ratingsAdapter;
  private CommonAdapter<HomeGoodsData.GoodsListBean> adapter;
  private CommonAdapter<GoodsDetailBean.DataBean.DescriptionBean> parameterAdapter;  //参数属性适配器
  /**
   * Index in colorList of the sibling whose id equals the bound product's id. It stays -1 until
   * such a sibling is bound. The colour click handler compares it with the tapped position, so
   * tapping the current colour sends no request.
   */
  private int selectedColorIndex = -1;
  /**
   * Index in options of the chosen size. Every bind resets it to 0, and onSizeSelected uses it to
   * pick selectedOption.
   */
  private int selectedSizeIndex = -1;
  private List<GoodsDetailBean.DataBean.ImagesBean> images = new ArrayList<>();  //banner最顶部图片集合
  private List<GoodsDetailBean.DataBean.SameGroupBean> colorList = new ArrayList<>();  //颜色集合
  private List<GoodsDetailBean.DataBean.LogisticsBean> serviceList = new ArrayList<>();  //服务集合
  /**
   * List held by ratingsAdapter. It contains either only the first entry of ratingsList or all of
   * them, depending on isRatingsExpanded.
   */
  private List<GoodsDetailBean.DataBean.CommentBean.ListBean> ratings = new ArrayList<>();  //当前显示的评分集合
  private List<GoodsDetailBean.DataBean.CommentBean.ListBean> ratingsList = new ArrayList<>();  //全部评分集合
  /**
   * Recommended goods held by gvRecommend's adapter. It is capped at four entries, whether they
   * come from MainActivity.goodsList or from loadRecommend.
   */
  private List<HomeGoodsData.GoodsListBean> list = new ArrayList<>();  //推荐商品集合
  /**
   * Rows held by parameterAdapter. When it is non-empty, index 0 is a heading entry built from the
   * string "parameter"; the adapter draws it bold and the click listener ignores it.
   */
  private List<GoodsDetailBean.DataBean.DescriptionBean> parameterList = new ArrayList<>();
  private boolean enabledFlag = true;
  private boolean visibleFlag = true;
  /**
   * Each expanded flag records whether its section is open. The toggles in onViewClicked swap the
   * arrow and visibility first and then flip the flag, so flag and views must start in step, as
   * initView sets them.
   */
  private boolean isLogisticsExpanded = false;
  private boolean isServiceExpanded = false;
  private boolean isRatingsExpanded = false;
  private boolean isBriefExpanded = false;
  /**
   * Page counter for recommendations. It starts at 1 and goes up after each non-empty response;
   * the request itself is sent with fixed string arguments, so page only decides whether list is
   * cleared first.
   */
  private int page = 1;  //推荐商品的当前页
  /**
   * Product id sent to getGoodsDetail. It stays 0 when the Intent has no "id" extra, and it is
   * replaced by the sibling's id when another colour is tapped.
   */
  private int id = 0;  //商品id
  /**
   * Origin tag from the Intent. "current_guess" hides the recommendation section, and "home" makes
   * collect changes also post a CollectEvent that carries position.
   */
  private String fromType = "";
  /**
   * Position in the launching list. It is read only when from_type is present and is passed back
   * in the home CollectEvent.
   */
  private int position = -1;
  private List<GoodsDetailBean.DataBean.OptionsBean> options = new ArrayList<>();
  /**
   * Currently bound detail. It is null until the first successful bind, so the collect, cart and
   * buy handlers return early while it is null.
   */
  private GoodsDetailBean.DataBean goods;
  /**
   * Size sent to the cart or the order. It is set to the first option on each bind and is null
   * when the product has no options, in which case add-to-cart and buy only show an "error" toast.
   */
  private GoodsDetailBean.DataBean.OptionsBean selectedOption;
  /**
   * Description WebView created in initView with the application context and placed into
   * llWebview. onDestroy releases it through releaseWebView.
   */
  private MyWebview mbWebview;
  private WebView sizeWeb;
  /**
   * Size-guide dialog. showSizeGuide builds a new one on each bind whose product has a size
   * description; otherwise it keeps its previous value, which is null before any such bind.
   */
  private Dialog dialog;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_goods_detail;
  }

  /** 销毁WebView*/
  private void releaseWebView() {
    // Loading empty content clears the page before the WebView is emptied, its history is cleared
    // and it is destroyed. Setting the field to null makes any later call skip this block.
    if (mbWebview != null) {
      mbWebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);//加载空内容
      mbWebview.removeAllViews();
      mbWebview.clearHistory();
      mbWebview.destroy();
      mbWebview = null;
      if (llWebview != null) {
        llWebview.removeAllViews();
        llWebview = null;
      }
    }
  }

  /** 加载推荐商品数据*/
  private void loadRecommend() {
    // Requests liked goods. On an error or an empty first response the recommendation section is
    // hidden; otherwise up to four goods are appended to list.
    ApiClient.getInstance().loadLikedGoods(context, "1", "0", "0", new ApiClient.ErrorCallback<HomeGoodsData>() {

          @Override
          public void onError() {
            // Callbacks can arrive after the activity has gone, so a null context skips the view
            // update.
            if (context == null) return;
            rlRecommend.setVisibility(View.GONE);
          }

          @Override
          public void onSuccess(HomeGoodsData homeBeanX) {
            if (context == null || isFinishing()) return;
            if (homeBeanX == null) {
              rlRecommend.setVisibility(View.GONE);
              return;
            }
            if (homeBeanX.getGoods_list() == null) {
              rlRecommend.setVisibility(View.GONE);
              return;
            }
            // On page 1 the list is cleared, and the section is hidden if the response has no
            // goods.
            if (page == 1) {  //如果第一页，清空集合，
              list.clear();
              if(homeBeanX.getGoods_list().size() == 0) {
                rlRecommend.setVisibility(View.GONE);
              }
            }
            if (homeBeanX.getGoods_list().size() != 0) {
              page++;
              // Example: 10 goods on page 1 leave goods 0 to 3 in list and page at 2; a response
              // of 3 goods adds all three.
              if (homeBeanX.getGoods_list().size() > 4) {  //只显示四条商品
                list.addAll(homeBeanX.getGoods_list().subList(0, 4));  //截取前四条数据
              } else {
                list.addAll(homeBeanX.getGoods_list());
              }
            }
            adapter.notifyDataSetChanged();
          }
        });
  }

  /** 绑定商品详情*/
  private void bindGoodsDetail(GoodsDetailBean bean) {
    // 防御性检查
    if (bean == null) return;
    // A null bean or null data returns early, and so does a finishing activity, so a late response
    // leaves the page untouched.
    if (bean.getData() == null) return;
    // 使用局部变量简化空安全
    final Context ctx = this.context;
    if (ctx == null || isFinishing()) return;  //Activity已销毁

    // goods is replaced as a whole and every section below is rebound from it; this is how a
    // colour tap refreshes the entire page.
    goods = bean.getData();
    // The first option is the default size. getOptions() is dereferenced directly here and again
    // when options is refilled, so it must not be null.
    selectedOption = goods.getOptions().isEmpty() ? null : goods.getOptions().get(0);

    if (goods.getLogistics() != null) {
      tvLogistics.setText(goods.getLogistics().getTitle());  //物流标题
      // The HTML content is converted through sdkConfig.fromHtml. Whether it is visible is
      // controlled by the tv_logistics toggle, not here.
      tvLogisticsContent.setText(ConfigHolder.sdkConfig.fromHtml(goods.getLogistics().getContent()));  //详情
    }
    // 服务
    if (goods.getService() != null
            && goods.getService().size() > 0
            && goods.getService().get(0) != null) {
      // The service section is shown only when the first entry is non-null. The list is refilled
      // in place because serviceAdapter holds this same list object.
      serviceList.clear();
      serviceList.addAll(goods.getService());
      serviceAdapter.notifyDataSetChanged();
      rlService.setVisibility(View.VISIBLE);
    } else {
      rlService.setVisibility(View.GONE);
    }

    // 评分
    this.ratingsList.clear();  //清空
    // ratingsList receives every review; the part that is displayed is chosen further down.
    if (goods.getComment() != null && goods.getComment().getList() != null) {
      ratingsList.addAll(goods.getComment().getList());
    }
    // 颜色尺寸
    if (goods.getSame_group() != null) {
      for (int i = 0; i < goods.getSame_group().size(); i++) {
        // Marks the sibling whose id equals this product's id as selected and records its index,
        // and clears every other flag. After a colour switch only the new product's tile is
        // highlighted. Example: sibling ids 7, 9 and 12 with product id 9 give selectedColorIndex
        // 1.
        if (goods.getSame_group().get(i).getId().equals(goods.getId())) {  //颜色规格Id和商品id相等,颜色和尺寸
          goods.getSame_group().get(i).setSelected(true);
          selectedColorIndex = i;
        } else {
          goods.getSame_group().get(i).setSelected(false);
        }
      }
      tvColor.setText(goods.getSpecification_group_label());
      colorList.clear();  //颜色尺寸集合
      colorList.addAll(goods.getSame_group());
      colorAdapter.notifyDataSetChanged();
    } else {
      // Without sibling data the colour row and its divider are hidden.
      rlColor.setVisibility(View.GONE);
      viewColor.setVisibility(View.GONE);
    }

    // options mirrors goods.getOptions(), and selection restarts at index 0 on every bind.
    options.clear();
    options.addAll(goods.getOptions());  //尺寸集合
    selectedSizeIndex = 0;
    if (options.size() == 0) {
      rlSize.setVisibility(View.GONE);
      viewSize.setVisibility(View.GONE);
    } else {
      rlSize.setVisibility(View.VISIBLE);
      viewSize.setVisibility(View.VISIBLE);
      // Marks the first option selected so that renderSizeOptions draws it highlighted.
      options.get(0).setSelected(true);
      tvSize.setText(goods.getOption_label());
      renderSizeOptions(flSize);
    }

    if (goods.getImages() != null) {
      images.clear();  //banner图片集合
      images.addAll(goods.getImages());
      // Restarts the banner with the refilled images list.
      setupBanner();
    }
    //是否收藏
    if (goods.getIs_collection()) {
      // The icon follows the server's collection flag; the collect click handler reads the same
      // flag to choose between adding and removing.
      imgCollect.setImageResource(R.mipmap.tab_ic_collect_selected_red);
    } else {
      imgCollect.setImageResource(R.mipmap.tab_ic_collect);
    }

    tvTitle.setText(goods.getGoods_name());  //商品标题
    // Replaces the placeholders set in initData. The price objects are turned into strings and
    // passed to AppUtils.withUnit.
    tvPrice.setText(AppUtils.withUnit(goods.getSales_price().toString()));  //销售价
    tvOriginalPrice.setText(AppUtils.withUnit(goods.getOriginal_price().toString()));  //原价
    tvRate.setText(goods.getRate());  //百分比，折扣
    // Example: an order_total of 12 shows "12 orders".
    tvSalesNum.setText(goods.getOrder_total() + " orders");  //订单数量

    parameterList.clear();
    if(goods.getDescription() != null && goods.getDescription().size() > 0) {
      // The heading row is added only when at least one description entry exists, so an empty
      // description leaves no heading on its own. Example: two entries give three rows, with the
      // heading at index 0.
      parameterList.add(new GoodsDetailBean.DataBean.DescriptionBean("parameter"));  //参数
      parameterList.addAll(goods.getDescription());  //参数属性
    }
    parameterAdapter.notifyDataSetChanged();

    // No reviews hides the section. Otherwise it starts collapsed with only the first review and a
    // right arrow, which is the state the tv_ratings toggle expects when isRatingsExpanded is
    // false.
    if ( ratingsList.size() == 0) {  //不可见
      conRatings.setVisibility(View.GONE);
      viewRatings.setVisibility(View.GONE);
    } else {
      ratings.clear();
      ratings.add(ratingsList.get(0));
      conRatings.setVisibility(View.VISIBLE);
      viewRatings.setVisibility(View.VISIBLE);
      isRatingsExpanded = false;  //评过分，初始化: one review shown, collapsed
      imgRatingsNext.setImageResource(R.mipmap.right);  //默认第一条数据显示的样式
      ratingsAdapter.notifyDataSetChanged();
      // The title is the string resource followed by the total in full-width parentheses; a total
      // of 23 gives the resource text plus "（23）".
      tvRatings.setText(getString(R.string.goods_ratings_and_reviews) +
              "（" + bean.getData().getComment().getTotal() + "）");  //评论标题
      ratingBar.setRating(bean.getData().getComment().getAverage());
      ratingBar.setNumStars(5);
    }

    // 加载商品描述html
    mbWebview.loadDataWithBaseURL(
            ApiConfig.Urls.customBaseUrl,           // 基础URL
            HtmlUtils.makeImagesResponsive(goods.getGoods_desc()), // 包装后的 HTML
            "text/html",
            "utf-8",
            null); // 加载 HTML 文本，不是 URL

    // 尺码表
    if (!TextUtils.isEmpty(goods.getSize_desc())) {
      // Builds the size-guide dialog now, so it already exists when tv_guide is tapped. tvGuide is
      // made visible only inside this call.
      showSizeGuide (goods.getSize_desc());
    }
    // 简介
    if(!TextUtils.isEmpty(goods.getBrief())) {
      tvBriefContent.setText(goods.getBrief());
    } else {
      // With no brief, the brief row is hidden.
      rlBrief.setVisibility(View.GONE);  //不可见
    }

  }

  /**初始化所有静态页面，给静态页面赋值*/
  @Override
  protected void initView() {
    // Applies the initial collapsed state of the logistics, service and brief sections so that
    // arrows and visibility match the flags.
    if (!isLogisticsExpanded) {  //物流
      imgLogisticsNext.setImageResource(R.mipmap.right);
      tvLogisticsContent.setVisibility(View.GONE);
    } else {
      imgLogisticsNext.setImageResource(R.mipmap.down);
      tvLogisticsContent.setVisibility(View.VISIBLE);
    }
    if (!isServiceExpanded) {
      imgServiceNext.setImageResource(R.mipmap.right);
      gvService.setVisibility(View.GONE);
    } else {
      imgServiceNext.setImageResource(R.mipmap.down);
      gvService.setVisibility(View.VISIBLE);
    }
    if (!isBriefExpanded) {
      imgBriefNext.setImageResource(R.mipmap.right);
      tvBriefContent.setVisibility(View.GONE);
    } else {
      imgBriefNext.setImageResource(R.mipmap.down);
      tvBriefContent.setVisibility(View.VISIBLE);
    }

    // Registers this activity with the event bus for the @Subscribe method below.
    registerEventBus();

    Intent intent = getIntent();
    if (intent.hasExtra("id")) {  //判断有没有key字段
      // getIntExtra returns -1 only if the extra exists but is not an int. id is then used by the
      // detail request in initData.
      id = intent.getIntExtra("id", -1);
    }
    if (intent.hasExtra("from_type")) {
      fromType = intent.getStringExtra("from_type");
      // position is read only when from_type is present.
      position = intent.getIntExtra("position", -1);
    }

    // 原价显示删除线
    tvOriginalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

    // 动态创建 WebView
    mbWebview = new MyWebview(getApplicationContext());
    // The description WebView is created in code rather than taken from the layout, so llWebview
    // must be bound before this line.
    llWebview.addView(mbWebview);  //添加webview

    banner = findViewById(R.id.banner);

    // 初始化所有 Adapter
    setupAdapters();

    // 设置 WebView
    setupWebView();
  }

  /** 创建适配器并设置点击事件*/
  private void setupAdapters() {
    // 颜色选择适配器
    colorAdapter = new CommonAdapter<GoodsDetailBean.DataBean.SameGroupBean>(context,
            R.layout.activity_goods_detail_rv_item_color2, colorList) {  //颜色尺寸
      @Override
      protected void convert(CommonViewHolder holder, GoodsDetailBean.DataBean.SameGroupBean bean, int i) {
        ViewHelper.adapt(holder.getItemView());
        ImageLoadUtils.loadImage(context, bean.getGoods_image(),
                (ImageView) holder.getView(R.id.img_content));
        holder.setText(R.id.tv_color, bean.getAttr_name());
        // The highlight follows the isSelected flag that bindGoodsDetail sets from the sibling
        // ids.
        if (bean.isSelected()) {
          holder.setBackgroundResource(R.id.tv_color, R.drawable.rect_ffe289_left_right_bottom);
        } else {
          holder.setBackgroundResource(R.id.tv_color, R.drawable.rect_e7e7e7_left_right_bottom);
        }
      }
    };

    gvColor.setAdapter(colorAdapter);
    gvColor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override  //颜色点击事件，接口
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only a different colour sends a request. The sibling's id replaces this.id, and the
        // response rebinds the whole page through bindGoodsDetail, which also updates
        // selectedColorIndex.
        if (selectedColorIndex != position) {
          GoodsDetailActivity.this.id = colorList.get(position).getId();
          ApiClient.getInstance().getGoodsDetail(context, GoodsDetailActivity.this.id + "", new ApiClient.ResultCallback<GoodsDetailBean>() {
                @Override
                public void onSuccess(GoodsDetailBean bean) {
                  bindGoodsDetail(bean); //刷新商品详情
                }
              });
        }
      }
    });

    // 服务信息适配器
    serviceAdapter = new CommonAdapter<GoodsDetailBean.DataBean.LogisticsBean>(context,
            R.layout.activity_goods_detail_rv_item_service, serviceList) {  //服务
      @Override
      protected void convert(CommonViewHolder holder, GoodsDetailBean.DataBean.LogisticsBean bean, int i) {
        ViewHelper.adapt(holder.getItemView());
        holder.setText(R.id.tv_name, bean.getTitle());  //服务标题
        // The HTML is parsed once per bean, with newlines removed, and cached with setSpanned, so
        // redrawing a row reuses the parsed text.
        if (bean.getSpanned() == null) {
          bean.setSpanned(ConfigHolder.sdkConfig.fromHtml(bean.getContent().replaceAll("\n", "")));
        }
        ((TextView) holder.getView(R.id.tv_des)).setText(bean.getSpanned());
      }
    };
    gvService.setAdapter(serviceAdapter);  //服务

    // 评分适配器
    setupRatingsAdapter();

    // 推荐商品适配器
    adapter = new RecommendAdapter(this, context,
            R.layout.activity_goods_detail_rv_item_recommend, list);
    gvRecommend.setAdapter(adapter);

    // 商品参数适配器
    parameterAdapter = new CommonAdapter<GoodsDetailBean.DataBean.DescriptionBean>(context,
            R.layout.activity_goods_detail_lv_paratemer_item, parameterList) {
      @Override
      protected void convert(CommonViewHolder holder, GoodsDetailBean.DataBean.DescriptionBean descriptionBean, int i) {
        ViewHelper.adapt(holder.getItemView());
        TextView tvName = holder.getView(R.id.tv_name);
        // Position 0 is the heading row added in bindGoodsDetail and is drawn dark and bold with
        // no divider. Every other row is drawn grey and normal with a divider.
        if (i == 0) {  //第一行title
          tvName.setTextColor(Color.parseColor("#252525"));
          holder.setVisible(R.id.view_line, false);
          tvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
          tvName.setTextColor(Color.parseColor("#999999"));
          holder.setVisible(R.id.view_line, true);
          tvName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        // Joins all value1 entries with newlines; for example, values S, M and L show on three
        // lines.
        StringBuilder sb = new StringBuilder();
        sb.append(descriptionBean.getValue1().get(0).getValue());
        if (descriptionBean.getValue1().size() > 0) {
          for (int j = 1; j < descriptionBean.getValue1().size(); j++) {
            sb.append("\n");
            sb.append(descriptionBean.getValue1().get(j).getValue());
          }
        }
        holder.setText(R.id.tv_value, sb.toString());
        tvName.setText(descriptionBean.getKey());
      }
    };

    lvParameter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The heading row is not clickable. For other rows the values are joined with spaces into
        // a keyword; for example, values Red and Cotton give "Red Cotton".
        if (position == 0) {
          return;
        }
        List<GoodsDetailBean.DataBean.DescriptionBean.Value1Bean> value1 = parameterList.get(position).getValue1();
        StringBuilder sb = new StringBuilder(value1.get(0).getValue());
        if (value1.size() > 1) {
          for (int j = 1; j < value1.size(); j++) {
            sb.append(" ");
            sb.append(value1.get(j).getValue());
          }
        }
        String key = sb.toString();
        if (!TextUtils.isEmpty(key)) {
          // 判断当前返回堆栈中有几个搜索页面
          if (ActivityStack.countActivitiesOfClass(SearchActivity.class) >= 2) {
            EventBus.getDefault().post(new SearchKeywordEvent(key));
            finishActivity();
          } else {
            // 打开搜索页面
            SearchActivity.openWithKeyword(context, key, "parameter");
          }
        }
      }
    });

    lvParameter.setAdapter(parameterAdapter);

  }

  /** Banner图片设置*/
  private void setupBanner() {
    // 加载数据
    banner.setImages(images)
            .setImageLoader(new BannerImageLoader())  ///设置图片加载器
            .start();  //banner设置方法全部调用完毕时最后调用
    // 点击事件
    banner.setOnBannerListener(new OnBannerListener() {
      @Override
      public void OnBannerClick(int position) {
      }
    });
  }

  /**
   * The banner passes each element of images back as path, so it is cast to ImagesBean and its url
   * is loaded. adjustViewBounds lets the view follow the image's aspect ratio.
   */
  private class BannerImageLoader extends ImageLoader {
    //重写imageLoader类，并实现里面的方法
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {

      GoodsDetailBean.DataBean.ImagesBean bean = (GoodsDetailBean.DataBean.ImagesBean) path;
      imageView.setAdjustViewBounds(true);
      ImageLoadUtils.loadImage(GoodsDetailActivity.this.context, bean.getUrl(), imageView);

    }
  }


  /** 初始化尺码表弹窗*/
  @SuppressLint("ClickableViewAccessibility")
  private void showSizeGuide (String sizeDesc) {
    // Shows the guide link and builds a full-width dialog anchored to the bottom of the screen,
    // whose WebView renders the size table. The dialog is displayed only later, from tv_guide.
    tvGuide.setVisibility(View.VISIBLE);
    // Assigning UNDERLINE_TEXT_FLAG by itself replaces any paint flags the view had before.
    tvGuide.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);  //UnderLine
    dialog = new Dialog(this, R.style.CustomDialog);
    dialog.setContentView(R.layout.activity_goods_detail_size_guide_dialog);// 加载弹窗布局

    Window window = dialog.getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    window.setWindowAnimations(R.style.advertising_dialog_anim);  // 添加动画
    lp.gravity = Gravity.BOTTOM;
    // The changed width, height and gravity take effect only once they are written back with
    // setAttributes.
    window.setAttributes(lp);

    dialog.setCancelable(true);

    // The WebView comes from the dialog's layout, so it can be found only after setContentView.
    sizeWeb = dialog.findViewById(R.id.wb_guide);

    WebSettings webSettings = sizeWeb.getSettings();
    webSettings.setJavaScriptEnabled(true);  //支持JS
    webSettings.setDatabaseEnabled(false);
    webSettings.setDomStorageEnabled(true);
    webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//单列布局
    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存

    if (sizeWeb != null) {
      // The size description is loaded as HTML text with the API base URL as its base, after
      // HtmlUtils.adjustTableFontSize has rewritten it.
      sizeWeb.loadDataWithBaseURL(
              ApiConfig.Urls.customBaseUrl,           // 基础URL
              HtmlUtils.adjustTableFontSize(sizeDesc), // 包装后的 HTML
              "text/html",
              "utf-8",
              null); // 加载 HTML 文本，不是 URL
    }

  }

  /** 显示尺码弹窗*/
  private void showSizeGuideDialog() {
    // dialog is null until a product with a size description has been bound, and in that case the
    // tap is ignored.
    if (dialog != null) {
      dialog.show();
    }
  }

  /** 初始化尺寸*/
  private void renderSizeOptions(FlowLayout flSize) {
    // Rebuilds one chip per option from scratch, highlighting the selected ones. Each chip's click
    // handler captures its own index.
    if (flSize == null) return;
    flSize.removeAllViews();  //防御
    for (int i = 0; i < options.size(); i++) {
      GoodsDetailBean.DataBean.OptionsBean option = options.get(i);
      // The item is inflated against flSize without attaching it, so it gets layout params from
      // flSize and is then added explicitly below.
      View item = getLayoutInflater().inflate(R.layout.activity_goods_detail_rv_item_size,
              flSize, false);  // 使用每个item的根布局
      ViewHelper.adapt(item);

      TextView tvSize = item.findViewById(R.id.tv_size);
      setLabelText(tvSize, option.getLabel());

      if (option.isSelected()) {
        tvSize.setBackgroundResource(R.drawable.rect_ffe289_5dp);
      } else {
        tvSize.setBackgroundResource(R.drawable.rect_e7e7e7_5dp);
      }

      final int index = i;  //设置点击事件
      tvSize.setOnClickListener(v -> onSizeSelected(index, flSize, v));

      flSize.addView(item);
    }
  }

  /** 点击尺码事件*/
  private void onSizeSelected(int index, FlowLayout flSize, View v) {
    // Tapping an unselected option selects only that option and records its index; tapping the
    // selected one leaves the flags as they are. In both cases selectedOption is taken from
    // selectedSizeIndex and the chips are redrawn. Example: with S selected among S, M and L,
    // tapping L gives flags false, false, true, selectedSizeIndex 2 and selectedOption L.
    GoodsDetailBean.DataBean.OptionsBean option = options.get(index);
    if (!option.isSelected()) {
      for (int i = 0; i < options.size(); i++) {
        if (index == i) {
          options.get(i).setSelected(true);
        } else {
          options.get(i).setSelected(false);
        }
      }
      selectedSizeIndex = index;
    }
    selectedOption = options.get(selectedSizeIndex);
    flSize.removeAllViews();
    renderSizeOptions(flSize);
  }

  /** 评分*/
  private void setupRatingsAdapter() {
    // Each review row builds its own image grid adapter from that review's image urls. Tapping a
    // thumbnail opens a preview that starts at that image.
    ratingsAdapter = new CommonAdapter<GoodsDetailBean.DataBean.CommentBean.ListBean>(context, R.layout.activity_goods_detail_rv_item_ratings, ratings) {
      @Override
      protected void convert(CommonViewHolder holder, GoodsDetailBean.DataBean.CommentBean.ListBean bean, int position) {
        ViewHelper.adapt(holder.getItemView());
        ImageLoadUtils.loadImage(context, bean.getUser_avatar(), holder.getView(R.id.img_head));
        XLHRatingBar ratingBar = holder.getView(R.id.ratingBar);
        ratingBar.setNumStars(5);
        ratingBar.setEnabled(true);
        ratingBar.setRating(bean.getScore());
        holder.setText(R.id.tv_content, bean.getContent());  //评分内容
        holder.setText(R.id.tv_name, bean.getUser_name());  //评分用户
        holder.setText(R.id.tv_time, bean.getCreate_time());  //时间

        // Collects the review's image urls. An empty list hides the grid, and the rest of the
        // block runs only when there are images.
        final List<String> imageUrls = new ArrayList<>();
        for (GoodsDetailBean.DataBean.CommentBean.ListBean.ImgsBean imgsBean : bean.getImgs()) {
          imageUrls.add(imgsBean.getUrl());
        }
        GridView4ScrollView gridView = holder.getView(R.id.gv_pic);
        // A transparent selector removes the press highlight from the thumbnails.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        if (imageUrls.size() == 0) {
          gridView.setVisibility(View.GONE);
        } else {
          gridView.setVisibility(View.VISIBLE);
          CommonAdapter<String> adapter = new CommonAdapter<String>(context, R.layout.activity_score_rv_itemt_gv_item, imageUrls) {
            @Override
            protected void convert(CommonViewHolder holder, String s, int position) {
              ImageLoadUtils.loadImage(context, s, holder.getView(R.id.img_content));
            }
          };
          gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
              ImagePreviewHelper dialog = new ImagePreviewHelper(GoodsDetailActivity.this, imageUrls, position);
              dialog.show();
            }
          });
          gridView.setAdapter(adapter);
        }
      }
    };
    gvRatings.setAdapter(ratingsAdapter);
  }

  /** 设置 WebView*/
  @SuppressLint("SetJavaScriptEnabled")
  private void setupWebView() {

    WebSettings webSettings = mbWebview.getSettings();
    webSettings.setJavaScriptEnabled(true);  //支持JS
    webSettings.setDatabaseEnabled(false);
    webSettings.setDomStorageEnabled(true);
    webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//单列布局
    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存

    // onPageStarted collapses the WebView to height 0 and onPageFinished sets WRAP_CONTENT, so the
    // view is measured again for each page that loads.
    mbWebview.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageFinished(WebView view, String url) {
        ViewGroup.LayoutParams params = mbWebview.getLayoutParams();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mbWebview.setLayoutParams(params);
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // 加载开始时先把WebView的高度设为0
        ViewGroup.LayoutParams params = mbWebview.getLayoutParams();
        params.height = 0;
        mbWebview.setLayoutParams(params);
      }

      @TargetApi(Build.VERSION_CODES.M)
      @Override
      public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        // On an HTTP error only the status code is logged; nothing changes on the page.
        LogUtils.i("statusCode" + errorResponse.getStatusCode());
      }

      @Override
      public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
      }

      @Override
      public void onScaleChanged(WebView view, float oldScale, float newScale) {
        LogUtils.i("onGetWebContentHeight,oldscale" + oldScale + ":" + newScale);
        super.onScaleChanged(view, oldScale, newScale);
      }

      //给webview设置页面跳转，防止跳到外部浏览器上去
      // WebResourceRequest is added in API 21
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Links are loaded inside this same WebView, and returning true tells the system the
        // navigation has already been handled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          view.loadUrl(request.getUrl().toString());
        } else {
          view.loadUrl(request.toString());
        }
        return true;
      }

    });
  }

  @Override
  protected void initData() {
    // 显示初始空数据
    tvPrice.setText("$0,00");
    tvOriginalPrice.setText("$0,00");
    tvRate.setText("-0%");
    tvShippingType.setText("free shipping");
    tvSalesNum.setText("0 orders");

    // The detail request sends id as a string, and its result is bound through bindGoodsDetail.
    ApiClient.getInstance().getGoodsDetail(context, id + "", new ApiClient.ResultCallback<GoodsDetailBean>() {
      @Override
      public void onSuccess(GoodsDetailBean bean) {
        bindGoodsDetail(bean); //刷新商品详情
      }
    });

    // 推荐商品
    if(fromType != null && fromType.equals("current_guess")) {
      // Pages opened from a recommendation tile carry "current_guess" and do not show their own
      // recommendations.
      rlRecommend.setVisibility(View.GONE);
    } else {
      rlRecommend.setVisibility(View.VISIBLE);
      // Reuses MainActivity.goodsList when it has entries, capped at four in the same way as
      // loadRecommend; otherwise the goods are fetched.
      if(MainActivity.goodsList.size() == 0) {
        loadRecommend();
      } else {
        list.clear();
        if (MainActivity.goodsList.size() > 4) {  //只显示四条商品
          list.addAll(MainActivity.goodsList.subList(0, 4));  //截取前四条数据
        } else {
          list.addAll(MainActivity.goodsList);
        }
        adapter.notifyDataSetChanged();
      }
    }
  }

  @Override
  protected void onDestroy() {
    // 销毁 WebView
    Log.d(pageName, "onDestroy: ");
    // The WebView is released before super.onDestroy runs.
    releaseWebView();
    super.onDestroy();
  }

  /** 添加购物车结果*/
  private static void onAddCartResult(BaseBean baseBean) {
    // A null result is ignored. Otherwise the server message is shown and FinishEvent(true) is
    // posted.
    if (baseBean == null) {
      return;
    }
    ToastUtils.showShort(baseBean.getMsg());
    EventBus.getDefault().post(new FinishEvent(true));
  }

  /** 收藏*/
  private void onCollectSuccess(BaseBean baseBean) {
    // Sets the local flag and icon so that the next tap on img_collect calls removeFromFavorites,
    // and posts a general CollectEvent. When the page was opened from home, it also posts one
    // carrying position and true.
    if (context == null || isFinishing()) return;
    goods.setIs_collection(true);  //商品是已经收藏
    imgCollect.setImageResource(R.mipmap.tab_ic_collect_selected_red);
    EventBus.getDefault().post(new CollectEvent(true));
    ToastUtils.showShort(baseBean.getMsg());
    if(fromType.equals("home")) {
      EventBus.getDefault().post(new CollectEvent(true, position, true));
    }
  }

  /** 未收藏, 取消收藏*/
  private void onCancelCollectSuccess(BaseBean baseBean) {
    // The reverse of onCollectSuccess: it clears the flag and icon so the next tap collects again.
    // For home it posts a CollectEvent carrying position and false.
    if (context == null || isFinishing()) return;
    ToastUtils.showShort(baseBean.getMsg());
    goods.setIs_collection(false);  //商品未收藏
    imgCollect.setImageResource(R.mipmap.tab_ic_collect);
    EventBus.getDefault().post(new CollectEvent(true));
    ToastUtils.showShort(baseBean.getMsg());
    if(fromType.equals("home")) {
      EventBus.getDefault().post(new CollectEvent(true, position, false));
    }
  }

  /** 事件总线 - 接收消息*/
  @Subscribe(threadMode = ThreadMode.MAIN)  //默认为POSTING
  public void onEventMainThread(EventMessage event) {
    throw null;
  }

  @OnClick({R.id.img_collect, R.id.tv_logistics, R.id.tv_service, R.id.tv_ratings,
          R.id.tv_buy, R.id.tv_brief, R.id.tv_add_cart,R.id.tv_guide})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.img_collect:  //收藏
        // 登录拦截处理
        if (MainActivity.redirectIfNotLoggedIn(context)) return;
        // 当前商品未加载商品Bean，不允许操作
        if (goods == null) return;

        // The request is chosen from the current flag, and its success handler then flips the
        // flag.
        if (!goods.getIs_collection()) {  //未收藏
          ApiClient.getInstance().collectGoods(context, goods.getId() + "", bean -> onCollectSuccess(bean));
        } else {
          ApiClient.getInstance().removeFromFavorites(context, goods.getId() + "", bean -> onCancelCollectSuccess(bean));
        }
        break;
      case R.id.tv_logistics:  // 物流信息显示
        // Swaps the arrow and visibility according to the old state, then flips the flag.
        if (isLogisticsExpanded) {
          imgLogisticsNext.setImageResource(R.mipmap.right);
          tvLogisticsContent.setVisibility(View.GONE);
        } else {
          imgLogisticsNext.setImageResource(R.mipmap.down);
          tvLogisticsContent.setVisibility(View.VISIBLE);
        }
        isLogisticsExpanded = !isLogisticsExpanded;
        break;
      case R.id.tv_service:  //商品服务显示
        if (isServiceExpanded) {
          imgServiceNext.setImageResource(R.mipmap.right);
          gvService.setVisibility(View.GONE);
        } else {
          // Expanding also refreshes serviceAdapter before the list is shown.
          serviceAdapter.notifyDataSetChanged();  //刷新数据
          imgServiceNext.setImageResource(R.mipmap.down);
          gvService.setVisibility(View.VISIBLE);
        }
        isServiceExpanded = !isServiceExpanded;
        break;
      case R.id.tv_ratings:  //评分显示，显示一条和全部显示
        // With no reviews the tap is ignored, so the flag does not change.
        if (ratingsList.size() == 0) {
          return;
        }
        ratings.clear();
        // When isRatingsExpanded is true a tap collapses to the first review with a right arrow;
        // otherwise every review is shown with a down arrow.
        if (isRatingsExpanded) {
          imgRatingsNext.setImageResource(R.mipmap.right);
          ratings.add(ratingsList.get(0));
        } else {
          imgRatingsNext.setImageResource(R.mipmap.down);
          ratings.addAll(ratingsList);
        }
        ratingsAdapter.notifyDataSetChanged();
        // The flag is flipped only after the list has been rebuilt from its old value.
        isRatingsExpanded = !isRatingsExpanded;
        break;
      case R.id.tv_brief:  //简介
        if (isBriefExpanded) {
          imgBriefNext.setImageResource(R.mipmap.right);
          tvBriefContent.setVisibility(View.GONE);
        } else {
          imgBriefNext.setImageResource(R.mipmap.down);
          tvBriefContent.setVisibility(View.VISIBLE);
        }
        isBriefExpanded = !isBriefExpanded;
        break;
      case R.id.tv_add_cart:  // 添加购物车
        // 先判断要加入购物车的尺寸
        // 登录拦截处理
        if (MainActivity.redirectIfNotLoggedIn(context)) return;
        // 当前商品未加载商品Bean，不允许操作
        if (goods == null) {
          ToastUtils.showShort("error");
          return;
        }
        // A size must be chosen. The request sends the option label's name, the chosen size label
        // and a quantity of "1".
        if (selectedOption == null) {
          ToastUtils.showShort("error");
          return;
        }
        // 将商品加入购物车
        ApiClient.getInstance().addToCart(context, goods.getId() + "", goods.getOption_label(), selectedOption.getLabel(), "1",
                bean -> onAddCartResult(bean));
        break;
      case R.id.tv_buy:  //购买
        // 先判断购买的尺寸、数量
        // 登录拦截处理
        if (MainActivity.redirectIfNotLoggedIn(context)) return;
        // 当前商品未加载商品Bean，不允许操作
        if (goods == null) {
          ToastUtils.showShort("error");
          return;
        }
        if(selectedOption == null) {
          ToastUtils.showShort("error");
          return;
        }
        // 立即下单
        Intent intent = new Intent(context, ConfirmOrderActivity.class);
        // ConfirmOrderActivity receives the product id, the source "goods", the option label, the
        // chosen size and the quantity "1" as a string.
        intent.putExtra("id", goods.getId());
        intent.putExtra("from_type", "goods");
        intent.putExtra("label", goods.getOption_label());
        intent.putExtra("value", selectedOption.getLabel());
        intent.putExtra("number", "1");
        startActivity(intent);
        break;
      case R.id.tv_guide:  //显示尺码表
        showSizeGuideDialog();
        break;
    }
  }


  /** 加载时间*/
  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // Stores the current time minus the previous lastSyncTime back into lastSyncTime and logs it
    // as the load time. This runs on every focus change, whether focus is gained or lost.
    ApiConfig.AppState.lastSyncTime = System.currentTimeMillis() - ApiConfig.AppState.lastSyncTime;
    LogUtils.i("------loadTime:" + ApiConfig.AppState.lastSyncTime);
  }

  private void setLabelText(TextView textView, String label) {  //设置尺寸
    textView.setText(label);
  }

}
