/*
 * Shows a small centred dialog with a credit gain written as "+N", and closes it on its own after
 * 1.5 seconds.
 */
package app.image;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.Window;
import android.widget.TextView;

import com.valrira.mplearn.R;

public class CreditsDialog {

    public static AlertDialog dialog;

    public static void showCredits(Context context,int cridits,int type){
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog_center);
        dialog = builder.create();
        Window window = dialog.getWindow();
        // show() must come before setContentView: the dialog builds its default content when first
        // shown, and that would replace a layout set earlier.
        dialog.show();
        window.setContentView(R.layout.alertdialog_cridits);
        TextView tv_cridits = (TextView) window.findViewById(R.id.tv_cridits);
        tv_cridits.setText("+" + cridits);
        //延迟消失
        final AlertDialog shown = dialog;
        // Uses the calling thread's Looper, so this must run on a thread that has one, such as the
        // main thread.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                shown.dismiss();
            }
        }, 1500);
    }
}
