/*
 * Feedback form with a text box, a live length counter, a submit button and a back button. Submit
 * trims the text and, if anything remains, passes it to SubmitFeedbackTask. Empty or
 * whitespace-only input only shows a toast. A loading dialog is created in onCreate and kept in a
 * package-visible field.
 */
package com.mirovik.ffxivassistant;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mirovik.ffxivassistant.d.DialogUtil;

public class FeedBackActivity extends BaseActivity implements TextWatcher,
        View.OnClickListener {

    private TextView submitButton;

    private ImageView backButton;

    private TextView countText;

    /**
     * Created after initViews; nothing in this class shows or hides it.
     */
    Dialog loadingDialog;

    EditText contentEdit;

    private void initDialog() {
        loadingDialog = DialogUtil.createLoadingDialog(this);
    }

    private void initViews() {
        countText = (TextView) findViewById(R.id.number_count);
        contentEdit = (EditText) findViewById(R.id.content_et);
        submitButton = (TextView) findViewById(R.id.perform);
        submitButton.setOnClickListener(this);
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        // Registered last, once countText has been found, because onTextChanged writes into it.
        contentEdit.addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.perform:
                // Trimming first makes input of only spaces or newlines count as empty: "  " shows
                // the toast and starts no task.
                if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
                    Toast.makeText(this, getString(R.string.feedback_empty), Toast.LENGTH_SHORT)
                            .show();
                    return;
                } else {
                    SubmitFeedbackTask task = new SubmitFeedbackTask(this);
                    task.execute(contentEdit.getText().toString().trim());
                }
                break;
            case R.id.back:
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initViews();
        initDialog();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The counter shows the untrimmed length followed by the max_num string; 12 typed
        // characters show "12" and then that string.
        countText.setText(s.length() + getString(R.string.max_num));
    }
}
