/*
 * Loads one template row from DatabaseHandler by its type code into four text fields, then on the
 * share button checks the fields and writes them back. onCreate must run before any click, because
 * it builds the DatabaseHandler and fills mTemplate, which isValidate later edits in place and
 * passes to createTemplate or updateTemplate. Cancel and back both close the dialog without
 * saving.
 */
package com.apps.PropertyManagerRentTracker;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Edits the email template stored under the given type code in DatabaseHandler.
 * SessionEmailTemplateDialog uses the same layout but keeps its templates in SessionManager
 * instead.
 */
public class EmailTemplateDialog extends Dialog
        implements android.view.View.OnClickListener {

    public Activity c;
    public Dialog d;
    TextView tv_share, tv_cancel;
    EditText et_title, et_body, et_prefix, et_postfix;
    SessionManager sessionManager;
    ProgressDialog dialog;
    String type;
    DatabaseHandler databaseHandler;
    EmailTemplateModel mTemplate;
    /**
     * Keeps the host activity and the type code; the template itself is not read until onCreate.
     */
    public EmailTemplateDialog(Activity a, String type) {
        super(a);
        this.c = a;
        this.type = type;
        sessionManager = new SessionManager(c);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_email_template);
        // Stretches the dialog to the full window height while leaving the width as the theme sets
        // it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);

        databaseHandler = new DatabaseHandler(c);
        et_title = (EditText) findViewById(R.id.et_title);
        et_body = (EditText) findViewById(R.id.et_body);
        et_prefix = (EditText) findViewById(R.id.et_prefix);
        et_postfix = (EditText) findViewById(R.id.et_postfix);

        Global.printLog("Dialog", "===type==" + type + "====");


        // When this returns null the four fields stay empty.
        mTemplate = databaseHandler.getTemplate(type);

        if (mTemplate != null) {

            et_title.setText(mTemplate.getTitle());
            et_body.setText(mTemplate.getBody());
            et_prefix.setText(mTemplate.getPrefix());
            et_postfix.setText(mTemplate.getPostfix());


        }


        tv_share = (TextView) findViewById(R.id.tv_share);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);

        tv_share.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_share:
                isValidate();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Fields are checked in the order title, prefix, body, postfix, and only the first empty one
     * is flagged, so at most one error shows per tap. Text is compared before trimming, so a field
     * of only spaces passes and is then saved as an empty string.
     */
    private void isValidate() {
        if (et_title.getText().toString().equalsIgnoreCase("")) {
            et_title.setError("please enter title");
        } else if (et_prefix.getText().toString().equalsIgnoreCase("")) {
            et_prefix.setError("please enter Details");
        } else if (et_body.getText().toString().equalsIgnoreCase("")) {
            et_body.setError("please enter Details");
        } else if (et_postfix.getText().toString().equalsIgnoreCase("")) {
            et_postfix.setError("please enter Details");
        } else {
            boolean isCreate = false;

            // A template without a type has not been stored yet
            if (mTemplate.getType().equals("")) {
                isCreate = true;
                mTemplate.setType(type);
            }
            mTemplate.setTitle(et_title.getText().toString().trim());
            mTemplate.setBody(et_body.getText().toString().trim());
            mTemplate.setPrefix(et_prefix.getText().toString().trim());
            mTemplate.setPostfix(et_postfix.getText().toString().trim());
            // A blank stored type means insert; otherwise the existing row for this type is
            // updated.
            if (isCreate)
                databaseHandler.createTemplate(mTemplate);
            else
                databaseHandler.updateTemplate(mTemplate);

            // Closing happens only after a save, so a failed check leaves the dialog open for
            // correction.
            dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the dialog without saving, the same as cancel.
        super.onBackPressed();

        dismiss();

    }
}
