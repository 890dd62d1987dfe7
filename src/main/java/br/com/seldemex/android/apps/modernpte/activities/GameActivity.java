/*
 * Starts the game fragment chosen by the "arg_game_id" intent extra: ids 8 and 9 get
 * GameImageFragment, 10 gets SimilarityGameFragment, and any other id, including the default 0,
 * gets TextGameFragment. Each fragment receives the id as "param_game_type". Back opens a
 * QuitDialog instead of leaving, and confirming shows the interstitial and finishes. When the game
 * reports its history through onItemsChanged, the results are sent to GameResultActivity and this
 * activity closes the same way.
 */
package br.com.seldemex.android.apps.modernpte.activities;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import br.com.seldemex.android.apps.modernpte.R;

import app.dialog.QuitDialog;
import app.listener.ParcelableListListener;

import app.game.image.GameImageFragment;
import app.game.image.SimilarityGameFragment;
import app.game.image.TextGameFragment;

import java.util.ArrayList;

/**
 * Activity that hosts the selected game.
 */
public class GameActivity extends BaseActivity implements ParcelableListListener, QuitDialog.QuitListener {

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so Back alone never closes the game; only confirming
        // the dialog does.
        QuitDialog quitDialog = new QuitDialog();
        quitDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_game);

        // Define the Fragment and the game type
        Fragment fragment;
        int gameId = (getIntent() == null) ? 0 : getIntent().getIntExtra("arg_game_id", 0);

        // The game id picks the fragment class and is also passed on, so one class can serve
        // several game types (8 and 9 share GameImageFragment).
        switch (gameId) {
            case 8:
            case 9:
                fragment = new GameImageFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("param_game_type", gameId);
                fragment.setArguments(bundle);

                break;

            case 10:
                fragment = new SimilarityGameFragment();
                bundle = new Bundle();
                bundle.putInt("param_game_type", gameId);
                fragment.setArguments(bundle);

                break;

            default:
                fragment = new TextGameFragment();
                bundle = new Bundle();
                bundle.putInt("param_game_type", gameId);
                fragment.setArguments(bundle);
                break;
        }

        // Recover the existing fragment.
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment f = fragmentManager.findFragmentById(R.id.container);

        // When a fragment was restored after recreation, the one built above is discarded and the
        // restored one keeps its state.
        if (f == null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.container, fragment);
            ft.commit();
        }

        // Hardware volume keys adjust the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        initAds();
        // Loaded at start so the ad is ready for both exits, quitting and showing results.
        loadInterstitial(getResources().getString(R.string.admob_interstitial_game_id));
    }

    @Override
    public void onQuitConfirmed() {
        showInterstitial();
        finish();
    }

    @Override
    public void onItemsChanged(int gameId, ArrayList<? extends Parcelable> gameHistoric) {
        // Send parameters to activity
        Intent intent = new Intent(GameActivity.this, GameResultActivity.class);
        Bundle historicBundle = new Bundle();
        historicBundle.putInt("arg_game_id", gameId);
        historicBundle.putParcelableArrayList("arg_game_historic_list", gameHistoric);
        // The id and history are nested in one bundle under "arg_game_historic_bundle", so the
        // result screen must read them from that bundle.
        intent.putExtra("arg_game_historic_bundle", historicBundle);
        startActivity(intent);

        // Show result
        showInterstitial();
        // Finishing means Back from the result screen does not return to the ended game.
        finish();
    }
}
