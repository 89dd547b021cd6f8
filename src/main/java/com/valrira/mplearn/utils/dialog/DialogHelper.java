/*
 * Holds a Context and builds ready-made alert dialogs from it through MyDailogBuilder; each method
 * shows its dialog and returns it so the caller can dismiss it later.
 */
package com.valrira.mplearn.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 常用的提示对话框。
 */
public class DialogHelper {
    private final Context context;

    public DialogHelper(Context context) {
        this.context = context;
    }

    /** 每日任务完成：完成的任务数和获得的超级币 */
    public AlertDialog showTaskCompleteDialog(int count, int credits) {
        // With count 3 and credits 20 the message reads 今天已完成3个任务，获得20超级币; create() returns the
        // builder itself, and show() builds and displays the dialog.
        return new MyDailogBuilder(context)
                .setTitle("任务完成")
                .setContent(String.format("今天已完成%d个任务，获得%d超级币", count, credits))
                .setPositiveButton("知道了", new MyDailogBuilder.ConfirmListener() {
                    @Override
                    public void onConfirm(AlertDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }
}
