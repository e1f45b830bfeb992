/*
 * count is taken from files.length once, so replacing files later leaves count unchanged; index is
 * not checked against it.
 */
package unnamed;

/**
 * Files to push to the head unit; DeviceService sends files[index], telling the device it is file
 * index of count. flag goes out in the file's meta frame: set for the system package.
 */
public class FileRequest {

    public String[] files;
    public int index;
    public int count;
    public boolean flag;

    public FileRequest(String[] files, int index, boolean flag) {
        this.files = files;
        this.index = index;
        this.count = files.length;
        this.flag = flag;
    }
}
