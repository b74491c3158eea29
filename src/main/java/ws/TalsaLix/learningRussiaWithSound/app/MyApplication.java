package ws.TalsaLix.learningRussiaWithSound.app;

import android.app.Application;

import com.google.firebase.messaging.FirebaseMessaging;

public class MyApplication extends Application {

    public MyApplication(){

    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Subscribes every install to a topic named after the package, so one push can reach all
        // installs.
        FirebaseMessaging.getInstance().subscribeToTopic(getPackageName());
    }

}
