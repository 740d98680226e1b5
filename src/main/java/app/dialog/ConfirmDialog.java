/*
 * Builds and shows a title-free confirmation popup from a layout each time show is called, with a
 * confirm button that opens the given activity class and a cancel button that closes the popup.
 * Back presses and outside taps are turned off, so only the two buttons can end it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cyteren.jy.R;

public class ConfirmDialog {
    public Context context;

    public void show(Context context, String title, String content, Class<?> clazz, Bundle extras) {
        this.context = context;
        Dialog dialog = new Dialog(context);
        dialog.getWindow();
        // Must come before setContentView further down, because Android rejects window feature
        // requests once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);
        ((TextView)inflate.findViewById(R.id.tv_title)).setText(title);
        ((TextView)inflate.findViewById(R.id.tv_content)).setText(content);
        TextView tv_confirm = inflate.findViewById(R.id.tv_confirm);
        tv_confirm.setText("确定");
        tv_confirm.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                if (null != clazz) {
                    Intent intent = new Intent(context, clazz);
                    // A null bundle starts the activity with no extras.
                    if (null != extras) {
                        intent.putExtras(extras);
                    }
                    context.startActivity(intent);
                    dialog.cancel();
                }
            }
        });

        TextView tv_cancel = inflate.findViewById(R.id.tv_cancel);
        tv_cancel.setText("取消");
        tv_cancel.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setContentView(inflate);
        // Together with the next line, this leaves the buttons as the only way to close the popup.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
