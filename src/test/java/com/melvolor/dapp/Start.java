/*
 * Launches the main screen with backend state reset by Ui.begin, waits until the home list has
 * rows, prints the texts on screen and saves a PNG of the window to target/start.png.
 */
package com.melvolor.dapp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvolor.dapp.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The start command (README): the app launched as the device would, with the backend stand-in answering. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        Ui.begin();
        MainActivity main = Ui.open(MainActivity.class);
        RecyclerView feed = main.findViewById(R.id.home_recycler);
        // Ui.until runs the main looper repeatedly and fails after 15 seconds if the list is still
        // empty.
        Ui.until(() -> feed.getAdapter().getItemCount() > 0);
        System.out.println("screen: " + Ui.shown(main));
        View root = main.getWindow().getDecorView();
        // The config qualifiers give a 360×640 dp screen at xhdpi, which is 2 pixels per dp, and
        // native graphics mode makes draw paint real pixels into the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target folder must already exist, because FileOutputStream does not create folders.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start.png");
    }
}
