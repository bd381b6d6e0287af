/*
 * Callback the game uses to pass an ad on/off flag.
 */
package processing.test.ball_chase;

public interface AdHandler
{
	public void showAds(boolean toggle);
}
