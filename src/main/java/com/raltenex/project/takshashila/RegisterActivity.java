/*
 * Collects a registration profile, either typed by hand or prefilled from a Google or Facebook
 * sign-in, validates it, and posts it to a server that answers with a user id. onCreate builds the
 * views, the Google client and the Facebook callback. A Google sign-in comes back through
 * onActivityResult and handleSignInResult, and a Facebook one through the Graph request in
 * fblogin; both end in userProfile, which fills the form and sets loginMethod. Submitting runs
 * validate, checks connectivity, then calls getUserId, whose reply is saved with the form values
 * in the "user" preferences before MainPageActivity opens.
 */
package com.raltenex.project.takshashila;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {
    LoginButton facebookLoginButton;
    ImageView googleImage;
    CallbackManager callbackManager;
    GoogleSignInClient googleSignInClient;
    /**
     * Tags the Google sign-in intent so onActivityResult can pick its result out from others.
     */
    private static final int REQUEST_CODE=0;
    EditText usernameInput,collegeInput,mobileInput,dobInput,departmentInput,passwordInput,emailInput;
    Button submitButton;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    /**
     * Saved with the profile after a successful registration; userProfile switches it to "google"
     * or "facebook", and it stays "manual" otherwise.
     */
    String loginMethod="manual";
    LinearLayout lineLayout;
    RequestQueue requestQueue;
    /**
     * Both trackers have empty handlers; fblogin starts them.
     */
    AccessTokenTracker accessTokenTracker = new AccessTokenTracker() {
        @Override
        protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {

        }
    };
    ProfileTracker profileTracker = new ProfileTracker() {
        @Override
        protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {

        }
    };

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws an ApiException when sign-in failed or was cancelled, so the form
            // stays untouched and only a log line is written.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            String email = account.getEmail();
            String name=account.getDisplayName();
            String id=account.getId();
            userProfile(1,name,email,id);
        } catch (Exception e) {
            Log.e("ExceptionG",e.getMessage());
        }
    }

    // A social login gets a random password in the hidden password field, since its account id is
    // no secret.
    private void userProfile(int loginType,String name,String email,String id) {
        usernameInput.setText(name);
        emailInput.setText(email);
        passwordInput.setText(UUID.randomUUID().toString());
        // Hiding the password field, the Google image and the linelayout leaves only the remaining
        // fields for the user to fill in by hand.
        passwordInput.setVisibility(View.GONE);
        googleImage.setVisibility(View.GONE);
        lineLayout.setVisibility(View.GONE);
        // 1 maps to "google", 2 to "facebook", and any other value resets the method to "manual".
        if (loginType==1){
            loginMethod="google";
        }
        else if (loginType==2){
            loginMethod="facebook";
        }
        else{
            loginMethod="manual";
        }
    }

    // Every passed check after the college raises the count; all of them passing reaches 7.
    private boolean validate(String username,String college,String mobile,String email,String DOB,String password,String department){
        // A failure in any of the first four checks skips the later block and leaves the count at
        // 4, so the result is false. For example, a valid mobile and dob with a bad email give
        // 4+1+1=6, which is also false.
        int count=4;

        // The checks run in this order, and only the first failing one shows its toast.
        if(department==null || department.equals("")){
            Toast.makeText(this,"Department should be entered",Toast.LENGTH_SHORT).show();
        }
        else if (password==null || password.equals("") || password.length()<4){
            Toast.makeText(this, "Password should be greater than 6 characters", Toast.LENGTH_SHORT).show();
        }
        else if (username==null || username.equals("")){
            Toast.makeText(this,"Enter a valid username",Toast.LENGTH_SHORT).show();
        }
        else if (college==null || college.trim().equals(""))
        {
            Toast.makeText(this,"Enter a valid collegename",Toast.LENGTH_SHORT).show();
        }
        else {
            // init caps the field at ten characters, so a number typed into the form can only fail
            // here by being shorter.
            if (mobile!=null && !mobile.trim().equals("") && mobile.length()==10) {
                count++;
            }
            else {
                if (mobile.toString()==null && mobile.equals("")){
                    Toast.makeText(this, "Enter mobile number", Toast.LENGTH_SHORT).show();
                    return false;
                }
                if(mobile.length()<10){
                    Toast.makeText(this,"Mobile number should be 10digits",Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
            // A missing date shows a toast and also skips the email check, so the count ends at 5
            // at most.
            if (DOB==null || DOB.equals("")){
                Toast.makeText(this, "Enter dob", Toast.LENGTH_SHORT).show();
            }
            else{
                count++;
                Pattern pat = Pattern.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
                if (pat.matcher(email).matches()){
                    count++;
                }
                else{
                    Toast.makeText(this,"Enter a valid email",Toast.LENGTH_SHORT).show();
                }
            }
        }
        if (count==7){
            return true;
        }
        else
            return false;
    }

    /**
     * getText().toString() never yields null, so validate receives empty strings for blank fields.
     */
    public void afterSubmitPressed(){
        String passwordText=passwordInput.getText().toString();
        String username=usernameInput.getText().toString();
        String college=collegeInput.getText().toString();
        String mobile=mobileInput.getText().toString();
        String email=emailInput.getText().toString();
        String DOB=dobInput.getText().toString();
        String department=departmentInput.getText().toString();
        if(validate(username,college,mobile,email,DOB,passwordText,department)){
            // A new MainPageActivity is built only to call its checkInternet with this activity as
            // the context.
            MainPageActivity mainPageActivity = new MainPageActivity();
            if (mainPageActivity.checkInternet(RegisterActivity.this)){
                getUserId(username,college,mobile,email,DOB,passwordText,department);
            }
            else{
                Toast.makeText(RegisterActivity.this,"No internet available",Toast.LENGTH_SHORT).show();
            }

        }
        else{
            // Shown in addition to whatever toast validate already raised.
            Toast.makeText(RegisterActivity.this,"Check the values Entered!",Toast.LENGTH_SHORT).show();
        }

    }

    public void fblogin(){

        profileTracker.startTracking();
        accessTokenTracker.startTracking();

        facebookLoginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // After a successful Facebook login, a Graph "me" request asks only for name and
                // email; the answer arrives asynchronously in onCompleted.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                try {
                                    String name,accountId,email="";
                                    name = object.getString("name");
                                    // The email can be absent from the Graph response, so it
                                    // defaults to an empty string, which validate then rejects as
                                    // an invalid email.
                                    if (object.has("email")) {
                                        email=object.getString("email");
                                    }
                                    accountId=object.getString("id");

                                    userProfile(2,name,email,accountId);
                                } catch (Exception e) {
                                    Toast.makeText(RegisterActivity.this,"login cancelled",Toast.LENGTH_SHORT).show();
                                }

                            }
                        });

                Bundle parameters = new Bundle();
                parameters.putString("fields", "name,email");
                request.setParameters(parameters);
                request.executeAsync(); // starts the request
            }

            @Override
            public void onCancel() {
                Toast.makeText(RegisterActivity.this,"login cancelled",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(FacebookException e) {
                Toast.makeText(RegisterActivity.this,"login cancelled",Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void getUserId(final String username, final String college, final String mobile, final String email, final String DOB, final String password,final String department){
        // The dialog stays up until one of the two listeners dismisses it.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        dialog.show();
        StringRequest request=new StringRequest(Request.Method.POST, "https://www.event-portal.example/app/insertprofile.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        MainPageActivity mainPageActivity = new MainPageActivity();
                        mainPageActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The response body is taken as the new user's id; only the
                                // literal "failed" is treated as an existing account.
                                String globalUserId=response;
                                if(!globalUserId.equals("failed")) {
                                    preferences = getSharedPreferences("user", MODE_PRIVATE);
                                    preferencesEditor = preferences.edit();
                                    preferencesEditor.putString("name", username);
                                    preferencesEditor.putString("email", email);
                                    preferencesEditor.putString("login", loginMethod);
                                    preferencesEditor.putString("collegename", college);
                                    preferencesEditor.putString("dob", DOB);
                                    preferencesEditor.putString("mobile", mobile);
                                    preferencesEditor.putString("id", globalUserId);
                                    preferencesEditor.putString("department", department);
                                    // commit writes synchronously, so the profile is stored before
                                    // MainPageActivity opens.
                                    preferencesEditor.commit();
                                    dialog.dismiss();
                                    startActivity(new Intent(RegisterActivity.this, MainPageActivity.class));
                                }else{
                                    dialog.dismiss();
                                    Toast.makeText(RegisterActivity.this,"Already Exists",Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError error) {
                        MainPageActivity mainPageActivity = new MainPageActivity();
                        mainPageActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                // Prefixing "" turns a null message into the text "null" instead
                                // of throwing.
                                Toast.makeText(RegisterActivity.this,""+error.getMessage(), Toast.LENGTH_SHORT).show();
                                Toast.makeText(RegisterActivity.this, "Try Again", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }){
            @Override
            protected Map<String, String> getParams() {
                Map<String,String> params= new HashMap<String,String>();
                params.put("name",username);
                params.put("collegename",college);
                params.put("mobile",mobile);
                params.put("email",email);
                params.put("dob",DOB);
                params.put("password",password);
                params.put("department",department);
                return params;
            }
        };
        // The queue is created lazily on the first submit and reused afterwards; onDestroy stops
        // it.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);
    }
    public void init(){
        lineLayout=findViewById(R.id.linelayout);
        usernameInput=findViewById(R.id.username);
        mobileInput=findViewById(R.id.mobile);
        emailInput=findViewById(R.id.mail);
        dobInput=findViewById(R.id.DOB);
        departmentInput=findViewById(R.id.department);
        submitButton=findViewById(R.id.submit);
        passwordInput=findViewById(R.id.password);
        googleImage=findViewById(R.id.google);
        collegeInput=findViewById(R.id.college);
        facebookLoginButton=findViewById(R.id.facebooklogin);
        // Caps the mobile field at ten characters, matching the exact length validate requires.
        InputFilter lengthFilter = new InputFilter.LengthFilter(10);
        mobileInput.setFilters(new InputFilter[]{lengthFilter});
        googleImage.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the Google sign-in request code is handled here.
        if (requestCode==REQUEST_CODE){
            Task<GoogleSignInAccount> task=GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }

    }

    @Override
    public void onClick(View v) {
        // Only the Google image and the submit button are registered to this listener; the
        // Facebook button works through the callback set in fblogin.
        switch (v.getId()){
            case R.id.google:MainPageActivity mainPageActivity = new MainPageActivity();
                if (mainPageActivity.checkInternet(RegisterActivity.this)){
                    Intent intent=googleSignInClient.getSignInIntent();
                    startActivityForResult(intent,REQUEST_CODE);
                }
                else{
                    Toast.makeText(RegisterActivity.this,"No internet available",Toast.LENGTH_SHORT).show();
                }
            break;
            case R.id.submit:afterSubmitPressed();break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout that holds the LoginButton is inflated.
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.activity_register);
        init();
        // requestEmail makes the returned account carry the email that handleSignInResult copies
        // into the form.
        GoogleSignInOptions signInOptions=new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail().build();
        googleSignInClient= GoogleSignIn.getClient(this,signInOptions);

        callbackManager=CallbackManager.Factory.create();
        // Depends on init having run, because it registers the callback on the button found there.
        fblogin();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue is null if nothing was ever submitted.
        if (requestQueue != null)
            requestQueue.stop();
    }

}
