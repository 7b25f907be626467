// Stand-in for the iFlytek speech SDK: the error a synthesis ends with (null when it succeeded).
package com.iflytek.cloud;

public class SpeechError extends Exception {
}
