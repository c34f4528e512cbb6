/*
 * Runs one recorder action on its own thread: mode 0 begins recording, mode 1 finishes it, and any
 * other value begins playback on the given screen.
 */
package unnamed;

class AudioRecorderThread extends Thread
{
	int mode;
	private final AudioRecorderScreen screen;

	public AudioRecorderThread(AudioRecorderScreen screen, int mode)
	{
		super();
		this.screen = screen;

		this.mode = mode;
	}

	public void run()
	{
		if (mode == 0)
		{
			AudioRecorderScreen.beginRecording(screen);
		}
		else
			if (mode == 1)
			{
				AudioRecorderScreen.finishRecording(screen);
			}
			else
			{
				AudioRecorderScreen.beginPlayback(screen);
			}
	}
}
