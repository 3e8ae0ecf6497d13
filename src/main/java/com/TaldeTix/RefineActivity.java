/*
 * Shows a filter panel where the user picks one of four criteria (city, phone, email or zip) and
 * types a value, then returns that value and a numeric key to the calling activity. onCreate
 * builds the window, initializeView binds the radio buttons and text fields, and setListener wires
 * all click handling, so the bind step must run first. The four radio listeners share one pattern:
 * the clicked option's field becomes editable and highlighted, while the other three are emptied,
 * made unfocusable and greyed out. The Refine button reads whichever option is checked and
 * finishes with RESULT_OK only when its field is non-empty.
 */
package com.TaldeTix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

public class RefineActivity extends Activity {
	/**
	 * Bound in initializeView; every listener below reads and writes these fields, so they must be
	 * set before setListener runs.
	 */
	RadioButton rbtncity, rbtnphone, rbtnemail,rbtnzip;
	EditText edtCity, edtphone, edtemail,edtzip;
	Button btnRefine,btnclear;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android only accepts window features before setContentView, so this call has to stay
		// ahead of the layout inflation.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.refine_view);
		
		// Wraps the width to the content but fills the full screen height, so the panel shows as a
		// column rather than a full-screen page.
		getWindow().setLayout(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT);
		
		// setListener dereferences the views bound here, so swapping these two calls would fail
		// with a NullPointerException on the first setOnClickListener.
		initializeView();
		setListener();
	}

	/*
	 * initialize the views
	 */
	private void initializeView() {

		rbtncity = findViewById(R.id.rbtncity);
		rbtnphone = findViewById(R.id.rbtnphone);
		rbtnemail = findViewById(R.id.rbtnemail);
		rbtnzip = findViewById(R.id.rbtnzip);
		edtCity = findViewById(R.id.edtCity);
		edtphone = findViewById(R.id.edtphone);
		edtemail = findViewById(R.id.edtemail);
		edtzip= findViewById(R.id.edtzip);

	}

	/*
	 * All the listener of the views
	 */
	private void setListener() {
		// city radio button click listener
		rbtncity.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Highlights the city option and unlocks its field for typing; the next blocks
				// reset each of the other three options so only one field is ever usable.
				rbtncity.setBackgroundResource(R.drawable.selected_radio_btn);
				edtCity.setBackgroundResource(R.drawable.enable_edittext);
				edtCity.setFocusableInTouchMode(true);
				edtCity.setFocusable(true);
				rbtnemail
						.setBackgroundResource(R.drawable.unselected_radio_btn);
				// Emptying the deselected field means a value typed under one option cannot leak
				// into a later Refine under another option.
				edtemail.setText("");
				edtemail.setFocusable(false);
				edtemail.setBackgroundResource(R.drawable.disable_edittext);
				rbtnphone
						.setBackgroundResource(R.drawable.unselected_radio_btn);
				edtphone.setText("");
				edtphone.setFocusable(false);
				edtphone.setBackgroundResource(R.drawable.disable_edittext);
				rbtnzip
				.setBackgroundResource(R.drawable.unselected_radio_btn);
				edtzip.setText("");
				edtzip.setFocusable(false);
				edtzip.setBackgroundResource(R.drawable.disable_edittext);
				// Checked state is set by hand on all four buttons, so after any click exactly one
				// reports isChecked, and the Refine handler depends on that.
				rbtncity.setChecked(true);
				rbtnemail.setChecked(false);
				rbtnphone.setChecked(false);
				rbtnzip.setChecked(false);
			}
		});
		// email radio button click listener
		rbtnemail.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same pattern as the city listener, with email as the active field.
				rbtnemail.setBackgroundResource(R.drawable.selected_radio_btn);
				edtemail.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.enable_edittext));
				edtemail.setFocusableInTouchMode(true);
				edtemail.setFocusable(true);
				rbtncity.setBackgroundResource(R.drawable.unselected_radio_btn);
				edtCity.setText("");
				edtCity.setFocusable(false);
				edtCity.setBackgroundResource(R.drawable.disable_edittext);
				rbtnphone
						.setBackgroundResource(R.drawable.unselected_radio_btn);
				edtphone.setText("");
				edtphone.setFocusable(false);
				edtphone.setBackgroundResource(R.drawable.disable_edittext);
				rbtnzip
				.setBackgroundResource(R.drawable.unselected_radio_btn);
				edtzip.setText("");
				edtzip.setFocusable(false);
				edtzip.setBackgroundResource(R.drawable.disable_edittext);
				rbtncity.setChecked(false);
				rbtnemail.setChecked(true);
				rbtnphone.setChecked(false);
				rbtnzip.setChecked(false);
			}
		});
		// Phone radio button click listener
		rbtnphone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same pattern, with phone as the active field.
				rbtnphone.setBackgroundResource(R.drawable.selected_radio_btn);
				edtphone.setBackgroundResource(R.drawable.enable_edittext);

				edtphone.setFocusableInTouchMode(true);
				edtphone.setFocusable(true);
				rbtncity.setBackgroundResource(R.drawable.unselected_radio_btn);
				edtCity.setText("");
				edtCity.setFocusable(false);
				edtCity.setBackgroundResource(R.drawable.disable_edittext);
				rbtnemail
						.setBackgroundResource(R.drawable.unselected_radio_btn);
				edtemail.setText("");
				edtemail.setFocusable(false);
				edtemail.setBackgroundResource(R.drawable.disable_edittext);
				rbtnzip
				.setBackgroundResource(R.drawable.unselected_radio_btn);
				edtzip.setText("");
				edtzip.setFocusable(false);
				edtzip.setBackgroundResource(R.drawable.disable_edittext);
				rbtncity.setChecked(false);
				rbtnemail.setChecked(false);
				rbtnphone.setChecked(true);
				rbtnzip.setChecked(false);
			}
		});
		// zip radio button click listener
		rbtnzip.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same pattern, with zip as the active field.
				rbtnzip.setBackgroundResource(R.drawable.selected_radio_btn);
				edtzip.setBackgroundResource(R.drawable.enable_edittext);
				edtzip.setFocusableInTouchMode(true);
				edtzip.setFocusable(true);
				rbtncity.setBackgroundResource(R.drawable.unselected_radio_btn);
				edtCity.setText("");
				edtCity.setFocusable(false);
				edtCity.setBackgroundResource(R.drawable.disable_edittext);
				rbtnemail
						.setBackgroundResource(R.drawable.unselected_radio_btn);
				edtemail.setText("");
				edtemail.setFocusable(false);
				edtemail.setBackgroundResource(R.drawable.disable_edittext);
				rbtnphone
				.setBackgroundResource(R.drawable.unselected_radio_btn);
				edtphone.setText("");
				edtphone.setFocusable(false);
				edtphone.setBackgroundResource(R.drawable.disable_edittext);
				rbtncity.setChecked(false);
				rbtnemail.setChecked(false);
				rbtnphone.setChecked(false);
				rbtnzip.setChecked(true);
			}
		});

		// The Refine button is bound here rather than in initializeView.
		btnRefine = findViewById(R.id.btnRefine);
		btnRefine.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Options are tested in the order city, phone, email, zip; if no option is
				// checked, the click does nothing and the activity stays open.
				if (rbtncity.isChecked()) {
					String result = edtCity.getText().toString();
					// Only a zero-length string is rejected, so a value of spaces alone passes
					// through to the caller.
					if (result.isEmpty()) {
						Toast.makeText(RefineActivity.this,
								"Please Enter City Name", Toast.LENGTH_SHORT)
								.show();
					} else {
						Intent returnIntent = new Intent();
						returnIntent.putExtra("result", result);
						// The key tells the caller which criterion the result belongs to: "1"
						// city, "2" phone, "3" email, "4" zip.
						returnIntent.putExtra("key", "1");
						// setResult must come before finish so the caller receives RESULT_OK with
						// both extras in its activity-result callback.
						setResult(RESULT_OK, returnIntent);
						finish();
					}

				} else if (rbtnphone.isChecked()) {
					String result = edtphone.getText().toString();
					if (result.isEmpty()) {
						Toast.makeText(RefineActivity.this,
								"Please Enter phone number", Toast.LENGTH_SHORT)
								.show();
					} else {
						Intent returnIntent = new Intent();
						returnIntent.putExtra("result", result);
						// Key "2" marks the result as a phone number.
						returnIntent.putExtra("key", "2");
						setResult(RESULT_OK, returnIntent);
						finish();
					}

				} else if (rbtnemail.isChecked()) {
					String result = edtemail.getText().toString();
					if (result.isEmpty()) {
						Toast.makeText(RefineActivity.this,
								"Please Enter Email Address", Toast.LENGTH_SHORT)
								.show();
					} else {
						Intent returnIntent = new Intent();
						returnIntent.putExtra("result", result);
						// Key "3" marks the result as an email address.
						returnIntent.putExtra("key", "3");
						setResult(RESULT_OK, returnIntent);
						finish();
					}

				}
				else if (rbtnzip.isChecked()) {
					String result = edtzip.getText().toString();
					if (result.isEmpty()) {
						Toast.makeText(RefineActivity.this,
								"Please Enter Zip Code", Toast.LENGTH_SHORT)
								.show();
					} else {
						Intent returnIntent = new Intent();
						returnIntent.putExtra("result", result);
						// Key "4" marks the result as a zip code.
						returnIntent.putExtra("key", "4");
						setResult(RESULT_OK, returnIntent);
						finish();
					}

				}
			}
		});
		
		btnclear=findViewById(R.id.btnclear);
		 btnclear.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Empties all four fields but leaves the checked option and the field
					// enablement unchanged, so the user can retype under the same criterion.
					edtCity.setText("");
					edtemail.setText("");
					edtphone.setText("");
					edtzip.setText("");
					
				}
			});
	}
	
}
