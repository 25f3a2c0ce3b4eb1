/*
 * Test screen that loads the URL passed in the url extra into its WebView and starts a new
 * background thread each time the register button is clicked.
 */
package pl.obsalix.rmf24.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import pl.obsalix.rmf24.R;

public class TestActivity extends Activity implements View.OnClickListener
{
    public final static String TAG = "MainActivity";

    public static final String PROPERTY_REG_ID = "dupa1";

    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    private EditText _token;
    private Button _registerButton;
    private WebView _web;

    /**
     * Replaced by a new Handler in onCreate; both use the looper of the main thread, where the
     * activity is created.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        _registerButton = (Button)findViewById(R.id.register_button);
        _token = (EditText)findViewById(R.id.gcm_number);
        _web = (WebView)findViewById(R.id.webView);

        _registerButton.setOnClickListener(this);

        mHandler = new Handler();
        String url = this.getIntent().getStringExtra("url");
        // TextUtils.isEmpty covers both a missing extra (null) and an empty string, so in either
        // case the page stays blank.
        if(!TextUtils.isEmpty(url)) {
            _web.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v)
    {
        // Compares by identity, so only the button found in onCreate triggers register.
        if (v == _registerButton)
        {
            this.register();
        }
    }

    private void register()
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
            }
        }).start();

    }
}
