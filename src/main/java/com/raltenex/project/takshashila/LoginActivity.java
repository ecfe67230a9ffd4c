/*
 * Takes an email and password, checks that both are filled in and that a network is up, then POSTs
 * them with Volley as form parameters. The response body decides the outcome: the exact string
 * "failed" means the credentials were refused, and any other body is parsed as a JSON profile
 * whose fields are copied into preferences before MainPageActivity starts. The request queue is
 * created on the first attempt and stopped in onDestroy. A progress dialog covers the wait and is
 * dismissed on every response path.
 */
package com.raltenex.project.takshashila;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs an existing account in: the server answers its stored profile, which is kept in the "user"
 * preferences under the keys RegisterActivity uses, and the main page opens.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    EditText emailInput,passwordInput;
    Button loginButton;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    RequestQueue requestQueue;

    /**
     * The email is trimmed only for the emptiness test, and the untrimmed text is what gets sent.
     * The password must be non-empty, and whitespace alone counts as filled in.
     */
    public void afterLoginPressed(){
        String email=emailInput.getText().toString();
        String password=passwordInput.getText().toString();
        if (email.trim().equals("") || password.equals("")){
            Toast.makeText(this,"Enter email and password",Toast.LENGTH_SHORT).show();
        }
        else if (new MainPageActivity().checkInternet(LoginActivity.this)){
            login(email,password);
        }
        else{
            Toast.makeText(LoginActivity.this,"No internet available",Toast.LENGTH_SHORT).show();
        }
    }

    public void login(final String email, final String password){
        // The dialog is owned by this request, and each listener below dismisses it first.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        dialog.show();
        StringRequest request=new StringRequest(Request.Method.POST, "https://www.event-portal.example/app/login.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dialog.dismiss();
                        // This is an exact, case-sensitive match. Any other text, including an
                        // error page, goes on to JSON parsing.
                        if (response.equals("failed")){
                            Toast.makeText(LoginActivity.this,"Wrong email or password",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        try {
                            // Every value is read with getString, so a missing key throws before
                            // commit and the catch leaves the stored profile as it was.
                            JSONObject profile=new JSONObject(response);
                            preferences = getSharedPreferences("user", MODE_PRIVATE);
                            preferencesEditor = preferences.edit();
                            preferencesEditor.putString("name", profile.getString("name"));
                            preferencesEditor.putString("email", profile.getString("email"));
                            // The login source is always stored as "manual" here, whatever the
                            // server sends.
                            preferencesEditor.putString("login", "manual");
                            preferencesEditor.putString("collegename", profile.getString("collegename"));
                            preferencesEditor.putString("dob", profile.getString("dob"));
                            preferencesEditor.putString("mobile", profile.getString("mobile"));
                            preferencesEditor.putString("id", profile.getString("id"));
                            preferencesEditor.putString("department", profile.getString("department"));
                            // commit writes synchronously, so the profile is saved before the main
                            // page starts.
                            preferencesEditor.commit();
                            // This activity is not finished, so Back from the main page returns to
                            // the login form.
                            startActivity(new Intent(LoginActivity.this, MainPageActivity.class));
                        } catch (JSONException e) {
                            Toast.makeText(LoginActivity.this, "Try Again", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dialog.dismiss();
                        Toast.makeText(LoginActivity.this, "Try Again", Toast.LENGTH_SHORT).show();
                    }
                }){
            @Override
            protected Map<String, String> getParams() {
                Map<String,String> params= new HashMap<String,String>();
                params.put("email",email);
                params.put("password",password);
                return params;
            }
        };
        // The queue is created lazily on the first attempt and reused for later ones.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);
    }

    @Override
    public void onClick(View v) {
        afterLoginPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        emailInput=findViewById(R.id.mail);
        passwordInput=findViewById(R.id.password);
        loginButton=findViewById(R.id.submit);
        loginButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // There is only a queue to stop if a login was attempted. Stopping it halts its dispatch
        // threads when the screen is destroyed.
        if (requestQueue != null)
            requestQueue.stop();
    }
}
