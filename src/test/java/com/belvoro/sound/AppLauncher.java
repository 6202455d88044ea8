package com.belvoro.sound;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import server.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README): the API stand-in on loopback, the manifest's launcher activity started
 * as Android does with its permissions granted, the looper run (splash ad included), each started
 * activity followed; then the texts of the screen reached are printed and a PNG of it written.
 * Run alone: mvn test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // The local API server must be up before the launcher activity sends its first request.
        ApiServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front, so the app's permission checks pass as on a device where the user
        // already allowed them.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = start(intent);
        // 20 rounds of 1 s of looper time give the app about 20 s to move through its screens.
        // Each round agrees to the agreement and follows at most one started activity.
        for (int step = 0; step < 20; step++) {
            Thread.sleep(100); // the stand-in's answers come in real time
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            acceptAgreement(activity);
            // Only the intent taken here is followed. The previous activity stays created but is
            // no longer looked at.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                activity = start(next);
            }
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView());
        View root = activity.getWindow().getDecorView();
        // Measured and laid out by hand at 1080x1920, as there is no real display. NATIVE graphics
        // mode lets draw() put real pixels into the bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path: written under target/ in the working directory, as when mvn test runs
        // from the project root.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        System.out.println("Started: " + intent.getComponent().getClassName());
        // The class named in the intent must be an Activity on the test's class path.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // Android starts an activity up to its window in one main-looper message; setup() runs the
        // looper between the steps, so the stand-in's answers (given under its class lock) wait.
        synchronized (ApiServer.class) {
            return Robolectric.buildActivity(type, intent).setup().get();
        }
    }

    /** A first run shows the user agreement; the launcher agrees, as a first-time user does. */
    private static void acceptAgreement(Activity activity) {
        // Only a support-library activity can hold the DialogFragment looked for.
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            // Matched by simple class name. The dialog must already exist for its accept button to
            // be found.
            if (fragment instanceof DialogFragment && fragment.getClass().getSimpleName().equals("AgreementDialog")
                    && ((DialogFragment) fragment).getDialog() != null) {
                System.out.println("Agreement shown; agreeing");
                ((DialogFragment) fragment).getDialog().findViewById(R.id.agreement_accept).performClick();
            }
        }
    }

    private static void printTexts(View view) {
        // Hidden subtrees are skipped whole, so texts under a GONE or INVISIBLE parent are not
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
