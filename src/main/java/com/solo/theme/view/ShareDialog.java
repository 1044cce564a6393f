/*
 * An AlertDialog showing the share text followed by this app's market: link. Its positive button
 * sends that text plus the PNG at ThemeUtils.getShareImageFile as ACTION_SEND through a chooser.
 * The image goes by file: URI, so the file must already exist, and
 * ThemeUtils.saveShareImageToSDCard writes it.
 */
package com.solo.theme.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.solo.theme.utils.ThemeUtils;
import com.zenbevio.threedtheme.R;

/**
 * Shares the theme: its share image and a text with this app's market page.
 */
public class ShareDialog extends AlertDialog {

    public ShareDialog(final Context context) {
        super(context);
        final String text = context.getString(R.string.share_text) + "market://details?id="
                + context.getPackageName();
        setMessage(text);
        setButton(BUTTON_POSITIVE, context.getString(R.string.share), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/png");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(ThemeUtils.getShareImageFile(context)));
                intent.putExtra(Intent.EXTRA_TEXT, text);
                context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
            }
        });
    }
}
