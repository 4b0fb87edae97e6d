/*
 * Fills a grid of promoted apps from a list of Exitmodel entries. Each cell shows the entry's
 * title. When a thumbnail name is present, it also shows an icon that Glide loads from a URL
 * passed through OkHttp.route, and the icon blinks. Tapping a cell passes the entry's package name
 * to rateApp, which opens the store page for that package. The adapter keeps a reference to the
 * caller's list, so the item count and the bound rows follow whatever that list holds when the
 * grid asks.
 */
package com.example.playernew.exit;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.playernew.R;
import com.example.playernew.free.http.OkHttp;

import java.util.ArrayList;

public class ExitAdapter extends RecyclerView.Adapter<ExitAdapter.ExitViewHolder> {

    private ArrayList<Exitmodel> exitmodelArrayList;
    private Context context ;
    public ExitAdapter(Context context, ArrayList<Exitmodel> exitmodelArrayList) {
        this.context =context;
        this.exitmodelArrayList = exitmodelArrayList;
    }

    @NonNull
    @Override
    public ExitViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflating with a null parent means the RecyclerView does not supply layout params for
        // the root view of the item XML.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.exitlistitem, null);
        return new ExitViewHolder(v);
    }


    class ExitViewHolder extends RecyclerView.ViewHolder {
        TextView appname;
        ImageView appicon;
        RelativeLayout mainlayout;

        ExitViewHolder(View v) {
            super(v);
            appname = v.findViewById(R.id.appname);
            appicon = v.findViewById(R.id.appicon);
            mainlayout = v.findViewById(R.id.mainlayout);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final ExitViewHolder holder, final int position) {

        final Exitmodel exitmodel =exitmodelArrayList.get(position);


        holder.appname.setText(exitmodel.getTitle());
        // Marking the label selected lets a TextView set up for marquee scroll a long title;
        // without it, such a title stays clipped.
        holder.appname.setSelected(true);
        // The animation is loaded again on each bind, so every row gets its own instance.
        final Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.blink);
        // With a null thumbnail, this row starts no icon load and no blink animation, and a
        // recycled cell drops the icon and blink of the row it showed before.
        if (exitmodel.getThumbnail() != null) {
            Glide.with(context).load(OkHttp.route("http://thumbs.example/App/Trending_Apps/thumbnail/" + exitmodel.getThumbnail())).into(holder.appicon);

            holder.appicon.setAnimation(myAnim);
        } else {
            Glide.with(context).clear(holder.appicon);
            holder.appicon.clearAnimation();
        }
        holder.mainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                rateApp(exitmodel.getPackage_name());

            }
        });

    }

    /**
     * Tries the market: scheme first. If no activity handles it, the ActivityNotFoundException
     * falls back to the web store page for the same id. The flags keep the store out of the back
     * stack and open it as a separate document task.
     */
    public void rateApp(String app_package) {
        Uri uri = Uri.parse("market://details?id=" + app_package);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + app_package)));
        }
    }

    @Override
    public int getItemCount() {
        return exitmodelArrayList.size();
    }
}
