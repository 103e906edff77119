/*
 * Shows a sheet from dialog_ios with two action buttons and a cancel button. Labels passed to
 * setText before creation are stored and applied in initView; later calls write to the views
 * directly. Action taps go to the ClickListener without dismissing, and only cancel closes the
 * dialog.
 */
package com.fenralia.app.newsmodule.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.util.MoAiToolKt;

public class IosDialog extends Dialog {

  private TextView text_action1, text_action2, text_cancel;


  /**
   * Uses the red_envelope_theme_dialog style by default.
   */
  public IosDialog(Context context) {
    this(context, R.style.red_envelope_theme_dialog);
  }


  public IosDialog(Context context, int themeResId) {
    super(context, themeResId);

  }

  protected IosDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
    super(context, cancelable, cancelListener);
  }

  ClickListener listener;

  public void setListener(ClickListener listener) {
    this.listener = listener;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_ios);
    initView();
  }

  private void initView() {
    text_action1 = findViewById(R.id.text_action1);
    text_action2 = findViewById(R.id.text_action2);
    // A null or empty stored label keeps the layout's default text.
    if (!TextUtils.isEmpty(text1)) text_action1.setText(text1);
    if (!TextUtils.isEmpty(text2)) text_action2.setText(text2);
    text_cancel = findViewById(R.id.text_cancel);
    text_action1.setOnClickListener(view -> {
      if (listener != null) listener.action1Click();
    });
    text_action2.setOnClickListener(view -> {
      if (listener != null) listener.action2Click();
    });
    text_cancel.setOnClickListener(view -> dismiss());
  }

  public TextView getText_action1() {
    return text_action1;
  }

  public TextView getText_action2() {
    return text_action2;
  }

  /**
   * Holds the labels until initView can apply them.
   */
  private String text1, text2;

  public void setText(String text1, String text2) {
    this.text1 = text1;
    this.text2 = text2;
    if (text_action1 != null) {
      this.text_action1.setText(text1);
    }
    if (text_action2 != null) {
      this.text_action2.setText(text2);
    }
  }

  @Override
  public void show() {
    // Passes this dialog to MoAiToolKt.setMoAi before the superclass shows it.
    MoAiToolKt.setMoAi(this);
    super.show();
  }

  /**
   * Callbacks for the two actions. The dialog stays open after either one, so implementations
   * dismiss it if needed.
   */
  public interface ClickListener {
    void action1Click();

    void action2Click();

  }
}
