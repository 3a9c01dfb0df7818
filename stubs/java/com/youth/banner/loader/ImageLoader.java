// Stand-in for the image banner library's loader base: the banner hands each slide's path and its
// image view to displayImage.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, View imageView);
}
