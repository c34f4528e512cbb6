/*
 * Tracks upload jobs in one list and keeps an activity count that drives the app's uploading flag
 * and status icon. addFile queues a job, shows it on the upload screen, raises the count and
 * starts a send thread at offset 0, while removeFile drops the first matching job and lowers the
 * count. Resume and status checks ask the server for its stored offset through queryResumeOffset,
 * which posts a SOAP request, logs in again once on failure and returns -1 when no offset is
 * parsed. These queries block on the network, and resumeFiles runs each resume on its own
 * ResumeThread.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.HttpConnection;

import org.xmlpull.v1.XmlPullParserException;

public class UploadManager {
    /**
     * Holds UploadJob entries, and getFiles returns this same Vector, so changes made through it
     * do not go through beginActivity or endActivity.
     */
    private Vector files;
    private MainController app;

    /**
     * Raised once per addFile and lowered once per job removed by removeFile, and endActivity
     * keeps it from going below zero.
     */
    private int activeCount; // count of current uploads

    public UploadManager(MainController app) {
        this.files = new Vector();
        this.app = app;
        this.activeCount = 0;
    }

    /**
     * Only the step from 0 to 1 sets the uploading flag and updates the icon, while both screens
     * are refreshed on every call so they show the new job.
     */
    public void beginActivity() {
        this.activeCount++;
        if (this.activeCount == 1) {
            this.app.uploading = true;
            this.app.updateStatusIcon();
        }
        this.app.homeScreen.refresh();
        UploadMenuScreen.getInstance(this.app).refresh();
    }

    /**
     * The clamp means an extra call cannot push the count negative. For example, a count of 1
     * drops to 0, which clears the uploading flag, and a further call leaves it at 0 with the flag
     * still cleared.
     */
    public void endActivity() {
        this.activeCount--;
        if (this.activeCount < 0) {
            this.activeCount = 0;
        }
        if (this.activeCount == 0) {
            this.app.uploading = false;
            this.app.updateStatusIcon();
        }
        this.app.homeScreen.refresh();
        UploadMenuScreen.getInstance(this.app).refresh();
    }

    /**
     * Removes the first file upload job with the given message id and upload id.
     */
    public void removeFile(int messageId, int uploadId) {
        // A job is matched by message id and upload id, and only the first match is removed. Each
        // removal balances one beginActivity from addFile.
        synchronized (this) {
            int removeIndex = -1;
            for (int i = 0; i < this.files.size(); i++) {
                UploadJob f = (UploadJob)this.files.elementAt(i);
                if ((f.getMessageId() == messageId) &&
                        (f.getUploadId() == uploadId)) {
                    removeIndex = i;
                    break;
                }
            }
            if (removeIndex >= 0 && removeIndex < this.files.size()) {
                this.files.removeElementAt(removeIndex);
                endActivity();
            }
        }
    }

    /**
     * Returns the server resume offsets of the queued files.
     */
    public Vector getResumeInfos() {
        // Makes one blocking server query per queued job, and leaves out jobs whose offset comes
        // back as -1.
        Vector resumeInfos = new Vector();
        int size = this.files.size();

        for (int i = 0; i < size; i++) {
            UploadJob userInfo = (UploadJob)this.files.elementAt(i);

            int offset = queryResumeOffset(app.dataModel.getAuthTicker(), userInfo.getUploadId(), userInfo.getMessageId(), userInfo.getFeedId());
            if (offset != -1) {
                // Packs upload id into red, message id into green and the offset third, which
                // matches the fields that saveProgress compares.
                resumeInfos.addElement(new RgbColor(userInfo.getUploadId(), userInfo.getMessageId(), offset));
            }

        }
        return resumeInfos;
    }

    /**
     * Save file upload progress.
     */
    public void saveProgress(RgbColor uploadInfo) {
        // The loop does not break, so every job matching both ids gets a new timestamp, and the
        // upload screen is updated even when no job matches.
        for (int i = 0; i < files.size(); i++) {
            UploadJob fileInfo = (UploadJob)files.elementAt(i);
            // The RgbColor fields carry upload keys here: green is matched against the message
            // id and red against the upload id.
            if (uploadInfo.getGreen() == ((UploadJob)files.elementAt(i)).getMessageId() &&
                    uploadInfo.getRed() == ((UploadJob)files.elementAt(i)).getUploadId()) {

                fileInfo.setTimestamp(new Date().getTime());
            }
        }

        UploadScreen.getInstance(app).updateUpload(uploadInfo);
    }

    public void addFile(UploadJob fileInfo) {
        System.out.println("Added file " + fileInfo.getFileName() + " to upload manager");

        // The job is marked not ready and timestamped, then added to the list and to the upload
        // screen. The count is raised before the send thread is started.
        fileInfo.setReady(false);
        fileInfo.setTimestamp(new Date().getTime());

        this.files.addElement(fileInfo);
        UploadScreen.getInstance(this.app).addUpload(fileInfo);

        beginActivity();
        // A new upload always starts at offset 0; resumeFile is what sends from a server offset.
        startSending(fileInfo, 0);
    }

    public Vector getFiles() {
        return this.files;
    }

    public int getFileCount() {
        return this.files.size();
    }

    /**
     * Start upload of a file.
     */
    private void startSending(UploadJob fileInfo, int offset) {
        // A new thread is started on every call, and no reference to it is kept here.
        SendThread sendThread = new SendThread(this, fileInfo, offset);
        sendThread.start();
    }

    /**
     * Closes output, then input, then the connection, each in its own try, so an IOException from
     * one close does not stop the others.
     */
    private void closeStreams(HttpConnection conn, DataInputStream inputStream, DataOutputStream outputStream) {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
            }
            outputStream = null;
        }

        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
            }
            inputStream = null;
        }

        if (conn != null) {
            try {
                conn.close();
            } catch (IOException e) {
            }
            conn = null;
        }
    }

    /**
     * Copies each table entry into a PropertyBag, Base64-decodes the SOAP result into a String,
     * and returns null on any exception, which queryResumeOffset treats as a failed call.
     */
    private String postRequest(Hashtable bodyParams, String namespace, String method, String url) {
        Object response = null;

        PropertyBag pb = new PropertyBag(namespace, method);
        Enumeration enumer = bodyParams.keys();

        while (enumer.hasMoreElements()) {
            String key = (String)enumer.nextElement();
            String value = (String)bodyParams.get(key);
            // The auth ticker is read from the data model at send time rather than from the table,
            // so the retry after a fresh login sends the new ticker even though the table still
            // holds the old one.
            if (key.equals("auth_ticker")) {
                value = app.dataModel.getAuthTicker();
            }
            pb.addProperty(key, value);
        }

        RequestSender sender = new RequestSender(110);
        sender.setBody(pb);

        try {
            SoapConnection soapCon = new SoapConnection(url);
            soapCon.call(method, sender);
            response = sender.getResult();
            return new String(Base64.decode(response.toString()));
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Callers pass the upload id as level, the message id as idInfo and the feed id as stage.
     * These are sent as idUploadFile, idInfo and idGroup, each as its decimal text in Base64; for
     * example, upload id 42 is sent as the bytes of "42" encoded. The login body is built up front
     * but is only posted on a failed first call.
     */
    public int queryResumeOffset(String authTicker, int level, int idInfo, int stage) {
        int offset = -1;

        Hashtable uploadBodyParams = new Hashtable();
        uploadBodyParams.put("auth_ticker", authTicker);
        uploadBodyParams.put("idUploadFile", Base64.encode(String.valueOf(level).getBytes()));
        uploadBodyParams.put("idInfo", Base64.encode(String.valueOf(idInfo).getBytes()));
        uploadBodyParams.put("idGroup", Base64.encode(String.valueOf(stage).getBytes()));

        Hashtable authBodyParams = new Hashtable();
        authBodyParams.put("user", Base64.encode(app.loginScreen.getLogin().getBytes()));
        authBodyParams.put("password", Base64.encode(app.loginScreen.getPassword().getBytes()));

        String namespace = Config.namespace;

        String method = "getUploadResumeInfo";
        String url = Config.serviceUrl;

        String response = postRequest(uploadBodyParams, namespace, method, url);
        // A null response or one with the KO.01.002 marker logs in again and retries once; a
        // response that still fails gives -1 below.
        if (response == null || response.indexOf("KO.01.002:") != -1) {
            response = postRequest(authBodyParams, namespace, "getAuth_Ticker", Config.authUrl);
            if (response != null) {

                try {
                    AccountInfo info = ApiResponseParser.parseAccount(response);
                    // The new ticker is stored Base64-encoded, the form postRequest then sends, so
                    // the retry on the next line uses it.
                    app.dataModel.setAuthTicker(Base64.encode(info.getAuthTicker().getBytes()));
                    response = postRequest(uploadBodyParams, namespace, method, url); // retry.
                } catch (IOException e) {
                    System.out.println("ioe while getting file resume info");
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    System.out.println("xppex while getting file resume info");
                    e.printStackTrace();
                } catch (Exception e) {
                    System.out.println("ex while getting file resume info");
                    e.printStackTrace();
                }
            }
        }

        // Any exception thrown while parsing leaves the offset at -1, which callers treat as
        // having no resume point.
        try {
            offset = ApiResponseParser.parseUploadOffset(response);
        } catch (XmlPullParserException e) {
            System.out.println("xppex while parsing file resume info");
            e.printStackTrace();
        } catch (Exception e) {
            System.out.println("ex while parsing file resume info");
            e.printStackTrace();
        }
        return offset;
    }

    /**
     * Unlike removeFile, this does not stop at the first match, and it starts one ResumeThread for
     * each job with both ids.
     */
    public void resumeFiles(int messageId, int uploadId) {
        for (int i = 0; i < files.size(); i++) {
            UploadJob file = (UploadJob)files.elementAt(i);
            if (file.getMessageId() == messageId && file.getUploadId() == uploadId) {
                ResumeThread resumeThread = new ResumeThread(this, file);
                resumeThread.start();
            }
        }
    }

    /**
     * Blocks on the offset query. When the offset is -1 nothing changes, and the job is neither
     * resent nor marked.
     */
    public void resumeFile(UploadJob file) {

        int offset = queryResumeOffset(app.dataModel.getAuthTicker(), file.getUploadId(), file.getMessageId(), file.getFeedId());
        System.out.println("found offset: " + offset);

        TransferStatusItem ulInfo = UploadScreen.getInstance(app).findUpload(file);

        if (offset != -1) {
            file.setOffset(offset);

            ulInfo.setRunning(true);
            ulInfo.setRetryFrom(offset);

            file.setReady(false);

            System.out.println("sending the file...");
            // Sending picks up from the server's offset, not from 0, and the status item was set
            // to retry from that same offset first.
            startSending(file, offset);
        }
    }

    /**
     * With 1000 bytes of data and a screen size of 300: a server offset of 400 shows 400 and marks
     * the job running; an offset of 200 marks it ready and stopped; an offset of 1000 or more
     * removes it from the upload screen; and -1 changes nothing. This method never touches the
     * files list or the activity count.
     */
    public void checkFileStatus(UploadJob userInfo) {
        int serverOffset = queryResumeOffset(app.dataModel.getAuthTicker(), userInfo.getUploadId(), userInfo.getMessageId(), userInfo.getFeedId());
        TransferStatusItem uploadInfo = UploadScreen.getInstance(app).findUpload(userInfo);

        // Offsets from 0 up to the data length mean a partial upload. An offset equal to or past
        // the length means the server already has the whole file.
        if (serverOffset > -1 && serverOffset < userInfo.getData().length) {
            if (serverOffset > uploadInfo.getCurrentSize()) {
                // data has been transferred so show the server offset
                uploadInfo.setCurrentSize(serverOffset);
                uploadInfo.setRunning(true);
                userInfo.setReady(false);
                userInfo.setTimestamp(new Date().getTime());
            } else {
                // the server is not ahead of the device, so mark the file ready
                userInfo.setReady(true);
                uploadInfo.setRunning(false);
            }
        } else if (serverOffset >= userInfo.getData().length) {
            // the server has the whole file: show it as transferred and remove the upload
            uploadInfo.setCurrentSize(serverOffset);
            uploadInfo.setRunning(true);
            userInfo.setReady(false);
            userInfo.setTimestamp(new Date().getTime());
            UploadScreen.getInstance(app).removeUpload(userInfo.getMessageId(), userInfo.getUploadId());
        }

    }

    /**
     * Static, package-visible entry to the private closeStreams, for code outside this class that
     * holds a manager reference.
     */
    static void closeConnection(UploadManager aManager, HttpConnection aConnection, DataInputStream aInputStream, DataOutputStream aOutputStream) {
        aManager.closeStreams(aConnection, aInputStream, aOutputStream);
    }

}
