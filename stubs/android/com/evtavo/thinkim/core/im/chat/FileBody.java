package com.evtavo.thinkim.core.im.chat;

import com.evtavo.thinkim.core.im.listener.DownListener;
import com.evtavo.thinkim.core.im.message.FileMessageType;
import com.evtavo.thinkim.core.im.message.GenericFileMessageType;
import com.evtavo.thinkim.core.im.message.ImageMessageType;
import com.evtavo.thinkim.core.im.message.MessageType;
import com.evtavo.thinkim.core.im.message.TextMessageType;
import com.evtavo.thinkim.core.im.message.VideoMessageType;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import common.im.core.chat.base.download.FileDownloader;
import common.im.core.chat.base.storage.AppStorage;

/**
 * Stand-in for the ThinkIM SDK's attachment (the maker's own SDK, which can't be had): the file of
 * a picture, file, voice or video message, parsed from the wire content, and its local copy.
 */
public class FileBody {
    /** Told when the attachment is fetched. */
    public interface DownloadListener {
        void onDownloaded(String absolutePath, String url);

        void onFileReady(File file);

        void onFail();
    }

    private static final Pattern FORM = Pattern.compile("^(img|file|voice|mp4)[\\[(]([^\\])]*)[\\])](?:\\[(?!size:|length:)([^\\]]*)\\])?(?:\\[(?:size|length):(\\d+)\\])?$");

    private MessageType messageType = TextMessageType.INSTANCE;
    private String url = "";
    private String name = "";
    private long size;
    private File file;
    private String content = "";
    private DownloadListener downloadListener;

    /** The type of message a content is. */
    public static MessageType typeOf(String content) {
        return parse(content).messageType;
    }

    public static FileBody parse(String content) {
        FileBody body = new FileBody();
        body.content = content;
        Matcher m = FORM.matcher(content == null ? "" : content);
        if (m.matches()) {
            switch (m.group(1)) {
                case "img": body.messageType = ImageMessageType.INSTANCE; break;
                case "file": body.messageType = GenericFileMessageType.INSTANCE; break;
                case "voice": body.messageType = VideoMessageType.INSTANCE; break;
                default: body.messageType = FileMessageType.INSTANCE; break;
            }
            body.url = m.group(2);
            if (body.messageType == VideoMessageType.INSTANCE) {
                body.size = m.group(4) == null ? 0 : Long.parseLong(m.group(4));
            } else {
                body.name = m.group(3) == null ? body.url.substring(body.url.lastIndexOf('/') + 1) : m.group(3);
                body.size = m.group(4) == null ? 0 : Long.parseLong(m.group(4));
            }
            File local = new File(storage(), body.url.substring(body.url.lastIndexOf('/') + 1));
            if (local.exists()) {
                body.file = local;
            }
        }
        return body;
    }

    /** A body for a file about to be sent. */
    public static FileBody of(File file, int length) {
        FileBody body = new FileBody();
        body.file = file;
        body.name = file.getName();
        body.size = length;
        return body;
    }

    private static File storage() {
        return new File(AppStorage.INSTANCE.storagePath());
    }

    public MessageType getMessageType() { return messageType; }
    public String getUrl() { return url; }
    public String getRemoteUrl() { return url; }
    public String remoteUrl() { return url; }
    public String remotePath() { return url; }
    public String getName() { return name; }
    public long getSize() { return size; }
    /** seconds of a voice message */
    public int getLength() { return (int) size; }
    public int getDuration() { return (int) size; }
    /** The local copy: the one sent, or the one fetched (by this body or another of the same url). */
    public File getFile() {
        if (file == null && !url.isEmpty()) {
            File local = new File(storage(), url.substring(url.lastIndexOf('/') + 1));
            if (local.exists()) {
                file = local;
            }
        }
        return file;
    }
    public void setFile(File file) { this.file = file; }
    public File getLocalFile() { return getFile(); }
    public String getLocalPath() { return getFile() == null ? "" : file.getAbsolutePath(); }
    public String localPath() { return getLocalPath(); }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }

    /** Lets go of the listener once the file is sent. */
    public void release() {
        downloadListener = null;
    }

    public void setDownloadListener(DownloadListener listener) {
        this.downloadListener = listener;
    }

    /** Fetches the attachment into the app's IM folder unless it is there; tells the listener on the main thread. */
    public void download() {
        if (getFile() != null && file.exists()) {
            if (downloadListener != null) downloadListener.onFileReady(file);
            return;
        }
        if (url.isEmpty()) {
            return;
        }
        File target = new File(storage(), url.substring(url.lastIndexOf('/') + 1));
        FileDownloader.INSTANCE.download(url, target.getAbsolutePath(), new DownListener() {
            @Override
            public void onError(Throwable e) {
                if (downloadListener != null) downloadListener.onFail();
            }

            @Override
            public void onComplete() {
                file = target;
                if (downloadListener != null) downloadListener.onDownloaded(target.getAbsolutePath(), url);
            }
        });
    }
}
