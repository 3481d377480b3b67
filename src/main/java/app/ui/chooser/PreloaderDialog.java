/*
 * Shows a centred loading dialog that the user cannot close by tapping outside. It has an optional
 * text line that is hidden when the message is null or empty.
 */
package app.ui.chooser;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.eldero.android.jssdklib.R;

public class PreloaderDialog extends AppCompatDialog {

    private String message;

    public PreloaderDialog(Context context, String message) {
        super(context);
        this.message = message;
    }

    private void showMessage() {
        TextView tv = (TextView) this.findViewById(R.id.preloader_tv);
        // Both null and "" hide the text view, so a message-less loader shows only its layout.
        if (message != null && !"".equals(message)) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(this.message);
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jssdk_preloader);

        // Tapping outside does not close the loader, so the code that shows it must dismiss it.
        setCanceledOnTouchOutside(false);
        Window window = this.getWindow();
        if (window == null)
            return;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.CENTER_HORIZONTAL);
        this.showMessage();
    }
}
