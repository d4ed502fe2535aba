/*
 * Pairs a label TextView with an EditText for its value, and the constructor stores both as given.
 */
package com.jalnerel.train.model.business;

import android.widget.EditText;
import android.widget.TextView;

public class UIModule {
  public TextView labelTV;
  public EditText valueET;

  public UIModule(TextView labelTV, EditText valueET) {
    this.labelTV = labelTV;
    this.valueET = valueET;
  }
}
