package unnamed;

class AudioRecorderThread extends Thread
{
	int mode;
	private final AudioRecorderScreen screen;

	public AudioRecorderThread(AudioRecorderScreen ars, int i)
	{
		super();
		this.screen = ars;

		this.mode = i;
	}

	/**
	 * Mode 0 starts recording, 1 finishes it, and any other value starts playback.
	 */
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
