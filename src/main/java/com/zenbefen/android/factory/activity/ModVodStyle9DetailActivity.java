/*
 * Hosts one fragment that fills the window's content area. Every value the fragment needs is read
 * from the launching Intent, so the activity keeps no state of its own.
 */
package com.zenbefen.android.factory.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenbefen.android.factory.fragment.ModVodStyle9DianboDetailFragment;

import java.util.Map;

/**
 * Shows the related on-demand videos of a column: the Intent gives sign, module_data (a
 * HashMap whose "api" holds the module's URLs), starttime, endtime and the column id.
 */
public class ModVodStyle9DetailActivity extends Activity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // An absent extra is passed on as null. The cast of module_data only checks that the extra
        // is a Map, so the launcher must store String keys and values there.
        getFragmentManager().beginTransaction().add(android.R.id.content, new ModVodStyle9DianboDetailFragment(
                intent.getStringExtra("sign"), (Map<String, String>) intent.getSerializableExtra("module_data"),
                intent.getStringExtra("starttime"), intent.getStringExtra("endtime"), intent.getStringExtra("id"))).commit();
    }
}
