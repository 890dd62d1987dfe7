/*
 * Runs the periodic table screen. It sets up a toolbar with an up arrow, titles the screen and
 * starts ads. When the table reports an atomic number through IndexSelectedListener, it opens
 * ElementDetailsActivity for that element.
 */
package br.com.seldemex.android.apps.modernpte.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.listener.IndexSelectedListener;

import br.com.seldemex.android.apps.modernpte.R;

public class TableActivity extends BaseActivity implements IndexSelectedListener {

    /**
     * Public because TableFragment casts its host to this class and sets the subtitle on this
     * toolbar after each selection.
     */
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_table);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        setTitle(getResources().getString(R.string.app_periodic_table));

        initAds();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow behaves like the system back button.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onIndexSelected(int atomicNumber) {
        Intent intent = new Intent(this, ElementDetailsActivity.class);
        // Passes the atomic number (1 to 118) as an extra under this key.
        intent.putExtra("arg_element_id", atomicNumber);
        startActivity(intent);
    }
}
