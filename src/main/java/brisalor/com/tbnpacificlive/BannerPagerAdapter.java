/*
 * Supplies ViewPager pages of banner images, one per drawable name in imageNames, each an
 * ImageView showing that drawable redrawn with rounded corners. ProgrammeClickListener reads this
 * adapter's context and imageNames back to find the programme for a tapped banner. The network
 * check is made when a page is created, and it decides whether a tap opens a programme or shows an
 * offline dialog.
 */
package brisalor.com.tbnpacificlive;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public final class BannerPagerAdapter extends PagerAdapter {
    public final Context context;
    public final List imageNames;

    public BannerPagerAdapter(Context context, ArrayList imageNames) {
        this.context = context;
        this.imageNames = imageNames;
    }

    // Page count
    @Override
    public final int getCount() {
        return this.imageNames.size();
    }

    // Whether the page view belongs to the object
    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // True only for the ImageView returned by instantiateItem, which is its own page key.
        return view == object;
    }

    // Creates the banner page
    @Override
    public final Object instantiateItem(ViewGroup container, int itemPosition) {
        final ImageView imageView = new ImageView(this.context);

        // getIdentifier returns 0 when no drawable has this name, and the cast below also requires
        // the drawable to be a BitmapDrawable.
        final int drawableResourceId = this.context.getResources().getIdentifier((String) this.imageNames.get(itemPosition),
                "drawable", this.context.getPackageName());

        // Apply corner round effect
        Bitmap originalBitmap = ((BitmapDrawable) this.context.getResources().getDrawable(drawableResourceId)).getBitmap();

        // The copy keeps the source size and config, and filling a rounded rectangle with a shader
        // of the source paints the image only inside that shape. For a 600x300 bitmap the
        // rectangle is 0,0,600,300 with 35-pixel corner radii, measured in bitmap pixels rather
        // than dp.
        Bitmap roundedBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(),
                originalBitmap.getConfig());

        Canvas canvas = new Canvas(roundedBitmap);
        Paint paint = new Paint();

        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(originalBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, originalBitmap.getWidth(), originalBitmap.getHeight()), 35, 35, paint);

        imageView.setImageBitmap(roundedBitmap);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // isViewFromObject later matches this page by identity.
        container.addView(imageView, 0);

        // Banners open the matching programme only when the network is available
        if (AppUtils.isNetworkAvailable(this.context)) {
            imageView.setOnClickListener(new ProgrammeClickListener(this, itemPosition));
        } else {
            imageView.setOnClickListener(v -> AppUtils.showMessageDialog(this.context, "Connection Offline", "Please check your internet connection."));
        }
        return imageView;
    }

    // Removes the page view
    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
