/*
 * Reads an input stream to its end as UTF-8 text, collecting it in a StringBuffer in chunks of up
 * to 4096 chars.
 */
package com.ly.tool.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public class FileUtils {
    /**
     * Reads the whole stream as UTF-8 text and closes it.
     */
    public static StringBuffer getStringBuffer(InputStream inputStream) throws IOException {
        StringBuffer sb = new StringBuffer();
        // Try-with-resources closes the reader, and with it the given stream, even when reading
        // throws.
        try (Reader reader = new InputStreamReader(inputStream, StandardCharsets.UTF_8)) {
            char[] buffer = new char[4096];
            int n;
            while ((n = reader.read(buffer)) != -1) {
                // Only the first n chars are appended, because the rest of the buffer may still
                // hold the previous chunk.
                sb.append(buffer, 0, n);
            }
        }
        return sb;
    }
}
