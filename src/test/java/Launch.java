/*
 * Finds the launcher activity from the package manager's launch intent instead of naming a class,
 * builds it through Robolectric's full setup, lets three seconds of main-looper time pass, and
 * prints what started. The picture is drawn only under the native graphics mode; in any other mode
 * the test returns early and still passes.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app the way its host does: the manifest's application, then its launcher activity.
 * It plays the host's part only (media info for the player) and writes a picture of the screen to
 * target/screen.png when Robolectric's native graphics can load (x86-64 Linux).
 * Run it with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class Launch {

    @Test
    public void launch() throws Exception {
        // Robolectric's media player needs info for every data source; a default MediaInfo lets
        // any music file prepare.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        Application app = RuntimeEnvironment.getApplication();
        Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws at once if the launcher entry in the manifest does not name an
        // Activity.
        Class<? extends Activity> launcher =
                Class.forName(start.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, start).setup().get();
        // let the entry animations run
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        System.out.println("Launched " + app.getClass().getName() + " / " + activity.getClass().getName());

        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE) {
            System.out.println("No picture written: Robolectric's native graphics are not available on this machine.");
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // The bitmap is sized to the decor view as laid out under the class's landscape
        // qualifiers.
        Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // The quality value has no effect on PNG, which is lossless.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/screen.png (" + decor.getWidth() + "x" + decor.getHeight() + ")");
    }
}
