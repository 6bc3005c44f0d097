/*
 * Dialog button listener that only closes the dialog; it does not keep the fragment passed to its
 * constructor.
 */
package app.mail.compose;

import android.content.DialogInterface;

public class DismissListener implements DialogInterface.OnClickListener {

  public DismissListener(MailDisplayFragment mailDisplayFragment) {}

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
