// A plain stand-in for the Facebook SDK's ShareDialog, written for this project. It does not reach
// Facebook: show() asks with a plain AlertDialog ("Share this link?" and the URL); "Share" reports
// success, "Cancel" or cancelling the dialog reports a cancel to the registered callback.
package com.facebook.share.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    private final Activity activity;
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    /**
     * Must be called on the main thread.
     */
    public void show(ShareLinkContent content) {
        new AlertDialog.Builder(activity)
                .setTitle("Share this link?")
                .setMessage(String.valueOf(content.getContentUrl()))
                .setPositiveButton("Share", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onSuccess(new Sharer.Result());
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }
                })
                .show();
    }
}
