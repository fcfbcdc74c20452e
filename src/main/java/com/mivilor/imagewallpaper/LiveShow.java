/*
 * Runs a live wallpaper that fills the screen with a scaled background picture and floats up to
 * four round cutouts of a second picture across it, bouncing each off the screen edges.
 * onCreateEngine reads two image paths and a bubble count from SheardPref and caches the display
 * size before building the engine, whose field initializers and constructor depend on those
 * values, so that order must hold. The engine's draw() paints one frame, advances the bubble
 * positions and reposts itself every 20 ms while visible; onVisibilityChanged and
 * onSurfaceDestroyed start and stop that loop. The bitmaps, the canvas field and the screen size
 * live on the service, so every engine shares them and the newest engine's constructor overwrites
 * them.
 */
package com.mivilor.imagewallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.WindowManager;

public class LiveShow extends WallpaperService{
	/**
	 * Bubble source decoded from the first path; when it is null, draw() shows default_icon in
	 * place of any bubble.
	 */
	Bitmap btmp1;
	/**
	 * Background source decoded from the second path; when it is null, draw() falls back to the
	 * f_bg drawable.
	 */
	Bitmap btmp2;
	private static SheardPref prefs;

	Bitmap localBitmap;
	Bitmap resizedBitmap;
	Bitmap default_icon;
	Bitmap paramBitmap;
	
	Canvas c;
	
	int screenwidth;
	int screenHeight;
	/**
	 * Number of bubbles drawn and moved per frame; only 1 to 4 draw anything, and other values
	 * leave just the background (or default_icon when btmp1 is null) with no movement.
	 */
	int numBubble;
	
	String im1,im2;
	
	Context context;
	
	   @Override
	   public void onCreate() {
		 super.onCreate();
	   }
	 
	@Override
	public void onDestroy() {
	super.onDestroy(); 
	}
	 
	   @Override
	   public Engine onCreateEngine() {
		   prefs = new SheardPref(this);  

		   im1 = SheardPref.getIMAGE1();
		   im2 = SheardPref.getIMAGE2();
		   
		   numBubble = prefs.getBubbles();

	       DisplayMetrics metrics = new DisplayMetrics();
	       WindowManager winService = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
	       Display display = winService.getDefaultDisplay();
	       display.getMetrics(metrics); 
	       // The size is read only here, so the bounds used by the moveBubble methods keep these
	       // values until another engine is created.
	       screenwidth = display.getWidth();
	       screenHeight = display.getHeight();

	       return new MyWallpaperEngine();
	   }
	 

	   class MyWallpaperEngine extends Engine {
		   
		/**
		 * Field initializers run before the constructor body and after onCreateEngine has set im1
		 * and im2, so the array holds the paths just read.
		 */
		String ima[]= {im1, im2};	    
		public Bitmap image1;
		public Bitmap backgroundImage;
		// Each engine, such as a preview beside the active wallpaper, moves its own bubbles.
		int incrementY1 = 3,incrementX1 = 3; 
		int incrementY2 = 5,incrementX2 = 5;
		int incrementX3 = 3,incrementX4 = 5;
		int incrementY3 = 3,incrementY4 = 5;
		int x1,y1,x2,y2,x3,y3,x4,y4;
	    private final Handler handler = new Handler();
	    private final Runnable drawRunner = new Runnable() {
	          @Override public void run() { draw(); }
	        }; 
	        
	    private boolean visible = true;
	    MyWallpaperEngine() 
	    {

	        try{
		        // decodeFile returns null when a file can't be decoded, which leaves the bitmap
		        // null for draw() to detect.
		        btmp1 = BitmapFactory.decodeFile(ima[0]);
		        btmp2 = BitmapFactory.decodeFile(ima[1]); 
	        }
	        catch(NullPointerException nll)
	        {
	        	nll.printStackTrace();
	        }
	  
	        
	        localBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f_bg);
	        
	        default_icon = BitmapFactory.decodeResource(getResources(), R.drawable.load_bubble);
	           
	        try{
	         // The bubble base is a square a third of the screen width, e.g. 360×360 on a
	         // 1080-wide screen; with btmp1 null this throws, is caught, and resizedBitmap stays
	         // null, while getclip() is only called from draw() after a non-null check on btmp1.
	         resizedBitmap = Bitmap.createScaledBitmap(btmp1, screenwidth/3, screenwidth/3, false);
	        }
	        catch(NullPointerException nul)
	        {
	          nul.printStackTrace();
	        }
		    // Bubble 1 starts off the top-left corner; its first move clamps -90 up to -50 and
		    // steps +3, giving -47.
		    x1 = -90;
			y1 = -90;
			
			// Bubbles 2 to 4 start at mid-width: at the top, a third of the way down, and halfway
			// down.
			x2 = screenwidth/2;
			
			y2 = 0;
			
			x3 = screenwidth/2;
			y3 = screenHeight/3;

			x4 = screenwidth/2;
			y4 = screenHeight/2;
	      }
	 
	    @Override
	    public void onCreate(SurfaceHolder surfaceHolder) {
	       super.onCreate(surfaceHolder);
	       setTouchEventsEnabled(true);
	    }

	 
	    @Override
	    public void onVisibilityChanged(boolean visible) {
	      // Stored so draw() knows whether to post its next frame.
	      this.visible = visible;
	      if(visible){
	        handler.post(drawRunner);
	      } 
	      else {
	        handler.removeCallbacks(drawRunner);
	      }
	    }
	 
	    @Override
	    public void onSurfaceDestroyed(SurfaceHolder holder) {
	      super.onSurfaceDestroyed(holder);
	      this.visible = false;
	      handler.removeCallbacks(drawRunner);
	    }
	     @Override
		   public void onOffsetsChanged(float xOffset, float yOffset,
		         float xOffsetStep, float yOffsetStep, int xPixelOffset,
		         int yPixelOffset) {
		    // Scrolling between home pages draws an extra frame at once; the removeCallbacks in
		    // draw() keeps only one frame pending afterwards.
		    draw();

		   }
	 
	    void draw() {
	      SurfaceHolder holder = getSurfaceHolder();
	      
	      try {
	          // lockCanvas can return null, e.g. before the surface exists; then nothing is drawn
	          // or moved, but the next frame is still scheduled.
	          c = holder.lockCanvas();
	          if (c != null){
	        	  c.drawColor(Color.BLACK);
	        	  int width=c.getWidth();
				  int height=c.getHeight();
				  try {
					if(btmp2!=null)
					 {
		        	  // Scales to the canvas size on every frame, so the background always fills
		        	  // the surface whatever the picture's own size.
		        	  backgroundImage=Bitmap.createScaledBitmap(btmp2, width, height,false);
		            c.drawBitmap(backgroundImage, 0, 0,null);				
					}
					  else if(btmp2==null)
					 {
		        	  backgroundImage=Bitmap.createScaledBitmap(localBitmap, width, height,false);
		              c.drawBitmap(backgroundImage, 0, 0,null);				
					 }
				} catch (OutOfMemoryError eel) {
					eel.printStackTrace();
					
				} catch (RuntimeException rl) {
					rl.printStackTrace();
					
				}
	        	 
	        	  Paint paint = new Paint();
	        	  paint.setAntiAlias(true);
	        	  try
	        	  {
	        	// When btmp1 is missing, default_icon is drawn at bubble 1's position, which still
	        	// moves if numBubble is 1 to 4.
	        	if(btmp1!=null)
	        	{
	        			  switch(numBubble){
	        			  case 1:
	        			    // Each getclip() call builds a fresh masked bitmap, so four bubbles
	        			    // mean four new bitmaps per frame, all showing the same picture.
	        			    c.drawBitmap(getclip(), x1, y1, paint);
	        			    break;
	        			    
	        			  case 2:
	        			     c.drawBitmap(getclip(), x1, y1, paint);
	        			     c.drawBitmap(getclip(), x2, y2, paint);
	        		        break;
	        		         
	        			  case 3:
	        			     c.drawBitmap(getclip(), x1, y1, paint);
	        			     c.drawBitmap(getclip(), x2, y2, paint);
	        			     c.drawBitmap(getclip(), x3, y3, paint);

	        		        break;
	        		         
	        			  case 4:
	        			     c.drawBitmap(getclip(), x1, y1, paint);
	        			     c.drawBitmap(getclip(), x2, y2, paint);
	        			     c.drawBitmap(getclip(), x3, y3, paint);
	        			     c.drawBitmap(getclip(), x4, y4, paint);
	        		        break;
	        		         
	        			  default:
	        		        break;
	        		         
	        			  }
	        			}
	        			else
	        			{
	        			c.drawBitmap(default_icon, x1 , y1 , paint); 
	        			}
	        	  }
	        	  catch(RuntimeException rl)
	        	  {
	        		   rl.printStackTrace();
	        	  }
	        		  catch(OutOfMemoryError oom)
	        		  {
	        		  oom.printStackTrace();	  
	        		  }

	        		  //Now move the bubbles as the numBubble variable
	        		  switch(numBubble){
	        		  
	        		  // Movement runs after drawing, so each frame shows the positions computed on
	        		  // the previous frame; bubble n moves only when numBubble is at least n.
	        		  case 1:
	     	        	 moveBubble1(); 
	     	        	 break;
	        		  case 2:
		        	  	 moveBubble1();
		        	  	 moveBubble2();
		        	  	 break;
	        			  
	        		  case 3:
			        	  moveBubble1();
			        	  moveBubble2();
				          moveBubble3();
				          break;
	        			  
	        		  case 4:
			        	  moveBubble1();
			        	  moveBubble2();
				          moveBubble3();
				          moveBubble4();
				          break;
	        			  
	        		  default:
	        			  break;
	        		  }
	         
	          }
	      } 
	      finally {
	        // Only a canvas that was locked is posted back, and an exception thrown while drawing
	        // still passes through this unlock.
	        if (c != null) holder.unlockCanvasAndPost(c);
	      }
	      // Reschedule the next redraw
	      handler.removeCallbacks(drawRunner);
	      // The 20 ms delay holds the loop near 50 frames a second, and the loop ends once visible
	      // turns false.
	      if (visible) { 
		 handler.postDelayed(drawRunner, 20L);
	      }
	    }

	     void moveBubble2(){
			       // The right bound is screenwidth - (screenwidth/3 - 50), e.g. 1080 - 310 = 770,
			       // and the left bound is -50, so a 360-wide bubble can hang 50 px past either
			       // edge. The check runs before the step, so x2 can overshoot by one step: from
			       // 768 it moves to 773, then the next call clamps it to 770 and reverses to 765.
			       if(x2 > screenwidth-((screenwidth/3)-50))
			       {
			    	 x2 = screenwidth-((screenwidth/3)-50);
			         incrementX2=-5;
			       }
			       if(x2 <= -50)
			       {
			    	 x2 = -50;
			    	 incrementX2=+5;
			       }
			       x2+=incrementX2;
			       
			       // The vertical bound also uses the screen width, since a bubble's height is a
			       // third of that width; e.g. 1920 - 310 = 1610.
			       if(y2 > screenHeight-((screenwidth/3)-50))
			       {
			    	 y2 = screenHeight-((screenwidth/3)-50);
			         incrementY2=-5;
			       }
			       if(y2 <= -50)
			       {
			    	 y2 = -50;
			    	 incrementY2=+5;
			       }
			       y2+=incrementY2;
			       
			}
	     
		 /**
		  * Same bounce as moveBubble2, but 3 px per frame on each axis.
		  */
		 void moveBubble1(){
			       if(x1 > screenwidth-((screenwidth/3)-50))
			       {
			    	 x1 = screenwidth-((screenwidth/3)-50);
			         incrementX1=-3;
			       }
			       if(x1 <= -50)
			       {
			    	 x1 = -50;
			    	 incrementX1=+3;
			       }
			       x1+=incrementX1;
			       
			       if(y1 > screenHeight-((screenwidth/3)-50))
			       {
			    	 y1 = screenHeight-((screenwidth/3)-50);
			         incrementY1=-3;
			       }
			       if(y1 <= -50)
			       {
			    	 y1 = -50;
			    	 incrementY1=+3;
			       }
			       y1+=incrementY1;
			       
			}

		 /**
		  * Bubble 3 moves 3 px per axis per frame.
		  */
		 void moveBubble3(){
			       if(x3 > screenwidth-((screenwidth/3)-50))
			       {
			    	 x3 = screenwidth-((screenwidth/3)-50);
			         incrementX3=-3;
			       }
			       if(x3 <= -50)
			       {
			    	 x3 = -50;
			    	 incrementX3=+3;
			       }
			       x3+=incrementX3;
			       
			       if(y3 > screenHeight-((screenwidth/3)-50))
			       {
			    	 y3 = screenHeight-((screenwidth/3)-50);
			         incrementY3=-3;
			       }
			       if(y3 <= -50)
			       {
			    	 y3 = -50;
			    	 incrementY3=+3;
			       }
			       y3+=incrementY3;
			       
			}		 
		 
		 /**
		  * Bubble 4 moves 5 px per axis per frame, like bubble 2.
		  */
		 void moveBubble4(){
			       if(x4 > screenwidth-((screenwidth/3)-50))
			       {
			    	 x4 = screenwidth-((screenwidth/3)-50);
			         incrementX4=- 5;
			       }
			       if(x4 <= -50)
			       {
			    	 x4 = -50;
			    	 incrementX4=+5;
			       }
			       x4+=incrementX4;
			       
			       if(y4 > screenHeight-((screenwidth/3)-50))
			       {
			    	 y4 = screenHeight-((screenwidth/3)-50);
			         incrementY4=-5;
			       }
			       if(y4 <= -50)
			       {
			    	 y4 = -50;
			    	 incrementY4=+5;
			       }
			       y4+=incrementY4;
			       
			}		 		 
	    
	    /**
	     * Cuts a circle out of resizedBitmap onto a transparent square of the same size; for a
	     * 360×360 base the radius is 120 and the centre is (184, 184).
	     */
	    public Bitmap getclip()
		{
	        int width = resizedBitmap.getWidth();
	        int height = resizedBitmap.getHeight();
	        int radius = Math.min(width / 3, height / 3);
	        Bitmap localBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	        Paint localPaint = new Paint();
	        localPaint.setAntiAlias(true);
	        Canvas localCanvas = new Canvas(localBitmap);
	        localCanvas.drawARGB(0, 0, 0, 0);
	        localPaint.setStyle(Paint.Style.FILL);
	        // This opaque circle serves as the mask for the next draw.
	        localCanvas.drawCircle(width / 2 + 4, height / 2 + 4, radius, localPaint);
	        // SRC_IN keeps picture pixels only where the circle was painted, so everything outside
	        // it stays transparent; the picture is shifted 10 px right and down.
	        localPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
	        localCanvas.drawBitmap(resizedBitmap, 10.0F, 10.0F, localPaint);
	        localPaint.setXfermode(null);
	        // The same circle is then stroked in white over the result as a border.
	        localPaint.setStyle(Paint.Style.STROKE);
	        localPaint.setColor(Color.WHITE);
	        // set the thickness of the circle
	        localPaint.setStrokeWidth(2.0f);
	        localCanvas.drawCircle(width / 2 + 4, height / 2 + 4, radius, localPaint);
	        return localBitmap;
	    }
	   }
	 
	}
