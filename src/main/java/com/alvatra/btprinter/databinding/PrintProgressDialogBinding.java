/*
 * Gives typed access to the print_progress_dialog layout: a close button, a progress label and a
 * progress bar. inflate builds the layout and passes its root to bind, which looks the three views
 * up by ID in a fixed order. It throws a NullPointerException naming the first one it cannot find.
 */
package com.alvatra.btprinter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvatra.btprinter.R;

public final class PrintProgressDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClosePrintProgress;

  @NonNull
  public final TextView lbPrintProgress;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * All views are stored as passed; the constructor is reached only through bind, after every
   * lookup has succeeded.
   */
  private PrintProgressDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnClosePrintProgress, @NonNull TextView lbPrintProgress,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.btnClosePrintProgress = btnClosePrintProgress;
    this.lbPrintProgress = lbPrintProgress;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrintProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root stays detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrintProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.print_progress_dialog, parent, false);
    // Passing true with a null parent throws here, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrintProgressDialogBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // Breaking out leaves id at the lookup that failed; for example, a missing lb_print_progress
    // leaves id as R.id.lb_print_progress, and progress_bar is never searched.
    missingId: {
      id = R.id.btn_close_print_progress;
      Button btnClosePrintProgress = rootView.findViewById(id);
      if (btnClosePrintProgress == null) {
        break missingId;
      }

      id = R.id.lb_print_progress;
      TextView lbPrintProgress = rootView.findViewById(id);
      if (lbPrintProgress == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      return new PrintProgressDialogBinding((LinearLayout) rootView, btnClosePrintProgress,
          lbPrintProgress, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
