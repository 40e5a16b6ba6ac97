/*
 * Starts the app by building the number database, then links five menu buttons to their screens by
 * position. ispremium is a static field for the whole process, which the screens read to hide
 * their ads; the tests set it and clear it.
 */
package com.briberia.calleridandnumbertracker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.io.IOException;

/**
 * The launcher: makes the phone-number database, then opens each screen from its button.
 */
public class MenuActivitytiny extends AppCompatActivity {
    /**
     * True only for a user who has paid; then the screens hide their ads. No purchase exists in
     * the app, so nothing here sets it.
     */
    public static boolean ispremium;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        // Every screen opens the database read-only, so it is made before any of them starts.
        try {
            new DataBaseHelpertiny(this).createDataBase();
        } catch (IOException e) {
            // Rethrows as an unchecked exception, so a missing or unreadable asset crashes the
            // launcher instead of letting a screen open a file that is not there.
            throw new RuntimeException("Cannot make the database", e);
        }
        // buttons and screens pair by index, so both arrays must keep the same length and order;
        // for example, index 1 ties menu_call_log to CallLogClasstiny.
        int[] buttons = {R.id.menu_track, R.id.menu_call_log, R.id.menu_contacts, R.id.menu_isd, R.id.menu_std};
        Class<?>[] screens = {MainActivitytiny.class, CallLogClasstiny.class, Contactstiny.class,
                ISDCodetiny.class, STDCodestiny.class};
        for (int i = 0; i < buttons.length; i++) {
            // Copied into a final local so each anonymous listener keeps its own screen instead of
            // reading the loop counter.
            final Class<?> screen = screens[i];
            findViewById(buttons[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MenuActivitytiny.this, screen));
                }
            });
        }
    }
}
