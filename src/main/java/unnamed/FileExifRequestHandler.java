package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;

public class FileExifRequestHandler extends StreamRequestHandler {
    public FileExifRequestHandler(Context context) {
        super(context);
    }

    @Override
    public boolean canHandle(ImageRequest data) {
        // Only file: URIs, because the exif reader opens uri.getPath() as a local file.
        return "file".equals(data.uri.getScheme());
    }

    public static int readExifOrientation(Uri uri) throws IOException {
        // exif data 只能在fileuri的情况下读取
        final ExifInterface exif = new ExifInterface(uri.getPath());
        // A missing orientation tag gives ORIENTATION_NORMAL.
        return exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
    }

    @Override
    public ImageRequestHandler.Result load(ImageRequest data, int networkPolicy) throws IOException {
        final DataSource source = IoStreams.source(openStream(data));

        // The bitmap is null; data comes from source, marked as DISK, with the exif orientation.
        return new ImageRequestHandler.Result(null, source, ImageLoader.LoadedFrom.DISK, readExifOrientation(data.uri));
    }
}
