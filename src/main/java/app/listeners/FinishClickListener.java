/*
 * Click handler that ends the stored MainActivity by calling finish on it each time the attached
 * view is tapped.
 */
package app.listeners;

import android.view.View;

import br.com.seldemex.android.apps.modernpte.activities.MainActivity;

public class FinishClickListener
    implements View.OnClickListener {

  public final MainActivity activity;

  public FinishClickListener(MainActivity activity) {

    this.activity = activity;
  }

  @Override
  public void onClick(View v) {

    this.activity.finish();
  }
}
