/*
 * An AlertDialog subclass with a single positive button labelled by alert_ok_button. Its listener
 * is null because an AlertDialog closes itself when any of its buttons is clicked. The cast is
 * needed to choose the OnClickListener overload of setButton over the Message one. The two setters
 * forward to setTitle and setMessage.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.galrira.apple.iphone.iringtonex.iringtones.R;

/**
 * A plain message dialog: a title, a text and an OK button that closes it. The type that callers
 * pass does not change how it looks.
 */
public class MessageDialog extends AlertDialog {

    public MessageDialog(Activity activity, int type) {
        super(activity);
        setButton(BUTTON_POSITIVE, activity.getString(R.string.alert_ok_button),
                (DialogInterface.OnClickListener) null);
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    public void setContentText(String text) {
        setMessage(text);
    }
}
