/*
 * Connects two text fields of a FindPeopleResultFragment view to that fragment's handlers, and
 * later disconnects them. The constructor finds each field by id, wraps a TextWatcher that passes
 * the edited text to the target, and registers it. Both the view and its watcher are kept in
 * fields so unbind can remove exactly those listeners. unbind works once per instance: a second
 * call throws because target is already null.
 */
package com.TaldeTix.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.TaldeTix.R;

public class FindPeopleResultFragment_ViewBinding implements Unbinder {
  private FindPeopleResultFragment target;

  private View cardDateEditText;

  private TextWatcher cardDateEditTextWatcher;

  private View cardCVCEditText;

  private TextWatcher cardCVCEditTextWatcher;

  @UiThread
  public FindPeopleResultFragment_ViewBinding(final FindPeopleResultFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id; the string names the binding in that
    // error message.
    view = Utils.findRequiredView(source, R.id.cardDateEditText, "method 'onCardDateTextChanged'");
    cardDateEditText = view;
    cardDateEditTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      // Only afterTextChanged forwards, so the target gets the whole Editable once per edit, after
      // the change is applied.
      @Override
      public void afterTextChanged(Editable s) {
        target.onCardDateTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(cardDateEditTextWatcher);
    view = Utils.findRequiredView(source, R.id.cardCVCEditText, "method 'onCardCVCTextChanged'");
    cardCVCEditText = view;
    cardCVCEditTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onCardCVCTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(cardCVCEditTextWatcher);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target marks the bindings as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ((TextView) cardDateEditText).removeTextChangedListener(cardDateEditTextWatcher);
    cardDateEditTextWatcher = null;
    cardDateEditText = null;
    ((TextView) cardCVCEditText).removeTextChangedListener(cardCVCEditTextWatcher);
    cardCVCEditTextWatcher = null;
    cardCVCEditText = null;
  }
}
