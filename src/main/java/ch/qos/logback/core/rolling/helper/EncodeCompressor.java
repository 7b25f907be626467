/*
 * Builds and reads zip archives with zip4j for log files, and reports problems as context statuses
 * through ContextAwareBase. The compress, compressFile, deCodeCompress and mixCompressList methods
 * all build the same ZipParameters and turn on encryption when the password is not blank. Each of
 * them creates missing parent directories of the target, adds the entries, and sets the archive
 * comment last when one is given. deCodeCompress and mixCompressList decode content with
 * EncryptUtil before it goes into the archive, deCodeCompress line by line and mixCompressList
 * file by file. unCompress extracts an archive, and when the archive is encrypted it uses the
 * archive comment as the password.
 */
package ch.qos.logback.core.rolling.helper;

import android.text.TextUtils;
import android.util.Log;

import ch.qos.logback.core.spi.ContextAwareBase;
import ch.qos.logback.core.status.WarnStatus;
import ch.qos.logback.core.util.FileUtil;

import com.midario.utils.EncryptUtil;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.io.ZipOutputStream;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.exception.ZipException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EncodeCompressor extends ContextAwareBase {

    /**
     * Read only by compress, for directory sources; when false, the directory's top-level entries
     * are added as separate files before the folder itself is added. It starts true and no method
     * here changes it.
     */
    private boolean isCreateDir = true;


    /**
     * Used by compressFile, deCodeCompress and mixCompressList; compress reports through context
     * statuses and the Android log instead.
     */
    Logger mLogger = LoggerFactory.getLogger("EncodeCompressor");

    /**
     * Will compress source file or directory into the target zip file.
     * Upon successful completion, <code>source</code> file will be deleted.
     * <p/>
     * Does nothing if source does not exist.
     */
    public void compress(String nameOfFile2Zip, String nameOfZippedFile, String innerEntryName, String password, String comment) {
        File source = new File(nameOfFile2Zip);
        // A missing source or a null innerEntryName only records a warning and returns, so no
        // exception reaches the caller.
        if (!source.exists()) {
            addStatus(new WarnStatus("The file to compress named [" + nameOfFile2Zip
                    + "] does not exist.", this));
            return;
        }

        if (innerEntryName == null) {
            addStatus(new WarnStatus("The innerEntryName parameter cannot be null", this));
            return;
        }

        // The test is case-sensitive, so "app" becomes "app.zip" and "app.ZIP" becomes
        // "app.ZIP.zip".
        if (!nameOfZippedFile.endsWith(".zip")) {
            nameOfZippedFile += ".zip";
        }

        File target = new File(nameOfZippedFile);

        // An old archive is removed so the new one starts empty; if the delete fails, the second
        // check returns with a warning and writes nothing.
        if (target.exists()) {
            target.delete();
        }
        if (target.exists()) {
            addStatus(new WarnStatus(
                    "The target compressed file named [" + nameOfZippedFile + "] exist already.",
                    this));
            return;
        }

        addInfo("ZIP compressing [" + source + "] as [" + target + "]");

        createMissingTargetDirsIfNecessary(target);

        // 压缩参数
        ZipParameters params = new ZipParameters();
        params.setCompressionMethod(8);	//压缩方式
        params.setCompressionLevel(5);	//压缩级别

        // Encryption is turned on only for a non-blank password; a null, empty or all-space
        // password gives an unencrypted archive.
        if (password != null && !password.trim().equalsIgnoreCase("")) {
            params.setEncryptFiles(true);
            params.setEncryptionMethod(0);	//加密方式
            params.setPassword(password.toCharArray());
        }

        try {
            ZipFile zipFile = new ZipFile(nameOfZippedFile);
            // A directory goes in as a folder with its contents, and a plain file goes in as a
            // single entry.
            if (source.isDirectory()) {
                if (!isCreateDir) {
                    File[] files = source.listFiles();
                    ArrayList<File> fileList = new ArrayList<File>();
                    Collections.addAll(fileList, files);
                    zipFile.addFiles(fileList, params);
                }
                zipFile.addFolder(source, params);
            } else {
                zipFile.addFile(source, params);
            }
            // The comment is set only after the entries exist and only when it is non-blank;
            // unCompress reads an encrypted archive's comment as its password.
            if (zipFile != null && comment != null && !comment.trim().equals("")) {
                zipFile.setComment(comment);
                Log.e("LXL","归档压缩，setComment："+comment);
            }
            // The source is deleted only after every step above succeeds, because any exception
            // jumps to the catch block and leaves the source in place.
            source.delete(); // delete the file
        } catch (Exception iex) {
            iex.printStackTrace();
            addError("Failed to compress [" + nameOfFile2Zip + "] into [" + nameOfZippedFile + "]", iex);
        }
    }

    /**
     * Unlike compress, this returns silently on a null or missing file or on an empty target name,
     * password or comment. It never deletes an existing archive at the target path before adding
     * to it, and it never deletes the source file.
     */
    public void compressFile(File file,String nameOfZippedFile, String password, String comment){
        if(file == null || !file.exists() || TextUtils.isEmpty(nameOfZippedFile)
                || TextUtils.isEmpty(password) || TextUtils.isEmpty(comment)){
            return;
        }

        File target = new File(nameOfZippedFile);

        createMissingTargetDirsIfNecessary(target);

        // 压缩参数
        ZipParameters params = new ZipParameters();
        params.setCompressionMethod(8);	//压缩方式
        params.setCompressionLevel(5);	//压缩级别

        // A password of only spaces passes the isEmpty check above but fails this trim test, so
        // such a file is added unencrypted.
        if (password != null && !password.trim().equalsIgnoreCase("")) {
            params.setEncryptFiles(true);
            params.setEncryptionMethod(0);	//加密方式
            params.setPassword(password.toCharArray());
        }

        try {
            ZipFile zipFile = new ZipFile(nameOfZippedFile);
            // Synchronous mode makes addFile finish in the calling thread before the comment is
            // set and before the method returns.
            zipFile.setRunInThread(false);
            if(file.exists()){
                zipFile.addFile(file, params);
                mLogger.info("{}.addFile({})",zipFile.getFile().getName(),file.getName());
                if (zipFile != null && comment != null && !comment.trim().equals("")) {
                    zipFile.setComment(comment);
                }
            }
        } catch (Exception iex) {
            // Failures are only recorded as an error status.
            addError("Failed to compress [" + file + "] into [" + nameOfZippedFile + "]", iex);
        }
    }

    private void addFile(File templeFile,ZipFile zipFile,ZipParameters param){

        try {
            BufferedOutputStream buffer = new BufferedOutputStream(new FileOutputStream(zipFile.getFile()));
            ZipOutputStream zos = new ZipOutputStream(buffer);
            BufferedReader bf = new BufferedReader(new FileReader(templeFile));

            bf.readLine();
            zos.flush();
            zos.close();
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Create the missing parent directories of the target file.
     */
    void createMissingTargetDirsIfNecessary(File f) {
        // A failure is only recorded as an error; callers do not check the outcome and go on to
        // write the archive.
        if (FileUtil.isParentDirectoryCreationRequired(f)) {
            boolean result = FileUtil.createMissingParentDirectories(f);
            if (!result) {
                addError("Failed to create parent directories for [" + f.getAbsolutePath() + "]");
            } else {
                addInfo("Created missing parent directories for ["
                        + f.getAbsolutePath() + "]");
            }
        }
    }

    /**
     * Writes a single zip entry named after the temporary file, whose content is the decoded form
     * of each line of that file, and then deletes the temporary file. An existing archive at the
     * target name is replaced, as in compress.
     */
    public void deCodeCompress(String nameOfFile2Zip, String nameOfZippedFile, String innerEntryName
            , String password, String comment, String desKey){


        // 临时文件每行->解码->写入压缩文件
        File templeFile = new File(nameOfFile2Zip);

        if (!templeFile.exists()) {
            addStatus(new WarnStatus("The file to compress named [" + nameOfFile2Zip
                    + "] does not exist.", this));
            return;
        }
        if (!nameOfZippedFile.endsWith(".zip")) {
            nameOfZippedFile += ".zip";
        }
        File target = new File(nameOfZippedFile);
        if (target.exists()) {
            target.delete();
        }
        if (target.exists()) {
            addStatus(new WarnStatus(
                    "The target compressed file named [" + nameOfZippedFile + "] exist already.",
                    this));
            return;
        }
        addInfo("ZIP compressing [" + templeFile + "] as [" + target + "]");
        createMissingTargetDirsIfNecessary(target);
        // 压缩参数
        ZipParameters params = new ZipParameters();
        params.setCompressionMethod(8);	//压缩方式
        params.setCompressionLevel(5);	//压缩级别
        if (password != null && !password.trim().equalsIgnoreCase("")) {
            params.setEncryptFiles(true);
            params.setEncryptionMethod(0);	//加密方式
            params.setPassword(password.toCharArray());
        }

        BufferedReader bf = null;
        InputStream fileis = null;
        ZipOutputStream zos = null;
        try {
            // InputStreamReader decodes the input with the platform default charset.
            fileis = new FileInputStream(nameOfFile2Zip);
            bf = new BufferedReader(new InputStreamReader(fileis));
            zos = new ZipOutputStream(new FileOutputStream(nameOfZippedFile));

            // The single entry takes its name from templeFile and its compression and encryption
            // from params.
            zos.putNextEntry(templeFile,params);

            // Empty input lines, and lines that decode to an empty string, are dropped. A newline
            // is added unless the decoded text already ends with one, so "abc" is written as
            // "abc\n". String.getBytes encodes with the platform default charset.
            String line = bf.readLine();
            while(line != null){
                if(!TextUtils.isEmpty(line)){
                    String encodeLine = EncryptUtil.desDecode(line, desKey);
                    if(!TextUtils.isEmpty(encodeLine)){
                        if(!encodeLine.endsWith("\n")){
                            encodeLine += "\n";
                        }
                        zos.write(encodeLine.getBytes());
                    }
                }
                line = bf.readLine();
            }
            // The entry is closed and the archive finished before the temporary file is deleted,
            // so a failure while writing leaves the temporary file on disk.
            zos.closeEntry();
            zos.finish();

            mLogger.info("delete temp File："+templeFile.getName());
            // 删除临时文件
            templeFile.delete();
            mLogger.info("delete temp File isExist:"+templeFile.exists());
            // The finished archive is reopened with ZipFile only to set the comment.
            ZipFile zipFile = new ZipFile(nameOfZippedFile);
            if (zipFile != null && comment != null && !comment.trim().equals("")) {
                zipFile.setComment(comment);
            }
        } catch (Exception iex) {
            iex.printStackTrace();
            addError("Failed to compress [" + nameOfFile2Zip + "] into [" + nameOfZippedFile + "]", iex);
        }finally {
            // Each stream is closed in its own try block, so one failing close does not skip the
            // others.
            try {
                if (zos != null) zos.close();
            }catch (Exception e){
            }
            try {
                if (bf != null) bf.close();
            }catch (Exception e){
            }
            try {
                if (fileis != null) fileis.close();
            }catch (Exception e){
            }
        }

    }

    /**
     * Adds each existing file to the archive in list order, without first deleting an archive
     * already at that path. Missing files are skipped, and the source files are left in place.
     */
    public void mixCompressList(List<File> source, String nameOfZippedFile, String password, String comment,String aesKey) {

        createMissingTargetDirsIfNecessary(new File(nameOfZippedFile));
        // 压缩参数
        ZipParameters params = new ZipParameters();
        params.setCompressionMethod(8);	//压缩方式
        params.setCompressionLevel(5);	//压缩级别
        if (password != null && !password.trim().equalsIgnoreCase("")) {
            params.setEncryptFiles(true);
            params.setEncryptionMethod(0);	//加密方式
            params.setPassword(password.toCharArray());
        }

        try {
            ZipFile zipFile = new ZipFile(nameOfZippedFile);
            zipFile.setRunInThread(false);

            for(File templeFile : source){
                if (templeFile.exists()) {
                    // A .txt file is decoded with aesKey into a separate file, which is added and
                    // then deleted, while other files go in unchanged. A .txt file whose decoding
                    // gives null or a missing file is left out.
                    if(templeFile.getName().endsWith(".txt")){
                        File decodeFile = EncryptUtil.getDecodeFile(templeFile,aesKey);
                        mLogger.info("decodeTxtFile,txtFile = {},decodeFile={}",templeFile.getName(),decodeFile == null ? null : decodeFile.getName());
                        if (decodeFile!=null&&decodeFile.exists()) {
                            zipFile.addFile(decodeFile, params);
                            decodeFile.delete();
                            mLogger.info("{}.addFile({})",zipFile.getFile().getName(),decodeFile.getName());
                        }
                    }else{
                        zipFile.addFile(templeFile, params);
                        mLogger.info("{}.addFile({})",zipFile.getFile().getName(),templeFile.getName());
                    }
                }
            }

            if (zipFile != null && comment != null && !comment.trim().equals("")) {
                zipFile.setComment(comment);
            }

        } catch (Throwable iex) {
            // Any Throwable is only logged, with no status recorded; one failure ends the loop, so
            // later files and the comment are not written.
            mLogger.info("压缩异常:",iex);
        }
    }


    /**
     * 方法描述 : 解压zip文件
     * @param zipFile 要解压的zip文件对象
     * @param strPath 要解压到某个指定的目录下
     * @throws net.lingala.zip4j.exception.ZipException
     */
    public File[] unCompress(File zipFile,String strPath) throws ZipException {
        ZipFile archive = new ZipFile(zipFile);
        // Entry names in the archive are read as UTF-8.
        archive.setFileNameCharset("utf-8");

        if (!archive.isValidZipFile()) {
            throw new ZipException("压缩文件不合法,可能被损坏.");
        }
        File destDir = new File(strPath);
        List<File> destMapFiles = new ArrayList<File>();
        if (destDir.isDirectory() && !destDir.exists()) {
            destDir.mkdir();
        }
        // For an encrypted archive, a non-blank archive comment is taken as the password.
        if(archive.isEncrypted()){
            String pwd = archive.getComment();
            if(pwd != null && !pwd.trim().equalsIgnoreCase("")){
                archive.setPassword(pwd.toCharArray());
            }
        }
        archive.extractAll(strPath);
        // The result has one File under strPath for each non-directory header, in header order; an
        // archive holding only folders gives an empty array.
        List<FileHeader> zipModeList = archive.getFileHeaders();
        for (FileHeader zipModel : zipModeList) {
            if(!zipModel.isDirectory()){
                destMapFiles.add(new File(destDir,zipModel.getFileName()));
            }
        }
        File[] listFiles = new File[destMapFiles.size()];
        destMapFiles.toArray(listFiles);
        return listFiles;
    }

    public File[] unCompress(String zipPath) throws ZipException{
        File zipFile = new File(zipPath);
        // The zip is extracted into its own directory, so the path needs a directory part:
        // getParentFile returns null for a bare name such as "logs.zip".
        File parentFile = zipFile.getParentFile();
        return unCompress(zipFile,parentFile.getAbsolutePath());
    }
}
