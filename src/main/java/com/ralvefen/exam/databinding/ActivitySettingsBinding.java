/*
 * Turns the activity_settings layout into a holder of twenty-five typed views and its root. The
 * inflate overloads build the tree and hand the root to bind. bind performs twenty-five id lookups
 * in a fixed order, stops at the first missing one and reports it by resource name, and otherwise
 * passes all the views to the private constructor. Unlike the other bindings here, the root and
 * getRoot are typed as LinearLayout. Callers read and write the settings views through the final
 * public fields.
 */
package com.ralvefen.exam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralvefen.exam.R;

/**
 * Only bind creates instances. The fields are final, so each holder stays tied to one inflated
 * tree and a new tree needs a new bind call.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView androidId;

  @NonNull
  public final TextView androidIdLabel;

  /**
   * back is held as a LinearLayout, so whatever the layout puts under this id must be a
   * LinearLayout or the cast in bind fails.
   */
  @NonNull
  public final LinearLayout back;

  @NonNull
  public final TextView confirm;

  /**
   * Most settings views come in groups that share a prefix: a plain TextView, an EditText whose
   * name ends in Input and a TextView whose name ends in Label. That holds for curEnv, curMqttEnv,
   * curMqttName, curMqttPwd and curSettingPwd.
   */
  @NonNull
  public final TextView curEnv;

  @NonNull
  public final EditText curEnvInput;

  @NonNull
  public final TextView curEnvLabel;

  @NonNull
  public final TextView curMqttEnv;

  @NonNull
  public final EditText curMqttEnvInput;

  @NonNull
  public final TextView curMqttEnvLabel;

  @NonNull
  public final TextView curMqttName;

  @NonNull
  public final EditText curMqttNameInput;

  @NonNull
  public final TextView curMqttNameLabel;

  @NonNull
  public final TextView curMqttPwd;

  @NonNull
  public final EditText curMqttPwdInput;

  @NonNull
  public final TextView curMqttPwdLabel;

  @NonNull
  public final TextView curSettingPwd;

  @NonNull
  public final EditText curSettingPwdInput;

  @NonNull
  public final TextView curSettingPwdLabel;

  /**
   * The fileBrowser group breaks the naming pattern: its EditText is fileBrowserInput, without the
   * Env that its two TextViews carry.
   */
  @NonNull
  public final TextView fileBrowserEnv;

  @NonNull
  public final TextView fileBrowserEnvLabel;

  @NonNull
  public final EditText fileBrowserInput;

  /**
   * versionInfoLayout is a RelativeLayout, while versionName and versionNameLabel are separate
   * fields; bind looks each one up independently from the root.
   */
  @NonNull
  public final RelativeLayout versionInfoLayout;

  @NonNull
  public final TextView versionName;

  @NonNull
  public final TextView versionNameLabel;

  /**
   * Takes the LinearLayout root and the twenty-five views in the same order bind finds them.
   * Adding a view means changing this signature, the fields and bind together.
   */
  private ActivitySettingsBinding(@NonNull LinearLayout rootView, @NonNull TextView androidId,
      @NonNull TextView androidIdLabel, @NonNull LinearLayout back, @NonNull TextView confirm,
      @NonNull TextView curEnv, @NonNull EditText curEnvInput, @NonNull TextView curEnvLabel,
      @NonNull TextView curMqttEnv, @NonNull EditText curMqttEnvInput,
      @NonNull TextView curMqttEnvLabel, @NonNull TextView curMqttName,
      @NonNull EditText curMqttNameInput, @NonNull TextView curMqttNameLabel,
      @NonNull TextView curMqttPwd, @NonNull EditText curMqttPwdInput,
      @NonNull TextView curMqttPwdLabel, @NonNull TextView curSettingPwd,
      @NonNull EditText curSettingPwdInput, @NonNull TextView curSettingPwdLabel,
      @NonNull TextView fileBrowserEnv, @NonNull TextView fileBrowserEnvLabel,
      @NonNull EditText fileBrowserInput, @NonNull RelativeLayout versionInfoLayout,
      @NonNull TextView versionName, @NonNull TextView versionNameLabel) {
    this.rootView = rootView;
    this.androidId = androidId;
    this.androidIdLabel = androidIdLabel;
    this.back = back;
    this.confirm = confirm;
    this.curEnv = curEnv;
    this.curEnvInput = curEnvInput;
    this.curEnvLabel = curEnvLabel;
    this.curMqttEnv = curMqttEnv;
    this.curMqttEnvInput = curMqttEnvInput;
    this.curMqttEnvLabel = curMqttEnvLabel;
    this.curMqttName = curMqttName;
    this.curMqttNameInput = curMqttNameInput;
    this.curMqttNameLabel = curMqttNameLabel;
    this.curMqttPwd = curMqttPwd;
    this.curMqttPwdInput = curMqttPwdInput;
    this.curMqttPwdLabel = curMqttPwdLabel;
    this.curSettingPwd = curSettingPwd;
    this.curSettingPwdInput = curSettingPwdInput;
    this.curSettingPwdLabel = curSettingPwdLabel;
    this.fileBrowserEnv = fileBrowserEnv;
    this.fileBrowserEnvLabel = fileBrowserEnvLabel;
    this.fileBrowserInput = fileBrowserInput;
    this.versionInfoLayout = versionInfoLayout;
    this.versionName = versionName;
    this.versionNameLabel = versionNameLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so inflate returns the layout's root rather than the parent. Attaching is
    // done separately, and only with a non-null parent.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    int id;
    // Assigning id before each search means a break leaves id naming the first view, in this
    // order, that the layout lacks. No later id is searched after that.
    missingId: {
      id = R.id.androidId;
      TextView androidId = (TextView) rootView.findViewById(id);
      if (androidId == null) {
        break missingId;
      }

      id = R.id.androidIdLabel;
      TextView androidIdLabel = (TextView) rootView.findViewById(id);
      if (androidIdLabel == null) {
        break missingId;
      }

      id = R.id.back;
      // The cast runs before the null check. A view of another type under back therefore throws
      // ClassCastException rather than the missing-view error.
      LinearLayout back = (LinearLayout) rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = (TextView) rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.curEnv;
      TextView curEnv = (TextView) rootView.findViewById(id);
      if (curEnv == null) {
        break missingId;
      }

      id = R.id.curEnvInput;
      EditText curEnvInput = (EditText) rootView.findViewById(id);
      if (curEnvInput == null) {
        break missingId;
      }

      id = R.id.curEnvLabel;
      TextView curEnvLabel = (TextView) rootView.findViewById(id);
      if (curEnvLabel == null) {
        break missingId;
      }

      id = R.id.curMqttEnv;
      TextView curMqttEnv = (TextView) rootView.findViewById(id);
      if (curMqttEnv == null) {
        break missingId;
      }

      id = R.id.curMqttEnvInput;
      EditText curMqttEnvInput = (EditText) rootView.findViewById(id);
      if (curMqttEnvInput == null) {
        break missingId;
      }

      id = R.id.curMqttEnvLabel;
      TextView curMqttEnvLabel = (TextView) rootView.findViewById(id);
      if (curMqttEnvLabel == null) {
        break missingId;
      }

      id = R.id.curMqttName;
      TextView curMqttName = (TextView) rootView.findViewById(id);
      if (curMqttName == null) {
        break missingId;
      }

      id = R.id.curMqttNameInput;
      EditText curMqttNameInput = (EditText) rootView.findViewById(id);
      if (curMqttNameInput == null) {
        break missingId;
      }

      id = R.id.curMqttNameLabel;
      TextView curMqttNameLabel = (TextView) rootView.findViewById(id);
      if (curMqttNameLabel == null) {
        break missingId;
      }

      id = R.id.curMqttPwd;
      TextView curMqttPwd = (TextView) rootView.findViewById(id);
      if (curMqttPwd == null) {
        break missingId;
      }

      // For example, if everything through curMqttPwd exists but curMqttPwdInput does not, the
      // 15th of 25 lookups breaks, id equals R.id.curMqttPwdInput, and the last ten views are not
      // searched.
      id = R.id.curMqttPwdInput;
      EditText curMqttPwdInput = (EditText) rootView.findViewById(id);
      if (curMqttPwdInput == null) {
        break missingId;
      }

      id = R.id.curMqttPwdLabel;
      TextView curMqttPwdLabel = (TextView) rootView.findViewById(id);
      if (curMqttPwdLabel == null) {
        break missingId;
      }

      id = R.id.curSettingPwd;
      TextView curSettingPwd = (TextView) rootView.findViewById(id);
      if (curSettingPwd == null) {
        break missingId;
      }

      id = R.id.curSettingPwdInput;
      EditText curSettingPwdInput = (EditText) rootView.findViewById(id);
      if (curSettingPwdInput == null) {
        break missingId;
      }

      id = R.id.curSettingPwdLabel;
      TextView curSettingPwdLabel = (TextView) rootView.findViewById(id);
      if (curSettingPwdLabel == null) {
        break missingId;
      }

      id = R.id.fileBrowserEnv;
      TextView fileBrowserEnv = (TextView) rootView.findViewById(id);
      if (fileBrowserEnv == null) {
        break missingId;
      }

      id = R.id.fileBrowserEnvLabel;
      TextView fileBrowserEnvLabel = (TextView) rootView.findViewById(id);
      if (fileBrowserEnvLabel == null) {
        break missingId;
      }

      id = R.id.fileBrowserInput;
      EditText fileBrowserInput = (EditText) rootView.findViewById(id);
      if (fileBrowserInput == null) {
        break missingId;
      }

      id = R.id.versionInfoLayout;
      RelativeLayout versionInfoLayout = (RelativeLayout) rootView.findViewById(id);
      if (versionInfoLayout == null) {
        break missingId;
      }

      id = R.id.versionName;
      TextView versionName = (TextView) rootView.findViewById(id);
      if (versionName == null) {
        break missingId;
      }

      id = R.id.versionNameLabel;
      TextView versionNameLabel = (TextView) rootView.findViewById(id);
      if (versionNameLabel == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only here, after all lookups succeeded. A root of another
      // type fails at this point with ClassCastException.
      return new ActivitySettingsBinding((LinearLayout) rootView, androidId, androidIdLabel, back,
          confirm, curEnv, curEnvInput, curEnvLabel, curMqttEnv, curMqttEnvInput, curMqttEnvLabel,
          curMqttName, curMqttNameInput, curMqttNameLabel, curMqttPwd, curMqttPwdInput,
          curMqttPwdLabel, curSettingPwd, curSettingPwdInput, curSettingPwdLabel, fileBrowserEnv,
          fileBrowserEnvLabel, fileBrowserInput, versionInfoLayout, versionName, versionNameLabel);
    }
    // getResourceName converts the stored id into its full name, of the form
    // package:id/curMqttPwdInput, which becomes part of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
