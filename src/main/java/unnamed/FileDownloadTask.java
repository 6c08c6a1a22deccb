/*
 * Downloads a URL's body straight into a file at a fixed path. HttpTask calls parseResponse only
 * for status 200, and the callback receives the written File.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileDownloadTask
        extends HttpTask<File> {
    private String targetPath;

    @Override
    protected final File parseResponse(InputStream input) {
        return saveToFile(input);
    }


    public FileDownloadTask(String urlStr, String path) {
        super(urlStr);
        targetPath = path;
    }

    private File saveToFile(InputStream in) {
        File f = new File(targetPath);
        // Any old file at the path is removed so the new body is not mixed with it.
        if (f.exists()) {
            f.delete();
        }
        OutputStream out = null;
        try {
            f.createNewFile();
            out = new FileOutputStream(f);
            byte[] buf = new byte[1024];
            int n;
            while ((n = in.read(buf)) >= 0) {
                out.write(buf, 0, n);
            }
        } catch (Exception ex) {
            // Wrapping the failure in RuntimeException lets it escape parseResponse; HttpTask.run
            // then catches it and reports onError(-1).
            throw new RuntimeException(ex);
        } finally {
            // The input stream is left for HttpTask to close; only the output is closed here.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ex) {
                }
            }
        }
        return f;
    }
}
