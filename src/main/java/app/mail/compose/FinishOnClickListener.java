/*
 * Dialog button listener that closes the dialog, passes the displayed mail to the view model for
 * processing, and then finishes the host activity.
 */
package app.mail.compose;

import android.content.DialogInterface;

public class FinishOnClickListener implements DialogInterface.OnClickListener {

  public final MailDisplayFragment fragment;

  public FinishOnClickListener(MailDisplayFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    dialogInterface.dismiss();
    fragment.viewModel.processMail(fragment.getContext(), fragment.mailInfo);
    fragment.activity.finish();
  }
}
