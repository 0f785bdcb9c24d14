package in.callevel.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import in.callevel.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashViewTest extends ServerTestBase {

    @Test
    public void firstRunOpensLocationInAutoMode() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(context, SplashView.class);
        SplashView splash = Robolectric.buildActivity(SplashView.class, launcher).setup().get();
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LocationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("splash", next.getStringExtra("flag"));
    }
}
