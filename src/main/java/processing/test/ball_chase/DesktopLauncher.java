/*
 * Runs BallChase in a fixed 600x1000 desktop window at 60 frames per second without audio, with an
 * AdStandIn as its ad handler.
 */
package processing.test.ball_chase;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Starts the game in a desktop window, with the ad stand-in as its platform hook.
 */
public class DesktopLauncher
{
	public static void main(String[] args)
	{
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Ball Chase");
		// Fixed portrait size: BallChase reads the screen size once, in create().
		config.setWindowedMode(600, 1000);
		config.setResizable(false);
		// The game moves a fixed step each frame, so the frame rate sets its pace.
		config.setForegroundFPS(60);
		// The game plays no sound.
		config.disableAudio(true);
		// This constructor runs the game loop and returns only after the window closes.
		new Lwjgl3Application(new BallChase(new AdStandIn()), config);
	}
}
