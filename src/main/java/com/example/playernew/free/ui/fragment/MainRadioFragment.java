/*
 * Shows the radio layout and opens GenresThemeActivity when its start button is tapped.
 */
package com.example.playernew.free.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.playernew.R;
import com.example.playernew.free.ui.activity.GenresThemeActivity;

public class MainRadioFragment extends Fragment {

    private View mRootView;
    private Unbinder mUnbinder;
    Button btnstartfm;
    ImageView img;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.activity_radio, container, false);
        // Looked up directly by id, since the class declares no bound fields for ButterKnife to
        // fill.
        btnstartfm=mRootView.findViewById(R.id.btnstartfm);
        mUnbinder = ButterKnife.bind(this, mRootView);
        btnstartfm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new intent is built on each tap; it carries no extras.
                Intent intent =new Intent(getActivity(), GenresThemeActivity.class);
                startActivity(intent);
            }
        });

        return mRootView;
    }


}
