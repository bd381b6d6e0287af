/*
 * Drives BallChase through start (0), play (1) and game over (2) on headless libGDX with a mocked
 * GL and a 600x1000 screen, checking scoring, misses, bounces, speed-up and ad calls. startGdx
 * installs the fakes once, createGame makes a freshly created game before each test, and frame()
 * stubs one frame's input before one render().
 */
package processing.test.ball_chase;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import java.nio.IntBuffer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.InOrder;
import org.mockito.invocation.InvocationOnMock;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Drives BallChase as a backend does: create(), then render() frame by frame, on a 600x1000 screen.
 */
public class BallChaseTest
{
	AdHandler handler = mock(AdHandler.class);
	BallChase game;

	@BeforeClass
	public static void startGdx()
	{
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// The tests render the game themselves.
		config.updatesPerSecond = -1;
		new HeadlessApplication(new ApplicationAdapter() {}, config);
		Gdx.gl = Gdx.gl20 = mock(GL20.class, BallChaseTest::answerGl);
		Gdx.gl30 = null;
		Gdx.graphics = mock(Graphics.class);
		when(Gdx.graphics.getWidth()).thenReturn(600);
		when(Gdx.graphics.getHeight()).thenReturn(1000);
	}

	// Handles come back non-zero and every shader compiles and links, so the renderers build.
	static Object answerGl(InvocationOnMock call) throws Throwable
	{
		String name = call.getMethod().getName();
		if(name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
		{
			// Argument 2 is the IntBuffer a driver would fill; writing 1 reports success.
			int pname = call.getArgument(1);
			if(pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS)
			{
				((IntBuffer) call.getArgument(2)).put(0, 1);
			}
			return null;
		}
		// Other int results, such as the handles from glCreateShader or glGenTexture, come back as
		// 1; all other calls get Mockito's defaults.
		return call.getMethod().getReturnType() == int.class ? 1 : RETURNS_DEFAULTS.answer(call);
	}

	@Before
	public void createGame()
	{
		Gdx.input = mock(Input.class);
		// Shared by every instance, as the first round of a launch sees it.
		BallChase.toggle = true;
		game = new BallChase(handler);
		game.create();
	}

	/**
	 * A touchX of 300 puts the pad under a ball at x 200, and 0 leaves the pad away from it.
	 */
	void frame(boolean tap, int touchX)
	{
		when(Gdx.input.justTouched()).thenReturn(tap);
		when(Gdx.input.getX()).thenReturn(touchX);
		game.render();
	}

	// Puts the ball in play where its next step bounces: bottom with speedY < 0, top with speedY > 0.
	void bounceAt(float ballY, float speedX, float speedY, int touchX)
	{
		game.gamestate = 1;
		game.ballposX = 200;
		game.ballposY = ballY;
		game.speedX = speedX;
		game.speedY = speedY;
		frame(false, touchX);
	}

	@Test
	public void startScreenStretchesTheStartPictureOverTheWindow()
	{
		for(Texture texture : new Texture[] {game.startpic, game.ball, game.pad})
		{
			assertEquals(Pixmap.Format.RGBA8888, texture.getTextureData().getFormat());
		}
		// The batch is swapped in after create(), so the textures stay real while verify can read
		// the draw arguments: the full 600x1000 size from startGdx.
		game.batch = mock(SpriteBatch.class);
		frame(false, 0);
		assertEquals(0, game.gamestate);
		verify(game.batch).draw(game.startpic, 0f, 0f, 600f, 1000f);
	}

	@Test
	public void closingReleasesTexturesRenderersAndFonts()
	{
		clearInvocations(Gdx.gl);
		game.dispose();
		// Three pictures and a page per font; a shader each for the batch and both shape renderers.
		verify(Gdx.gl, times(5)).glDeleteTexture(anyInt());
		verify(Gdx.gl, times(3)).glDeleteProgram(anyInt());
	}

	@Test
	public void tapStartsPlayInTheSameFrameAndShowsAdsOnItsFirstFrameOnly()
	{
		// The tap frame already runs play, so its showAds(true) comes from the round's first
		// frame.
		frame(true, 300);
		assertEquals(1, game.gamestate);
		verify(handler).showAds(true);
		frame(false, 300);
		verify(handler).showAds(false);
		verify(handler, times(2)).showAds(anyBoolean());
	}

	@Test
	public void bounceScoresWithAPadUnderTheBallAndMissesWithout()
	{
		game.highscore = 1;
		// Score 1 only ties highscore 1, so highscore waits for the second point to become 2.
		bounceAt(832, 4, 4, 300);
		assertEquals(1, game.score);
		assertEquals(1, game.highscore);
		bounceAt(-26, 4, -4, 300);
		assertEquals(2, game.score);
		assertEquals(2, game.highscore);
		bounceAt(-26, 4, -4, 0);
		assertEquals(2, game.score);
		assertEquals(1, game.miss);
		assertEquals(150, game.r);
		assertEquals(0, game.b);
		assertEquals(1, game.gamestate);
	}

	@Test
	public void thirdMissEndsPlay()
	{
		game.miss = 2;
		// With two misses going in, this bounce with the pad away is the third and ends play at
		// once.
		bounceAt(832, 4, 4, 0);
		assertEquals(3, game.miss);
		assertEquals(2, game.gamestate);
	}

	@Test
	public void tapOnGameOverGoesBackToStartAndTheNextRoundShowsAdsAgain()
	{
		frame(true, 300);
		frame(false, 300);
		game.score = 3;
		game.highscore = 5;
		game.miss = 3;
		game.gamestate = 2;
		frame(true, 300);
		assertEquals(0, game.gamestate);
		assertEquals(0, game.score);
		assertEquals(0, game.miss);
		assertEquals(5, game.highscore);
		// A tap on the start screen opens a new round, whose first frame asks for ads again.
		frame(true, 300);
		InOrder order = inOrder(handler);
		order.verify(handler).showAds(true);
		order.verify(handler).showAds(false);
		order.verify(handler).showAds(true);
	}

	@Test
	public void gameOverDemoKeepsTheBallMovingWithinTheSpeedLimit()
	{
		game.gamestate = 2;
		// Over 1000 demo frames the ball moves across every frame, both speeds stay within 25, and
		// speedY ends at that cap.
		for(int i = 0; i < 1000; i++)
		{
			float before = game.ballposX;
			frame(false, 0);
			assertNotEquals(before, game.ballposX, 0);
			assertTrue(Math.abs(game.speedX) <= 25 && Math.abs(game.speedY) <= 25);
		}
		assertEquals(25, Math.abs(game.speedY), 0);
		assertEquals(2, game.gamestate);
	}

	@Test
	public void ballBouncesOffBothSideWalls()
	{
		// At y 400 no top or bottom bounce interferes with the wall checks at 426 and -26.
		bounceAt(400, 4, 4, 300);
		game.ballposX = 426;
		frame(false, 300);
		assertEquals(-4, game.speedX, 0);
		game.ballposX = -26;
		frame(false, 300);
		assertEquals(4, game.speedX, 0);
		assertEquals(0, game.score + game.miss);
	}

	@Test
	public void bouncesSpeedUpOnceTheScorePassesTwoAndStayWithin25()
	{
		game.score = 2;
		// With score 2 going in, a scoring bottom bounce scales speedX by 1.2 (4 to 4.8) and
		// reverses speedY, scaled by 1.5 (-4 to 6).
		bounceAt(-26, 4, -4, 300);
		assertEquals(4.8, game.speedX, 0.001);
		assertEquals(6, game.speedY, 0.001);
		// The same scaling applies on a miss: 24 times 1.2 is 28.8 and 20 times 1.5 is 30, and
		// both are clamped to 25. At the top the signs follow, giving -25 twice.
		bounceAt(-26, 24, -20, 0);
		assertEquals(25, game.speedX, 0);
		assertEquals(25, game.speedY, 0);
		bounceAt(832, -24, 20, 300);
		assertEquals(-25, game.speedX, 0);
		assertEquals(-25, game.speedY, 0);
	}
}
