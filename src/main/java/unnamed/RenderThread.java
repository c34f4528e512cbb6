/*
 * Runs animation and repainting for the active controller on its own thread, aiming at one frame
 * every 50 ms. Each frame animates the controller and the registered timed listeners into one
 * dirty region, then repaints and resets it. With no active controller, or no activity for three
 * minutes, it polls every 300 ms instead.
 */
package unnamed;

public class RenderThread extends Thread
{
    /**
     * Asks for styles to be cleared once no screen is active, and for the active controller to be
     * dropped once it is no longer current.
     */
    protected static boolean needsCleanup;
    private static ObjectList handlers;
    /**
     * Length of the last active cycle minus the 50 ms target, e.g. a 62 ms cycle gives 12; stays
     * -1 until the first active cycle ends.
     */
    long frameDelta;

    public RenderThread()
    {
        frameDelta = -1L;
    }

    public void run()
    {
        long sleepTime = 50L;
        ClippingRegion dirtyRegion = new ClippingRegion();
        // Any exception, an interrupt included, is swallowed and the outer loop restarts the frame
        // loop, so the thread keeps running.
        do
            try
            {
                do
                {
                    Controller screen = Styles.activeController;
                    if(screen == null || !screen.isActive())
                    {
                        if(needsCleanup)
                        {
                            Styles.clearStyles();
                            needsCleanup = false;
                        }
                        sleepTime = 300L;
                        
                        Thread.sleep(sleepTime);
                    } else
                    {
                        long frameStart = System.currentTimeMillis();
                        // animate only while there was activity in the last 3 minutes
                        if(frameStart - screen.lastActivity < 180000L)
                        {
                            screen.animate(frameStart, dirtyRegion);
                            if(handlers != null)
                            {
                                Object listeners[] = handlers.toArray();
                                int j = 0;
                                // Walks the listeners until the end of the array or the first null
                                // slot, whichever comes first.
                                do
                                {
                                    if(j >= listeners.length)
                                        break;
                                    TimedListener listener = (TimedListener)listeners[j];
                                    if(listener == null)
                                        break;
                                    listener.update(frameStart, dirtyRegion);
                                    j++;
                                } while(true);
                            }
                            if(dirtyRegion.containsRegion())
                            {
                                screen.requestRepaint(dirtyRegion.getLeftX(), dirtyRegion.getTopY(), dirtyRegion.getWidth() + 1, dirtyRegion.getHeight() + 1);
                                dirtyRegion.reset();
                                screen.flushRepaints();
                            }
                            // Example: an 18 ms frame sleeps 32 ms so frames start about 50 ms
                            // apart; a 60 ms frame gets the overrun marker and then sleeps only 10
                            // ms.
                            long frameTime = System.currentTimeMillis() - frameStart;
                            // -2147483648L marks a frame that took 50 ms or more
                            if(frameTime >= 50L)
                                sleepTime = -2147483648L;
                            else
                                sleepTime = 50L - frameTime;
                        } else
                        if(sleepTime != 300L)
                        {
                            // The first idle pass only switches to the 300 ms poll and loops
                            // straight back; later idle passes fall through and sleep 300 ms.
                            sleepTime = 300L;
                            continue;
                        }
                        // Dropping the controller sends later passes to the inactive branch, where
                        // the pending style cleanup runs.
                        if(needsCleanup && Styles.screenManager.getCurrentScreen() != screen)
                            Styles.activeController = null;
                        if(sleepTime == -2147483648L)
                            Thread.sleep(10L);
                        else
                            Thread.sleep(sleepTime);
                        frameDelta = (System.currentTimeMillis() - frameStart) - 50L;
                    }
                } while(true);
            }
            catch(InterruptedException e) { }
            catch(Throwable t)
            {
                
            }
        while(true);
    }

    /**
     * Registers each listener at most once, creating the shared list on first use.
     */
    public static void addHandler(TimedListener listener)
    {
        if(handlers == null)
            handlers = new ObjectList();
        if(!handlers.contains(listener))
            handlers.add(listener);
    }

    public static void removeHandler(TimedListener listener)
    {
        if(handlers != null)
            handlers.remove(listener);
    }

}
