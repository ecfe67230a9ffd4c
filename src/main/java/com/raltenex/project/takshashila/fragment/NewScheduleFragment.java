/*
 * Downloads the schedule as a JSON array of Base64-encoded images with Volley and stacks each
 * decoded image in a vertical layout. onViewCreated starts the download only when
 * MainPageActivity.checkInternet reports a connection, and shows "Try Again" otherwise. While the
 * request runs a ProgressDialog is shown, and the response handler, the error handler or
 * onDestroyView dismisses it. Every failure path adds a centred "Try Again" text to the same
 * layout.
 */
package com.raltenex.project.takshashila.fragment;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.raltenex.project.takshashila.MainPageActivity;
import com.raltenex.project.takshashila.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewScheduleFragment extends Fragment {
    LinearLayout scheduleLayout;
    ProgressDialog progress;
    /**
     * requestQueue stays null until getImages runs, which onDestroyView uses to tell whether a
     * download was started.
     */
    RequestQueue requestQueue;

    public NewScheduleFragment() {
        // Required empty public constructor
    }

    /**
     * Each array element is read as JSON text whose "url" field holds the image as Base64.
     */
    public void getImages() {
        // The dialog stays up until the response or error handler dismisses it, or the view goes.
        progress = new ProgressDialog(getActivity());
        progress.setMessage("Loading...");
        progress.show();
        final String url="http://www.schedule.example/app/getschedule.php";
        JsonArrayRequest arrayRequest = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(final JSONArray array) {
                        MainPageActivity activity = new MainPageActivity();
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The answer may come after the user has left the page.
                                if (getActivity() == null)
                                    return;
                                // Elements are added in array order, one ImageView each, so the
                                // schedule pages appear top to bottom as the server lists them.
                                for(int i=0;i<array.length();i++)
                                {
                                    try {
                                        // getString returns the element as text, which is then
                                        // parsed again as an object.
                                        JSONObject object = new JSONObject(array.getString(i));
                                        String encodedImage = object.getString("url");
                                        // Spaces are turned back into '+' before decoding, since
                                        // '+' in Base64 may arrive as a space.
                                        byte[] bytes =  Base64.decode(encodedImage.replace(" ","+").trim(), Base64.DEFAULT);
                                        // decodeByteArray returns null when the bytes are not an
                                        // image, which leaves that ImageView empty.
                                        Bitmap bitmap =  BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                        ImageView image = new ImageView(getActivity());
                                        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                        image.setImageBitmap(bitmap);
                                        scheduleLayout.addView(image);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        TextView error = new TextView(getActivity());
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                                        error.setText("Try Again");
                                        error.setLayoutParams(params);
                                        error.setGravity(Gravity.CENTER);
                                        error.setTextSize(20);
                                        scheduleLayout.addView(error);
                                    }
                                }
                                // An empty array adds one "Try Again" text, so the page is never
                                // left blank.
                                if (array.length() <= 0) {
                                    TextView error = new TextView(getActivity());
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                                    error.setText("Try Again");
                                    error.setLayoutParams(params);
                                    error.setGravity(Gravity.CENTER);
                                    error.setTextSize(20);
                                    scheduleLayout.addView(error);
                                }
                                progress.dismiss();
                            }

                        });
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {

                MainPageActivity activity = new MainPageActivity();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null)
                            return;
                        Toast.makeText(getActivity(), "Try Again", Toast.LENGTH_SHORT).show();
                        TextView e = new TextView(getActivity());
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        e.setText("Try Again");
                        e.setLayoutParams(params);
                        e.setGravity(Gravity.CENTER);
                        e.setTextSize(20);
                        scheduleLayout.addView(e);
                        progress.dismiss();
                    }

                });
            }
        });
        // A new request queue is created on every call, stopped when the view goes.
        requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(arrayRequest);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without connectivity no download was started.
        if (requestQueue != null) {
            requestQueue.stop();
            // progress is set whenever requestQueue is, because getImages creates the dialog
            // first.
            progress.dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_new_schedule, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        scheduleLayout = view.findViewById(R.id.layout);
        // Whether to download is decided once, when the view is created, so returning to the page
        // retries.
        if (((MainPageActivity) getActivity()).checkInternet(getActivity()))
            getImages();
        else {
            TextView e = new TextView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            e.setText("Try Again");
            e.setLayoutParams(params);
            e.setGravity(Gravity.CENTER);
            e.setTextSize(20);
            scheduleLayout.addView(e);
            Toast.makeText(getActivity(), "No internet available", Toast.LENGTH_SHORT).show();
        }
    }
}
