/*
 * Every URL load goes through loadInto, which tags the view with the URL and calls getBitmapByUrl.
 * That call fetches the bytes with the shared OkHttp client on an io thread, decodes them, and
 * returns to the main thread, where the bitmap is set only if the tag still matches. round clips
 * it when a radius is given. Resource loads clear the tag first, so a late URL result cannot
 * overwrite them, and any failure leaves the view as it was.
 */
package com.zb.integralwall.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Image loading. URLs are fetched with OkHttp on an io thread and shown on the main thread; radii
 * are in dp.
 */
public class MyImageUtils {

    /**
     * One client for every load, so connections are shared; a slow server fails after 15 s to
     * connect or 20 s to read.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();

    public static void loadImage(int resId, ImageView imageView) {
        // Clearing the tag makes any pending URL load for this view drop its result.
        imageView.setTag(null);
        imageView.setImageResource(resId);
    }

    public static void loadImage(String url, ImageView imageView) {
        loadInto(imageView, url, 0, false, false, false, false);
    }

    public static void setCircleAngle(ImageView imageView, String url, int radius) {
        loadInto(imageView, url, radius, true, true, true, true);
    }

    public static void setCircleAngle(ImageView imageView, int resId, int radius) {
        setRoundCornerImage(imageView, resId, radius, true, true, true, true);
    }

    public static void setRoundCornerImage(ImageView imageView, int resId, int radius, boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        imageView.setTag(null);
        Bitmap bitmap = BitmapFactory.decodeResource(imageView.getResources(), resId);
        // Not a bitmap resource (e.g. an xml drawable): shown without rounding
        if (bitmap == null) {
            imageView.setImageResource(resId);
            return;
        }
        imageView.setImageBitmap(round(bitmap, radius, leftTop, rightTop, leftBottom, rightBottom));
    }

    public static void setRoundCornerImage(ImageView imageView, String url, int radius, boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        loadInto(imageView, url, radius, leftTop, rightTop, leftBottom, rightBottom);
    }

    /**
     * The listener is called on the main thread.
     */
    public static void getBitmapByUrl(final String url, final IOnImageLoadListener listener) {
        // A null or empty URL fails at once, on the caller's thread.
        if (TextUtils.isEmpty(url)) {
            listener.onLoadFail();
            return;
        }
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Bitmap>() {
            @Override
            public Bitmap doInBackground() throws Throwable {
                // try-with-resources closes the response, and its connection, on every path.
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    // A non-2xx status, a missing body or bytes that do not decode all end as
                    // null, which onSuccess turns into onLoadFail.
                    if (!response.isSuccessful() || response.body() == null) {
                        return null;
                    }
                    byte[] bytes = response.body().bytes();
                    return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                }
            }

            @Override
            public void onSuccess(Bitmap result) {
                if (result != null) {
                    listener.onLoadSucceed(result);
                } else {
                    listener.onLoadFail();
                }
            }

            @Override
            public void onFail(Throwable t) {
                listener.onLoadFail();
            }
        });
    }

    private static void loadInto(final ImageView imageView, final String url, final int radius, final boolean leftTop, final boolean rightTop, final boolean leftBottom, final boolean rightBottom) {
        // The tag drops a result that arrives after the view was bound to another image
        imageView.setTag(url);
        getBitmapByUrl(url, new IOnImageLoadListener() {
            @Override
            public void onLoadSucceed(Bitmap bitmap) {
                if (url.equals(imageView.getTag())) {
                    // A radius of 0 sets the bitmap as it came, with no rounding.
                    imageView.setImageBitmap(radius > 0 ? round(bitmap, radius, leftTop, rightTop, leftBottom, rightBottom) : bitmap);
                }
            }

            @Override
            public void onLoadFail() {
            }
        });
    }

    private static Bitmap round(Bitmap src, int radius, boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        // The dp radius becomes pixels: 12 dp on a 3x screen is 36 px.
        float r = SizeUtils.dp2px(radius);
        float lt = leftTop ? r : 0, rt = rightTop ? r : 0, lb = leftBottom ? r : 0, rb = rightBottom ? r : 0;
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Path path = new Path();
        // The radii go in the order top-left, top-right, bottom-right, bottom-left, as x/y pairs,
        // which is why rb comes before lb.
        path.addRoundRect(new RectF(0, 0, src.getWidth(), src.getHeight()), new float[]{lt, lt, rt, rt, rb, rb, lb, lb}, Path.Direction.CW);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader paints the source only inside the path, so everything outside the rounded
        // corners stays transparent in the ARGB_8888 output.
        paint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawPath(path, paint);
        return out;
    }

    public interface IOnImageLoadListener {
        void onLoadSucceed(Bitmap bitmap);

        void onLoadFail();
    }
}
