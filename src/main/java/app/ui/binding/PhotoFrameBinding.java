package app.ui.binding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * No bind method. leftFrame is the first argument and rightFrame the second, and both are
 * FrameLayouts.
 */
public final class PhotoFrameBinding {
  @NonNull
  public final FrameLayout leftFrame;

  @NonNull
  public final FrameLayout rightFrame;

  @NonNull
  public final ShapeableImageView photoImage;

  public PhotoFrameBinding(@NonNull FrameLayout leftFrame, @NonNull FrameLayout rightFrame,
      @NonNull ShapeableImageView photoImage) {
    this.leftFrame = leftFrame;
    this.rightFrame = rightFrame;
    this.photoImage = photoImage;
  }
}
