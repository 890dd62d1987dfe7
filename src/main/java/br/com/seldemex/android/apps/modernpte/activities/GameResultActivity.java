/*
 * Shows the summary of a finished game. It reads a game id and a list of answer records from the
 * launching intent's bundle and hands the same list to a GameResultFragment in the container. It
 * fills the header texts with the game type name, the percentage of right answers, the hit and
 * error counts and the summed duration. The header banner fades as the app bar collapses, through
 * the offset listener. Back and the toolbar's up arrow both open a QuitDialog, and only its
 * confirmation shows the interstitial loaded in onCreate and finishes the activity.
 */
package br.com.seldemex.android.apps.modernpte.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import br.com.seldemex.android.apps.modernpte.R;
import br.com.seldemex.android.apps.modernpte.jclass.GameHistoricImage;
import br.com.seldemex.android.apps.modernpte.jclass.GameHistoricSimilarity;
import br.com.seldemex.android.apps.modernpte.jclass.GameHistoricText;

import app.dialog.QuitDialog;
import app.game.image.GameResultFragment;
import app.util.AppUtils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;

/**
 * Implements QuitDialog.QuitListener so the dialog opened by onBackPressed can report its
 * confirmation back to this activity.
 */
public class GameResultActivity extends BaseActivity
        implements QuitDialog.QuitListener {

    /**
     * Header views, looked up once in onCreate and then written only there, except bannerHeader,
     * whose alpha the offset listener changes on every scroll.
     */
    public AppCompatTextView typeText;
    public AppCompatTextView scoreText;
    public AppCompatTextView hitsText;
    public AppCompatTextView errorText;
    public AppCompatTextView timeText;
    public FrameLayout bannerHeader;

    /**
     * Back does not finish the activity here; it only shows the dialog, and leaving happens in
     * onQuitConfirmed.
     */
    @Override
    public void onBackPressed() {
        new QuitDialog().show(getSupportFragmentManager(), null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_result);

        // Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // These defaults only survive when the intent or its bundle is absent, and the list's also
        // when the bundle holds none. Then the type is game 0, the list is empty and every count
        // and the score stay 0.
        int gameId = 0;
        ArrayList<Parcelable> historicList = new ArrayList<>();
        Intent resultIntent = getIntent();
        if (resultIntent != null) {
            // The game id and the list both come from one nested bundle under this key, not from
            // top-level intent extras.
            Bundle args = resultIntent.getBundleExtra("arg_game_historic_bundle");
            if (args != null) {
                gameId = args.getInt("arg_game_id", 0);
                ArrayList<Parcelable> argumentList = args.getParcelableArrayList("arg_game_historic_list");
                if (argumentList != null) historicList = argumentList;
            }
        }

        // Banner header
        bannerHeader = findViewById(R.id.frm_banner_header);

        typeText = findViewById(R.id.txv_type);
        scoreText = findViewById(R.id.txv_score);
        hitsText = findViewById(R.id.txv_hits);
        timeText = findViewById(R.id.txv_time);
        errorText = findViewById(R.id.txv_error);

        // Banner header offset control
        final AppBarLayout appBar = findViewById(R.id.appbar);
        // Registered only after bannerHeader has been looked up, because every offset change
        // writes that view's alpha.
        appBar.addOnOffsetChangedListener(appBarOffsetListener);

        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing);
        collapsingToolbarLayout.setTitle(getResources().getString(R.string.game_result));

        // Fragment container
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.container);
        // After a recreation the manager restores the earlier fragment with its saved arguments,
        // so a new one is added only on first creation; the list read above then feeds just the
        // header figures.
        if (fragment == null) {
            FragmentTransaction transactionFragment = fragmentManager.beginTransaction();
            fragment = new GameResultFragment();
            Bundle newBundle = new Bundle();
            newBundle.putParcelableArrayList("param_historic_list", historicList);
            fragment.setArguments(newBundle);
            transactionFragment.replace(R.id.container, fragment);
            transactionFragment.commit();
        }

        Resources resources = getResources();

        String gameName = "";
        // Ids 0 to 10 each pick a type name; any other id matches no case and leaves the type text
        // empty.
        switch (gameId) {
            case 0:
                gameName = resources.getString(R.string.game_type_name);
                break;
            case 1:
                gameName = resources.getString(R.string.game_type_symbol);
                break;
            case 2:
                gameName = resources.getString(R.string.game_type_atomic_number);
                break;
            case 3:
                gameName = resources.getString(R.string.game_type_period);
                break;
            case 4:
                gameName = resources.getString(R.string.game_type_group);
                break;
            case 5:
                gameName = resources.getString(R.string.game_type_block);
                break;
            case 6:
                gameName = resources.getString(R.string.game_type_classification);
                break;
            case 7:
                gameName = resources.getString(R.string.game_type_text_mix);
                break;
            case 8:
                gameName = resources.getString(R.string.game_type_glassware);
                break;
            case 9:
                gameName = resources.getString(R.string.game_type_hydrocarbon);
                break;
            case 10:
                gameName = resources.getString(R.string.game_type_similarity);
                break;
        }

        float average;
        long time = 0;
        int hits = 0;
        int error = 0;

        // Each record counts once as a hit or as an error and adds its duration to the total.
        // Entries that are neither image nor similarity records are cast to GameHistoricText, so
        // the list may hold only these three types.
        for (int i = 0; i < historicList.size(); i++) {

            boolean isRight;
            if (historicList.get(i) instanceof GameHistoricImage) {
                isRight = ((GameHistoricImage) historicList.get(i)).isCorrect();
                hits += (isRight) ? 1 : 0;
                error += (isRight) ? 0 : 1;
                time += ((GameHistoricImage) historicList.get(i)).duration;

            } else if (historicList.get(i) instanceof GameHistoricSimilarity) {
                isRight = ((GameHistoricSimilarity) historicList.get(i)).isCorrect();
                hits += (isRight) ? 1 : 0;
                error += (isRight) ? 0 : 1;
                time += ((GameHistoricSimilarity) historicList.get(i)).duration;

            } else {
                isRight = ((GameHistoricText) historicList.get(i)).isCorrect();
                hits += (isRight) ? 1 : 0;
                error += (isRight) ? 0 : 1;
                time += ((GameHistoricText) historicList.get(i)).duration;
            }
        }

        // The size check keeps an empty list from dividing zero by zero and gives a score of 0
        // instead. Example: 7 hits in 10 records give 7 / 10 * 100 = 70.0.
        if (historicList.size() > 0) {
            average = (((float) hits / (float) historicList.size()) * 100f);

        } else {
            average = 0f;
        }

        typeText.setText(gameName);
        scoreText.setText(resources.getString(R.string.game_result_score, average));
        hitsText.setText(resources.getString(R.string.game_result_hint, hits));
        // The summed durations of all records are formatted by AppUtils.formatDuration before they
        // enter the string.
        timeText.setText(resources.getString(R.string.game_result_time, AppUtils.formatDuration(time)));
        errorText.setText(resources.getString(R.string.game_result_error, error));

        // The interstitial is loaded here so that onQuitConfirmed has an ad to show when the
        // player leaves.
        initAds();
        loadInterstitial(getResources().getString(R.string.admob_interstitial_game_id));
    }

    @Override
    public void onQuitConfirmed() {
        showInterstitial();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow is routed through onBackPressed, so it also asks for confirmation instead
        // of closing at once.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Alpha is 1 minus the share of the scroll range already collapsed. Example: with a range of
     * 200 and an offset of -50, alpha is 1 - 50 / 200 = 0.75; at -200, fully collapsed, it is 0.
     */
    public final AppBarLayout.OnOffsetChangedListener appBarOffsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            int total = appBarLayout.getTotalScrollRange();
            float alpha = 1f - ((float) Math.abs(verticalOffset) / total);
            bannerHeader.setAlpha(alpha);
        }
    };
}
