/*
 * Text item showing one upload's progress, identified by message id and upload id. Setting the
 * size, running flag or retry offset rebuilds the text at once. Stopping the upload attaches a
 * Retry command, and choosing it asks the owner's upload queue to resume that message's upload.
 */
package unnamed;

import javax.microedition.lcdui.Command;

public class TransferStatusItem extends WrappedTextItem implements ItemCommandListener {

	public int messageId, uploadId;
	public int totalSize;
	private int currentSize;
	private boolean running;
	private int retryFrom;

	private Command2 retryCommand;
	private Command2 finishCommand;
	MainController owner;
	private boolean finished = false;
	private int chunkSize;

	public TransferStatusItem(int messageId, int uploadId, int totalSize, int size,
			MainController owner) {
		super("", "");

		this.messageId = messageId;
		this.uploadId = uploadId;
		this.totalSize = totalSize;
		this.currentSize = size;
		this.owner = owner;
		this.setItemCommandListener(this);
	}

	/**
	 * While unfinished, sizes are shown in KB via Utils.formatDecimal with 2 places: 1536 and 4096
	 * bytes become 1536/1024f = 1.5 and 4.0. The retry line appears for any retryFrom of 0 or
	 * more, including the default 0. Once finished, raw byte counts are shown.
	 */
	private void refreshStatus() {
		if (!finished) {
			String text = Utils.formatDecimal(currentSize / 1024f, 2)
					+ " KB / " + Utils.formatDecimal(totalSize / 1024f, 2)
					+ " KB" + "\r\n";

			text += (running ? "running\r\n" : "stopped\r\n");

			if (retryFrom >= 0)
				text += "retry from: " + retryFrom;

			setText(text);

		} else {
			String text = currentSize + " / " + totalSize + "\r\n";

			setText(text + "finished");
		}
	}

	public void setCurrentSize(int size) {
		this.currentSize = size;

		refreshStatus();
	}

	public int getCurrentSize() {
		return currentSize;
	}

	/**
	 * Stopping always attaches a fresh Retry command; resuming removes it and clears the field.
	 */
	public void setRunning(boolean running) {
		this.running = running;

		refreshStatus();

		if (!this.running)
			addRetryCommand();
		else if (retryCommand != null) {
			removeCommand(retryCommand);
			retryCommand = null;
		}
	}

	/**
	 * Any earlier Retry command is removed first, so at most one is attached.
	 */
	private void addRetryCommand() {
		if (retryCommand != null)
			removeCommand(retryCommand);

		retryCommand = new Command2("Retry",
				Command.ITEM, 0);
		addCommand(retryCommand);
	}

	public void setChunkSize(int size) {
		this.chunkSize = size;
	}

	public void setRetryFrom(int retryFrom) {
		this.retryFrom = retryFrom;

		refreshStatus();
	}

	public void handle(Command2 c, Item item) {
		System.out.println("Inside element command listener");
		if (c == retryCommand) {
			owner.uploadQueue.resumeFiles(messageId, uploadId);
		} else if (c == finishCommand) {
			UploadScreen.getInstance(owner).removeUpload(messageId, uploadId);
		}
	}
}
