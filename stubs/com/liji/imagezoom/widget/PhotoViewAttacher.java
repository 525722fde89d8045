// Stand-in for the liji ImageZoom library (not served by any registry): hands on to PhotoView's
// attacher, whose OnPhotoTapListener it inherits.
package com.liji.imagezoom.widget;

import android.widget.ImageView;

public class PhotoViewAttacher extends uk.co.senab.photoview.PhotoViewAttacher {
    public PhotoViewAttacher(ImageView imageView) {
        super(imageView);
    }
}
