/*
 * An AlertDialog with a message and one positive button that opens the launcher's market page
 * through an ACTION_VIEW market: URI. When no installed app handles that URI, a short toast says
 * no market was found and nothing is thrown.
 */
package com.solo.theme.view;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.solo.theme.utils.ThemeUtils;
import com.zenbevio.threedtheme.R;

/**
 * Says that the launcher is needed and offers its market page.
 */
public class DownloadDialog extends AlertDialog {

    public DownloadDialog(final Context context) {
        super(context);
        setMessage(context.getString(R.string.download_text));
        setButton(BUTTON_POSITIVE, context.getString(R.string.download), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // ActivityNotFoundException is thrown when nothing on the device resolves the
                // market: scheme.
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + ThemeUtils.SOLO_LAUNCHER_PACKAGE)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, R.string.market_not_found, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
