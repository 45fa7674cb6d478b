/*
 * Binds the certificate management item, a LinearLayout root with seven TextViews, to typed final
 * fields. Callers either inflate a new tree or bind one that already exists. Both end in bind,
 * which resolves the seven children one by one. A binding is created only when every lookup
 * succeeds; otherwise a NullPointerException naming the missing id is thrown.
 */
package com.ralvefen.exam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.ralvefen.exam.R;

public final class ItemCertificateManagementBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView certTitle;

  public final TextView code;

  public final TextView createTime;

  public final TextView deptName;

  public final TextView detail;

  public final TextView expirationTime;

  public final TextView number;

  private ItemCertificateManagementBinding(LinearLayout rootView, TextView certTitle, TextView code,
      TextView createTime, TextView deptName, TextView detail, TextView expirationTime,
      TextView number) {
    this.rootView = rootView;
    this.certTitle = certTitle;
    this.code = code;
    this.createTime = createTime;
    this.deptName = deptName;
    this.detail = detail;
    this.expirationTime = expirationTime;
    this.number = number;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemCertificateManagementBinding inflate(LayoutInflater inflater) {
    // Convenience overload for a detached view: no parent supplies layout parameters and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  public static ItemCertificateManagementBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here; the attachToParent flag is honoured by the explicit
    // addView call instead.
    View root = inflater.inflate(R.layout.item_certificate_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemCertificateManagementBinding bind(View rootView) {
    // Every required view must exist; the first missing one is reported by resource name.
    int id;
    // Seven lookups run in declaration order. For example, if only number is missing, the first
    // six succeed, id ends as R.id.number, and that name appears in the message.
    missingId: {
      id = R.id.certTitle;
      TextView certTitle = rootView.findViewById(id);
      if (certTitle == null) {
        break missingId;
      }

      id = R.id.code;
      TextView code = rootView.findViewById(id);
      if (code == null) {
        break missingId;
      }

      id = R.id.createTime;
      TextView createTime = rootView.findViewById(id);
      if (createTime == null) {
        break missingId;
      }

      id = R.id.deptName;
      TextView deptName = rootView.findViewById(id);
      if (deptName == null) {
        break missingId;
      }

      id = R.id.detail;
      TextView detail = rootView.findViewById(id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.expirationTime;
      TextView expirationTime = rootView.findViewById(id);
      if (expirationTime == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = rootView.findViewById(id);
      if (number == null) {
        break missingId;
      }

      // Reached only after all seven lookups are non-null; the cast fails if the layout root is
      // not a LinearLayout.
      return new ItemCertificateManagementBinding((LinearLayout) rootView, certTitle, code,
          createTime, deptName, detail, expirationTime, number);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
