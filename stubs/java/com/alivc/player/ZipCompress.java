// Stand-in for the Aliyun player SDK's ZipCompress: zips one file into a zip file.
package com.alivc.player;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipCompress {
    private final String mZipFile;
    private final String mSourceFile;

    public ZipCompress(String zipFile, String sourceFile) {
        mZipFile = zipFile;
        mSourceFile = sourceFile;
    }

    public void zip() throws Exception {
        File source = new File(mSourceFile);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(mZipFile));
             InputStream in = new FileInputStream(source)) {
            out.putNextEntry(new ZipEntry(source.getName()));
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            out.closeEntry();
        }
    }
}
