/*
 * Shows a health notice image loaded from assets. It registers a splash ad listener that only logs
 * events and names GameMainActivity as the splash entry class. Three seconds later it asks
 * HNSplashMgr to show the splash with AdConstant.SPLASH_ID. The Handler connects the delayed show
 * to onDestroy, which cancels it if the activity goes away first.
 */
package com.hn.un.game;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.hn.union.ad.sdk.api.HNSplashActivity;
import com.hn.union.ad.sdk.api.HNSplashMgr;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;

import java.io.IOException;
import java.io.InputStream;

public class GameSplashActivity extends HNSplashActivity {
    private static final String TAG = GameSplashActivity.class.getSimpleName();
    /**
     * Bound to the main looper, so posted runnables run on the UI thread. The same instance must
     * be used in onDestroy to cancel them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_health_logo);
        ImageView healthNotice = findViewById(R.id.health_notice);
        // If the asset cannot be opened or decoded, the helper returns null and the view shows no
        // image.
        healthNotice.setImageBitmap(getImageFromAssetsFile("cc_health_notice.png"));

        HNSplashMgr.getInstance().createSplash(new IHNAdListener() {
            @Override
            public void onAdFailed(HNAdError error) {
                Log.i(TAG, "splash onAdFailed: " + error.toString());
            }

            @Override
            public void onAdReady() {
                Log.i(TAG, "splash onAdReady");
            }

            @Override
            public void onAdShow() {
                Log.i(TAG, "splash onAdShow");
            }

            @Override
            public void onAdClick() {
                Log.i(TAG, "splash onAdClick");
            }

            @Override
            public void onAdDismissed() {
                Log.i(TAG, "splash onAdDismissed");
            }

            @Override
            public void onAdReward() {
                Log.i(TAG, "splash onAdReward");
            }
        });

        // Passed as a fully qualified class name string.
        HNSplashMgr.getInstance().setSplashEntryClsNm(GameMainActivity.class.getName());
        // Show the splash ad after the health notice has been visible for a while: posted on the
        // main looper, so showSplash runs on the UI thread 3000 ms after onCreate, unless the
        // activity is destroyed before.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showSplash();
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending runnable on this handler, so the delayed showSplash
        // cannot run on a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void showSplash() {
        HNSplashMgr.getInstance().showSplash(AdConstant.SPLASH_ID);
    }

    //从assets文件中获取图片流
    private Bitmap getImageFromAssetsFile(String fileName) {
        // Stays null when opening throws IOException or when BitmapFactory cannot decode the data,
        // so callers must accept null.
        Bitmap image = null;
        AssetManager am = getResources().getAssets();
        try {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            // Reached only when open succeeded; the stream is closed after decoding.
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }
}
