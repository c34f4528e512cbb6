package unnamed;

public class RenderThread extends Thread
{
    protected static boolean needsCleanup;
    private static ObjectList handlers;
    long frameDelta;

    public RenderThread()
    {
        frameDelta = -1L;
    }

    public void run()
    {
        long l = 50L;
        ClippingRegion clippingregion = new ClippingRegion();
        do
            try
            {
                do
                {
                    Controller componentmanager = Styles.styleOwner;
                    if(componentmanager == null || !componentmanager.isActive())
                    {
                        if(needsCleanup)
                        {
                            Styles.clearStyles();
                            needsCleanup = false;
                        }
                        l = 300L;
                        
                        Thread.sleep(l);
                    } else
                    {
                        long l3 = System.currentTimeMillis();
                        // animate only while there was activity in the last 3 minutes
                        if(l3 - componentmanager.lastActivity < 180000L)
                        {
                            componentmanager.animate(l3, clippingregion);
                            if(handlers != null)
                            {
                                Object aobj[] = handlers.toArray();
                                int j = 0;
                                do
                                {
                                    if(j >= aobj.length)
                                        break;
                                    TimedListener timedlistener = (TimedListener)aobj[j];
                                    if(timedlistener == null)
                                        break;
                                    timedlistener.update(l3, clippingregion);
                                    j++;
                                } while(true);
                            }
                            if(clippingregion.containsRegion())
                            {
                                componentmanager.requestRepaint(clippingregion.getLeftX(), clippingregion.getTopY(), clippingregion.getWidth() + 1, clippingregion.getHeight() + 1);
                                clippingregion.reset();
                                componentmanager.flushRepaints();
                            }
                            long l4 = System.currentTimeMillis() - l3;
                            // -2147483648L marks a frame that took 50 ms or more
                            if(l4 >= 50L)
                                l = -2147483648L;
                            else
                                l = 50L - l4;
                        } else
                        if(l != 300L)
                        {
                            l = 300L;
                            continue;
                        }
                        if(needsCleanup && Styles.screenManager.getCurrentScreen() != componentmanager)
                            Styles.styleOwner = null;
                        if(l == -2147483648L)
                            Thread.sleep(10L);
                        else
                            Thread.sleep(l);
                        frameDelta = (System.currentTimeMillis() - l3) - 50L;
                    }
                } while(true);
            }
            catch(InterruptedException interruptedexception) { }
            catch(Throwable throwable)
            {
                
            }
        while(true);
    }

    public static void addHandler(TimedListener timedlistener)
    {
        if(handlers == null)
            handlers = new ObjectList();
        if(!handlers.contains(timedlistener))
            handlers.add(timedlistener);
    }

    public static void removeHandler(TimedListener timedlistener)
    {
        if(handlers != null)
            handlers.remove(timedlistener);
    }

}
