package app.listeners;

import br.com.seldemex.android.apps.modernpte.activities.BaseActivity;

import d.b.b.a.a.x.b_2;
import d.b.b.a.a.x.c_2;

/**
 * Empty callback; the activity is not kept and a ignores every state.
 */
public class ActivityCallback
    implements c_2 {

  public ActivityCallback(BaseActivity activity) {
  }

  @Override
  public void a(b_2 appUpdateState) {
  }
}
