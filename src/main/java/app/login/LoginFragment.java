/*
 * Runs the login screen, covering email and password login, Google sign-in and automatic login
 * from a stored session. When the view is built, the screen wires up its links and buttons, then
 * reads the stored UsersForm. If a form exists, it hides the login layout, fills in the fields and
 * calls authenticate without a dialog. The email path and the Google path both save their form
 * locally before calling authenticate with a dialog. authenticate posts the form through UserApi:
 * on success it fills SessionState and calls onLoginSuccess, and on any failure onLoginFailed
 * shows a toast and brings the login layout back. Google results come back through
 * onActivityResult under request code 2610, and every other request code goes to the Facebook
 * callback manager.
 */
package app.login;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.CallbackManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;
import com.valsadex.toeic.R;
import com.valsadex.toeic.model.user.Itest24ProfileDataResponse;
import com.valsadex.toeic.model.user.UsersForm;
import com.valsadex.toeic.view.activity.main.WelcomeActivity;
import com.valsadex.toeic.view.ui.widget.edittext.ClearEditText;

import app.api.RetrofitClient;
import app.api.SessionState;
import app.api.UserApi;
import app.database.Itest24DatabaseHelper;
import app.support.ClickableLinkSpan;
import app.support.FormatUtils;
import app.support.Logger;
import app.support.UserPrefs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the login screen and as WelcomeActivity's Checker, where check reports whether session
 * data still has to be loaded.
 */
public class LoginFragment extends BaseFragment implements WelcomeActivity.Checker, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Log tag, built once from the class through Logger.tagFor.
     */
    private final static String TAG = Logger.tagFor(LoginFragment.class);

    private AppCompatButton loginButton;
    private ClearEditText emailInput, passwordInput;
    private TextView signupLink, policyLink;
    private Button googleButton;
    private GoogleSignInClient googleSignInClient;
    private SignInButton signInButton;
    /**
     * Created in onCreateView, and onActivityResult forwards every result that is not a Google
     * sign-in result to it.
     */
    private CallbackManager callbackManager;
    /**
     * Only one of the two is visible at a time: loadingLayout while the auto-login call is in
     * flight, loginLayout otherwise.
     */
    private LinearLayout loadingLayout, loginLayout;

    /**
     * Local store of the last login form: read at view creation for auto-login, and written before
     * each email or Google attempt.
     */
    private Itest24DatabaseHelper userSession;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);

        // A new helper is made on each view creation, so it follows the fragment's current
        // context.
        userSession = new Itest24DatabaseHelper(getContext());

        //// LAYOUT LOGIN
        loadingLayout = view.findViewById(R.id.background_loadding);
        loginLayout = view.findViewById(R.id.background_login);

        signupLink = view.findViewById(R.id.link_signup);

        // CÁC LỚP CHÍNH SÁCH
        policyLink = view.findViewById(R.id.link_policy);

        // Makes the privacy text inside policyLink clickable. The URL first opens pinned to the
        // Chrome package, and if Chrome is not installed the ActivityNotFoundException branch
        // clears the package so that any browser can handle it.
        ClickableLinkSpan.linkify(policyLink, getString(R.string.str_policy_privacy), new ClickableLinkSpan.LinkClickListener() {
            @Override
            public void onLinkClicked() {
                Log.i(TAG, "CLICK : str_policy_privacy");
                String url = getString(R.string.url_policy_privacy);
                Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                webIntent.setPackage("com.android.chrome");
                try {
                    getContext().startActivity(webIntent);
                } catch (ActivityNotFoundException ex) {
                    webIntent.setPackage(null);
                    getContext().startActivity(webIntent);
                }
            }
        });

        // Adds a second span to the same TextView for the terms text, using the same Chrome-first
        // fallback as the privacy link.
        ClickableLinkSpan.linkify(policyLink, getString(R.string.str_terms_of_service), new ClickableLinkSpan.LinkClickListener() {
            @Override
            public void onLinkClicked() {
                Log.i(TAG, "CLICK : str_terms_of_service");
                String url = getString(R.string.url_terms_of_service);
                Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                webIntent.setPackage("com.android.chrome");
                try {
                    getContext().startActivity(webIntent);
                } catch (ActivityNotFoundException ex) {
                    webIntent.setPackage(null);
                    getContext().startActivity(webIntent);
                }
            }
        });

        //// DANG NHAP BANG EMAIL
        // Khoi tao input
        emailInput = view.findViewById(R.id.input_email);
        passwordInput = view.findViewById(R.id.input_password);
        // Khoi tao button
        loginButton = view.findViewById(R.id.btn_login);
        // Email login starts here, and validation happens inside loginWithEmail.
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginWithEmail();
            }
        });

        //// DANG NHAP BANG GOOGLE
        googleButton = view.findViewById(R.id.gg);
        googleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startGoogleSignIn();
            }
        });
        // config
        configureGoogleSignIn();

        // gg components
        signInButton = view.findViewById(R.id.sign_in_button);
        signInButton.setSize(SignInButton.SIZE_STANDARD);
        // Both the custom button and the standard SignInButton start the same Google flow.
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startGoogleSignIn();
            }
        });

        //// DANG NHAP BANG FACEBOOK
        // Facebook callback manager
        callbackManager = CallbackManager.Factory.create();

        // DANG KY TAI KHOAN
        signupLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sign-up link only opens the registration page in a browser, with the same
                // Chrome-first fallback, and creates no account in the app.
                String url = getString(R.string.register_cungthi_url);
                Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                webIntent.setPackage("com.android.chrome");
                try {
                    getContext().startActivity(webIntent);
                } catch (ActivityNotFoundException ex) {
                    webIntent.setPackage(null);
                    getContext().startActivity(webIntent);
                }
            }
        });

        // AUTO LOGIN when start app

        UsersForm form = userSession.getUsersForm();
        //Kiem tra xem so phien da ton tai chua, neu ton tai thi trien khai dang nhap luon
        if (form != null) {
            // DISPLAY LAYOUT LOGADING
            loginLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);

            // SET INPUT LOGIN
            emailInput.setText(form.getEmailAddress());
            // Filling the fields means that if auto-login fails, onLoginFailed shows the login
            // layout with the saved credentials ready to retry.
            passwordInput.setText(form.getPassword());

            // TIEN HANH LOGIN
            authenticate(form, false);
        } else {
            // NEU KHONG CO PHIEN LUU TRUOC DO THI DISPLAY LAYOUT LOGIN
            loadingLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }



    @Override
    public boolean check(Context context) {
        // Returns true until a successful authenticate sets SessionState.dataLoaded.
        return !SessionState.dataLoaded;
    }

    /**
     * Posts the form through Retrofit asynchronously and reports the result through onLoginSuccess
     * or onLoginFailed. alert decides both whether the progress dialog appears and whether social
     * info is pushed afterward.
     */
    public void authenticate(UsersForm request, Boolean alert) {

        // The dialog is always built, but it is shown, and later dismissed, only when alert is
        // true.
        SweetAlertDialog mSweetAlertDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
        if (alert) {
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText(getString(R.string.login_loadding));
            mSweetAlertDialog.setCancelable(false);
            mSweetAlertDialog.show();
        }

        String url = FormatUtils.getBaseUrl(getContext());
        // The Retrofit service is built on every call from the base URL that FormatUtils gives for
        // this context.
        UserApi api = RetrofitClient.getRetrofit(getContext(), url).create(UserApi.class);
        api.authenticate(request).enqueue(new Callback<Itest24ProfileDataResponse>() {
            @Override
            public void onResponse(Call<Itest24ProfileDataResponse> call, Response<Itest24ProfileDataResponse> response) {
                // Dữ liệu trả về bị lỗi
                if (response.code() != 200 || response.body() == null) {
                    if (alert) mSweetAlertDialog.dismissWithAnimation();
                    onLoginFailed();
                    return;
                }

                // Dữ liệu trả về hợp lệ
                UsersForm vo = response.body().getUsersBO();
                // A 200 response with a null getUsersBO is also treated as a failure in the else
                // branch below.
                if (vo != null) {
                    // NEU CO DU LIEU NGUOI DUNG THI KIEM TRA LOGIN SOCIAL
                    if (request.getSocialId() != null) {
                        // For social logins, the server's name and email are replaced with those
                        // from the profile JSON in UserPrefs. A missing key makes getString throw,
                        // the broad catch logs it, and the server values are kept.
                        try {
                            //Đang login bằng tài khoản FB
                            JSONObject fbProfile = UserPrefs.getUserProfile(getContext());
                            if(fbProfile != null){
                                String name = fbProfile.getString("name");
                                String email = fbProfile.getString("email");
                                vo.setFullName(name);
                                vo.setEmailAddress(email);
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "ERROR GET DATA FB FROM STORATE");
                        }
                    }
                    onLoginSuccess();
                    // THONG TIN NGUOI DUNG
                    SessionState.dataLoaded = true;
                    SessionState.user = vo;

                    SessionState.refreshAdFlags();

                    if (alert) {
                        // Social info is pushed only on interactive social logins, so an
                        // auto-login replaying a stored social form does not send it again.
                        if (request.getSocialId() != null) {
                            updateSocialInfo(request);
                        }
                        mSweetAlertDialog.dismissWithAnimation();
                    }
                } else {
                    if (alert) mSweetAlertDialog.dismissWithAnimation();
                    onLoginFailed();
                }
            }

            @Override
            public void onFailure(Call<Itest24ProfileDataResponse> call, Throwable t) {
                // Network or parsing errors end the same way as a rejected login: the dialog is
                // dismissed, if one was shown, and the failure toast appears.
                if (alert) mSweetAlertDialog.dismissWithAnimation();
                onLoginFailed();
                try {
                    Log.e(TAG, "authenticate err: " + t);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    // Create Google Client API
    void configureGoogleSignIn() {
        // requestEmail is needed for account.getEmail to be filled in handleGoogleSignInResult;
        // DEFAULT_SIGN_IN supplies the id and the basic profile.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        googleSignInClient = GoogleSignIn.getClient(getContext(), gso);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Shows the connection error message as a short toast.
        Toast.makeText(getContext(), connectionResult.getErrorMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Handle event call back
     * 1. Login Google
     * 2. Login Facebook
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 2610 must match the code used in startGoogleSignIn. resultCode is not checked here,
        // because a cancelled sign-in surfaces as an ApiException from the task.
        if (requestCode == 2610) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleGoogleSignInResult(task);
        } else {
            // Every other request code goes to the Facebook callback manager.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Handle event success sign with Google Client API
     * auto register and login
     */
    private void handleGoogleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            Logger.log(TAG, "Login successfully, save fid = " + account.getEmail());

            // Lưu phiên
            UsersForm data = new UsersForm();
            data.setSocialId(account.getId());
            // Fixed values sent with every Google form: social type 2 and status 1.
            data.setSocialType(2L);
            data.setFullName(account.getDisplayName());
            data.setEmailAddress(account.getEmail());
            data.setPicture(account.getPhotoUrl() == null ? null : account.getPhotoUrl().toString());
            data.setStatus(1L);
            // 미리 정의한된 패턴으로 사용자 이름 만들기
            String userName = "TOEIC_" + data.getSocialId();
            // The user name comes from the Google id; for example, id 12345 gives TOEIC_12345.
            data.setUserName(userName);

            // The form is saved as SOCIAL before the server answers, so the next start replays it
            // whether or not this attempt succeeds.
            userSession.saveUser(data, "SOCIAL");

            // TIEN HANH LOGIN
            authenticate(data, true);
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            Log.w(TAG, "signInResult:failed code=" + e.getStatusCode());
        }
    }

    /**
     * Validates the fields, saves the credentials as a BASIC session and authenticates with a
     * dialog.
     */
    public void loginWithEmail() {
        Log.d(TAG, "prepareDataLogin");

        if (!validateInput()) {
            onLoginFailed();
            return;
        }

        // Disabled to block a second submission while the request is pending; both onLoginSuccess
        // and onLoginFailed enable it again.
        loginButton.setEnabled(false);

        // The email is trimmed but the password is not, so spaces inside the password are kept and
        // sent.
        String email = emailInput.getText().toString().trim();
        String password = passwordInput.getText().toString();

        // Lưu phiên
        UsersForm data = new UsersForm();
        data.setEmailAddress(email);
        data.setPassword(password);
        // Saved before authentication, so the stored credentials are replayed at the next start
        // even if this login fails.
        userSession.saveUser(data, "BASIC");

        // TIEN HANH LOGIN
        authenticate(data, true);
    }


    /**
     * Login failure
     */
    public void onLoginFailed() {
        // Also reached when validation fails. Showing the login layout ends the loading state of a
        // failed auto-login.
        Toast.makeText(getContext(), R.string.login_fail, Toast.LENGTH_LONG).show();
        loginButton.setEnabled(true);
        // DISPLAY LAYOUT LOGADING
        loadingLayout.setVisibility(View.GONE);
        loginLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Start Login google Client API
     */
    public void startGoogleSignIn() {
        // The result comes back through onActivityResult under the same request code, 2610.
        Intent signInIntent = googleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, 2610);
    }


    /**
     * Login Success
     */
    public void onLoginSuccess() {
        // Enables the button again and then hands control to onLoginCompleted.
        loginButton.setEnabled(true);
        onLoginCompleted();
    }

    /**
     * Sends the name and email from the stored profile JSON to the server, also writing them into
     * the passed form. Nothing is sent when there is no stored profile or when either key is
     * missing, in which case the JSONException is caught.
     */
    public void updateSocialInfo(UsersForm data) {
        // GET DATA FROM FACEBOOK STORAGE
        try {
            JSONObject fbProfile = UserPrefs.getUserProfile(getContext());
            if (fbProfile != null) {
                String name = fbProfile.getString("name");
                String email = fbProfile.getString("email");

                String url = FormatUtils.getBaseUrl(getContext());
                UserApi api = RetrofitClient.getRetrofit(getContext(), url).create(UserApi.class);

                data.setEmailAddress(email);
                data.setFullName(name);

                // The outcome is only logged, and the login flow does not wait for it.
                api.updateSocialInfo(data).enqueue(new Callback<Itest24ProfileDataResponse>() {
                    @Override
                    public void onFailure(Call<Itest24ProfileDataResponse> call, Throwable t) {
                        Log.e(TAG, "updateSocialInfo err: " + t.getCause());
                    }

                    @Override
                    public void onResponse(Call<Itest24ProfileDataResponse> call, Response<Itest24ProfileDataResponse> response) {
                        if (response.code() != 200 || response.body() == null) {
                            Log.e(TAG, "Co loi xay ra khi  them thong tin");
                            return;
                        }
                        Log.i(TAG, "Update them thong tin ok");
                    }
                });
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Checks both fields without stopping at the first error, so both error marks can be shown at
     * once. An email made only of spaces is not empty, but after trimming it fails the pattern and
     * gets the same message. The password only has to be non-empty.
     */
    public boolean validateInput() {
        boolean valid = true;

        String email = emailInput.getText().toString();
        String password = passwordInput.getText().toString();

        if (email.isEmpty()) {
            emailInput.setError(getString(R.string.notify_login_email_empty));
            valid = false;
        } else {
            email = email.trim();
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                emailInput.setError(getString(R.string.notify_login_email_empty));
                valid = false;
            } else emailInput.setError(null);
        }


        if (password.isEmpty()) {
            passwordInput.setError(getString(R.string.notify_login_pass_empty));
            valid = false;
        } else passwordInput.setError(null);

        return valid;
    }


}
