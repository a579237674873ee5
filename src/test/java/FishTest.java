import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import org.junit.After;
import org.junit.Test;

/**
 * Plays the applet host: a Frame holding a fish, with its own AppletStub and AppletContext that
 * give the built art in target/ as the code base, and drives it with mouse events.
 */
public class FishTest {

  Frame frame;
  fish applet;
  // The fish's position and velocity (x, y, vx, vy) after each step of the animation thread.
  final List<double[]> steps = new CopyOnWriteArrayList<>();

  void start(String... parameters) throws Exception {
    Map<String, String> values = new HashMap<>();
    for (int i = 0; i < parameters.length; i += 2) values.put(parameters[i], parameters[i + 1]);
    URL art = new File("target").toURI().toURL();
    AppletStub host = (AppletStub) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] {AppletStub.class, AppletContext.class}, (proxy, method, args) -> {
          switch (method.getName()) {
            case "getCodeBase": case "getDocumentBase": return art;
            case "getParameter": return values.get(args[0]);
            case "getAppletContext": return proxy;
            case "getImage": return Toolkit.getDefaultToolkit().getImage((URL) args[0]);
            case "isActive": return true;
            default: return null;
          }
        });
    applet = new fish() {
      // run() repaints once after each step, then sleeps: record the state that the step left.
      @Override public void repaint() {
        super.repaint();
        if (loadedgraphics) steps.add(new double[] {fishx, fishy, fishvx, fishvy});
      }
    };
    applet.setStub(host);
    applet.setPreferredSize(new Dimension(320, 240));
    frame = new Frame("fish - Applet");
    frame.add(applet);
    frame.pack();
    applet.init();
    applet.start();
    frame.setVisible(true);
    waitFor("the images to load", () -> applet.loadedgraphics);
    EventQueue.invokeAndWait(() -> { });  // Lets the paint that set loadedgraphics finish.
  }

  void mouse(int id, int x, int y) throws Exception {
    EventQueue.invokeAndWait(() -> applet.dispatchEvent(
        new MouseEvent(applet, id, System.currentTimeMillis(), 0, x, y, 0, false)));
  }

  static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
    long end = System.currentTimeMillis() + 30000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
      Thread.sleep(1);
    }
  }

  // Waits for a step, from the index given on, at which the fish's position passes the test.
  void waitForStep(String what, int from, Predicate<double[]> test) throws InterruptedException {
    waitFor(what, () -> steps.stream().skip(from).anyMatch(test));
  }

  // Returns just after the next step, while the animation thread sleeps: Thread.stop() in the
  // middle of its repaint could leave the event queue locked.
  void waitForNextStep() throws InterruptedException {
    int done = steps.size();
    waitFor("a step", () -> steps.size() > done);
  }

  void exitBetweenSteps() throws Exception {
    waitForNextStep();
    mouse(MouseEvent.MOUSE_EXITED, -1, -1);
  }

  @After
  public void close() throws Exception {
    if (applet.Movement != null) exitBetweenSteps();
    frame.dispose();
  }

  @Test
  public void startReadsItsSizeAndDrawsBowlCreditStripAndFishAtTheCentre() throws Exception {
    start("width", "300", "height", "200");
    BufferedImage shown = (BufferedImage) applet.offScreenI;
    assertEquals(300, shown.getWidth());
    assertEquals(200, shown.getHeight());
    // The credit strip, 191x12 at the top right; the bowl beside and below it.
    assertEquals(0xff0101b1, shown.getRGB(109, 0));
    assertEquals(0xff0101b1, shown.getRGB(299, 11));
    assertEquals(0x80c0ff, shown.getRGB(108, 0) & 0xffffff, 2);
    // The 40x40 front sprite, its top-left corner 20 px up and left of the centre (160,120).
    assertEquals(0xffff8000, shown.getRGB(140, 100));
    assertEquals(0xffff8000, shown.getRGB(179, 139));
    assertEquals(0x80c0ff, shown.getRGB(180, 140) & 0xffffff, 2);
  }

  @Test
  public void missingOrNonNumericSizeFallsBackTo320x240() throws Exception {
    start("width", "wide");
    assertEquals(320, applet.Width);
    assertEquals(240, applet.Height);
  }

  @Test
  public void fishSwimsToThePointerAndFollowsItWhenItMoves() throws Exception {
    start();
    mouse(MouseEvent.MOUSE_ENTERED, 220, 150);
    assertNotNull(applet.Movement);
    waitForStep("the fish at the pointer", 0, s -> Math.hypot(s[0] - 220, s[1] - 150) < 3);
    int moved = steps.size();
    mouse(MouseEvent.MOUSE_MOVED, 100, 180);
    waitForStep("the fish at the moved pointer", moved,
        s -> Math.hypot(s[0] - 100, s[1] - 180) < 3);
  }

  @Test
  public void pointerWithin1PxOfTheFishOrOnlyMovingStartsNoThread() throws Exception {
    start();
    mouse(MouseEvent.MOUSE_MOVED, 300, 200);
    assertNull(applet.Movement);
    mouse(MouseEvent.MOUSE_ENTERED, 161, 120);
    assertNull(applet.Movement);
  }

  @Test
  public void swimmingSpeedIsCappedAt5PxAStep() throws Exception {
    start();
    mouse(MouseEvent.MOUSE_ENTERED, 300, 120);
    waitForStep("the fish at the right wall", 0, s -> s[0] >= 288);
    double fastest = 0;
    for (double[] s : steps) fastest = Math.max(fastest, Math.max(Math.abs(s[2]), Math.abs(s[3])));
    assertEquals(5, fastest, 1e-9);
  }

  @Test
  public void bowlWallsKeepTheFishInside() throws Exception {
    start();
    mouse(MouseEvent.MOUSE_ENTERED, 319, 239);
    waitForStep("the fish in the bottom right corner", 0,
        s -> s[1] == 205 && Math.abs(s[0] - (288 - .58 * 35)) < 1e-9);
    int moved = steps.size();
    mouse(MouseEvent.MOUSE_MOVED, 0, 140);
    waitForStep("the fish at the left wall", moved, s -> s[0] == 34);
    moved = steps.size();
    mouse(MouseEvent.MOUSE_MOVED, 319, 0);
    waitForStep("the fish at the right wall above water", moved, s -> s[1] < 60 && s[0] == 260);
    for (double[] s : steps) {
      double y = s[1];
      // The bowl is symmetric about x = 161: its left wall in four sections from the top.
      double left =
          y < 60 ? 62 : y < 120 ? 62 - 0.5 * (y - 60) : y < 170 ? 34 : 34 + .58 * (y - 170);
      assertTrue("fish at " + s[0] + "," + y,
          y >= 10 && y <= 205 && s[0] >= left && s[0] <= 322 - left);
    }
  }

  @Test
  public void aboveTheWaterTheFishFallsUnderGravityKeepingItsHorizontalSpeed() throws Exception {
    start();
    mouse(MouseEvent.MOUSE_ENTERED, 165, 0);
    // Of the leaps towards (165,0), the third would rise past the ceiling at y 10.
    waitFor("a leap to the top and the fall back into the water",
        () -> steps.stream().dropWhile(s -> s[1] != 10).anyMatch(s -> s[1] > 60));
    for (int i = 1; i < steps.size(); i++) {
      double[] before = steps.get(i - 1), after = steps.get(i);
      assertTrue(after[1] >= 10);
      if (before[1] < 60) {
        assertEquals(before[2], after[2], 0);
        assertEquals(before[3] + 0.25, after[3], 1e-9);
      }
    }
  }

  @Test
  public void pointerLeavingStopsTheFishAndEnteringAgainStartsAFreshThread() throws Exception {
    start();
    mouse(MouseEvent.MOUSE_ENTERED, 250, 200);
    Thread first = applet.Movement;
    exitBetweenSteps();
    assertNull(applet.Movement);
    waitFor("the animation thread to end", () -> !first.isAlive());
    mouse(MouseEvent.MOUSE_ENTERED, 100, 150);
    Thread second = applet.Movement;
    assertNotSame(first, second);
    assertTrue(second.isAlive());
    waitForNextStep();
    applet.stop();
    assertNull(applet.Movement);
    waitFor("the host's stop to end the animation thread", () -> !second.isAlive());
  }
}
