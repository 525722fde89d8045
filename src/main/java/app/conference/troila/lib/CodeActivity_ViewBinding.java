/*
 * Links CodeActivity's imgCode field to the view with id image in the given layout, and clears the
 * field again on unbind.
 */
package app.conference.troila.lib;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CodeActivity_ViewBinding implements Unbinder {
  private CodeActivity target;

  public CodeActivity_ViewBinding(CodeActivity target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or if that view is not an ImageView.
    target.imgCode = Utils.findRequiredViewAsType(source, R.id.image, "field 'imgCode'", ImageView.class);
  }

  @Override
  public void unbind() {
    CodeActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCode = null;
  }
}
