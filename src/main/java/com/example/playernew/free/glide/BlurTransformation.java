/*
 * Lets Glide blur images: a source bitmap is shrunk by an integer sampling factor, then blurred
 * with RenderScript's intrinsic blur. The constructors clamp the radius, transform draws the
 * source onto a smaller pooled bitmap, and blurBitmap blurs that bitmap into a new one and
 * recycles the smaller one. Equality, hash and disk cache key all depend only on radius and
 * sampling, so Glide keeps separate cached results for each pair.
 */
package com.example.playernew.free.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class BlurTransformation extends BitmapTransformation {

    private Context context;
    private int radius;
    private int sampling;
    private static final String ID = "com.droid.developer.free.music.online.glide.BlurTransformation";
    private static int MAX_RADIUS = 25;
    private static int DEFAULT_SAMPLING = 1;

    public BlurTransformation(Context context) {
        this(context,MAX_RADIUS,DEFAULT_SAMPLING);
    }
    public BlurTransformation(Context context,int radius) {
        this(context,radius,DEFAULT_SAMPLING);
    }
    public BlurTransformation(Context context,int radius,int sampling){
        this.context=context;
        // The radius is held to 0..25: for example, 40 becomes 25 and -3 becomes 0.
        this.radius=Math.max(0,Math.min(radius,MAX_RADIUS));
        // Sampling divides the source size in transform, so it must be at least 1.
        this.sampling=sampling;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width=toTransform.getWidth();
        int height=toTransform.getHeight();
        // Integer division drops remainders: a 1001x801 source with sampling 2 gives a 500x400
        // bitmap.
        int scaledW=width/sampling;
        int scaledH=height/sampling;
        Bitmap bitmap =  pool.get(scaledW,scaledH, Bitmap.Config.ARGB_8888);

        Canvas canvas =new Canvas(bitmap);
        float scale=1.f/sampling;
        // Scaling the canvas by 1/sampling lets the full-size source, drawn at the origin, fill
        // the smaller bitmap. The filter flag smooths the downscale.
        canvas.scale(scale,scale);
        Paint paint=new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform,0,0,paint);
        // outWidth and outHeight are not used, so the result is always the source size divided by
        // sampling.
        return blurBitmap(context,bitmap,radius);
    }

    /**
     * Blurs into a new bitmap of the same size, then recycles the input, so callers must not touch
     * the input afterwards. Each call creates and destroys its own RenderScript context.
     */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap ,float radius){
        Bitmap outputBitmap = Bitmap.createBitmap(bitmap.getWidth(),bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        RenderScript rs = RenderScript.create(context.getApplicationContext());
        // U8_4 means four 8-bit channels, which matches the ARGB_8888 bitmaps used here.
        ScriptIntrinsicBlur intrinsicBlur = ScriptIntrinsicBlur.create(rs,  Element.U8_4(rs));
        Allocation inputAlloc = Allocation.createFromBitmap(rs, bitmap);
        Allocation outputAlloc = Allocation.createFromBitmap(rs, outputBitmap);
        intrinsicBlur.setRadius(radius);
        intrinsicBlur.setInput(inputAlloc);
        intrinsicBlur.forEach(outputAlloc);
        outputAlloc.copyTo(outputBitmap);
        bitmap.recycle();
        rs.destroy();
        return outputBitmap;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof BlurTransformation) {
            BlurTransformation other = (BlurTransformation) o;
            return other.radius == radius && other.sampling == sampling;
        }
        return false;
    }


    @Override
    public int hashCode() {
        // Combines the ID hash with radius and sampling, so objects that are equal also have equal
        // hashes.
        return ID.hashCode() + radius * 1000 + sampling * 10;
    }

    @Override
    public String toString() {
        return "BlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key joins ID, radius and sampling, so a change to either value misses older disk
        // cache entries.
        messageDigest.update((ID + radius + sampling).getBytes(CHARSET));
    }
}
