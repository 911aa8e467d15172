/*
 * Writes files and directory trees into a single zip archive. zipFiles opens the output stream and
 * passes each argument to zipDirectory or zipFile. It closes the stream once all arguments are
 * written. The other two methods only add entries to a stream the caller owns and never close it.
 * The optional filter works as an exclusion: any regular file it accepts is skipped, while
 * directories are always walked. Directories produce no entries of their own, so empty ones are
 * absent from the archive.
 */
package cn.melbezo.frodo.insight.plugin

import java.io.BufferedInputStream
import java.io.File
import java.io.FileFilter
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object ZipArchiver {
    /**
     * 将文件里面的内容打包成 zip 文件
     */
    fun zipFiles(outFile: File, filter: FileFilter?, vararg files: File) {
        // An existing outFile is overwritten, and closing in finally finishes the archive even
        // when an entry fails part way.
        val out = ZipOutputStream(FileOutputStream(outFile))
        try {
            for (file in files) {
                if (file.isDirectory) {//如果是一个目录
                    zipDirectory(file, file.name, out, filter)
                } else {//如果是文件
                    zipFile(file, out, filter)
                }
            }
            out.flush()
        } finally {
            out.close()
        }
    }

    fun zipDirectory(
        dic: File,
        dicName: String,
        out: ZipOutputStream,
        filter: FileFilter?
    ) {
        val files = dic.listFiles()
        if (files != null) {
            for (file in files) {
                if (file.isDirectory) {
                    zipDirectory(
                        file,
                        dicName + "/" + file.name,
                        out,
                        filter
                    )
                } else {
                    if (filter == null || !filter.accept(file)) {
                        out.putNextEntry(ZipEntry("$dicName/${file.name}"))
                        val `in` =
                            BufferedInputStream(FileInputStream(file))
                        try {
                            //写入到zip文件
                            val bufferSize = 4 * 1024
                            val data = ByteArray(bufferSize) //4kb
                            var count: Int
                            while (`in`.read(data).also { count = it } != -1) {
                                out.write(data, 0, count)
                            }
                            out.closeEntry()
                        } finally {
                            `in`.close()
                        }
                    }
                }
            }
        }
    }

    fun zipFile(inFile: File, out: ZipOutputStream, filter: FileFilter?) {
        // Top-level files are stored under their bare name, with no directory prefix.
        if (filter != null && filter.accept(inFile)) {
            return
        }
        //写入到zip文件
        out.putNextEntry(ZipEntry(inFile.name))
        //读取文件文件
        val `in` =
            BufferedInputStream(FileInputStream(inFile))

        try {
            //写入到zip文件
            val bufferSize = 4 * 1024
            val data = ByteArray(bufferSize) //4kb
            var count: Int
            while (`in`.read(data).also { count = it } != -1) {
                out.write(data, 0, count)
            }
            out.closeEntry()
        } finally {
            `in`.close()
        }
    }
}
