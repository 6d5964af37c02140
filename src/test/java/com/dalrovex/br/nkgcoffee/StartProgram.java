package com.dalrovex.br.nkgcoffee;

import android.app.Activity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README: {@code mvn -B -Pstart test}), not part of the normal test run: starts
 * the server stand-in with its sample data, boots the app from its manifest (NkgApplication, then
 * the launcher), points it at the stand-in, prints the screen's visible texts and writes a PNG of
 * it to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Test
    public void start() throws Exception {
        AppStart app = AppStart.start();
        try {
            System.out.println("Server stand-in: " + app.server.baseUrl());
            Activity screen = app.launch();
            System.out.println("Screen " + screen.getClass().getName() + ":");
            for (String text : AppStart.visibleTexts(screen.getWindow().getDecorView()))
                System.out.println("  " + text);
            File png = AppStart.screenshot(screen, new File("target/start-screen.png"));
            System.out.println("Picture of the screen: " + png.getAbsolutePath());
        } finally {
            app.stop();
        }
    }
}
