/*
 * Shows the privacy policy: a WebView built in code is the whole content view, and it loads the
 * address held in the PrivacyPolicyURL string resource.
 */
package ws.TalsaLix.learningRussiaWithSound.activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import ws.TalsaLix.learningRussiaWithSound.R;

public class ActivityPrivacy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getString(R.string.PrivacyPolicyURL));
    }
}
