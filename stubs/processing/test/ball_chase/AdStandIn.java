package processing.test.ball_chase;

/**
 * Stand-in for the phone platform's ad service, which is not rebuilt here: it shows no ad and only
 * prints when it is asked to show one and when to hide it.
 */
public class AdStandIn implements AdHandler
{
	private boolean shown = false;

	@Override
	public void showAds(boolean toggle)
	{
		// BallChase calls this every gameplay frame; print only the changes.
		if(toggle != shown)
		{
			System.out.println(toggle ? "ad shown" : "ad hidden");
			shown = toggle;
		}
	}
}
