/*
 * Shows one course package: it loads the package details for the "sid" extra, fills in the text,
 * prices and course grid, and offers buy, add-to-cart and share actions. initListeners creates the
 * adapters over the courses and slices lists, then starts the detail request. The request's
 * callback fills those lists and sets inCart; when the description image URL looks like a PNG or
 * JPEG, it also starts loadPreviewImage. That loader cuts a tall bitmap into ImageSlice pieces
 * sized from the device's maximum texture size and hands them to the list adapter. The loading
 * dialog is cleared when a response arrives, when any Boolean bus event arrives, or on pause.
 */
package com.valrira.mplearn.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.mplearn.R;
import com.valrira.mplearn.adapter.CourseGridviewAdapter;
import com.valrira.mplearn.adapter.PackageImgListAdapter;
import com.valrira.mplearn.baseclass.BaseActivity;
import com.valrira.mplearn.baseclass.BaseResponse;
import com.valrira.mplearn.bean.PackageDetailBean;
import com.valrira.mplearn.bean.ShopCarAddData;
import com.valrira.mplearn.bean.SubmitOrderBean;
import com.valrira.mplearn.callback.HttpCallback;
import com.valrira.mplearn.view.IconTextView;
import com.valrira.mplearn.view.MyGridView;
import com.valrira.mplearn.view.MyListView;
import com.valrira.mplearn.view.TopBar;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import com.squareup.picasso.Target;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import app.image.DensityUtil;
import app.image.ImageLoader;
import app.image.ScreenUtil;
import app.image.ShareUtils;
import app.image.SharedPrefs;
import app.image.ViewUtil;

import y4.Event;
import y4.EventBus;
import y4.EventListener;

public class PackageDetailActivity extends BaseActivity implements EventListener<Boolean> {
    /**
     * Share links are this prefix with packageId appended.
     */
    public static final String SHARE_URL_PREFIX = "http://mobile.edu-portal.example/#package-detail?id=";
    /**
     * The same list object is handed to imgAdapter in initListeners, and loadPreviewImage appends
     * slices to it.
     */
    private List<ImageSlice> slices;
    /**
     * Read from the "sid" extra. The buy, cart and share handlers send this id.
     */
    private String packageId;
    /**
     * Set from the detail response and passed to every share call as the thumbnail image.
     */
    private String imageUrl;
    @BindView(R.id.btn_buy)
    public Button btnBuy;
    @BindView(R.id.btn_addcart)
    public Button btnAddcart;
    @BindView(R.id.mlv_img_list)
    public MyListView mlvImgList;
    @BindView(R.id.scrollView)
    public ScrollView scrollView;
    @BindView(R.id.topbar)
    public TopBar topbar;
    @BindView(R.id.gv_courses)
    public MyGridView gvCourses;
    @BindView(R.id.tv_course)
    public TextView tvCourse;
    @BindView(R.id.tv_course_count)
    public TextView tvCourseCount;
    @BindView(R.id.tv_video)
    public TextView tvVideo;
    @BindView(R.id.tv_exercise)
    public TextView tvExercise;
    @BindView(R.id.tv_desc)
    public TextView tvDesc;
    @BindView(R.id.tv_now_price)
    public TextView tvNowPrice;
    @BindView(R.id.tv_old_price)
    public TextView tvOldPrice;
    @BindView(R.id.tv_old_price_line)
    public TextView tvOldPriceLine;
    @BindView(R.id.ll_yprice_container)
    public LinearLayout llYpriceContainer;
    @BindView(R.id.tv_course_num)
    public TextView tvCourseNum;
    @BindView(R.id.ll_price_container)
    public LinearLayout llPriceContainer;
    @BindView(R.id.iv_pre_view)
    public ImageView ivPreView;
    @BindView(R.id.layout_btn)
    public RelativeLayout layoutBtn;
    @BindView(R.id.icon_course)
    public IconTextView iconCourse;
    @BindView(R.id.icon_video)
    public IconTextView iconVideo;
    @BindView(R.id.icon_exercise)
    public IconTextView iconExercise;
    /**
     * Body text sent with every share, next to pageTitle and the package link.
     */
    private String shareText = "我正在#初中物理学习#学习 ，所谓才华撑不起梦想，不过是坚持的时间太短。我们和梦想之间，所缺的只是时间和套餐。";
    /**
     * Backing list for courseAdapter; grid clicks index into it by position.
     */
    private List<PackageDetailBean.CoursesBean> courses;
    private CourseGridviewAdapter courseAdapter;
    private String previewUrl;
    private AlertDialog shareDialog;
    /**
     * Filled from the detail response; used both as the top bar title and as the share title.
     */
    private String pageTitle;
    private PackageImgListAdapter imgAdapter;
    /**
     * True once the server reports the package in the cart, or after a successful add. It decides
     * whether the cart button adds the package or opens the cart.
     */
    private boolean inCart;
    /**
     * Picasso holds targets only weakly, so each anonymous Target is kept here until it reports
     * success or failure; otherwise it could be collected before the bitmap arrives.
     */
    private final List<Target> targets = new ArrayList<>();

    /**
     * One displayed piece of the preview image: bitmap holds the source pixels, while width and
     * height are the on-screen size in pixels. unsplit is true only when the texture size query
     * returned 0 and the whole bitmap is kept.
     */
    public class ImageSlice {
        private Bitmap bitmap;
        private int width;
        private int height;
        private boolean unsplit;

        public Bitmap getBitmap() {
            return bitmap;
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }

        public boolean isUnsplit() {
            return unsplit;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public void setUnsplit(boolean unsplit) {
            this.unsplit = unsplit;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_packagedetail;
    }

    @Override
    public void setListeners() {
        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postSubmitOrder(packageId);
            }
        });
        btnAddcart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postAddToCart(packageId);
            }
        });
        topbar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });
        gvCourses.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the clicked course, passing its id under "cid".
                Intent intent = new Intent(PackageDetailActivity.this, VideoDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("cid", courses.get(position).getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        btnAddcart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label and flag change together in both the detail callback and
                // postAddToCart, so "前往购物车" always means this branch.
                if (inCart) {
                    Intent intent = new Intent(context, ShoppingCartActivity.class);
                    startActivity(intent);
                } else {
                    postAddToCart(packageId);
                }
            }
        });
    }

    @Override
    public void initListeners() {
        // The adapters are bound to empty lists first, so the later network callbacks only append
        // and notify.
        slices = new ArrayList<>();
        imgAdapter = new PackageImgListAdapter(context, slices);
        mlvImgList.setAdapter(imgAdapter);
        courses = new ArrayList<>();
        courseAdapter = new CourseGridviewAdapter(this, courses);
        gvCourses.setAdapter(courseAdapter);
        // The launching intent must carry an extras bundle with "sid"; getString is called on it
        // without a null check.
        Bundle bundle = getIntent().getExtras();
        packageId = bundle.getString("sid");
        loadPackageDetail(packageId);
    }

    @Override
    public void initViews() {
        // Registers for Boolean events; onEvent uses them only to close the loading dialog.
        EventBus.getDefault().register(this, Boolean.class);
    }

    //回调分享返回结果
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the image adapter recycle its slices. Unregistering follows so the bus stops
        // delivering to this finished activity.
        imgAdapter.recycle();
        EventBus.getDefault().unregister(this);
        SharedPrefs.remove(this, "APP_SHARE_KEY");
    }

    @Override
    public void onPause() {
        dismissLoading();
        MobclickAgent.onPageEnd("套餐详情页面");
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("套餐详情页面");
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onEvent(Event<Boolean> event) {
        // The event's value is ignored; any Boolean event closes the dialog the share buttons
        // opened.
        dismissLoading();
    }

    private void postAddToCart(String packageId) {
        // Sends the package id with the constant 1. On success, the flag and label flip so the
        // next tap opens the cart.
        apiService.postAddShopCar(packageId, 1).enqueue(new HttpCallback<BaseResponse<ShopCarAddData>>() {
            @Override
            public void onSuccess(Call<BaseResponse<ShopCarAddData>> call, BaseResponse<ShopCarAddData> response) {
                Toast.makeText(PackageDetailActivity.this, "套餐已成功加入购物车", Toast.LENGTH_SHORT).show();
                inCart = true;
                btnAddcart.setText("前往购物车");
            }

            @Override
            public void onError(int code, String msg) {
                Toast.makeText(PackageDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void postSubmitOrder(String packageId) {
        // Only the package id is filled; the other two arguments are empty strings.
        apiService.postSubmitOrder("", packageId, "").enqueue(new HttpCallback<BaseResponse<SubmitOrderBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<SubmitOrderBean>> call, BaseResponse<SubmitOrderBean> response) {
                // The created order's id is converted to a string and passed as "id" to the
                // confirmation screen.
                String orderId = String.valueOf(response.getData().getId());
                Intent intent = new Intent(PackageDetailActivity.this, ConfirmOrderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", orderId);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onError(int code, String msg) {
                Toast.makeText(PackageDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void loadPackageDetail(String sid) {
        showDialog("正在加载中...");
        apiService.getPackageDetailInfo(sid).enqueue(new HttpCallback<BaseResponse<PackageDetailBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<PackageDetailBean>> call, BaseResponse<PackageDetailBean> response) {
                final PackageDetailBean packageDetailBean = response.getData();
                List<PackageDetailBean.CoursesBean> beans = packageDetailBean.getCourses();
                //推荐视频GridView
                if (beans != null && beans.size() != 0) {
                    courses.addAll(beans);
                    courseAdapter.notifyDataSetChanged();
                }
                //topbar
                pageTitle = packageDetailBean.getTitle();
                topbar.setTitle(pageTitle);
                //套餐说明
                tvCourse.setText("课程 : " + packageDetailBean.getCourse_num() + "个");
                tvCourseNum.setText(packageDetailBean.getCourse_num() + "个");
                tvVideo.setText("视频 : " + packageDetailBean.getVideo_num() + "集");
                tvExercise.setText("习题 : " + packageDetailBean.getQuestion_num() + "题");
                tvDesc.setText(packageDetailBean.getDesc() + "");
                imageUrl = packageDetailBean.getImg() + "";
                previewUrl = packageDetailBean.getDesc_img();
                // The URL must be non-empty, match Patterns.WEB_URL, and contain ".png", ".jpg" or
                // ".jpeg" anywhere. Because this is a substring test, "a.jpg?x=1" passes, while a
                // ".gif" URL is skipped and both image views keep their layout visibility.
                if (!TextUtils.isEmpty(previewUrl) && Patterns.WEB_URL.matcher(previewUrl).matches() && (previewUrl.contains(".png") || previewUrl.contains(".jpg") || previewUrl.contains(".jpeg"))) {
                    ivPreView.setVisibility(View.VISIBLE);
                    mlvImgList.setVisibility(View.VISIBLE);
                    // Target width is the screen width minus 24 dp of margin. If that comes to
                    // 1000 px, the placeholder's height field is set to 750.
                    int targetW = ScreenUtil.getScreenWidth(PackageDetailActivity.this) - DensityUtil.dp2px(PackageDetailActivity.this, 24.0F);
                    ViewGroup.LayoutParams lp = ivPreView.getLayoutParams();
                    lp.height = (int) (targetW * 0.75); //强制宽高比为4:3
                    loadPreviewImage(previewUrl, targetW);
                }
                //价格
                if (packageDetailBean.getIn_cart() == 1) {
                    inCart = true;
                    btnAddcart.setText("前往购物车");
                } else {
                    inCart = false;
                }
                // A bought package hides the whole button bar, and the price views are left unset.
                if (packageDetailBean.getIs_buy() == 1) {//已购买
                    layoutBtn.setVisibility(View.GONE);
                } else {
                    tvNowPrice.setText(packageDetailBean.getPrice());
                    tvOldPrice.setText(packageDetailBean.getYprice());
                    // Sizes the strike-through line to the width ViewUtil reports for the
                    // old-price container, plus 2 px.
                    tvOldPriceLine.setWidth(ViewUtil.getViewWidth(llYpriceContainer) + 2);
                }
                dismissLoading();
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showShareDialog() {
        // A new dialog is built on every tap of the top bar's right button.
        shareDialog = new AlertDialog.Builder(this, R.style.dialog_common).create();
        final Window window = shareDialog.getWindow();
        // The layout is set after show() because AlertDialog installs its own content when first
        // shown and would replace a layout set earlier.
        shareDialog.show();
        window.setContentView(R.layout.alertdialog_share);

        //宽度全屏
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Stretches the dialog to the full display width; gravity then pins it to the bottom.
        layoutParams.width = display.getWidth();
        window.setAttributes(layoutParams);

        //设置显示位置
        window.setGravity(Gravity.BOTTOM);
        //初始化布局控件
        LinearLayout layoutWechat = (LinearLayout) window.findViewById(R.id.layout_wechat);
        LinearLayout layoutMoment = (LinearLayout) window.findViewById(R.id.layout_moment);
        LinearLayout layoutQQ = (LinearLayout) window.findViewById(R.id.layout_qq);
        LinearLayout layoutQonze = (LinearLayout) window.findViewById(R.id.layout_qonze);
        LinearLayout layoutWeibo = (LinearLayout) window.findViewById(R.id.layout_weibo);

        layoutWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog("正在加载...");
                // The WeChat and Moments entries call the same method and differ only in the flag
                // passed here (1 versus 0 below).
                ShareUtils.shareWebWeixin(PackageDetailActivity.this,
                        pageTitle,
                        shareText,
                        SHARE_URL_PREFIX + packageId,
                        imageUrl,
                        1,
                        5);
                shareDialog.dismiss();
            }
        });
        layoutMoment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog("正在加载...");
                ShareUtils.shareWebWeixin(PackageDetailActivity.this,
                        pageTitle,
                        shareText,
                        SHARE_URL_PREFIX + packageId,
                        imageUrl,
                        0,
                        5);
                shareDialog.dismiss();
            }
        });
        layoutQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog("正在加载...");
                // QQ and Qzone likewise share shareWebQQ and differ only in the 1 or 0 flag.
                ShareUtils.shareWebQQ(PackageDetailActivity.this,
                        pageTitle,
                        shareText,
                        SHARE_URL_PREFIX + packageId,
                        imageUrl,
                        1,
                        5);
                shareDialog.dismiss();
            }
        });
        layoutQonze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog("正在加载...");
                ShareUtils.shareWebQQ(PackageDetailActivity.this,
                        pageTitle,
                        shareText,
                        SHARE_URL_PREFIX + packageId,
                        imageUrl,
                        0,
                        5);
                shareDialog.dismiss();
            }
        });
        layoutWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog("正在加载...");
                // Weibo takes one argument fewer, with no 1 or 0 flag.
                ShareUtils.shareWebWeibo(PackageDetailActivity.this,
                        pageTitle,
                        shareText,
                        SHARE_URL_PREFIX + packageId,
                        imageUrl,
                        5);
                shareDialog.dismiss();
            }
        });
    }

    public void loadPreviewImage(String previewUrl, final int targetWidth) {
        // The callbacks run on the main thread, so slices and the adapter are changed there. The
        // target removes itself from targets once it is done.
        Target target = new Target() {
            @Override
            public void onPrepareLoad(Drawable placeholder) {
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                // On failure no slice is added, and the error placeholder stays in ivPreView.
                targets.remove(this);
            }

            @Override
            public void onBitmapLoaded(Bitmap resource, Picasso.LoadedFrom loadedFrom) {
                int w = resource.getWidth();
                int h = resource.getHeight();
                // Scales the height to the target width while keeping the aspect ratio. For
                // example, a 1000×3000 bitmap shown 1032 px wide gives targetH = 3096.
                int targetH = (int) (h * ((float) targetWidth / (float) w));

                int maxSize = 0;
                // Picks one of two texture size queries by API level, 21 and up versus below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    //Android 5.0以上使用eglMaxSize
                    maxSize = ImageLoader.getInstance().queryEglMaxTextureSize();
                } else {
                    //Android 5.0以下使用GLMaxSize
                    maxSize = ImageLoader.getInstance().queryMaxTextureSize();
                }
                if (maxSize != 0) {
                    // Half the texture limit is the display-height threshold. With maxSize 4096,
                    // any targetH above 2048 is sliced.
                    int spliceHeight = maxSize / 2;
                    if (targetH > spliceHeight) {//需要拼接
                        // Past the threshold, 400 is subtracted to get the source rows per slice.
                        // In the 1000×3000 case this is 1648 rows, shown int(1648 × 1.032) = 1700
                        // px tall, and 3000 / 1648 = 1 full slice.
                        spliceHeight = spliceHeight - 400;
                        int spliceHeightTarget = (int) (spliceHeight * ((float) targetWidth / (float) w));
                        int spliceSize = h / spliceHeight;
                        for (int i = 0; i < spliceSize; i++) {
                            ImageSlice slice = new ImageSlice();
                            slice.setUnsplit(false);
                            // Each full slice copies rows [i·spliceHeight, (i+1)·spliceHeight) at
                            // the full source width.
                            slice.setBitmap(Bitmap.createBitmap(resource, 0, spliceHeight * i, w, spliceHeight));
                            slice.setWidth(targetWidth);
                            slice.setHeight(spliceHeightTarget);
                            slices.add(slice);
                        }
                        // This is the leftover piece. For example, 5000 - 4944 = 56 source rows,
                        // shown 7040 - 3 * 2320 = 80 px tall.
                        if (h % spliceHeight != 0) {
                            ImageSlice slice = new ImageSlice();
                            slice.setUnsplit(false);
                            slice.setBitmap(Bitmap.createBitmap(resource, 0, spliceHeight * spliceSize, w, h - spliceHeight * spliceSize));
                            slice.setWidth(targetWidth);
                            // In the 1000×3000 case, 3000 % 1648 = 1352 rows remain, shown 3096 −
                            // 1700 = 1396 px tall. Subtracting from targetH lets the slices add up
                            // to the full scaled height despite the rounding in each piece.
                            slice.setHeight(targetH - spliceHeightTarget * spliceSize);
                            slices.add(slice);
                        }
                    } else { //不拼接
                        // Short enough for one texture, so the original bitmap is reused without
                        // copying, still marked as not unsplit.
                        ImageSlice slice = new ImageSlice();
                        slice.setUnsplit(false);
                        slice.setBitmap(resource);
                        slice.setWidth(targetWidth);
                        slice.setHeight(targetH);
                        slices.add(slice);
                    }
                }else{ //显卡不支持直接展示不拼接
                    // The query returned 0, so the bitmap is kept whole with unsplit set for the
                    // adapter.
                    ImageSlice slice = new ImageSlice();
                    slice.setUnsplit(true);
                    slice.setBitmap(resource);
                    slice.setWidth(targetWidth);
                    slice.setHeight(targetH);
                    slices.add(slice);
                }
                // The placeholder view is hidden only after the slices exist, and the list then
                // shows them.
                ivPreView.setVisibility(View.GONE);
                imgAdapter.setData(slices);
                targets.remove(this);
            }
        };
        targets.add(target);
        Picasso.with(this)
                .load(previewUrl)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                .placeholder(R.drawable.img_holder_rect)
                .error(R.drawable.img_holder_rect)
                .config(Bitmap.Config.RGB_565)
                .into(target);
    }
}
