package ws.TalsaLix.learningRussiaWithSound.app;

import android.app.Application;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

public class MyApplication extends Application {

    public MyApplication(){

    }

    @Override
    public void onCreate() {
        super.onCreate();

        // On a device FirebaseInitProvider has made the default app already, and this returns it.
        FirebaseApp.initializeApp(this);
        // Subscribes every install to a topic named after the package, so one push can reach all
        // installs.
        FirebaseMessaging.getInstance().subscribeToTopic(getPackageName());
    }

}
