/*
 * Shows a full-screen exit screen with the promoted-app grid taken from SplashActivity's static
 * list. Its close button opens a non-cancelable dialog offering rate, exit and close. The dialog
 * loads a native ad into its frame only when Constant.isOnline reports a connection. Close
 * dismisses the dialog and finishes this activity. Rate opens this app's store page if a handler
 * exists. Exit sends the user to the home screen and then ends the process.
 */
package com.example.playernew.exit;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.playernew.R;
import com.example.playernew.free.ui.activity.SplashActivity;
import com.example.playernew.free.ui.activity.base.BaseSlidingPlayerActivity;
import com.example.playernew.network.Ads_Management_Java;
import com.example.playernew.network.Constant;

public class Exit_Activity extends BaseSlidingPlayerActivity {
    ImageView  close;
RecyclerView exitrecyclerview;

ExitAdapter exitAdapter;
    private static final String TAG ="Exit_Activity";


    @Override
    public int contentLayoutResId() {
        // The fullscreen flag is set as a side effect of supplying the layout id, so it applies
        // whenever the base class asks for the layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_exit_;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        close = findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showexitdialog();
            }
        });

        exitrecyclerview = findViewById(R.id.exitrecyclerview);

        // Three columns scrolling vertically; GridLayoutManager accepts the
        // LinearLayoutManager.VERTICAL constant for its orientation.
        exitrecyclerview.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3,  LinearLayoutManager.VERTICAL, false));
        exitrecyclerview.setItemAnimator(new DefaultItemAnimator());


        // The adapter gets the static list itself, so the grid shows whatever SplashActivity has
        // put into it by now.
        exitAdapter = new ExitAdapter(this, SplashActivity.exitmodelArrayList);
        exitrecyclerview.setAdapter(exitAdapter);

    }


    /**
     * Back and outside touches cannot dismiss this dialog, so one of its three controls must close
     * it. The transparent window background lets the layout's own shape show instead of the
     * default dialog frame.
     */
    private void showexitdialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.exitapp);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

        final Button rateapp = dialog.findViewById(R.id.rateapp);
        final TextView exitapp = dialog.findViewById(R.id.exitapp);
        final ImageView close = dialog.findViewById(R.id.close);
        FrameLayout googleNativeAdsView = dialog.findViewById(R.id.googleNativeAdsView);

        if (Constant.isOnline(getApplicationContext())) {
            Ads_Management_Java.refreshAd(this, googleNativeAdsView, 130);
        }

          close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        rateapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toGooglePlay();
                dialog.dismiss();
            }
        });
        exitapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                dialog.dismiss();

                // The launcher is brought to the front before System.exit(0), so the home screen
                // is what remains visible when the process ends.
                Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                homeIntent.addCategory(Intent.CATEGORY_HOME);
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(homeIntent);
                System.exit(0);
            }
        });

        dialog.show();
    }

    /**
     * Asks the package manager first, so startActivity is only called when some app handles the
     * market: URI. With no handler the tap does nothing; this differs from ExitAdapter.rateApp,
     * which falls back to a web URL.
     */
    public void toGooglePlay() {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + getPackageName()));
        if (getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() >= 1) {
            startActivity(intent);
        }
    }



}
