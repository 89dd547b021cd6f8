/*
 * Loads images into views through Picasso, and in one method Glide, with placeholder and error
 * drawables and optional circle, bordered circle, rounded-corner, bottom-crop or blur
 * transformations. It also offers bitmap helpers for decoding, rotating, Base64 encoding and
 * compressing image files. The single shared instance comes from getInstance. setContext must run
 * before any load, because every request and resourceUri read that context. Loads into anonymous
 * Targets stay referenced in a shared list until their callbacks fire. loadSplitImage queries the
 * GPU texture limit to split a tall image across two views, and circle loads saved to ImageCache
 * under the URL's last path segment can be shown again by loadCached.
 */
package app.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.opengl.EGL14;
import android.opengl.GLES10;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.valrira.mplearn.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.squareup.picasso.Transformation;

import w4.ImageCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Has no constructor of its own, so other classes reach it through getInstance. The context and
 * target list are shared by every caller of that instance.
 */
public class ImageLoader {

    /**
     * Builds resource URIs and cuts the file name out of a URL at its last occurrence.
     */
    public static final String PATH_SEPARATOR = "/";
    public static final String RESOURCE_PREFIX = "android.resource://";
    /**
     * Each load passes this to Picasso.with or Glide.with, and resourceUri reads its package name,
     * so it must be set before the first call.
     */
    private Context context;
    /**
     * Keeps each anonymous Target reachable while its load runs. Both callbacks of those Targets
     * remove themselves, so finished or failed loads do not pile up here.
     */
    private final List<Target> targets = new ArrayList();

    /**
     * Delegates to the holder class, whose static field is created when the holder is first
     * initialised, on the first call here.
     */
    public static ImageLoader getInstance() {
        return SingletonHolder.getInstance();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * The blurred result is cached by Picasso under the key "blur" plus the radius, so different
     * blur amounts of one URL are kept apart.
     */
    public void loadBlurred(String url, int blurAmount, ImageView imageView) {
        Picasso.with(context).load(url).placeholder(R.drawable.img_holder_rect).error(R.drawable.img_holder_rect)
                .transform(new BlurTransformation(context, blurAmount))
                .into(imageView);
    }

    public void loadImage(String url, ImageView imageView) {
        Picasso.with(context).load(url).placeholder(R.drawable.img_holder_rect).error(R.drawable.img_holder_rect)
                .into(imageView);
    }

    /**
     * resize followed by centerCrop scales the image to cover width by height and trims the
     * overflow evenly from both sides.
     */
    public void displayImageWithSize(String url, ImageView imageView, int width, int height) {
        Picasso.with(context).load(url).placeholder(R.drawable.img_holder_rect).error(R.drawable.img_holder_rect)
                .resize(width, height).centerCrop()
                .into(imageView);
    }

    /**
     * No placeholder is set, so the view keeps its current drawable until the circle image or the
     * error drawable arrives.
     */
    public void loadCircle(String url, ImageView imageView) {
        Picasso.with(context).load(url).error(R.drawable.img_holder_circle)
                .transform(new CircleTransformation())
                .into(imageView);

    }

    //按半径的两倍缩放后裁切为圆形
    public void loadCircleResized(String url, ImageView imageView, int radius) {
        RequestCreator request = Picasso.with(context).load(url);
        // The resize target is the diameter. For a radius of 40 the image is scaled to 80x80 and
        // the borderless circle fills it.
        int size = radius * 2;
        request.resize(size, size).error(R.drawable.img_holder_circle)
                .transform(new CircleTransformation())
                .into(imageView);
    }

    public void loadBottomCropped(String url, ImageView imageView, int width, int height) {
        // RGB_565 stores 2 bytes per pixel instead of 4, at the cost of alpha. The transformation
        // then keeps only the bottom rows that match the width:height ratio.
        Picasso.with(context).load(url).config(Bitmap.Config.RGB_565).placeholder(R.drawable.img_holder_rect).error(R.drawable.img_holder_rect)
                .transform(new BottomCropTransformation(width, height))
                .into(imageView);
    }

    public void loadRoundCornerSized(String url, ImageView imageView, int corner) {
        // corner is a pixel radius, and only the left corners end up rounded; see
        // RoundedCornerTransformation.
        Picasso.with(context).load(url).placeholder(R.drawable.img_holder_rect).error(R.drawable.img_holder_rect)
                .transform(new RoundedCornerTransformation(corner))
                .into(imageView);
    }

    public void loadResource(int resource, ImageView imageView) {
        // The resource id is turned into an android.resource URI so Picasso can load it like any
        // other URI, with a fixed corner radius of 10 pixels.
        Picasso.with(context).load(resourceUri(resource)).error(R.drawable.img_holder_rect)
                .transform(new RoundedCornerTransformation(10))
                .into(imageView);
    }

    public void loadResourceRect(int resource, ImageView imageView) {
        Picasso.with(context).load(resourceUri(resource)).error(R.drawable.img_holder_rect).into(imageView);
    }

    public void loadCircleResourceDefault(int resource, ImageView imageView) {
        Picasso.with(context).load(resourceUri(resource)).placeholder(R.drawable.img_holder_circle).error(R.drawable.img_holder_circle)
                .transform(new CircleTransformation())
                .into(imageView);
    }


    public void loadCircleResource(int resource, ImageView imageView, int borderColor) {
        // Border width is fixed at 3 pixels here; only the colour varies.
        Picasso.with(context).load(resourceUri(resource)).error(R.drawable.img_holder_circle)
                .transform(new CircleTransformation(3, borderColor))
                .into(imageView);
    }

    public void loadCircleAndSave(final String url, final ImageView imageView, int borderColor) {
        Picasso.with(context).load(url).error(R.drawable.img_holder_circle)
                .transform(new CircleTransformation(3, borderColor))
                .into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        // Reads back what Picasso has just set, so it expects the view's drawable
                        // to be a BitmapDrawable; any other drawable type throws
                        // ClassCastException here.
                        Bitmap bmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                        String fileName = url.substring(url.lastIndexOf(PATH_SEPARATOR) + 1, url.length());
                        // Stores the already circle-cropped bitmap under the same name that
                        // loadCached looks up.
                        ImageCache.get(context).putBitmap(fileName, bmap);
                    }

                    @Override
                    public void onError() {

                    }
                });
    }


    public void loadCircleNoCache(String url, ImageView imageView) {
        Picasso.with(context).load("file://" + url).memoryPolicy(MemoryPolicy.NO_CACHE).placeholder(R.drawable.img_holder_circle).error(R.drawable.img_holder_circle)
                .transform(new CircleTransformation())
                .into(imageView);
    }

    public void loadArgb8888(String url, ImageView imageView) {
        // fit() defers the request until the view is measured and resizes the image to the view's
        // bounds.
        Picasso.with(context).load(url).fit().config(Bitmap.Config.ARGB_8888).into(imageView);
    }

    public void loadRgb565(String url, ImageView imageView) {
        Picasso.with(context).load(url).fit().config(Bitmap.Config.RGB_565).placeholder(R.drawable.img_holder_rect).error(R.drawable.img_holder_rect).into(imageView);
    }

    public void loadResized(String url, ImageView imageView, int width, int height) {
        // Both sizes pass through DensityUtil.dp2px, and the results are handed to resize as pixel
        // sizes.
        int w = DensityUtil.dp2px(context, width);
        int h = DensityUtil.dp2px(context, height);

        Picasso.with(context).load(url).resize(w, h).config(Bitmap.Config.RGB_565).placeholder(R.drawable.img_holder_rect).error(R.drawable.img_holder_rect).into(imageView);
    }

    //加载圆形图片，显示圆环边框
    public void loadCircleWithBorder(String url, ImageView imageView, int border, int borderColor) {
        // border is both the stroke width and, halved, the amount cut from the crop size in
        // CircleTransformation.
        Picasso.with(context).load(url).error(R.drawable.img_holder_circle)
                .transform(new CircleTransformation(border, borderColor))
                .into(imageView);
    }

    //超出最大纹理高度时拆分到两个ImageView中显示
    public void loadSplitImage(String url, final ImageView imageView1, final ImageView imageView2, final int screenWidth) {
        // Loads the raw bitmap into a Target instead of the view, so the sizes and any split can
        // be decided from the real image dimensions.
        Target imgTarget = new Target() {

            @Override
            public void onBitmapLoaded(Bitmap bmp, Picasso.LoadedFrom dataSource) {
                int imgHeight = bmp.getHeight();//实际高度
                int imgWidth = bmp.getWidth();//实际宽度

                // Scales the image to the screen width. For a 540x6000 image on a 1080 screen the
                // ratio is 2.0 and calculatedHeight is 12000.
                float widthRatio = screenWidth / (float) imgWidth;
                int calculatedHeight = (int) (imgHeight * widthRatio);//按照宽度计算出来的高度

                imageView1.getLayoutParams().width = screenWidth;  //全屏宽度

                int maxH;
                // From API 21 a private EGL context is created just for the query. Older versions
                // read the limit from whatever GL context is current on this thread, and a query
                // that writes nothing leaves 0.
                if (Build.VERSION.SDK_INT >= 21) {
                    maxH = queryEglMaxTextureSize();

                } else {  // API级别小于21时
                    maxH = queryMaxTextureSize();
                }

                // A limit of 0 means it could not be read, which sends the image to the
                // software-layer branch instead of splitting it.
                if (maxH != 0) {
                    if (calculatedHeight > maxH) {  //超出限制高度
                        imageView1.getLayoutParams().height = maxH;
                        // Converts the displayed limit back into source rows. With maxH 4096 and
                        // ratio 2.0, the first view is 4096 high and shows source rows 0 to 2047.
                        int h1 = (int) (maxH / widthRatio);//截取高度1
                        imageView1.setImageBitmap(Bitmap.createBitmap(bmp, 0, 0, imgWidth, h1));

                        imageView2.getLayoutParams().width = screenWidth;
                        // Continuing the example, the second view is 12000 - 4096 = 7904 high and
                        // shows the remaining 3952 source rows starting at row 2048.
                        imageView2.getLayoutParams().height = calculatedHeight - maxH;
                        imageView2.setImageBitmap(Bitmap.createBitmap(bmp, 0, h1, imgWidth, imgHeight - h1));
                        // Only this branch makes the second view visible; the other branches leave
                        // its visibility as it was.
                        imageView2.setVisibility(View.VISIBLE);

                    } else {  //没有超出限制高度
                        imageView1.getLayoutParams().height = calculatedHeight;
                        imageView1.setImageBitmap(bmp);
                    }
                } else {  //无法获取最大纹理尺寸时使用软件绘制
                    // Draws the view through a software layer instead of splitting it, and shows
                    // the whole image in one view.
                    imageView1.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    imageView1.getLayoutParams().height = calculatedHeight;
                    imageView1.setImageBitmap(bmp);
                }

                // Drops the strong reference once the bitmap has been handled.
                targets.remove(this);

            }

            @Override
            public void onPrepareLoad(Drawable placeholder) {

            }

            @Override
            public void onBitmapFailed(final Drawable placeholder) {
                targets.remove(this);
            }
        };

        // Added before the request starts, so the Target is referenced for the whole load.
        targets.add(imgTarget);
        Picasso.with(context).load(url).placeholder(R.drawable.img_holder_rect).error(R.drawable.img_holder_rect).config(Bitmap.Config.RGB_565).into(imgTarget);
    }


    public void loadCircleGif(String url, ImageView imageView, int borderColor) {
        // Glide decodes only the first frame as a bitmap, and SOURCE caches the original download
        // rather than the transformed result, so the circle is redrawn from the cached source.
        Glide.with(context).load(url).asBitmap().placeholder(R.drawable.img_holder_circle).transform(new CircleBorderTransformation(context, 3, borderColor))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }


    /**
     * Like loadArgb8888 but for a local path, with no placeholder or error drawable.
     */
    public void loadFileArgb8888(String path, ImageView imageView) {
        Picasso.with(context).load("file://" + path).fit().config(Bitmap.Config.ARGB_8888).into(imageView);
    }

    public void loadFileRect(String path, ImageView imageView) {
        Picasso.with(context).load("file://" + path).placeholder(R.drawable.img_holder_rect).error(R.drawable.img_holder_rect).into(imageView);
    }

    public void loadFileRoundCorner(String path, ImageView imageView, int width, int height, int radius) {
        // The crop to width by height happens before the rounding, so radius applies to the
        // cropped output.
        Picasso.with(context).load("file://" + path).placeholder(R.drawable.img_holder_rect).error(R.drawable.img_holder_rect).resize(width, height).centerCrop()
                .transform(new RoundedCornerTransformation(radius))
                .into(imageView);
    }


    /**
     * Shows whatever ImageCache returns for the URL's last path segment, with no network fallback
     * and no placeholder.
     */
    public void loadCached(String url, ImageView imageView) {
        String fileName = url.substring(url.lastIndexOf(PATH_SEPARATOR) + 1, url.length());
        Bitmap bmap = ImageCache.get(context).getBitmap(fileName);
        imageView.setImageBitmap(bmap);
    }


    /**
     * Glide counterpart of CircleTransformation. It takes the output bitmap from Glide's pool and
     * leaves the input for Glide to manage instead of recycling it.
     */
    public static class CircleBorderTransformation extends BitmapTransformation {
        private float borderWidth;//边框宽度 专供圆形使用
        private Paint borderPaint;//边框画笔 专供圆形使用

        public CircleBorderTransformation(Context context) {
            super(context);
        }

        public CircleBorderTransformation(Context context, int borderWidth, int borderColor) {
            super(context);
            this.borderWidth = borderWidth;

            borderPaint = new Paint();
            borderPaint.setDither(true);//防抖动
            borderPaint.setAntiAlias(true);//抗锯齿
            borderPaint.setColor(borderColor);//画笔颜色
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(this.borderWidth);//画笔宽度
        }

        /**
         * A null input returns null before any sizing. The outWidth and outHeight requested by
         * Glide are ignored; the size comes from the bitmap.
         */
        private Bitmap circleCrop(BitmapPool pool, Bitmap bitmap) {
            if (bitmap == null) return null;
            // For a 200x300 bitmap with border 3, size is (int)(200 - 1.5) = 198, x = 1 and y =
            // 51, which centres the square.
            int size = (int) (Math.min(bitmap.getWidth(), bitmap.getHeight()) - borderWidth / 2f); //bitmap的宽高减去边框宽度，就是要实际绘制的范围
            int x = (bitmap.getWidth() - size) / 2;
            int y = (bitmap.getHeight() - size) / 2;

            Bitmap squared = Bitmap.createBitmap(bitmap, x, y, size, size); //创建小于原bitmap size的方形新bitmap

            // Reuses a pooled bitmap of the right size when there is one and falls back to a new
            // bitmap when the pool returns null.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888); //从缓存池里获取大小合适的bitmap
            if (result == null) {  //如果缓存池没有，就创建一个
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result); // 创建画布
            Paint paint = new Paint(); // 创建画笔
            paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)); // 渲染器
            paint.setAntiAlias(true); // 设置抗锯齿
            // With size 198, r is 99. The stroke is centred 1.5 pixels inward at 97.5, so the
            // 3-pixel border lies within the filled circle.
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint); // 绘制圆形

            if (borderPaint != null) {
                canvas.drawCircle(r, r, r - borderWidth / 2, borderPaint);//绘制边框
            }

            return result;
        }

        @Override
        public Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
            return circleCrop(pool, bitmap);
        }

        @Override
        public String getId() {
            return getClass().getName();
        }
    }


    /**
     * Lazy holder: the JVM initialises INSTANCE once, the first time this class is used.
     */
    public static class SingletonHolder {
        private static final ImageLoader INSTANCE = new ImageLoader();

        private SingletonHolder() {
        }

        public static ImageLoader getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Picasso transformation that cuts a centred square from the shortest side, masks it to a
     * circle and optionally strokes a border ring.
     */
    public class CircleTransformation implements Transformation {
        private float borderWidth;//边框宽度 专供圆形使用
        private Paint borderPaint;//边框画笔 专供圆形使用

        public CircleTransformation() {
        }

        public CircleTransformation(int borderWidth, int borderColor) {
            this.borderWidth = borderWidth;

            borderPaint = new Paint();
            borderPaint.setDither(true);//防抖动
            borderPaint.setAntiAlias(true);//抗锯齿
            borderPaint.setColor(borderColor);//画笔颜色
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(this.borderWidth);//画笔宽度
        }


        @Override
        public Bitmap transform(Bitmap source) {
            //圆形 不是以原图宽高来裁切的，而是最小边宽为基础裁切边长的
            int size = (int) (Math.min(source.getWidth(), source.getHeight()) - borderWidth / 2f); //bitmap的宽高减去边框宽度，就是要实际绘制的范围
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

            // Bitmap.createBitmap can hand back the source itself when the square covers it whole.
            // Picasso expects the input recycled whenever a different bitmap is returned, so the
            // source is recycled only in that case.
            if (squared != source) { //裁切出新bitmap时回收原图
                source.recycle();
            }

            // The canvas draws from the shader onto a fresh ARGB_8888 bitmap, so the corners
            // outside the circle stay transparent.
            Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);

            Paint paint = new Paint();
            paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);

            if (borderPaint != null) {
                canvas.drawCircle(r, r, r - borderWidth / 2, borderPaint);//绘制边框
            }

            // After drawing, result holds its own pixels, so the square can be released. When the
            // square is the source, this also recycles the source.
            squared.recycle(); //挨个回收内存
            return result;
        }

        @Override
        public String key() {
            // Picasso caches by this key, so it includes the border. With no arguments it is
            // "circle0.0"; with a border of 3 it becomes "circle3.0-" plus the colour int.
            return "circle" + borderWidth + (borderPaint == null ? "" : "-" + borderPaint.getColor());
        }
    }

    //从底部裁切
    public class BottomCropTransformation implements Transformation {

        private int targetWidth;
        private int targetHeight;

        public BottomCropTransformation(int width, int height) {
            targetWidth = width;
            targetHeight = height;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            int bmpWidth = source.getWidth();
            int bmpHeight = source.getHeight();

            // For a 1080x600 target and a 540x800 source, the ratio is 2.0 and calculatedHeight is
            // 300, so rows 500 to 799 are kept.
            float widthRatio = (float) targetWidth / bmpWidth;
            int calculatedHeight = (int) (targetHeight / widthRatio);
            if (calculatedHeight <= bmpHeight) {
                Bitmap cropped = Bitmap.createBitmap(source, 0, bmpHeight - calculatedHeight, bmpWidth, calculatedHeight);
                if (cropped != source) { //裁切出新bitmap时回收原Bitmap
                    source.recycle();
                }
                return cropped;
            } else {
                // When the source is too short for the ratio it comes back unchanged and
                // unrecycled, which Picasso accepts because it is the same bitmap.
                return source;
            }
        }

        @Override
        public String key() {
            return "bottomcrop" + targetWidth + "x" + targetHeight;
        }
    }

    //左侧圆角，右侧直角
    public class RoundedCornerTransformation implements Transformation {

        //角设置
        private float radius = 10;//圆角单位：像素

        /**
         * The constructor replaces the default radius of 10.
         */
        public RoundedCornerTransformation(float rad) {
            radius = rad;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            int sourceWidth = source.getWidth();
            int sourceHeight = source.getHeight();

            Bitmap output = Bitmap.createBitmap(sourceWidth, sourceHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            Paint paint = new Paint();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));

            // The drawing steps below use this rect of the full source size.
            RectF rect = new RectF(new Rect(0, 0, sourceWidth, sourceHeight));

            //绘制四边为圆角
            canvas.drawRoundRect(rect, radius, radius, paint);

            //右上角恢复为直角
            canvas.drawRect(rect.right - radius, 0, rect.right, radius, paint);
            //右下角恢复为直角
            canvas.drawRect(rect.right - radius, rect.bottom - radius, rect.right, rect.bottom, paint);

            Paint paint2 = new Paint();
            // SRC_ATOP paints the source only where output already has pixels, so the rounded left
            // corners stay transparent.
            paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
            canvas.drawBitmap(source, 0, 0, paint2);

            // Recycled because a new bitmap is returned, as Picasso expects.
            source.recycle();

            return output;
        }

        @Override
        public String key() {
            return "roundcorner" + radius;
        }
    }

    public class BlurTransformation implements Transformation {
        /**
         * Replaced on each transform call and destroyed at the end of it.
         */
        public RenderScript renderScript;
        private Context context;
        private int radius;

        public BlurTransformation(Context context, int radius) {
            // The RenderScript context is created for each blur in transform and destroyed there
            // once the blurred pixels are copied out.
            this.context = context;
            this.radius = radius;
        }

        @SuppressLint("NewApi")
        @Override
        public Bitmap transform(Bitmap source) {
            // A mutable ARGB_8888 copy lets the allocation work on 4-byte pixels and receive the
            // blurred output back in place.
            Bitmap blurredBitmap = source.copy(Bitmap.Config.ARGB_8888, true);
            renderScript = RenderScript.create(context);

            // Allocate memory for Renderscript to work with
            Allocation input = Allocation.createFromBitmap(
                    renderScript,
                    blurredBitmap,
                    Allocation.MipmapControl.MIPMAP_FULL,
                    Allocation.USAGE_SHARED
            );

            // Output has the same type as the input, so copyTo can write it back into the same
            // bitmap.
            Allocation output = Allocation.createTyped(renderScript, input.getType());

            // Load up an instance of the specific script that we want to use.
            ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            scriptIntrinsicBlur.setInput(input);

            // Set the blur radius
            scriptIntrinsicBlur.setRadius(radius);

            scriptIntrinsicBlur.forEach(output);  // Start the ScriptIntrinisicBlur

            // Copy the output to the blurred bitmap
            output.copyTo(blurredBitmap);
            // The allocations and the script are destroyed before the RenderScript context that
            // owns them.
            input.destroy();
            output.destroy();
            scriptIntrinsicBlur.destroy();
            renderScript.destroy();

            // The caller gets the copy, so the original is recycled as Picasso expects.
            source.recycle(); //回收原Bitmap
            return blurredBitmap;
        }

        @Override
        public String key() {
            return "blur" + radius;
        }
    }

    public Uri resourceUri(int id) {
        return Uri.parse(RESOURCE_PREFIX + context.getPackageName() + PATH_SEPARATOR + id);
    }

    //指定宽度，高度自适应
    public void loadWithWidth(String uri, final ImageView imgView, final int width) {
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bmp, Picasso.LoadedFrom dataSource) {
                //按照定宽计算等比例高度
                int imgWidth = bmp.getWidth();
                int imgHeight = bmp.getHeight();
                // With width 600 and a 1200x900 image the scale is 0.5, so the view is set to
                // 600x450.
                int calculatedHeight = (int) (imgHeight * ((float) width / imgWidth));

                imgView.getLayoutParams().width = width;
                imgView.getLayoutParams().height = calculatedHeight;
                imgView.setImageBitmap(bmp);
                targets.remove(this);
            }

            @Override
            public void onPrepareLoad(Drawable placeholder) {

            }

            @Override
            public void onBitmapFailed(final Drawable placeholder) {
                targets.remove(this);
            }
        };
        // Until a callback removes it, this list is the only strong reference to the anonymous
        // Target.
        targets.add(target); //加载结束前保持引用
        Picasso.with(context).load(uri).config(Bitmap.Config.RGB_565).placeholder(R.drawable.img_holder_rect).error(R.drawable.img_holder_rect).into(target);
    }

    /**
     * Bundles a Target that sets a bitmap as a view's background.
     */
    public class BackgroundTarget {
        public Target target;
        public View view;

        public BackgroundTarget(View view) {
            this.view = view;
            this.target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bmp, Picasso.LoadedFrom dataSource) {
                    // Wraps the bitmap with the app resources so the drawable gets the screen
                    // density; setBackground needs API 16.
                    BackgroundTarget.this.view.setBackground(new BitmapDrawable(context.getResources(), bmp));
                }

                @Override
                public void onBitmapFailed(Drawable placeholder) {

                }

                @Override
                public void onPrepareLoad(Drawable placeholder) {

                }
            };
            // The view's tag keeps the Target reachable while the view lives, in place of the
            // targets list, and replaces any tag the view already had.
            this.view.setTag(target);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 加载指定控件的背景
    ///////////////////////////////////////////////////////////////////////////
    public void loadIntoView(String uri, View background, int width, int height) {
        // The new BackgroundTarget tags the view before the request starts, so the Target is
        // reachable once loading begins.
        BackgroundTarget backgroundTarget = new BackgroundTarget(background);
        Picasso.with(context).load(uri).placeholder(R.drawable.img_holder_rect).error(R.drawable.img_holder_rect).into(backgroundTarget.target);
    }

    ///////////////////////////////////////////////////////////////////////////
    // View生成Bitmap
    ///////////////////////////////////////////////////////////////////////////
    public static Bitmap getViewBitmap(View addViewContent) {
        // The cache is built explicitly so getDrawingCache has content, then disabled again after
        // the bitmap is made from it.
        addViewContent.setDrawingCacheEnabled(true);
        addViewContent.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(addViewContent.getDrawingCache());
        addViewContent.setDrawingCacheEnabled(false);
        return bitmap;
    }

    //////////////////////////////////////////////////////////////////////////
    // OpenGL Test start
    //////////////////////////////////////////////////////////////////////////
    public int queryMaxTextureSize() {
        // Reads from whatever GL context is current on the calling thread. The array starts at 0,
        // so 0 comes back if the call writes nothing.
        int[] maxTextureSize = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
        return maxTextureSize[0];
    }

    /**
     * Order matters: initialise the display, choose a pbuffer config, create a 64x64 surface and a
     * GLES 1 context, make them current, read the limit, then unbind before destroying the
     * surface, the context and the display.
     */
    public int queryEglMaxTextureSize() {
        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

        int[] version = new int[2];
        egl.eglInitialize(display, version);

        int[] configurationAttributes = {
                EGL10.EGL_COLOR_BUFFER_TYPE, EGL10.EGL_RGB_BUFFER,
                EGL10.EGL_LEVEL, 0,
                EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT,
                EGL10.EGL_NONE
        };

        EGLConfig[] configurations = new EGLConfig[1];
        int[] totalConfigurations = new int[1];

        // Asks for one RGB pbuffer-capable config at level 0. configurations[0] is the first
        // match.
        egl.eglChooseConfig(display, configurationAttributes, configurations, 1, totalConfigurations);  // 创建OpenGL环境
        int numConfigs = totalConfigurations[0];

        EGLConfig configuration = configurations[0];

        int[] surfaceAttributes = {EGL10.EGL_WIDTH, 64, EGL10.EGL_HEIGHT, 64, EGL10.EGL_NONE};
        EGLSurface surface = egl.eglCreatePbufferSurface(display, configuration, surfaceAttributes);  // 创建画面

        int[] contextAttributes = {
                EGL14.EGL_CONTEXT_CLIENT_VERSION, 1,
                EGL10.EGL_NONE
        };

        // 创建OpenGL上下文，GLES 指的是OpenGL for Embedded System
        EGLContext context = egl.eglCreateContext(display, configuration, EGL10.EGL_NO_CONTEXT, contextAttributes);
        // glGetIntegerv below needs this context to be current on the calling thread.
        egl.eglMakeCurrent(display, surface, surface, context);  // 分配资源，将OpenGL上下文与显示器，Surface绑定在一起

        int[] maxTextureSize = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
        // Unbinding first lets the surface and the context be destroyed.
        egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE,
                EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);  // 释放资源
        egl.eglDestroySurface(display, surface);  // 用完之后必须销毁context和surface，这个是释放资源并且禁止使用
        egl.eglDestroyContext(display, context);
        egl.eglTerminate(display);
        return maxTextureSize[0];
    }
    //////////////////////////////////////////////////////////////////////////
    // OpenGL Test end
    //////////////////////////////////////////////////////////////////////////

    public Bitmap decodeRawResource(Context context, int resId) {
        // inSampleSize 2 halves both dimensions, for a quarter of the pixels, and RGB_565 halves
        // the bytes per pixel again.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inSampleSize = 2;
        options.inPurgeable = true;
        options.inInputShareable = true;
        InputStream in = context.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            // The stream is closed in finally, even when decoding throws.
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public Bitmap decodeSampled(String filePath, float _w, float _h) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        // With inJustDecodeBounds set, this pass fills only outWidth and outHeight and returns no
        // pixels.
        BitmapFactory.decodeFile(filePath, options);
        options.inJustDecodeBounds = false;

        //原图宽和高
        int w = options.outWidth;
        int h = options.outHeight;

        //源图要压成的最大宽和高，原图小于该尺寸时以原图尺寸为准
        float ww = _w;
        float hh = _h;
        // If the image is smaller than the limit on both sides, the limit becomes the image size,
        // so be stays 1 and the image is decoded at full size.
        if (w < ww && h < hh) {
            ww = w;
            hh = h;
        }

        int be = 1;//be=1表示不缩放
        // Only the longer side sets the sample size. For 3000x4000 with a 720x1280 limit, be is
        // (int)(4000 / 1280) = 3. A square image is scaled by its width.
        if (w >= h && w > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (w / ww);
        } else if (w < h && h > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (h / hh);
        }
        if (be <= 0) be = 1;
        // The decoder rounds the sample size down to a power of two, so a value of 3 decodes at
        // 1/2 scale, for example 1500x2000 from 3000x4000.
        options.inSampleSize = be;//设置缩放比例

        //重新读入图片
        return BitmapFactory.decodeFile(filePath, options);
    }


    //旋转Bitmap
    public Bitmap rotateBitmap(int degree, Bitmap b) {
        // filter true smooths the rotated pixels. The input bitmap is left as it is for the
        // caller.
        Matrix matrix = new Matrix(); //旋转
        matrix.postRotate(degree);
        return Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
    }


    /**
     * Returns 90, 180 or 270 for the matching EXIF rotations. Every other orientation, including
     * mirrored ones, and any IOException give 0.
     */
    public int readExifRotation(String absolutePath) {
        int degree = 0;

        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(absolutePath);
            // 读取图片中相机方向信息
            int ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    //把Bitmap转为base64
    public String encodeBase64(Bitmap bitmap) {
        // A null bitmap yields null, as does a failed compression.
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                // toByteArray still works after close, because closing a ByteArrayOutputStream has
                // no effect on its buffer.
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                // Base64.DEFAULT inserts line breaks into the output.
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /////////////////////////////////////////////////////////////////////////////
    //  压缩bitmap为File
    /////////////////////////////////////////////////////////////////////////////
    public File compressToFile(boolean isFold, String folderPath, String filePath) {
        File file = new File(filePath);
        Bitmap bmp = decodeSampled(filePath, 720f, 1280f);

        int quality = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (bmp != null) {
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                    /*
                                * 压缩到指定大小（单位Bytes） 保证文件大小小于1024 KB  即小于 1M
                                */
            while (baos.toByteArray().length / 1024 > 1024) {
                baos.reset();
                quality -= 10;
                bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            }

            // When isFold is true, the compressed image overwrites the source file at filePath.
            // Otherwise it goes to folderPath under PhotoFileUtil.IMAGE_FILE_NAME.
            if (!isFold) {
                file = new File(folderPath, PhotoFileUtil.IMAGE_FILE_NAME);
            }
            // try-with-resources closes the stream on both success and failure.
            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(baos.toByteArray());
                fos.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        // If decoding fails, nothing is written and the File for filePath is still returned. If
        // writing fails, null is returned.
        return file;
    }

}
