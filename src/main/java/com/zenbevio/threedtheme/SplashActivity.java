/*
 * Builds a splash screen in code over a background drawable looked up by name. On first run it
 * shows an agree button and an underlined terms link. Tapping the button stores agreement in the
 * default SharedPreferences and opens MainActivity. Once agreement is stored, later launches skip
 * both controls and move on after a two-second delay on the handler, which onDestroy cancels.
 */
package com.zenbevio.threedtheme;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SplashActivity extends Activity {

    private SharedPreferences sharedPreferences;
    /**
     * A single handler owns the delayed start, so onDestroy can cancel it.
     */
    private final Handler handler = new Handler();

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        LinearLayout rootLayout = new LinearLayout(this);

        // The id is resolved by name at runtime. A name missing from this package's drawables
        // gives id 0, and getDrawable then throws Resources.NotFoundException.
        rootLayout.setBackgroundDrawable(getResources().getDrawable(
                getResources().getIdentifier("splashscreen_bg", "drawable", getPackageName())));
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        // Bottom gravity keeps the button and the link at the foot of the screen.
        rootLayout.setGravity(Gravity.BOTTOM);

        Button buttonStart = new Button(this);
        // Size and margins are raw pixels, not dp, so their physical size varies with screen
        // density.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(400, 120);
        params.setMargins(15, 15, 15, 15);
        params.gravity = Gravity.CENTER;
        buttonStart.setLayoutParams(params);
        buttonStart.setTextSize(14);
        buttonStart.setText("I AGREE");
        buttonStart.setTextColor(Color.parseColor("#FFFFFF"));
        buttonStart.setGravity(Gravity.CENTER);
        buttonStart.setBackgroundDrawable(makeSelector());

        TextView textView = new TextView(this);
        LinearLayout.LayoutParams textLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textLayoutParam.setMargins(15, 15, 15, 15);
        textView.setLayoutParams(textLayoutParam);
        textView.setPadding(0, 10, 0, 10);
        textView.setTextColor(Color.parseColor("#F44336"));
        textView.setTextSize(12);
        textView.setGravity(Gravity.CENTER);

        SpannableString wordtoSpan = new SpannableString("You agree to the Terms of Service");
        // The span runs from 0 to the string's length, so the whole sentence is underlined.
        wordtoSpan.setSpan(new UnderlineSpan(), 0, wordtoSpan.length(), 0);
        textView.setText(wordtoSpan);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the terms page in whichever app handles ACTION_VIEW for the web address.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://appterms.example/"));
                startActivity(browserIntent);
            }
        });

        buttonStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startMainActivity();
            }
        });

        // The flag is written in startMainActivity(), so after one agreement the button and
        // link are never added again.
        if (sharedPreferences.getBoolean("is_agreed_policy", false)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startMainActivity();
                }
            }, 2000);
        } else {
            // Indices 0 and 1 put the button above the link.
            rootLayout.addView(buttonStart, 0);
            rootLayout.addView(textView, 1);
        }

        setContentView(rootLayout);
    }

    @Override
    protected void onDestroy() {
        // Leaving or rotating during the wait must not open the main screen later, or twice.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The pressed state gets one color and every other state the fallback. The empty state set
     * must be added last, because StateListDrawable uses the first entry that matches. The 400 ms
     * exit fade smooths the change on release.
     */
    public static StateListDrawable makeSelector() {
        StateListDrawable res = new StateListDrawable();
        res.setExitFadeDuration(400);
        res.addState(new int[] { android.R.attr.state_pressed },
                new ColorDrawable(Color.parseColor("#E91E63")));
        res.addState(new int[] {},
                new ColorDrawable(Color.parseColor("#2196F3")));
        return res;
    }

    /**
     * Stores the flag before leaving, and apply() writes it asynchronously. finish() removes the
     * splash so back does not return to it.
     */
    private void startMainActivity() {
        sharedPreferences.edit().putBoolean("is_agreed_policy", true).apply();
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
    }
}
