/*
 * Saves a download to a fixed target file: getType asks for the FILE body kind, and the chunk
 * overload copies the stream into target and returns that file as the result.
 */
package app.callback;

import com.privolix.mala.sports.app.model.entity.IEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes the body to a file and hands that file to onResponse.
 */
public class FileCallback extends Callback<File> {

    /**
     * The open body stream and its announced length (-1 when unknown), as HttpClient hands them
     * over.
     */
    public static class DownloadChunk {
        public InputStream stream;
        public long contentLength;
    }

    public final File target;

    public FileCallback(File target) {
        this.target = target;
    }

    @Override
    public ResponseType getType() {
        return ResponseType.FILE;
    }

    @Override
    public Object parseResponse(DownloadChunk chunk, IEntity entity, int requestId) throws Exception {
        // Missing parent folders are created first so that opening the output stream does not fail
        // for a new path.
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // FileOutputStream replaces any earlier content of target, and try-with-resources closes
        // the file even when a read throws.
        try (OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = chunk.stream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return target;
    }
}
