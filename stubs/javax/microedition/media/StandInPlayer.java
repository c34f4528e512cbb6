/*
 * Stand-in for the phone's media device (JSR-135, MMAPI 1.1): what every stand-in Player shares.
 * It walks the JSR-135 states (UNREALIZED, REALIZED, PREFETCHED, STARTED, CLOSED), keeps the media
 * clock, answers getControl by interface name, and tells the PlayerListeners each event in order on
 * a separate thread, as a device's player does. It plays and captures nothing itself: the
 * subclasses say what happens when the player starts, stops and closes. Not for use by the app.
 */
package javax.microedition.media;

import java.util.Vector;

abstract class StandInPlayer implements Player {

    /** JSR-135 PlayerListener events missing from the emulator's PlayerListener. */
    static final String RECORD_STARTED = "recordStarted";
    static final String RECORD_STOPPED = "recordStopped";

    /** How long an idle event thread waits for more events before it ends, in milliseconds. */
    private static final long IDLE_MILLIS = 2000;

    private static int count;

    private final String name;
    private volatile int state = UNREALIZED;
    private final Vector listeners = new Vector();
    private final Vector events = new Vector();
    private boolean dispatching;

    /** The clock: media time in microseconds when it last started or was set, and since when it runs. */
    private long clockBase;
    private long clockStartNanos;
    private boolean clockRunning;

    int loopCount = 1;
    String contentType;
    Control[] controls = new Control[0];

    StandInPlayer(String kind) {
        synchronized (StandInPlayer.class) {
            count++;
            name = "StandInPlayer-" + count + " (" + kind + ")";
        }
        try {
            org.microemu.MIDletBridge.addMediaPlayer(this);
        } catch (Throwable t) {
            // outside the emulator: nobody to close players when the MIDlet ends
        }
    }

    // ---------------------------------------------------------------- what the subclasses add

    /** UNREALIZED to REALIZED: read the media, set contentType and controls. */
    abstract void doRealize() throws MediaException;

    /** Just before STARTED, with the clock still stopped. */
    void beforeStart() {
    }

    /** Just after STARTED and its event. */
    void afterStart() {
    }

    /** After leaving STARTED (stop, deallocate, close, end of media), clock stopped. */
    void afterStop() {
    }

    /** Before CLOSED: drop what the player holds. */
    void beforeClose() {
    }

    /** Highest media time, or TIME_UNKNOWN for a live source. */
    abstract long duration();

    // ---------------------------------------------------------------- Player

    public synchronized void realize() throws MediaException {
        checkNotClosed();
        if (state == UNREALIZED) {
            doRealize();
            state = REALIZED;
        }
    }

    public synchronized void prefetch() throws MediaException {
        checkNotClosed();
        realize();
        if (state == REALIZED) {
            state = PREFETCHED;
        }
    }

    public synchronized void start() throws MediaException {
        checkNotClosed();
        prefetch();
        if (state == STARTED) {
            return;
        }
        beforeStart();
        state = STARTED;
        startClock();
        post(PlayerListener.STARTED, Long.valueOf(clockNow()));
        afterStart();
    }

    public synchronized void stop() throws MediaException {
        checkNotClosed();
        if (state == STARTED) {
            leaveStarted();
            post(PlayerListener.STOPPED, Long.valueOf(clockNow()));
        }
    }

    public synchronized void deallocate() {
        checkNotClosed();
        if (state == STARTED) {
            leaveStarted();
            post(PlayerListener.STOPPED, Long.valueOf(clockNow()));
        }
        if (state == PREFETCHED) {
            state = REALIZED;
        }
    }

    public void close() {
        synchronized (this) {
            if (state == CLOSED) {
                return;
            }
            if (state == STARTED) {
                leaveStarted();
            }
            beforeClose();
            state = CLOSED;
            post(PlayerListener.CLOSED, null);
        }
        try {
            org.microemu.MIDletBridge.removeMediaPlayer(this);
        } catch (Throwable t) {
            // outside the emulator
        }
    }

    public synchronized long setMediaTime(long now) throws MediaException {
        checkNotClosed();
        checkRealized();
        long max = duration();
        if (max == TIME_UNKNOWN) {
            throw new MediaException("the stand-in capture source has no media time to set");
        }
        if (now < 0) {
            now = 0;
        }
        if (now > max) {
            now = max;
        }
        setClock(now);
        mediaTimeSet();
        return now;
    }

    /** After setMediaTime (the clock may be running). */
    void mediaTimeSet() {
    }

    public synchronized long getMediaTime() {
        checkNotClosed();
        return clockNow();
    }

    public int getState() {
        return state;
    }

    public synchronized long getDuration() {
        checkNotClosed();
        return duration();
    }

    public synchronized String getContentType() {
        checkNotClosed();
        checkRealized();
        return contentType;
    }

    public synchronized void setLoopCount(int n) {
        checkNotClosed();
        if (state == STARTED) {
            throw new IllegalStateException("setLoopCount on a started player");
        }
        if (n == 0) {
            throw new IllegalArgumentException("loop count 0");
        }
        loopCount = n;
    }

    public synchronized void addPlayerListener(PlayerListener listener) {
        checkNotClosed();
        if (listener != null && !listeners.contains(listener)) {
            listeners.addElement(listener);
        }
    }

    public synchronized void removePlayerListener(PlayerListener listener) {
        checkNotClosed();
        listeners.removeElement(listener);
    }

    public synchronized Control[] getControls() {
        checkNotClosed();
        checkRealized();
        Control[] copy = new Control[controls.length];
        System.arraycopy(controls, 0, copy, 0, controls.length);
        return copy;
    }

    /** "VideoControl" means javax.microedition.media.control.VideoControl; null if not offered. */
    public synchronized Control getControl(String controlType) {
        if (controlType == null) {
            throw new IllegalArgumentException("control type null");
        }
        checkNotClosed();
        checkRealized();
        String wanted = controlType.indexOf('.') < 0
                ? "javax.microedition.media.control." + controlType : controlType;
        for (int i = 0; i < controls.length; i++) {
            if (implementsNamed(controls[i].getClass(), wanted)) {
                return controls[i];
            }
        }
        return null;
    }

    private static boolean implementsNamed(Class c, String wanted) {
        if (c == null) {
            return false;
        }
        if (c.getName().equals(wanted)) {
            return true;
        }
        Class[] interfaces = c.getInterfaces();
        for (int i = 0; i < interfaces.length; i++) {
            if (implementsNamed(interfaces[i], wanted)) {
                return true;
            }
        }
        return implementsNamed(c.getSuperclass(), wanted);
    }

    public String toString() {
        return name;
    }

    // ---------------------------------------------------------------- for the subclasses

    /** STARTED to PREFETCHED without an event (the caller posts its own). Caller holds the lock. */
    final void leaveStarted() {
        stopClock();
        state = PREFETCHED;
        afterStop();
    }

    /** Current media time in microseconds. Caller holds the lock. */
    final long clockNow() {
        long now = clockBase;
        if (clockRunning) {
            now += (System.nanoTime() - clockStartNanos) / 1000;
        }
        long max = duration();
        if (max != TIME_UNKNOWN && now > max) {
            now = max;
        }
        return now;
    }

    /** Puts the clock at a media time, running or not as it was. Caller holds the lock. */
    final void setClock(long micros) {
        clockBase = micros;
        clockStartNanos = System.nanoTime();
    }

    final boolean isStarted() {
        return state == STARTED;
    }

    private void startClock() {
        clockStartNanos = System.nanoTime();
        clockRunning = true;
    }

    private void stopClock() {
        clockBase = clockNow();
        clockRunning = false;
    }

    final void checkNotClosed() {
        if (state == CLOSED) {
            throw new IllegalStateException("player closed");
        }
    }

    private void checkRealized() {
        if (state == UNREALIZED) {
            throw new IllegalStateException("player not realized");
        }
    }

    // ---------------------------------------------------------------- events

    /** Queues an event; one thread at a time delivers them, in order. */
    final void post(String event, Object data) {
        synchronized (events) {
            events.addElement(new Object[] {event, data});
            if (dispatching) {
                events.notifyAll();
                return;
            }
            dispatching = true;
        }
        Thread thread = new Thread(new Dispatcher(), name + " events");
        thread.setDaemon(true);
        thread.start();
    }

    private final class Dispatcher implements Runnable {
        public void run() {
            while (true) {
                Object[] next;
                synchronized (events) {
                    if (events.isEmpty()) {
                        try {
                            events.wait(IDLE_MILLIS);
                        } catch (InterruptedException e) {
                            // look again
                        }
                    }
                    if (events.isEmpty()) {
                        dispatching = false;
                        return;
                    }
                    next = (Object[]) events.elementAt(0);
                    events.removeElementAt(0);
                }
                PlayerListener[] targets;
                synchronized (listeners) {
                    targets = new PlayerListener[listeners.size()];
                    listeners.copyInto(targets);
                }
                for (int i = 0; i < targets.length; i++) {
                    try {
                        targets[i].playerUpdate(StandInPlayer.this, (String) next[0], next[1]);
                    } catch (Throwable t) {
                        System.err.println(name + ": listener failed on " + next[0] + ": " + t);
                        t.printStackTrace();
                    }
                }
            }
        }
    }
}
