/*
 * Wraps DES encryption and decryption of strings, plus a file helper that decrypts a text file
 * line by line into a sibling file whose name has a "decode_" prefix. Failures are printed and
 * reported through the return value rather than thrown: getDecodeFile and desEncode return null,
 * and desDecode returns an empty string.
 */
package com.midario.utils;

import android.text.TextUtils;

import com.midario.des.DES;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * des加密工具类
 */
public class EncryptUtil {

    private static String mKey = "CHANGEME";



    /**
     * Returns null when the source file is missing, the key is empty, or any read, decrypt or
     * write step throws. Otherwise it returns the new file, overwriting any existing file of the
     * same name.
     */
    public static File getDecodeFile(File srcFile,String encryKey){

        if(!srcFile.exists() || TextUtils.isEmpty(encryKey)){
            return null;
        }


        File dir = srcFile.getParentFile();
        File dcdFile = new File(dir,"decode_"+srcFile.getName());


        BufferedReader reader = null;
        BufferedWriter writer = null;
        try {


            String encodeLineStr;
            String decodeLineStr;
            reader = new BufferedReader(new FileReader(srcFile));
            writer = new BufferedWriter(new FileWriter(dcdFile));

            // readLine drops the line terminators and none are written back, so decoded lines are
            // joined end to end. A line that fails to decode adds an empty string.
            while ((encodeLineStr = reader.readLine()) != null) {
                //写一行解密一行
                decodeLineStr = EncryptUtil.desDecode(encodeLineStr, encryKey);
                writer.append(decodeLineStr);
            }
                writer.flush();
        }catch (Exception e){

            e.printStackTrace();
            return null;

        }finally {

            // The writer is closed first, which flushes any buffered output.
            try {
                if (writer != null) {
                    writer.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        return dcdFile;

    }



    /**
     * 解密
     */
    public static String desDecode(String message, String key) {
        String result = "";

        if (!TextUtils.isEmpty(message) && !TextUtils.isEmpty(key)) {
            try {
                result = DES.decryptDES(message, key);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * 加密
     */
    public static String desEncode(String message, String key) {
        // A null or blank key returns the message unchanged; for example, the key "  " gives back
        // the input as it is.
        String result = message;

        if (!(key == null || key.trim().equalsIgnoreCase(""))) {
            try {
                result = DES.encryptDES(message, key);

            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            }
        }

        return result;
    }






}
