/*
 * Shows one event's details from the launching intent's extras and lets the user register for it
 * with a POST request. onCreate fills the views and shows a one-time showcase hint on the register
 * button. It also wires a confirmation dialog whose positive button calls registerEvent when a
 * network check passes. registerEvent first calls setData to copy the stored profile from the
 * "user" preferences into the p_ fields, which the request's getParams then sends along with the
 * event name. An app-bar offset listener shows the info menu action only near full collapse, and
 * the request queue is created on first use and stopped in onDestroy.
 */
package com.raltenex.project.takshashila;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;

import java.util.HashMap;
import java.util.Map;

public class EventDescriptionActivity extends AppCompatActivity {

    private TextView textViewDescription,rulesText,titletext,coordinatorname;
    /**
     * Strings read from the intent extras in onCreate; title is also reused by setData to build
     * the event name sent to the server.
     */
    private String description, timings,rules,title,cname;
    private TextView schedule;
    private ImageView expanded;
    private Menu menu;

    /**
     * Registration payload filled by setData just before each request and read by getParams;
     * profile keys never stored arrive as the literal "None".
     */
    private String p_name,p_collegename,p_mobile,p_mail,p_dob,p_id,p_department,p_eventname;
    /**
     * Stays null until the first registration, then is reused for every later one until onDestroy
     * stops it.
     */
    private RequestQueue requestQueue;

    /**
     * Cancel only dismisses the dialog; the caller's listener runs on the positive button, which
     * is labelled with btn.
     */
    private void confirm(String message, String btn, DialogInterface.OnClickListener listener) {
        AlertDialog alertDialog = new AlertDialog.Builder(EventDescriptionActivity.this).setTitle("Confirmation").setMessage(message).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton(btn, listener).create();
        alertDialog.setIcon(R.drawable.logo);
        alertDialog.show();

    }
    /**
     * Depends on menu, which is assigned in onCreateOptionsMenu; the scroll listener and that
     * method are the callers.
     */
    private void hideOption(int id) {
        MenuItem item = menu.findItem(id);
        item.setVisible(false);
    }

    private void showOption(int id) {
        MenuItem item = menu.findItem(id);
        item.setVisible(true);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_event_description);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");


        expanded = findViewById(R.id.expandedImage);
        rulesText=findViewById(R.id.ruless);
        titletext=findViewById(R.id.titletext);
        final CollapsingToolbarLayout collapsingToolbar = findViewById(R.id.toolbar_layout);
        textViewDescription = findViewById(R.id.description);
        coordinatorname = findViewById(R.id.coordinator_name);
        rulesText.setText("");
        textViewDescription.setText("");
        schedule = findViewById(R.id.dayandtimings);
        // Every value is read from getExtras, so the launching intent must carry a bundle.
        title = getIntent().getExtras().getString("title");
        description = getIntent().getExtras().getString("description");
        timings = getIntent().getExtras().getString("timings");
        // A drawable resource id where 0 means none, which leaves the layout's own image in place.
        int image = getIntent().getExtras().getInt("image");
        rules=getIntent().getExtras().getString("rules");
        cname=getIntent().getExtras().getString("coordinator");

        if (image != 0) {
            // When the manufacturer or brand string exactly matches the value checked here
            // (case-sensitive), the app logo replaces the event image.
            if (Build.MANUFACTURER.equals("xiaomi") || Build.BRAND.equals("xiaomi")) {
                expanded.setImageDrawable(getResources().getDrawable(R.drawable.logo));
            } else {
                Drawable draw = getResources().getDrawable(image);
                expanded.setImageDrawable(draw);
            }
        }
        coordinatorname.setText(cname);
        schedule.setText(timings);
        textViewDescription.setText(description);
        rulesText.setText(rules);
        toolbar.setTitle(title);
        collapsingToolbar.setTitle(title);

        FloatingActionButton fab = findViewById(R.id.fab);

        // This is the same "user" file that setData reads the profile from.
        SharedPreferences sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
        // The flag reads "done" once the hint has been shown; a missing key defaults to "None", so
        // a fresh install counts as first time.
        boolean isFirstTime = !sharedPreferences.getString("key1", "None").equals("done");

        if(isFirstTime) {
            ViewTarget target = new ViewTarget(fab);
            ShowcaseView showcaseView = new ShowcaseView.Builder(this).withHoloShowcase().setStyle(R.style.CustomShowcaseTheme2).setTarget(target).setContentTitle("Register event").setContentText("Click here to register for events").build();
            showcaseView.setAlpha(0.5f);
            showcaseView.forceTextPosition(ShowcaseView.BELOW_SHOWCASE);
            // Marked done as soon as the hint is built, so it appears at most once per install
            // even if the user leaves before dismissing it.
            sharedPreferences.edit().putString("key1", "done").commit();
        }

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm("Are you sure register for this event?", "Register", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Connectivity is checked when the user confirms, not when the button is
                        // first pressed.
                        boolean isNetworkAvailable = new MainPageActivity().checkInternet(EventDescriptionActivity.this);
                        if (isNetworkAvailable)
                            registerEvent();
                        else
                            Toast.makeText(EventDescriptionActivity.this, "No internet available", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                });

            }
        });

        AppBarLayout mAppBarLayout = findViewById(R.id.app_bar);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {


            boolean isShow = false;
            // -1 means not yet measured; the total scroll range is read on the first offset
            // callback and kept from then on.
            int scrollRange = -1;
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset goes from 0 when fully expanded down to minus the scroll range
                // when collapsed, so the sum is the distance left to full collapse. With a range
                // of 500, an offset of -400 gives 100, inside 0..170, so the info action shows. An
                // offset of -200 gives 300, which hides it if it was shown.
                if (scrollRange + verticalOffset <= 170 && scrollRange + verticalOffset >= 0) {
                    isShow = true;
                    showOption(R.id.action_info);
                } else if (isShow) {
                    isShow = false;
                    hideOption(R.id.action_info);
                }
            }
        });

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_scrolling, menu);
        // The info action starts hidden and appears only when the app bar is nearly collapsed.
        hideOption(R.id.action_info);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // A tap on the info action is consumed and has no further effect.
        if (id == R.id.action_info) {

            return true;
        }
        if(id == android.R.id.home){
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * setData must run before the request is queued, because getParams reads the p_ fields when
     * the request is sent.
     */
    public void registerEvent(){
        setData();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.college-fest.example/festapp/registerevent.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Only a body exactly equal to "success" counts as registered; any other body is
                // shown to the user as is.
                if(response.equals("success"))
                    Toast.makeText(EventDescriptionActivity.this,"Registration Successful",Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(EventDescriptionActivity.this, response, Toast.LENGTH_SHORT).show();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley error gives the same generic retry message with no detail.
                Toast.makeText(EventDescriptionActivity.this, "Try Again", Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String,String> params = new HashMap<>();
                params.put("name",p_name);
                params.put("collegename",p_collegename);
                params.put("mobile",p_mobile);
                params.put("mail",p_mail);
                params.put("dob",p_dob);
                params.put("id",p_id);
                params.put("department",p_department);
                params.put("eventname",p_eventname);
                return params;
            }
        };
        // One request queue serves every registration from this screen, and stops with it.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue exists only if a registration was attempted; stopping it halts its dispatchers
        // along with the screen.
        if (requestQueue != null)
            requestQueue.stop();
    }

    /**
     * Reads the profile stored in the "user" preferences, where absent keys become "None"; the
     * mail value comes from the "email" key.
     */
    public void setData(){
        SharedPreferences sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);

        p_name = sharedPreferences.getString("name","None");
        p_collegename = sharedPreferences.getString("collegename","None");
        p_mobile = sharedPreferences.getString("mobile","None");
        p_mail = sharedPreferences.getString("email","None");
        p_dob = sharedPreferences.getString("dob","None");
        p_id = sharedPreferences.getString("id","None");
        p_department = sharedPreferences.getString("department","None");
        // The event name sent is the title with spaces and hyphens removed, so "Code - Hunt"
        // becomes "CodeHunt".
        p_eventname = title.replace(" ","");
        p_eventname = p_eventname.replace("-","");

    }
}
