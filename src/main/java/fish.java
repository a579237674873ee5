import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;

public class fish extends Applet implements Runnable {

  final double maxvel = 5.0;
  final double grav = 0.25;        // Acceleration of the fish when it falls above the water.
  final int waterHeight = 60;      // Height of surface of water from top of image.
  final double slow = 1.0;
  final int defaultWidth = 320;    // Suggested width of window.
  final int defaultHeight = 240;   // Suggested height of window.
  final String marksURL = "http://www.goldfish-home.example";  // Author's web address (unused).
  
  boolean loadedgraphics = false;  // Flags whether we have loaded all the graphics.
  double theta;                    // Orientation of fish to determine which way fish is pointing.
  double maxvelx, maxvely;         // Maximum velocity of fish (during acceleration).
  
  // Declare objects for each image to use (in offscreen image buffer to prevent flicker).
  MediaTracker tracker;
  Image BackGround;
  Image fishUp;
  Image fishUpRight;
  Image fishRight;
  Image fishDownRight;
  Image fishDown;
  Image fishDownLeft;
  Image fishLeft;
  Image fishUpLeft;
  Image fishFront;
  Image offScreenI;
  Graphics offScreenG;
  
  // Size of the bowl image.
  int bwidth = 320;
  int bheight = 240;

  // Position of fish on screen - starting position is at the center.
  double fishx = bwidth / 2;
  /**
   * Integer halves of 320x240 place the fish at (160,120), below the water line at 60.
   */
  double fishy = bheight / 2;
  
  // Velocity of fish.
  double fishvx;
  double fishvy;

  // Acceleration of fish.
  double fishax;
  double fishay;

  // Real acceleration due to gravity (unused).
  double gravity = 9.81;
  
  int mouseX;
  int mouseY;
  
  // Status message of the animation thread (not displayed).
  String msg = "";
  
  final int nBowl = 4;  // Number of vertices in polygon describing shape of bowl.
  int xBowl[] = new int [nBowl];
  int yBowl[] = new int [nBowl];

  Thread Movement;      // Thread to handle animation of fish.

  int Width;
  int Height;

  Color GreyColour;     // Colours used in draw3DBar.
  Color LGreyColour;

  String owner;

  // Square of a number.
  public double sqr(double n) {
    return (n*n);
  }

  public void stop() {
    if (Movement != null) Movement.stop();
    Movement = null;        // Clean up animation thread.
  }
  
  public void init() {
    
    // Host check (currently has no effect).
    owner = getDocumentBase().getHost();
    if (!owner.equals("www.member-pages.example") && !owner.equals("www.goldfish-home.example") && !owner.equals("")) {
    }

    // Obtain width and height of image from http calling page.  Use default sizes if not provided.
    
    try {
      // A missing parameter and a non-numeric value both throw, so either falls back to the
      // 320x240 defaults.
      Width = Integer.parseInt(getParameter("width"));
    } catch (Exception e) {
      Width = defaultWidth;
    }
    try {
      Height = Integer.parseInt(getParameter("height"));
    } catch (Exception e) {
      Height = defaultHeight;
    }

    
    // Obtain all visual representations of the fish and register with tracker since they might need to be loaded over the Internet.
    tracker = new MediaTracker(this);
    BackGround = getImage(getCodeBase(),"fishbowl.jpg"); tracker.addImage(BackGround,0);
    fishUp = getImage(getCodeBase(),"fishu1.gif"); tracker.addImage(fishUp,1);
    fishUpRight = getImage(getCodeBase(),"fishur1.gif"); tracker.addImage(fishUpRight,2);
    fishRight = getImage(getCodeBase(),"fishr1.gif"); tracker.addImage(fishRight,3);
    fishDownRight = getImage(getCodeBase(),"fishdr1.gif"); tracker.addImage(fishDownRight,4);
    fishDown = getImage(getCodeBase(),"fishd1.gif"); tracker.addImage(fishDown,5);
    fishDownLeft = getImage(getCodeBase(),"fishdl1.gif"); tracker.addImage(fishDownLeft,6);
    fishLeft = getImage(getCodeBase(),"fishl1.gif"); tracker.addImage(fishLeft,7);
    fishUpLeft = getImage(getCodeBase(),"fishul1.gif"); tracker.addImage(fishUpLeft,8);
    fishFront = getImage(getCodeBase(),"fishf1.gif"); tracker.addImage(fishFront,9);

    // Provide space to be used for double buffering of images to remove flickering.
    try {
    offScreenI = createImage(Width,Height);
    offScreenG = offScreenI.getGraphics();
    } catch (Exception e) {
      offScreenG = null;
    }

    // Position of vertices of the bowl.
    xBowl[0] = 0;
    // The water body as a rectangle, from the surface at 60 down to the bottom of the 320x240 bowl
    // image.
    yBowl[0] = waterHeight;
    xBowl[1] = bwidth-1;
    yBowl[1] = waterHeight;
    xBowl[2] = bwidth-1;
    yBowl[2] = bheight-1;
    xBowl[3] = 0;
    yBowl[3] = bheight-1;

    GreyColour = new Color(132,132,132);
    LGreyColour = new Color(189,189,189);
  }

  // Draw loading bar.
  public void draw3DBar(Graphics G, int x1, int y1, int x2, int y2) {
    // Define outer rectangle.
    // x1,y1 is top left corner
    // x2,y2 is bottom right corner

    // Fill in rectangle with grey.
    G.setColor(GreyColour);
    // The fill is inset by one pixel so the outlines below sit on the rectangle's edges. Dark
    // bottom and right lines with light top and left lines give a raised look.
    G.fillRect(x1+1,y1+1,x2-x1-1,y2-y1-1);

    // Draw black outline
    G.setColor(Color.black);
    G.drawLine(x1+1,y2,x2,y2);
    G.drawLine(x2,y2,x2,y1+1);
    
    // Draw light grey outline
    G.setColor(LGreyColour);
    G.drawLine(x1,y2-1,x1,y1);
    G.drawLine(x1,y1,x2-1,y1);

  }

  public void run() {
    
    // MAIN ANIMATION LOOP !
    
    while(true) {

      if (loadedgraphics) {

        // y grows downward, so a larger fishy means below the surface at waterHeight (60). The
        // fish steers only below it; above it only gravity acts and fishvx is kept.
        if (fishy>waterHeight) {

          // Fish is below surface of water - move towards mouse pointer.

          // Calculate acceleration to start to turn tail towards cursor.
          double distance = Math.sqrt(sqr(mouseX-fishx)+sqr(mouseY-fishy));
          // When the fish sits exactly on the pointer the distance is 0. Skipping the division
          // keeps the previous acceleration instead of producing NaN from 0/0.
          if (distance>0) {
            fishax = (mouseX-fishx)/distance*0.5;  // The acceleration factor determines how maneuverable fish is.
            fishay = (mouseY-fishy)/distance*0.5;
          }

          // Calculate maximum component in x direction.
          theta = Math.atan(fishay/fishax);       // Angle from horizontal at which fish needs to swim.
          maxvelx = maxvel*Math.cos(theta);       // Component of motion in x direction.
          if (fishax<0 && maxvelx>0) maxvelx = -maxvelx; else if (fishax>0 && maxvelx<0) maxvelx = -maxvelx;  //Check to make sure not through wrong way.
          maxvely = maxvel*Math.sin(theta);       // Component of motion in y direction.
          if (fishay<0 && maxvely>0) maxvely = -maxvely; else if (fishay>0 && maxvely<0) maxvely = -maxvely;  // Correct in case through wrong way.

          // Accelerate fish towards mouse pointer.
          fishvx+= fishax;
          // A cap applies only when the velocity passes it on the same side. A velocity pointing
          // away from the target is left alone, so the acceleration (at most 0.5 per axis per
          // step) slows the fish gradually instead of reversing it at once.
          if (fishvx>maxvelx && maxvelx>0) fishvx = maxvelx;
          if (fishvx<maxvelx && maxvelx<0) fishvx = maxvelx;
          fishvy+= fishay;
          if (fishvy>maxvely && maxvely>0) fishvy = maxvely;
          if (fishvy<maxvely && maxvely<0) fishvy = maxvely;

        } else {

          // Fish is above water, make it fall back into water.

          fishax = 0;
          fishay = grav;
          // fishax is 0 here, so 0.25/0 is positive infinity for doubles and atan returns pi/2; no
          // exception is thrown.
          theta = Math.atan(fishay/fishax);   // Angle from horizontal in which fish is falling (will be vertical).
          // Only the vertical speed changes in the air, by 0.25 per step. The horizontal speed
          // from the last underwater step carries on.
          fishvy+= fishay*slow;

        }

        // Move the fish.
        fishx+= fishvx*slow;
        fishy+= fishvy*slow;
        
        // Check if fish is off top or bottom of screen.
        if (fishy>bheight-35) fishy = bheight-35;
        if (fishy<10) fishy = 10;

        // Check if fish is off side of the sides.  This is more complicated because the bowl is not simply square.
        // The checking is done in 4 sections.
        if (fishy<waterHeight) {
          if (fishx>260) fishx = 260;
          if (fishx<62) fishx = 62;
        } else if (fishy<waterHeight*2) {
          if (fishx>260+0.5*(fishy-waterHeight)) fishx = 260+.5*(fishy-waterHeight);
          if (fishx<62-0.5*(fishy-waterHeight)) fishx = 62-0.5*(fishy-waterHeight);
        } else if (fishy<170) {
          if (fishx>288) fishx = 288;
          if (fishx<34) fishx = 34;
        } else {
          if (fishx>288-.58*(fishy-170))
            fishx = 288-.58*(fishy-170);
          if (fishx<34+.58*(fishy-170))
            fishx = 34+.58*(fishy-170);

        }

        repaint();

        // Wait for a few milliseconds so that animation can keep up with computer rather than go too fast.
        try {
          // A 20 ms pause gives at most about 50 steps per second. Speeds and accelerations are in
          // pixels per step.
          Thread.sleep(20);
        } catch (Exception e) {}

      } else {
        // Starts loading the background early. The remaining IDs are loaded by the loop in paint,
        // which this repaint drives.
        tracker.checkID(0, true);
        repaint();        
      }
    }
  }

  // Simple line-drawn font, one method per character.
  public void Draw_A(Graphics G, int x, int y) {
    // Each glyph fits a cell 5 px wide, from y-1 for tall letters down to y+9 for the tail of y.
    // Callers step about 6 px between letters.
    G.drawLine(x  ,y+1,x  ,y+6);
    G.drawLine(x+3,y+1,x+3,y+6);
    
    G.drawLine(x+1,y  ,x+2,y);
    G.drawLine(x+1,y+3,x+2,y+3);
  }

  public void Draw_a(Graphics G, int x, int y) {
    G.drawLine(x  ,y+4,x  ,y+5);
    G.drawLine(x+4,y+2,x+4,y+6);

    G.drawLine(x  ,y+1,x+3,y+1);
    G.drawLine(x+1,y+3,x+3,y+3);
    G.drawLine(x+1,y+6,x+3,y+6);
  }

  public void Draw_B(Graphics G, int x, int y) {
    G.drawLine(x  ,y-1,x  ,y+6);

    G.drawLine(x+1,y-1,x+2,y-1);
    G.drawLine(x+1,y+2,x+2,y+2);
    G.drawLine(x+1,y+6,x+2,y+6);

    G.drawLine(x+3,y  ,x+3,y+1);
    G.drawLine(x+3,y+3,x+3,y+5);
  }

  public void Draw_c(Graphics G, int x, int y) {
    G.drawLine(x  , y+2, x  , y+5);
    
    G.drawLine(x+1, y+1, x+4, y+1);
    G.drawLine(x+1, y+6, x+4, y+6);
  }

  public void Draw_E(Graphics G, int x, int y) {
    G.drawLine(x  ,y,x  ,y+6);

    G.drawLine(x+1,y  ,x+3,y);
    G.drawLine(x+1,y+3,x+3,y+3);
    G.drawLine(x+1,y+6,x+3,y+6);
  }

  public void Draw_e(Graphics G, int x, int y) {
    G.drawLine(x  ,y+2,x  ,y+5);

    G.drawLine(x+1,y+1,x+3,y+1);
    G.drawLine(x+4,y+2,x+4,y+3);
    G.drawLine(x+1,y+4,x+4,y+4);
    G.drawLine(x+1,y+6,x+4,y+6);
  }

  public void Draw_f(Graphics G, int x, int y) {
    G.drawLine(x+1,y  ,x+1,y+6);

    G.drawLine(x+2,y-1,x+3,y-1);
    G.drawLine(x+1,y+3,x+3,y+3);
  }

  public void Draw_h(Graphics G, int x, int y) {
    G.drawLine(x  ,y-1,x  ,y+6);

    G.drawLine(x+1,y+1,x+3,y+1);
    G.drawLine(x+4,y+2,x+4,y+6);
  }

  public void Draw_K(Graphics G, int x, int y) {
    G.drawLine(x  ,y,x  ,y+6);

    G.drawLine(x+1,y+3,x+3,y+1);
    G.drawLine(x+3,y  ,x+3,y);
    G.drawLine(x+2,y+4,x+3,y+5);
    G.drawLine(x+3,y+6,x+3,y+6);
  }

  public void Draw_k(Graphics G, int x, int y) {
    G.drawLine(x  ,y-1,x  ,y+6);

    G.drawLine(x+1,y+3,x+2,y+2);
    G.drawLine(x+3,y+1,x+3,y+1);
    G.drawLine(x+2,y+4,x+4,y+6);
  }

  public void Draw_L(Graphics G, int x, int y) {
    G.drawLine(x  ,y,x  ,y+6);

    G.drawLine(x+1,y+6,x+2,y+6);
  }

  public void Draw_l(Graphics G, int x, int y) {
    G.drawLine(x  ,y-1,x  ,y+6);

    G.drawLine(x+1,y+6,x+1,y+6);
  }

  public void Draw_M(Graphics G, int x, int y) {
    G.drawLine(x  ,y-1,x  ,y+6);
    G.drawLine(x+4,y-1,x+4,y+6);

    G.drawLine(x+1,y  ,x+2,y+1);
    G.drawLine(x+3,y  ,x+3,y);
  }

  public void Draw_N(Graphics G, int x, int y) {
    G.drawLine(x  ,y,x  ,y+6);
    G.drawLine(x+4,y,x+4,y+6);

    G.drawLine(x+1,y+1,x+3,y+5);
  }

  public void Draw_n(Graphics G, int x, int y) {
    G.drawLine(x  ,y+1,x  ,y+6);

    G.drawLine(x+1,y+1,x+3,y+1);
    G.drawLine(x+4,y+2,x+4,y+6);
  }

  public void Draw_o(Graphics G, int x, int y) {
    G.drawLine(x  ,y+2,x  ,y+5);
    G.drawLine(x+4,y+2,x+4,y+5);

    G.drawLine(x+1,y+1,x+3,y+1);
    G.drawLine(x+1,y+6,x+3,y+6);
  }

  public void Draw_R(Graphics G, int x, int y) {
    G.drawLine(x  ,y,x  ,y+6);

    G.drawLine(x+1,y,x+2,y);
    G.drawLine(x+3,y+1,x+3,y+2);
    G.drawLine(x+1,y+3,x+2,y+3);
    G.drawLine(x+3,y+4,x+3,y+6);
  }

  public void Draw_r(Graphics G, int x, int y) {
    G.drawLine(x  ,y+1,x  ,y+6);

    G.drawLine(x+1,y+1,x+2,y+1);
    G.drawLine(x+3,y+2, x+3,y+2);
  }

  public void Draw_S(Graphics G, int x, int y) {
    G.drawLine(x+1,y  ,x+3,y);
    G.drawLine(x  ,y+1,x  ,y+2);
    G.drawLine(x+1,y+3,x+2,y+3);
    G.drawLine(x+3,y+4,x+3,y+5);
    G.drawLine(x  ,y+6,x+2,y+6);
  }

  public void Draw_s(Graphics G, int x, int y) {
    G.drawLine(x+1,y+1,x+4,y+1);
    G.drawLine(x  ,y+2,x  ,y+2);
    G.drawLine(x+1,y+3,x+3,y+3);
    G.drawLine(x+4,y+4,x+4,y+5);
    G.drawLine(x  ,y+6,x+3,y+6);
  }

  public void Draw_T(Graphics G, int x, int y) {
    G.drawLine(x  ,y  ,x+4,y);

    G.drawLine(x+2,y+1,x+2,y+6);
  }

  public void Draw_t(Graphics G, int x, int y) {
    G.drawLine(x  ,y+2,x+4,y+2);

    G.drawLine(x+1,y-1,x+1,y+5);
    G.drawLine(x+2,y+6,x+4,y+6);
  }

  public void Draw_u(Graphics G, int x, int y) {
    G.drawLine(x  ,y+1,x  ,y+5);
    G.drawLine(x+4,y+1,x+4,y+5);

    G.drawLine(x+1,y+6,x+3,y+6);
  }

  public void Draw_W(Graphics G, int x, int y) {
    G.drawLine(x  ,y-1,x  ,y+6);
    G.drawLine(x+4,y-1,x+4,y+6);

    G.drawLine(x+1,y+5,x+2,y+4);
    G.drawLine(x+3,y+5,x+3,y+5);
  }

  public void Draw_w(Graphics G, int x, int y) {
    G.drawLine(x  ,y+1,x  ,y+6);
    G.drawLine(x+4,y+1,x+4,y+6);

    G.drawLine(x+1,y+5,x+2,y+4);
    G.drawLine(x+3,y+5,x+3,y+5);
  }

  public void Draw_Y(Graphics G, int x, int y) {
    G.drawLine(x  ,y,x  ,y+2);
    G.drawLine(x+4,y,x+4,y+2);
    
    G.drawLine(x+1,y+3,x+3,y+3);
    G.drawLine(x+2,y+4,x+2,y+6);
  }

  public void Draw_y(Graphics G, int x, int y) {
    G.drawLine(x  ,y+1,x  ,y+5);
    G.drawLine(x+4,y+1,x+4,y+8);

    G.drawLine(x+1,y+6,x+3,y+6);
    G.drawLine(x  ,y+9,x+3,y+9);
  }

  public void Draw_Dash(Graphics G, int x, int y) {    
    G.drawLine(x  ,y+3,x+4,y+3);
  }
  
  public void Draw_Dot(Graphics G, int x, int y) {
    G.drawLine(x  ,y+5,x+1,y+5);
    G.drawLine(x  ,y+6,x+1,y+6);
  }

  // Draw the author credit on top of screen with highlight !
  public void DrawMarkWesley(Graphics G) {
    // Every glyph is placed at y-10, which is row 2. x is chosen so the last letter ends near the
    // right edge of the window.
    int y = 12;
    int x = Width-112;

    // Characters are drawn with their top at y-10.
    Draw_B(G,x-78,y-10);
    Draw_y(G,x-73,y-10);
    Draw_M(G,x-63,y-10);
    Draw_a(G,x-57,y-10);
    Draw_r(G,x-51,y-10);
    Draw_k(G,x-46,y-10);
    Draw_W(G,x-35,y-10);
    Draw_e(G,x-29,y-10);
    Draw_s(G,x-23,y-10);
    Draw_l(G,x-17,y-10);
    Draw_e(G,x-14,y-10);
    Draw_y(G,x- 8,y-10);

    Draw_Dash(G,x+ 2,y-10);

    Draw_w(G,x+12,y-10);
    Draw_w(G,x+18,y-10);
    Draw_w(G,x+24,y-10);
    Draw_Dot(G,x+30,y-10);
    
    Draw_f(G,x+33,y-10);
    Draw_u(G,x+39,y-10);
    Draw_n(G,x+45,y-10);
    Draw_k(G,x+51,y-10);
    Draw_s(G,x+57,y-10);
    Draw_h(G,x+63,y-10);
    Draw_u(G,x+69,y-10);
    Draw_n(G,x+75,y-10);

    Draw_Dot(G,x+81,y-10);

    Draw_c(G,x+84,y-10);
    Draw_o(G,x+90,y-10);
    
    Draw_Dot(G,x+96,y-10);

    Draw_u(G,x+99,y-10);
    Draw_k(G,x+105,y-10);

  }

  // Draw fish image, loading bar, background, etc.
  public void paint(Graphics g) {

    if (!loadedgraphics) {
      // We show a loading bar while certain graphics are loading.
      for (int i=0;i<10;i++)
        while (!tracker.checkID(i,true)) {
          offScreenG.setColor(Color.black);
          offScreenG.fillRect(0,0,Width,Height);
          offScreenG.setColor(Color.white);
          offScreenG.drawString("Sam Example's Goldfish Applet",50,Height/2-60);
          offScreenG.drawString("Why not vist http://www.goldfish-home.example",50,Height/2-30);
          offScreenG.drawString("Loading",50,Height/2+20);
          offScreenG.drawRect(110,125,140,20);
          offScreenG.setColor(Color.blue);
          // The bar's right edge grows 14 px per completed ID, from 117 at i 0 to 243 at i 9,
          // inside the 110..250 outline drawn above.
          draw3DBar(offScreenG,110,125,117+i*14,145);
          g.drawImage(offScreenI, 0, 0, this);
        }
  
      // Set only here, from painting. Until it is true, run() keeps repainting without moving the
      // fish.
      loadedgraphics = true;
    }
    
    offScreenG.drawImage(BackGround,0,0, this);

    offScreenG.setColor(new Color(1,1,177));
    // This 191 x 12 strip sits at the top right. The credit starts at Width-190 and its glyphs
    // span rows 1..11, so it fits inside.
    offScreenG.fillRect(Width-191,  0, 191, 12);     // Highlight for the credit at top of screen.

    offScreenG.setColor(Color.white);   // Text colour for the credit.

    DrawMarkWesley(offScreenG);         // Draw the credit in highlighted section at top right of screen.

    //Draw the goldfish at location it is currently supposed to be in.
    //Separate images have been drawn for different directions.
    if (Math.abs(fishvx)<1) {
      if (Math.abs(fishvy)<1) {
        // The fish position is the point 20 px right of and 20 px below the sprite's top-left
        // corner.
        offScreenG.drawImage(fishFront,(int)(fishx)-20,(int)(fishy)-20,this);
      } else {
        if (fishvy<0) {
          offScreenG.drawImage(fishUp,(int)(fishx)-20,(int)(fishy)-20,this);
        } else {
          offScreenG.drawImage(fishDown,(int)(fishx)-20,(int)(fishy)-20,this);
        }
      }
    } else if (fishvx>0) {
      if (Math.abs(fishvy)<1) {
        offScreenG.drawImage(fishRight,(int)(fishx)-20,(int)(fishy)-20,this);
      } else {
        if (fishvy<0) {
          offScreenG.drawImage(fishUpRight,(int)(fishx)-20,(int)(fishy)-20,this);
        } else {
          offScreenG.drawImage(fishDownRight,(int)(fishx)-20,(int)(fishy)-20,this);
        }
      }
    } else {
      if (Math.abs(fishvy)<1) {
        offScreenG.drawImage(fishLeft,(int)(fishx)-20,(int)(fishy)-20,this);
      } else {
        if (fishvy<0) {
          offScreenG.drawImage(fishUpLeft,(int)(fishx)-20,(int)(fishy)-20,this);
        } else {
          offScreenG.drawImage(fishDownLeft,(int)(fishx)-20,(int)(fishy)-20,this);
        }
      }
    }

    g.drawImage(offScreenI, 0, 0, this);

  }

  public boolean mouseMove(Event event, int x, int y) {
    // Calculate acceleration to cause fish to start in direction of mouse pointer.
    double distance = Math.sqrt(sqr(x-fishx)+sqr(y-fishy));
    mouseX = x;
    mouseY = y;
    // Within 1 px of the fish the pointer is recorded but the acceleration is left as it was. This
    // handler never starts the animation thread.
    if (distance>1) {       // 1 is the minimum distance from the cursor to the current position to make any movement.

      fishax = (mouseX-fishx)/distance*0.5;  // Calculate horizontal acceleration component.
      fishay = (mouseY-fishy)/distance*0.5;  // Calculate vertical acceleration component.

      // Calculate maximum component in the x direction.
      theta = Math.atan(fishay/fishax);     // Angle of vector from start position to pointer.
      maxvelx = maxvel*Math.cos(theta);
      if (fishax<0 && maxvelx>0) maxvelx = -maxvelx; else if (fishax>0 && maxvelx<0) maxvelx = -maxvelx;
      maxvely = maxvel*Math.sin(theta);
      if (fishay<0 && maxvely>0) maxvely = -maxvely; else if (fishay>0 && maxvely<0) maxvely = -maxvely;

    }
    return true;
  }

  // Paint directly without clearing the background first, to avoid flicker.
  public void update(Graphics g) { paint(g); }

  public boolean mouseEnter(Event event, int x, int y) {
    // Calculate acceleration to cause fish to start in direction of mouse pointer.
    double distance = Math.sqrt(sqr(x-fishx)+sqr(y-fishy));
    mouseX = x;
    mouseY = y;
    if (distance>1) {       // 1 is the minimum distance from the cursor to the current position to make any movement.

      fishax = (mouseX-fishx)/distance*0.5;  // Calculate horizontal acceleration component.
      fishay = (mouseY-fishy)/distance*0.5;  // Calculate vertical acceleration component.

      // Calculate maximum component in the x direction.
      theta = Math.atan(fishay/fishax);     // Angle of vector from start position to pointer.
      maxvelx = maxvel*Math.cos(theta);
      if (fishax<0 && maxvelx>0) maxvelx = -maxvelx; else if (fishax>0 && maxvelx<0) maxvelx = -maxvelx;
      maxvely = maxvel*Math.sin(theta);
      if (fishay<0 && maxvely>0) maxvely = -maxvely; else if (fishay>0 && maxvely<0) maxvely = -maxvely;

      // A thread is created only when none is running and the pointer enters more than 1 px from
      // the fish. mouseExit clears Movement, so the next entry starts a fresh one.
      if (Movement == null) {
        Movement = new Thread(this);
        Movement.start();
        msg = "Thread start";
      } else msg = "Not started this entry";
    }
    return true;
  }

  public boolean mouseExit(Event event, int x, int y) {
    if (Movement != null) Movement.stop();
    Movement = null;
    msg = "Thread stop";
    return true;
  }
}
