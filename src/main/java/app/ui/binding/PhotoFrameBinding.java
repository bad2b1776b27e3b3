/*
 * Binds a frame holding a shaped photo: the root FrameLayout, an inner FrameLayout and a
 * ShapeableImageView. bind looks up only the two children, in order, and throws naming the first
 * one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.dordevo.odometer.speedometer.speed.R;
import com.google.android.material.imageview.ShapeableImageView;


/**
 * leftFrame is the root and the first argument and rightFrame the second, and both are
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

  @NonNull
  public FrameLayout getRoot() {
    // Callers attach this view, the one passed to bind, rather than rightFrame.
    return leftFrame;
  }

  @NonNull
  public static PhotoFrameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rightFrame;
      FrameLayout rightFrame = ViewBindings.findChildViewById(rootView, id);
      if (rightFrame == null) {
        break missingId;
      }

      id = R.id.photoImage;
      ShapeableImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      // The root is cast after both lookups, so a missing child is reported before a wrong root
      // type.
      return new PhotoFrameBinding((FrameLayout) rootView, rightFrame, photoImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
