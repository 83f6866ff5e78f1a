package com.obreren.app_launcher;

import static com.obreren.app_launcher.LauncherFixture.idleUntil;
import static com.obreren.app_launcher.LauncherFixture.installApp;
import static com.obreren.app_launcher.LauncherFixture.rowsOnScreen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app with Robolectric as its host: a few installed apps, the country service
 * stand-in holding rows for some of them, then the real MainActivity. Prints the home list and
 * writes target/home.png. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        LauncherFixture fixture = new LauncherFixture();
        installApp("com.example.maps", "Maps");
        installApp("com.example.notes", "Notes");
        // Radio is given no country row.
        installApp("com.example.radio", "Radio");
        fixture.postCountries("[{\"packageName\":\"com.example.maps\",\"appName\":\"Maps\",\"countryName\":\"Norway\"},"
                + "{\"packageName\":\"com.example.notes\",\"appName\":\"Notes\",\"countryName\":\"Chile\"}]");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The sync chain ends with the country fetch, which fills in the countries.
        idleUntil(() -> rowsOnScreen(activity).contains("Notes|Chile"));
        for (String row : rowsOnScreen(activity)) {
            System.out.println(row.replace("|", "  -  "));
        }

        View screen = activity.getWindow().getDecorView();
        // Drawing gives real pixels only because the class runs in native graphics mode.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory. Under Maven, target already exists.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/home.png");
        fixture.close();
    }
}
