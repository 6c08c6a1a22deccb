/*
 * Callback that receives a file once it has been added, given as a File.
 */
package unnamed;

import java.io.File;

public interface FileListener {
    void onFileAdded(File file);
}
