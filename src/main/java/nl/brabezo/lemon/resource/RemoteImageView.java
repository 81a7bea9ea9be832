/*
 * Image view that shows a RemoteImage's file each time the cache delivers it, or clears the image
 * when given null.
 */
package nl.brabezo.lemon.resource;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import java.io.File;

import nl.brabezo.lemon.functional.Consumer;

public class RemoteImageView extends AppCompatImageView {

  private RemoteImage remoteImage;

  public RemoteImageView(Context context) {
    super(context);
  }

  public RemoteImageView(Context context, AttributeSet attr) {
    super(context, attr);
  }

  public RemoteImage getRemoteImage() {
    return remoteImage;
  }

  public void setRemoteImage(final RemoteImage remoteImage) {
    this.remoteImage = remoteImage;

    if (remoteImage != null) {
      remoteImage.get(new Consumer<File>() {

        @Override
        public void accept(final File file) {
          // A delivery can arrive after a different image was set, possibly twice per request.
          // This check drops files whose image no longer matches by URL key.
          if (RemoteImageView.this.remoteImage != null && RemoteImageView.this.remoteImage.equals(remoteImage)) {
            setImageURI(Uri.fromFile(file));
            invalidate();
          }
        }

      });
    } else {
      setImageURI(null);
    }
  }

}
