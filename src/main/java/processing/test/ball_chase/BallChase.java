/*
 * Runs a one-player paddle game on libGDX, with render() picking the start screen, play or game
 * over from gamestate each frame. During play, both pads follow the touch X; the ball moves and
 * bounces off the edges, and each top or bottom bounce scores or counts a miss. Position, speed,
 * score, misses and tint colour are fields shared by gameplay(), demo() and restart(), so the
 * game-over animation continues from where play stopped. create() must run before render(), since
 * it builds every texture, font and layout drawn there.
 */
package processing.test.ball_chase;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;

public class BallChase extends ApplicationAdapter 
{
	/**
	 * Static, so the handler given to the constructor is shared by every instance.
	 */
	static AdHandler handler;
	
	/**
	 * True only on the first gameplay frame after start or restart(); displayAds() then passes
	 * false on every later frame.
	 */
	static boolean toggle = true;

   
   public BallChase(AdHandler handler){
   BallChase.handler = handler; 
   }

	private void displayAds()
	{
		handler.showAds(toggle);
		toggle = false;
    }
	
	Texture startpic,ball,pad;
	ShapeRenderer tint,shape;
	SpriteBatch batch;
	BitmapFont font,font2;
	Circle bCircle;
	Rectangle prectUp,prectB;


	float ballposX = 80;
	float ballposY = 240;
	/**
	 * Drawn ball size in pixels; the edge tests use fractions of it, such as 200/7 ≈ 28.6.
	 */
	float big_ball = 200;
	float speedX = 4;
	float speedY = 4;
	/**
	 * Upper bound on the magnitude of each speed component.
	 */
	float tspeed = 25;
	/**
	 * Half the screen width and height, read once in create(); x*2 and y*2 stand for the full
	 * size.
	 */
	float x,y;
	

  int score = 0; 
  int highscore = 0;
  int miss = 0;  
  
  int padSizeX = 100;
  int padSizeY = 16;
  
  int r=0;
  int g=0;
  int b=255;
  
  /**
   * 0 start screen, 1 play, 2 game over.
   */
  int gamestate=0;
  String rtxt;
  String myText1,myText2,myText3,myText4,myText5,myText6,myText7;
  
    /**
     * Measured once in create() so their widths can place labels and the numbers after them.
     */
    GlyphLayout layout1 = new GlyphLayout();
  	GlyphLayout layout2 = new GlyphLayout();
  	GlyphLayout layout3 = new GlyphLayout();
  	GlyphLayout layout4 = new GlyphLayout();
  	GlyphLayout layout5 = new GlyphLayout();
  	GlyphLayout layout6 = new GlyphLayout();
  	GlyphLayout layout7 = new GlyphLayout();
  	
   
// Setup - Actual Values go here:  

	@Override
	public void create () 
	{	
		bCircle = new Circle();
	    prectUp = new Rectangle();
	    prectB = new Rectangle();
	    shape = new ShapeRenderer();
	    
		x = (Gdx.graphics.getWidth()/2);
		y = (Gdx.graphics.getHeight()/2);
		
		batch = new SpriteBatch();
		
		startpic = new Texture("StartPic2.png");
		ball = new Texture("ball2.png");
		pad = new Texture("pad.png");
		
		tint = new ShapeRenderer();
		
		font = new BitmapFont();
	    font.setColor(Color.WHITE);
	    font.getData().setScale(4f);
	    
	    font2 = new BitmapFont();
	    font2.setColor(Color.YELLOW);
	    font2.getData().setScale(3f);
		
		rtxt = "Ball Chase";

		myText1 = "Game Over!";
		layout1.setText(font,myText1);
		
		myText2 = "Your Score:  ";
		layout2.setText(font,myText2);
		
		myText3 = "Your High Score: ";
		layout3.setText(font,myText3);
		
		myText4 = "Try Again!";
		layout4.setText(font,myText4);
		
		myText5 = "Score:  ";
		layout5.setText(font2,myText5);
		
		myText6 = "Misses:  ";
		layout6.setText(font2,myText6);
		
		myText7 = "High Score: ";
		layout7.setText(font2,myText7);
		
	}

	// Releases the native and GPU memory behind everything create() made.
	@Override
	public void dispose()
	{
		batch.dispose();
		shape.dispose();
		tint.dispose();
		startpic.dispose();
		ball.dispose();
		pad.dispose();
		font.dispose();
		font2.dispose();
	}

// Drawing Stage:

  @Override
		public void render () 
		{
   	 // The branches are separate ifs, so a tap moving to state 1, or a third miss moving to 2,
   	 // also runs the next state's branch in the same frame.
   	 if(gamestate == 0) // Initial Screen. User goes from here by touching it.
    {
   	  Startscreen();
   	   
   	    // Once user taps the screen, start the gameplay:
      if(Gdx.input.justTouched() ) 
    {
  
   	    gamestate = 1;
    }    
   }
   
   if(gamestate == 1) // Gameplay.
   {
	   
   	displayAds();
   	  
   	gameplay();
   }
   
   if(gamestate == 2) // Gameover Screen.
   {
   	// Resets the tint to blue every frame, undoing the red that misses added.
   	r=0;
   	g=0;
   	b=255;
   	
   	demo();
   	
   	Gameover_screen();
   	
  
   	if(Gdx.input.justTouched() ) // Touch Screen to begin again. 
    	  {
   		  restart();
    	  gamestate = 0; 
    	  }
   }
	}

// Gameover Screen background animation:

public void demo()
{
   background(r,g,b,0);
   
   batch.begin();
   batch.draw(ball,ballposX,ballposY, big_ball,big_ball);
   
   // The pads take their X from the ball, offset by half a pad width, so they move with it.
   batch.draw(pad,ballposX+padSizeX/2,y*2-padSizeY,padSizeX,padSizeY);
   batch.draw(pad,ballposX+padSizeX/2,0,padSizeX,padSizeY);
   batch.end();  
		
    
    ballposX = ballposX + speedX;
    ballposY = ballposY + speedY;
    
    // Bounces once up to a seventh of the ball passes an edge: with big_ball 200, at ballposX
    // below -28.6 on the left.
    if(ballposX+big_ball/7<0 || (ballposX+big_ball-big_ball /7 )>x*2) 
	{
		speedX = -speedX;
		 	    	 
	}
    
    if(ballposY+big_ball/7<0 || ballposY+big_ball/2>(y*2-big_ball/3) )
    {	  
	    speedY = -speedY;
    }
    
    // Each frame the speeds grow by 0.2% and 0.5% until the tspeed clamps below hold them.
    speedX= (float) (speedX * 1.002);
    speedY= (float) (speedY * 1.005 );
    
    if(speedX<=-tspeed)
    {  
    speedX = -tspeed;	
    }
    if(speedX>=tspeed)
    {   
    speedX= tspeed;
    }
    
    if(speedY<=-tspeed)
    {  
    speedY = -tspeed;	
    }
    if(speedY>=tspeed)
    {   
    speedY= tspeed;
    }
}

// GamePlay Screen Content:

  private void gameplay()

  {
   background(r,g,b,0);
   
   // Centres both pads on the touch X.
   float padx = (Gdx.input.getX()- padSizeX/2);
   float padyT = (2*y-padSizeY);
   float padyB = 0;
   
   batch.begin();
   batch.draw(ball,ballposX,ballposY, big_ball,big_ball);
   
   batch.draw(pad,padx,padyT,padSizeX,padSizeY);
   batch.draw(pad,padx,padyB,padSizeX,padSizeY);
   batch.end();  
   
   shape.begin(ShapeRenderer.ShapeType.Filled);
   shape.setColor(Color.GREEN);
   
   // Hit shapes use the position before this frame's move, so the overlap test below sees the ball
   // one step behind.
   bCircle.set(ballposX+big_ball/2,ballposY+big_ball/2,big_ball/2);
   
   prectUp.set(padx,padyT,padSizeX,padSizeY);
   prectB.set(padx,padyB,padSizeX,padSizeY);
   
   shape.end();
   
   ballposX = ballposX + speedX;
   ballposY = ballposY + speedY;
    
   
   if(ballposX+big_ball/7<0 || (ballposX+big_ball-big_ball /7 )>x*2) 
	{
		speedX = -speedX;
		 	    	 
	}
  // checking cases for ball hitting pad or misses:
   if(ballposY+big_ball/7<0 || ballposY+big_ball/2>(y*2-big_ball/3) )
    {  
	    // The top bounce happens when ballposY + 100 passes height - 66.7, and the bottom one when
	    // ballposY drops below -28.6; touching either pad then scores, otherwise it is a miss.
	    speedY = -speedY; 
	   	    	 
	    if(Intersector.overlaps(bCircle, prectUp) || Intersector.overlaps(bCircle, prectB)  )
	    {  
		 score++;
	     highscore = Math.max(score,highscore);
	    }else
	    {
	    miss++;
		// Each miss adds 150 to red and removes blue, shifting the tint from blue toward red.
		r=r+150;
		b=0;
	    } 
	    
	     
    	 // Speed-ups come after the sign flip, so direction is kept: for example, speedY 4 becomes
    	 // 6, 9, 13.5, 20.25, then 25 after the clamp.
    	 if(score>2)
    	 {  
    	 speedX = (float) (speedX*1.2); // Speeds the ball up on every bounce once the score is above 2.
    	 }	if(score>2)
    	{  
     	speedY = (float) (speedY*1.5);
    	} 
	   
   }
    
    // Clamps each component to ±25 so repeated speed-ups stay bounded.
    if(speedX<=-tspeed)
	  { 
	   speedX=-tspeed;	 
	  }
    
    if(speedX>=tspeed)
	  {   
	   speedX= tspeed;
	  }
   
   if(speedY<=-tspeed)
     { 
      speedY=-tspeed;	
     }
   
    if(speedY>=tspeed)
    {   
    speedY= tspeed;
    }
   
// Writing Text in Gameplay Screen
   
    batch.begin();
    
    // Numbers start at x/9 plus the label's width; the rows sit 16, 56 and 96 pixels below
    // height/1.01.
    font2.draw(batch, String.valueOf(score),  x/9+layout5.width,(float)(2*y/1.01)-padSizeY);
    font2.draw(batch, String.valueOf(miss),  x/9+layout6.width,(float)((float)(2*y/1.01)-padSizeY*3.5));
    font2.draw(batch, String.valueOf(highscore),  x/9+layout7.width,(float)(2*y/1.01-padSizeY*6));
    
    font2.draw(batch, layout5,x/9,(float)(2*y/1.01)-padSizeY); 
    font2.draw(batch, layout6,x/9,(float)((float)(2*y/1.01)-padSizeY*3.5)); 
    font2.draw(batch, layout7,x/9,(float)(2*y/1.01-padSizeY*6));
    
    batch.end();
    
    // Play ends on the third miss, after this frame has been drawn.
    if(miss>2)
    {
    gamestate = 2;	
    }
    
  }
 
  private void Startscreen()

  { 
   StartscreenBG();
   
   batch.begin();  
   
   batch.draw(startpic, 0,0,Gdx.graphics.getWidth(),Gdx.graphics.getHeight());
   
   batch.end();
  }
   
  public void StartscreenBG()

  {
	background(r,g,b, 0.5f);   	  
  }
  
  public void restart()
  {
    // Start values differ from the field defaults (80, 240, speedX 4); highscore is kept across
    // games.
    ballposX = 40;
    ballposY = 120;
  	score = 0; 
    miss = 0; 
    speedX  =1;
    speedY  =4;
	r=0;
	g=0;
	b=255;
	gamestate = 0;
	// Lets the next entry into gameplay send showAds(true) again.
	toggle = true;
  }
  
  public void background(float redV,float greenV,float blueV, float AlphaV) // colors from 0-255; alpha is always drawn as 0.5
  {
	  
	  tint.begin(ShapeRenderer.ShapeType.Filled);
	  // Divides the 0–255 inputs into libGDX's 0–1 colour range.
	  tint.setColor(redV/255f,  greenV/255f,  blueV/255f,  0.5f);
	  tint.rect(0,0,Gdx.graphics.getWidth(),Gdx.graphics.getHeight());
	  tint.end();
	  
  }
  
// Game Over Screen Content:  

  public void Gameover_screen()

  {   
    batch.begin();
    
    // Labels are centred on x; the rows at y/0.65, y/0.8, y and y/1.6 give baselines near 615,
    // 500, 400 and 250 for a height of 800.
    font.draw(batch, layout1,x - layout1.width/2, (float)(y/0.65));
    font.draw(batch, layout2,x - layout2.width/2, (float)(y/0.8));
    font.draw(batch, layout3,x - layout3.width/2, y/1);
    font.draw(batch, layout4,x - layout4.width/2, (float)(y/1.6));
    
    // Values start at the right edge of their centred label.
    font.draw(batch, String.valueOf(score),  x+layout2.width/2,(float)(y/0.8));
    font.draw(batch, String.valueOf(highscore),  x+layout3.width/2,(y/1));
    
    batch.end(); 
  }

}
