/*
 * Runs one VideoRecorder operation off the caller's thread, chosen by action: 0 starts recording,
 * 1 stops it, 2 starts playback, 3 captures a snapshot; any other code does nothing.
 */
package unnamed;

class VideoRecorderThread extends Thread{
    int action;
	private final VideoRecorder target;
    public VideoRecorderThread(final VideoRecorder target, int action){   
        this.target = target;
        this.action = action;
    }
    public void run(){
       if(action == 0){
            target.startRecording();
        }
        else if(action == 1){
            target.stopRecording();
        }
        else if(action == 2){
            target.startPlayback();
        }
        else if(action == 3)
            VideoRecorder.captureSnapshot(target);

    }
}
