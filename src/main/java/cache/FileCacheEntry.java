package cache;

/**
 * One e-repository file the user has opened, kept in the FileCache so that the list shows it as
 * read.
 */
public class FileCacheEntry {

    private String fileId;
    private boolean isRead;
    private String readDate;
    private String fileName;

    public FileCacheEntry(String fileId, boolean isRead, String readDate, String fileName) {
        this.fileId = fileId;
        this.isRead = isRead;
        this.readDate = readDate;
        this.fileName = fileName;
    }

    public String getFileId() {
        return fileId;
    }
}
