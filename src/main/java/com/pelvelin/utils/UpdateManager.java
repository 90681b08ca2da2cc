/*
 * The positive button of the prompt built by checkUpdateInfo calls download. download streams the
 * file on an io thread and reports percentages to a progress dialog on the main thread. On
 * completion it passes the file to install, which hands it to the system installer through a
 * FileProvider content URI. Both dialogs belong to the activity, while the cache file, toasts and
 * install intent use the context.
 */
package com.pelvelin.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.net.URL;

import io.reactivex.Observable;

/**
 * Offers the update at url in a dialog; accepting downloads it with progress and opens the installer.
 */
public class UpdateManager {
    private final Context context;
    private final Activity activity;
    private final String url;
    /**
     * 0 lets the user put the update off; any other value forces it.
     */
    private final int force;
    private final String title;

    public UpdateManager(Context context, Activity activity, String url, int force, String title) {
        this.context = context;
        this.activity = activity;
        this.url = url;
        this.force = force;
        this.title = title;
    }

    public void checkUpdateInfo() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage("发现新版本，是否立即更新？")
                .setCancelable(force == 0)
                .setPositiveButton("立即更新", (dialog, which) -> download());
        // With force set there is no negative button and the dialog cannot be cancelled, so the
        // positive button is the only way out.
        if (force == 0) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }

    private void download() {
        ProgressDialog progress = new ProgressDialog(activity);
        progress.setTitle("正在下载");
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setCancelable(false);
        progress.show();
        // A fixed name in the cache directory, so each download overwrites the previous file.
        File file = new File(context.getCacheDir(), "update.apk");
        Observable.<Integer>create(emitter -> {
            URLConnection connection = new URL(url).openConnection();
            // getContentLength returns -1 when no length is sent; the long counters keep done *
            // 100 from overflowing an int once more than about 21 MB has been read.
            long length = connection.getContentLength();
            long done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (length > 0) {
                        // Example: with length 20000, the first 8192-byte read reports 8192 * 100
                        // / 20000 = 40. An unknown length reports nothing, so the bar stays at 0.
                        emitter.onNext((int) (done * 100 / length));
                    }
                }
            }
            // Runs after try-with-resources has closed both streams, so install sees the whole
            // file; an exception thrown above reaches the error handler instead.
            emitter.onComplete();
        }).compose(RxSchedulers.switchThread()).subscribe(progress::setProgress, e -> {
            progress.dismiss();
            Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
        }, () -> {
            progress.dismiss();
            install(file);
        });
    }

    private void install(File file) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        context.startActivity(new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }
}
