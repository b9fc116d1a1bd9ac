/*
 * Holds typed references to the views of the activity_main layout. inflate creates the layout and
 * hands the root to bind, which finds each required child by ID and either returns a binding over
 * them or throws, naming the first ID not found.
 */
package com.alvatra.btprinter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvatra.btprinter.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnFiscalise;

  @NonNull
  public final Button btnPrint;

  @NonNull
  public final Button btnSetup;

  @NonNull
  public final TextView labelVersion;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull Button btnFiscalise,
      @NonNull Button btnPrint, @NonNull Button btnSetup, @NonNull TextView labelVersion) {
    this.rootView = rootView;
    this.btnFiscalise = btnFiscalise;
    this.btnPrint = btnPrint;
    this.btnSetup = btnSetup;
    this.labelVersion = labelVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; when attachToParent is true the root is added by
    // hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // A break jumps past the return with id still holding the ID just tried; for example, if
    // btn_print is absent, id is R.id.btn_print and the exception names it.
    missingId: {
      id = R.id.btn_fiscalise;
      Button btnFiscalise = rootView.findViewById(id);
      if (btnFiscalise == null) {
        break missingId;
      }

      id = R.id.btn_print;
      Button btnPrint = rootView.findViewById(id);
      if (btnPrint == null) {
        break missingId;
      }

      id = R.id.btn_setup;
      Button btnSetup = rootView.findViewById(id);
      if (btnSetup == null) {
        break missingId;
      }

      id = R.id.labelVersion;
      TextView labelVersion = rootView.findViewById(id);
      if (labelVersion == null) {
        break missingId;
      }

      // The root itself is cast to LinearLayout, so binding a view of any other type fails here.
      return new ActivityMainBinding((LinearLayout) rootView, btnFiscalise, btnPrint, btnSetup,
          labelVersion);
    }
    // getResourceName turns the numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
