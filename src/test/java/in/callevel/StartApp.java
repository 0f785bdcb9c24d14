package in.callevel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import in.callevel.utils.AppConstants;
import in.callevel.utils.SharedPreference;
import in.callevel.view.SplashView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * The start: runs the app in Robolectric as Android would. It starts the stand-in server, launches
 * SplashView with the launcher intent, launches each screen the app starts, lets the main looper
 * run until the app is idle and writes a PNG of each screen reached to target/screens/. It taps
 * nothing. Run it with the README's start command; the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start();
        try {
            SharedPreference.getInstance().saveConfigString("base_url", server.baseUrl());
            AppConstants.getStoreCode();
            File folder = new File("target/screens");
            folder.mkdirs();
            Application application = RuntimeEnvironment.getApplication();
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClass(application, SplashView.class);
            for (int screen = 1; intent != null && screen <= 10; screen++) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                intent = runUntilIdle(application);
                String name = String.format("%02d-%s", screen, activity.getClass().getSimpleName());
                write(activity.getWindow().getDecorView(), new File(folder, name + ".png"));
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    write(dialog.getWindow().getDecorView(), new File(folder, name + "-dialog.png"));
                }
                System.out.println("start: reached " + activity.getClass().getSimpleName() + ", saved " + name + ".png");
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Idles the main looper while replies come in; returns the next screen of the app that was
     * started, if any. Android's own screens (such as the permission request) wait for the user.
     */
    private Intent runUntilIdle(Application application) throws InterruptedException {
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 3000) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(application).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private void write(View view, File file) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
