/*
 * Downloads gallery images as base64 text in a JSON array and shows them in a two-column grid.
 * onViewCreated stores the grid view and calls getImages, which shows a progress dialog and queues
 * a Volley request. On success it decodes each element into a bitmap, then installs the layout
 * manager, spacing and adapter. The dialog is dismissed on success or on error, and onDestroyView
 * stops the queue that getImages created.
 */
package com.raltenex.project.takshashila.fragment;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.raltenex.project.takshashila.Adapters.ImageDisplayRecyclerAdapter;
import com.raltenex.project.takshashila.MainPageActivity;
import com.raltenex.project.takshashila.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GalleryGridFragment extends Fragment {

    RecyclerView recyclerView;
    RequestQueue requestQueue;


    public void getImages() {
        final ProgressDialog dialog= new ProgressDialog(getActivity());
        dialog.setMessage("Loading...");
        dialog.show();
        // Filled in response order and handed whole to the adapter after the loop, so the grid
        // appears all at once; e.g. three elements give three bitmaps in that order.
        final ArrayList<Bitmap> bitmaps= new ArrayList<>();
        final JsonArrayRequest request= new JsonArrayRequest("http://www.fest.example/festapp/getgallery.php", new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                for(int i=0;i<response.length();i++)
                {
                    try {
                        // Each array element is itself a JSON string that is parsed again, and its
                        // url field carries base64 image data.
                        JSONObject jsonObject=new JSONObject(response.getString(i));
                        String encodedImage=jsonObject.getString("url");
                        // Restores '+' signs that arrive as spaces, as form-URL decoding produces,
                        // and trims whitespace before base64 decoding.
                        encodedImage=encodedImage.replace(" ","+").trim();
                        byte[] data= Base64.decode(encodedImage,Base64.DEFAULT);
                        // decodeByteArray returns null for bytes that are not a supported image,
                        // and that null is still added to the list.
                        Bitmap bitmap=BitmapFactory.decodeByteArray(data,0,data.length);
                        bitmaps.add(bitmap);
                    }
                    catch (JSONException e)
                    {
                        // Only JSONException is caught, so a bad element is skipped and the loop
                        // goes on with the next one.
                        e.printStackTrace();
                    }
                }
               new MainPageActivity().runOnUiThread(new Runnable() {
                   @Override
                   public void run() {
                       ImageDisplayRecyclerAdapter adapter=new ImageDisplayRecyclerAdapter(bitmaps,getActivity(),1);
                       recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
                       // Adds 10 pixels on every side of each cell, which leaves 20 pixels between
                       // neighbors.
                       recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                           @Override
                           public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                               super.getItemOffsets(outRect, itemPosition, parent);
                               outRect.top=10;
                               outRect.right=10;
                               outRect.left=10;
                               outRect.bottom=10;
                           }
                       });
                       recyclerView.setAdapter(adapter);
                       dialog.dismiss();
                   }
               });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only the dialog closes; the grid keeps no adapter and shows nothing.
                new MainPageActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                });
            }
        });
        // Each call builds a new request queue, stopped when the view goes.
        requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(request);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // requestQueue is set by getImages, which onViewCreated calls, so it is non-null here.
        requestQueue.stop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_gallerygrid,container,false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recyclerView);
        getImages();
    }
}
