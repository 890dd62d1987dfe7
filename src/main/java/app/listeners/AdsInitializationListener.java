package app.listeners;

import br.com.seldemex.android.apps.modernpte.activities.BaseActivity;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Empty callback; the activity is not kept and onInitializationComplete ignores every state.
 */
public class AdsInitializationListener
    implements OnInitializationCompleteListener {

  public AdsInitializationListener(BaseActivity activity) {
  }

  @Override
  public void onInitializationComplete(InitializationStatus initializationStatus) {
  }
}
