package unnamed;

/**
 * Saves the form's news attachment into the folder chosen in the form.
 */
class AttachmentSaver implements Runnable {
    private final FeedUrlForm form;

    AttachmentSaver(FeedUrlForm form) {
        this.form = form;
    }

    public void run() {
        // The form's fields are read when the thread runs, not when this object is built.
        form.owner.saveNewsAttachment(form.news, form.feed, form, form.currentPath);
    }
}
