/*
 * Screen for posting a review of one goods item, with a rating, text and up to five photos. The
 * goods image comes from the intent extra, and the name comes from a goods-detail request that
 * also supplies an image when the extra is empty. A photo picked through ImageSelector (request
 * 99) is decoded within 400x400, saved to a file and uploaded. When an upload returns ids, they
 * are appended to pictureIds and the local path is appended to picturePaths, which the grid shows.
 * Submitting needs at least one uploaded photo, a nonzero score and non-empty text, then posts
 * everything with the auth token and closes on success.
 */
package com.norvotia.mmm.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.ApiClient;
import app.common.ApiConfig;
import app.common.ImageLoadUtils;
import app.common.PhotoHelper;
import app.ui.ImageGridAdapter;
import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.norvotia.mmm.entity.BaseBean;
import com.norvotia.mmm.entity.GoodsDetailBean;
import com.norvotia.mmm.entity.UploadBean;
import com.norvotia.mmm.widget.GridView4ScrollView;
import com.norvotia.mmm.widget.ShapeImageView;
import com.norvotia.mmm.widget.XLHRatingBar;
import com.rkwl.luxuryhub.R;

import selector.ImageSelector;
import image.picker.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class AddCommentActivity extends BaseActivity {

    @BindView(R.id.img_goods)
    ShapeImageView imgGoods;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ratingBar)
    XLHRatingBar ratingBar;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.gv_pic)
    GridView4ScrollView gvPic;

    /**
     * Taken from an int extra and turned into a string, so a missing extra becomes "0".
     */
    private String goodsId;
    /**
     * Starts at 5 and changes only through the rating listener.
     */
    private int score = 5;      // 分数
    private String content;     // 评论内容
    /**
     * Paths of uploaded photos, appended in the same step as pictureIds, so an index in each list
     * refers to the same photo.
     */
    private List<String> picturePaths = new ArrayList<>();   // 图片地址
    private String goodsImage;
    /**
     * Each entry is one upload's ids, comma-joined; onDelete removes entries by grid position.
     */
    private List<String> pictureIds = new ArrayList<>();     // 图片 ID
    private ImageGridAdapter imageAdapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_comment;
    }

    @Override
    protected void initData() {
        requestGoodsDetail();
    }

    @Override
    protected void initView() {
        goodsId = getIntent().getIntExtra("goods_id", 0) + "";
        goodsImage = getIntent().getStringExtra("goods_img");

        // goodsImage may be empty here, in which case onGoodsLoaded loads the first goods image
        // instead.
        ImageLoadUtils.loadImage(context, goodsImage, imgGoods);

        ratingBar.setOnRatingChangeListener(new XLHRatingBar.OnRatingChangeListener() {
            @Override
            public void onChangeRating(float ratingCount, int position) {
                // Rounds half up before truncating, so 3.5 becomes 4 and 3.4 becomes 3.
                score = (int) (ratingCount + 0.5);
                Log.d(pageName, "onChangeRating: " + score);
            }
        });

        // Registers the Glide-based loader the selector uses to draw thumbnails before any
        // selector list is opened.
        ImageSelector.getInstance().init(new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                com.bumptech.glide.Glide.with(context)
                        .load(path)
                        .into(imageView);
            }
        });

        imageAdapter = new ImageGridAdapter(picturePaths, context, new ImageGridAdapter.OnImageActionListener() {
            @Override
            public void onDelete(int position) {
                // 删除相对应图片 ID
                pictureIds.remove(position);
            }

            @Override
            public void onAdd() {
                // Caps the review at five photos; maxNum below asks only for what is left, so with
                // 3 already added the selector allows 2.
                if (picturePaths.size() >= 5) {
                    return;
                }

                com.yuyh.library.imgsel.config.ISListConfig config = new com.yuyh.library.imgsel.config.ISListConfig.Builder()
                        .multiSelect(false)
                        .rememberSelected(false)
                        .btnBgColor(getResources().getColor(R.color.color_title_bg))
                        .btnTextColor(getResources().getColor(R.color.color_title_text))
                        .btnText("confirm")
                        .backResId(R.mipmap.back)
                        .title("Add photos")
                        .titleColor(getResources().getColor(R.color.color_title_text))
                        .titleBgColor(getResources().getColor(R.color.color_title_bg))
                        .cropSize(1, 1, 400, 400)
                        .needCrop(false)
                        .needCamera(true)
                        .maxNum(5 - picturePaths.size())
                        .build();

                // Request code 99 is the only one onActivityResult handles.
                ImageSelector.getInstance().openImageList(AddCommentActivity.this, config, 99);
            }
        });

        gvPic.setAdapter(imageAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 99) return;

        if (resultCode == RESULT_OK && data != null) {
            List<String> pathList = data.getStringArrayListExtra("result");
            if (pathList == null) return;
            for (String path : pathList) {
                // Paths that fail to decode are skipped; each decoded photo is uploaded on its
                // own.
                Bitmap bitmap = PhotoHelper.decodeSampledBitmap(path, 400, 400);
                if (bitmap != null) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 70, out);
                    uploadPicture(path, this, bitmap);
                }
            }
        }
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked() {

        content = etContent.getText().toString();

        // Checks run in order: photos, then score, then text; the first failure shows a toast and
        // stops the submit.
        if (pictureIds.size() == 0) {
            ToastUtils.showShort("Please select picture");
            return;
        } else if (score == 0) {
            ToastUtils.showShort("Please indicate");
            return;
        } else if (TextUtils.isEmpty(etContent.getText())) {
            ToastUtils.showShort("Comments cannot be blank");
            return;
        }

        submitEvaluate();
    }

//    region 网络请求

    /**
     * 获取商品详情
     */
    private void requestGoodsDetail() {
        ApiClient.getInstance().getGoodsDetail(context, goodsId, data -> onGoodsLoaded(data));
    }

    private void onGoodsLoaded(GoodsDetailBean data) {
        if (data == null) return;

        if (TextUtils.isEmpty(goodsImage)) {
            if (data.getData().getImages().size() > 0)
                ImageLoadUtils.loadImage(context, data.getData().getImages().get(0).getUrl(), imgGoods);
        }

        tvName.setText(data.getData().getGoods_name());
    }

    /**
     * 提交商品评价
     */
    private void submitEvaluate() {
        // IdentityHashMap compares keys by reference, so each "images[]" key built with new String
        // below stays a separate entry; an equals-based map would keep only the last image id.
        Map<String, String> params = new IdentityHashMap<>();
        params.put("id", goodsId);
        params.put("content", content);
        params.put("score", "" + score);
        // The auth token is sent under the "systeminfo" key.
        params.put("systeminfo", ApiConfig.AppState.authToken);

        for (String id : pictureIds) {
            params.put(new String("images[]"), id);
        }

        Log.d(pageName, "submitEvaluate: " + params.toString());
        ApiClient.getInstance().submitComment(context, params, new ApiClient.ResultCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                // A null response leaves the screen open with nothing shown.
                if (response == null) return;
                ToastUtils.showShort(response.getMsg());

                finishActivity();
            }
        });
    }

    /**
     * 上传图片
     *
     * @param context Context
     * @param bitmap  Bitmap
     */
    private void uploadPicture(final String iconPath, final Context context, final Bitmap bitmap) {
        ToastUtils.showShort("uploading...");
        try {
            // Each upload writes to the same file, head.jpg under the external cache's img folder,
            // replacing the previous one.
            File file = PhotoHelper.saveBitmapToFile(bitmap, context.getExternalCacheDir() + "/img", "head.jpg");
            ApiClient.getInstance().uploadImage(context, file, "comment", new ApiClient.ResultCallback<UploadBean>() {
                @Override
                public void onSuccess(UploadBean response) {
                    // Drops the result when the activity's context has been cleared.
                    if (AddCommentActivity.this.context == null) return;

                    // Joins the returned ids with commas, skipping null ids; ids 12 and 13 build
                    // "12,13," and the trailing comma is removed below.
                    StringBuilder idBuilder = new StringBuilder();
                    for (UploadBean.DataBean item : response.getData()) {
                        if (item.getId() == null) continue;

                        idBuilder.append(item.getId());
                        idBuilder.append(",");
                    }
                    // An upload that returned no id adds no picture.
                    if (idBuilder.length() == 0) return;
                    // One upload adds one entry to each list, however many ids it returned.
                    pictureIds.add(idBuilder.deleteCharAt(idBuilder.length() - 1).toString());
                    picturePaths.add(iconPath);
                    imageAdapter.updatePaths(picturePaths);
                }
            });
        } catch (Exception e) {
            // A failure to save or upload is only printed, and no photo is added.
            e.printStackTrace();
        }
    }

//    endregion

}
