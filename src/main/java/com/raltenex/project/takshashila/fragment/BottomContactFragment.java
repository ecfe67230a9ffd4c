/*
 * Shows a row of six social buttons and opens each one's web address in an app the user picks.
 * onCreateView inflates the layout, and onViewCreated finds and wires the buttons. The fragment
 * itself is the single click listener: it dispatches on the view id to setIntentValue.
 */
package com.raltenex.project.takshashila.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltenex.project.takshashila.R;
import com.raltenex.project.takshashila.fab.SocialFab;

public class BottomContactFragment extends Fragment implements View.OnClickListener {

    SocialFab fbButton,twitterButton,pinterestButton,youtubeButton,instagramButton,websiteButton;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Every id must belong to a SocialFab in fragment_bottomcontact, or the assignment throws.
        fbButton= view.findViewById(R.id.fb);
        twitterButton = view.findViewById(R.id.twitter);
        pinterestButton = view.findViewById(R.id.pinterest);
        websiteButton = view.findViewById(R.id.website);
        youtubeButton = view.findViewById(R.id.youtube);
        instagramButton= view.findViewById(R.id.instagram);

        // This is an exact, case-sensitive match on the manufacturer or brand string. On those
        // devices only, the video button's icon is replaced with a drawable resource instead of
        // the one SocialFab set from its attributes.
        if(Build.MANUFACTURER.equals("xiaomi") || Build.BRAND.equals("xiaomi"))
            youtubeButton.setImageDrawable(getResources().getDrawable(R.drawable.logo_youtube));

        // One listener serves all six buttons, and onClick tells them apart by id.
        fbButton.setOnClickListener(this);
        twitterButton.setOnClickListener(this);
        pinterestButton.setOnClickListener(this);
        websiteButton.setOnClickListener(this);
        youtubeButton.setOnClickListener(this);
        instagramButton.setOnClickListener(this);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View sourceView = inflater.inflate(R.layout.fragment_bottomcontact,container,false);
        return sourceView;
    }

    public void setIntentValue(String value)
    {
        // Parses the string as a URI and asks for any app that can view it. The chooser makes the
        // user pick each time rather than using a default.
        Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(value));
        startActivity(Intent.createChooser(intent, "Select an app to open:"));
    }

    @Override
    public void onClick(View v) {

        // Each id maps to one fixed address. An id not listed here opens nothing.
        switch (v.getId())
        {
            case R.id.fb :
                setIntentValue("http://www.facebook.com/examplefest");
                break;
            case R.id.twitter :
                setIntentValue("http://www.twitter.com/examplefest");
                break;
            case R.id.pinterest :
                setIntentValue("https://www.pinterest.com/examplefest");
                break;
            case R.id.youtube :
                setIntentValue("http://www.youtube.com/examplefest");
                break;
            case R.id.instagram :
                setIntentValue("http://www.instagram.com/examplefest");
                break;
            case R.id.website :
                setIntentValue("http://www.fest.example");
        }

    }
}
