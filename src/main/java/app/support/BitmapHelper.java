/*
 * Wraps a bitmap in a rounded drawable whose corner radius is half its longer side.
 */
package app.support;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

public class BitmapHelper {
    public static RoundedBitmapDrawable roundedBitmapDrawable(Context context, Bitmap bitmap) {
        RoundedBitmapDrawable imageDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);

        // A 200x100 bitmap gets radius 100; a square bitmap draws as a circle.
        imageDrawable.setCornerRadius(Math.max(bitmap.getWidth(), bitmap.getHeight()) / 2f);

        return imageDrawable;
    }
}
