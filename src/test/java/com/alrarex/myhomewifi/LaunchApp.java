/*
 * Starts the app as the launcher would and reports where it lands, runnable under JUnit or from
 * main. start prepares the host, builds the manifest's launcher activity from its launch intent
 * and lets pending work settle. It then prints the screen's text, saves a picture and names any
 * activity the screen asked to start. main runs that one test through JUnitCore and turns the
 * result into the process exit code.
 */
package com.alrarex.myhomewifi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.alrarex.myhomewifi.host.AppHost;
import com.alrarex.myhomewifi.host.ScreenText;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The program's start on the Robolectric host: the stand-in server, then the launcher activity of
 * the manifest; prints the screen it reaches and writes it to target/screen.png.
 * Run: mvn -q test-compile exec:exec@run-app
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp
{
    @Test
    public void start() throws Exception
    {
        AppHost.prepare(RuntimeEnvironment.getApplication());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
            .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class is looked up by name from the launch intent, so the run follows whatever the
        // manifest declares; asSubclass fails if it is not an Activity.
        Activity activity = Robolectric.buildActivity(
            Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // the version check and the SDK's session check answer from the stand-in
        AppHost.settled(activity);
        System.out.println(ScreenText.of(activity));
        View root = activity.getWindow().getDecorView();
        // Each size is at least 1 because createBitmap rejects zero, which a decor view never laid
        // out would report.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png"))
        {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/screen.png");
        // peek leaves the intent recorded; null means the screen started nothing.
        Intent next = shadowOf(activity).peekNextStartedActivity();
        if (next != null)
        {
            System.out.println("next screen asked for: " + next.getComponent().getClassName());
        }
    }

    public static void main(String[] args)
    {
        Result result = JUnitCore.runClasses(LaunchApp.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.out.println(result.getRunCount() - result.getFailureCount() + " passed, " + result.getFailureCount() + " failed");
        // Exit code 0 only when every test passed, 1 otherwise.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
