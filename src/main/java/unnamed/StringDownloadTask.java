/*
 * Reads a 200 response body fully into memory and returns it as a String, for callbacks such as
 * JsonListCallback. ByteArrayOutputStream.toString decodes the bytes with the platform's default
 * charset. A read failure is thrown as RuntimeException, so HttpTask reports onError(-1).
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class StringDownloadTask extends HttpTask<String> {
    @Override
    protected final String parseResponse(InputStream input){
        return readString(input);
    }

    public StringDownloadTask(String urlStr){
        super(urlStr);
    }

    private static String readString(InputStream in){
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        try {
            int n;
            while ((n = in.read(buf)) >= 0) {
                bytes.write(buf, 0, n);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        return bytes.toString();
    }
}
